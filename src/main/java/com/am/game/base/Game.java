/*
 * Runs one timed round of a hidden-object game: the player drags leaves, held in the shared static
 * HidingObject.AllObjects list, to uncover a secret button before a countdown runs out.
 * initResources must run before startGame, which reads the level from ScoresStore, turns on
 * per-level features, rebuilds the leaves and places the secret under one of them. After that,
 * updateGame ticks the clock and triggers the extras, paint draws the scene, and the pointer
 * handlers move one grabbed leaf at a time. Button releases end the round, add bonus time or drive
 * the pause/win/fail menu, whose three buttons setPause, setFailed and setCompleted each show or
 * hide together.
 */
package com.am.game.base;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.activity.tools.ImageHelper;
import com.am.activity.tools.L10n;
import com.am.activity.tools.SystemProperties;
import com.am.game.hiddenobjects.HidingObject;
import com.am.game.hiddenobjects.Level;
import com.am.game.hiddenobjects.ScoresStore;
import com.am.main.base.ActivityCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Activity implements ActivityInterface, ActivityListener {
	public static final int	    HEIGHT_BANNER = 40;
	public static final int	    EVENT_NEXT_LEVEL = 15;
	public static final int	    EVENT_GAME_OVER = 666;
	private static final int    EVENT_START_NEW_GAME = 100;

	private Image               currentBG;
	private int	                currentLevel = 0;

	private ActivityListener 	listener;

	private NewButton           buttonPause;
	public int	                pressesBut	= 0;
	/**
	 * Starts true, so updateGame and the pointer handlers do nothing until startGame or resumeGame
	 * clears it.
	 */
	private boolean             pause = true;
	/**
	 * Index in HidingObject.AllObjects of the leaf being dragged, or -1 when none is held; set on
	 * press, cleared on release.
	 */
	int	                        curIdx = -1;
	/**
	 * Remaining seconds of the round; it may go above the level's starting time once bonuses are
	 * collected.
	 */
	public int	                time = 0;
    /**
     * Builds up frame time until a whole second has passed, which then costs one from time.
     */
    float	                    timer = 0f;
	/**
	 * Counts active play time so the bonus check runs once every 10 seconds.
	 */
	float	                    bonusProcTimer = 0f;

    String[]                    leafNames = { "/img/leaf1.png", "/img/leaf2.png", "/img/leaf3.png" };
    Image[]                     leafImgs = new Image[3];
    NewButton                   hidden;
    Image                       plateBG;
    NewButton                   wrong;
    NewButton                       bonus5;
    NewButton                       bonus10;
    /**
     * Keeps only the coin flip made for the last leaf in initHidingObjects; startGame moves the
     * secret itself when it is false.
     */
    private boolean             hideSecret;
    private boolean	            failed;
    private boolean             completed;
    private NewButton           menuBtn;
    private NewButton           replayBtn;
    private NewButton           resumeBtn;
    private Image               pauseBG;
    boolean	                    showPlate;
    private Level 	            curLvl;
    /**
     * One-shot feature flags set from the level number in startGame; each is cleared once its
     * event fires, and the bonus flags are set again when a bonus is collected.
     */
    private boolean             canMoveSecret;
    private boolean	            canWrongAppear;
    private boolean             procBonus5;
    private boolean	            procBonus10;
	
	public Game(ActivityListener listener, int width, int height) {
		super(width, height);
		this.listener = listener;
	}
	
	/**
	 * Leaves are drawn after super.paint, in list order, so later leaves sit on top of earlier
	 * ones. fly is only called while the game is active. The overlay checks win first, then fail,
	 * then pause, so a finished round never shows PAUSE.
	 */
	public void paint(Graphics g, int x, int y) {
		g.setColor(0);
		g.fillRect(0,0, activityWidth, activityHeight);
        g.drawImage(currentBG, activityWidth/2, activityHeight/2, Graphics.VCENTER | Graphics.HCENTER);
        g.setClip(0, 0, activityWidth, activityHeight);

        super.paint(g, x, y);
        
        final int sz = HidingObject.AllObjects.size(); 
        for (int i=0; i<sz; i++){
            HidingObject hidingObject = (HidingObject) HidingObject.AllObjects.elementAt(i);
            
            if (isGameActive()) {
                hidingObject.fly(g);
            }
            
            hidingObject.paint(g);
        }
        g.setColor(0);

        curLvl.drawHint(g);

        g.setFont(R.boldLargeFont);
		g.drawString(getTimeString(), 2, 2, 0);

		if (completed) {
		    drawMenu(g, "WIN");
		} else if (isFailed()) {
            drawMenu(g, "FAIL");
        } else if (isPause()) {
            drawMenu(g, "PAUSE");
        }
	}
	
	public boolean isGameActive() {
        if (!pause && !completed && !failed && !showPlate) {
            return true;
        }
        return false;
    }
	
	/**
	 * The three menu buttons sit at fixed positions (x 40, 140, 240, y 80) and stay hidden until a
	 * state setter shows them. The pause button is shown only when SystemProperties.isS40() is
	 * true.
	 */
	public void initResources() {
		currentBG = ImageHelper.loadCached(R.GAME_BG);
		pauseBG = ImageHelper.loadCached(R.PAUSE_BG);
		
		buttonPause = NewButton.createButtonWithImage(this, 
				ImageHelper.loadCached(R.PAUSE_BTN));
		buttonPause.setPosition(activityWidth - buttonPause.getWidth() - 5, 2);
		
		for (int i=0; i<leafNames.length; i++) {
		    leafImgs[i] = ImageHelper.loadCached(leafNames[i]);
		}

		hidden = NewButton.createButtonWithImage(this,
                ImageHelper.loadCached(R.HIDDEN_OBJ_IMG));

		menuBtn = NewButton.createButtonWithImage(this, ImageHelper.loadCached(R.MENU_BTN));
        replayBtn = NewButton.createButtonWithImage(this, ImageHelper.loadCached(R.REPLAY_BTN));
        resumeBtn = NewButton.createButtonWithImage(this, ImageHelper.loadCached(R.PLAY_PIC_MINI));

        menuBtn.setVisible(false);
        menuBtn.setPosition(40, 80);
        replayBtn.setVisible(false);
        replayBtn.setPosition(140, 80);
        resumeBtn.setVisible(false);
        resumeBtn.setPosition(240, 80);
        
        wrong = NewButton.createButtonWithImage(this, ImageHelper.loadCached(R.WRONG_ITEM));
        bonus5 = NewButton.createButtonWithImage(this, ImageHelper.loadCached(R.IMG_BONUS5));
        bonus10 = NewButton.createButtonWithImage(this, ImageHelper.loadCached(R.IMG_BONUS10));

        wrong.setVisible(false);
        bonus5.setVisible(false);
        bonus10.setVisible(false);

        if (!SystemProperties.isS40()){
            buttonPause.setVisible(false);
        }
	}
	
	/**
	 * Appends to the shared list without clearing it, so calls should go through
	 * reinitHidingObjects. Leaves land at y 20..199 and x 0..259 (S40) or 0..319. Each leaf flips
	 * a coin, and on true the secret jumps to that leaf, so it ends under the last leaf whose flip
	 * was true.
	 */
	public void initHidingObjects() {
	    System.out.println("INIT HO");
        int objsCnt = (SystemProperties.isS40()) ? 100 : 80;
        
        Random rnd = new Random();
        
        for (int i=0; i<objsCnt; i++) {
            int hiddenIdx = rnd.nextInt(3);
            HidingObject ho = new HidingObject(leafImgs[hiddenIdx], 
                    leafImgs[hiddenIdx].getWidth(),
                    leafImgs[hiddenIdx].getHeight());

            int randY = rnd.nextInt(180)+20;
            int randX = rnd.nextInt((SystemProperties.isS40()) ? 260 : 320);
            
            if (SystemProperties.isS40()){
                System.out.println("HO POSX = " + randX + " POSY = " + randY);
            }

            ho.setPosition(randX, randY);

            HidingObject.AllObjects.addElement(ho);
            
            hideSecret = (rnd.nextDouble() < 0.5);
            if (hideSecret) {
                hidden.setPosition(ho.getX(), ho.getY());
            }
        }
	}

	/**
	 * Moves only the grabbed leaf. It returns false when nothing is held or the game is inactive;
	 * otherwise it returns super's result.
	 */
	public boolean pointerDragged(int x, int y) {
	    boolean res = super.pointerDragged(x, y);

	    System.out.println("DRAG curIdx = " + curIdx);
        if (curIdx != -1 && isGameActive()) {
            HidingObject hidingObject = (HidingObject)HidingObject.AllObjects.elementAt(curIdx);
            hidingObject.pointerDragged(x, y);
        } else {
            return false;
        }
        
        return res;
	}
	
	/**
	 * A tap on the secret counts in buttonIsReleased only when this returns false, that is, once
	 * no leaf overlaps it.
	 */
	public boolean isSecretHidden() {
	    final int len = HidingObject.AllObjects.size(); 
        for (int i=0; i<len; i++) {
            HidingObject hidingObject = (HidingObject)HidingObject.AllObjects.elementAt(i);
            if (hidden.collidesWith(hidingObject, true)){
                return true;
            }
        }

        return false;
	}

    /**
     * Any press first dismisses a visible hint, even when the game is inactive.
     */
    public boolean pointerPressed(int x, int y) {
        boolean res = super.pointerPressed(x, y);
        if (curLvl.hasHint() && !curLvl.isHintHidden()) {
            curLvl.hideHint();
        }

        // The loop does not stop at the first hit, so if leaves 3 and 7 both claim the press,
        // curIdx ends as 7, the leaf painted last and thus on top. A press while a leaf is already
        // held returns false.
        if (curIdx == -1 && isGameActive()) {
            System.out.println("PRESSED");
            final int sz = HidingObject.AllObjects.size();
            for (int i=0; i<sz; i++){
                HidingObject hidingObject = (HidingObject)HidingObject.AllObjects.elementAt(i);
                
                if (hidingObject.pointerPressed(x, y)) {
                    curIdx = i;
                }
            }
        } else {
            return false;
        }
        
        return res;
    }
    
    /**
     * The release goes to every leaf, not just the held one, and curIdx is reset first.
     */
    public boolean pointerReleased(int x, int y) {
        boolean res = super.pointerReleased(x, y);

        curIdx = -1;
        System.out.println("RELEASED");
        final int sz = HidingObject.AllObjects.size(); 
        for (int i=0; i<sz; i++){
            HidingObject hidingObject = (HidingObject)HidingObject.AllObjects.elementAt(i);
            hidingObject.pointerReleased(x, y);
        }

        return res;
    }
	
	public void refreshResources() {
	}

	public void resumeGame() {
		setPause(false);
	}
	
	public void pauseGame() {
		setPause(true);
	}
	
    /**
     * level is 1-based: level 1 reads lvls[0]. Example flags: level 5 enables the wrong item;
     * level 10 also moves the secret (even and at least 10, so 11 does not); levels 12..17 get the
     * 5-second bonus; 18 and above get the 10-second bonus. completed is assigned directly, so no
     * record is written, and setFailed(false) hides the menu buttons.
     */
    public void startGame(int level) {
        setPause(false);
        currentLevel = level;
        completed = false;
        setFailed(false);
        
        curLvl = ScoresStore.lvls[level-1];
        time = curLvl.getTime();
        if (curLvl.hasHint()) {
            curLvl.showHint();
        }
        canMoveSecret = (level >= 10) && ((level % 2) == 0);
        canWrongAppear = level >= 5;
        procBonus5 = (level >= 12) && level < 18;
        procBonus10 = level >= 18;
        wrong.setVisible(false);
        bonus5.setVisible(false);
        bonus10.setVisible(false);
        
        // The leaves must exist before getRandomHO can pick one for the secret.
        reinitHidingObjects();
        
        if (!hideSecret) {
            HidingObject ho = getRandomHO();
            hidden.setPosition(ho.getX(), ho.getY());
            hideSecret = true;
        }

        handleEvent(EVENT_START_NEW_GAME);
    }

	public void reinitHidingObjects(){
	    System.out.println("REINIT");
	    HidingObject.AllObjects.removeAllElements();
	    initHidingObjects();
	}

	/**
	 * Runs only while the game is active and after a level has been set (currentLevel is 0 until
	 * then).
	 */
	public void updateGame(float deltaTime) {
		if (isGameActive() && currentLevel != 0) {
			timer += deltaTime;
			bonusProcTimer += deltaTime;
			
			if (bonusProcTimer >= 10F) {
			    bonusProcTimer = 0F;
			    
			    // Bonuses appear only in the second half of the round: with a 120-second level,
			    // the check passes from time 59 down. Only one bonus kind is ever enabled per
			    // level, and the next one waits until the current one is collected.
			    if (time < curLvl.getTime() / 2) {
    			    if (procBonus5) {
    			        HidingObject ho = getRandomHO();
    			        bonus5.setPosition(ho.getX(), ho.getY());
    			        bonus5.setVisible(true);
    			        procBonus5 = false;
    			    } else if (procBonus10) {
                        HidingObject ho = getRandomHO();
                        bonus10.setPosition(ho.getX(), ho.getY());
                        bonus10.setVisible(true);
                        procBonus10 = false;
                    }
			    }
			}
			
			// The clock is paused while a hint is shown. timer resets to zero, so any fraction
			// past one second is dropped.
			if (timer >= 1f && curLvl.isHintHidden()) {
				timer = 0f;
				time--;
				
				// Moves the secret once, on the first tick below half time, even if the player had
				// already uncovered it.
				if (time < curLvl.getTime() / 2 && canMoveSecret) {
				    canMoveSecret = false;
				    HidingObject hidingObject = getRandomHO();
				    hidden.setPosition(hidingObject.getX(), hidingObject.getY());
				}
				
				// The wrong item shows on the first tick after the hint closes, once per
				// startGame.
				if (canWrongAppear) {
				    HidingObject ho = getRandomHO();
				    wrong.setPosition(ho.getX(), ho.getY());
				    wrong.setVisible(true);
				    canWrongAppear = false;
				}
				
				if (time <= 0) {
					setFailed(true);
				}
			}
		}
	}
	
	/**
	 * nextInt(size-1) gives 0..size-2, so with 80 leaves the index is 0..78 and the last leaf is
	 * never picked. The list needs at least two leaves, or nextInt throws
	 * IllegalArgumentException.
	 */
	public HidingObject getRandomHO() {
	    Random rnd = new Random();
	    final int i = rnd.nextInt(HidingObject.AllObjects.size()-1);

	    return (HidingObject) HidingObject.AllObjects.elementAt(i);
	}
	
	public void changeState(int state) {
	}

	public void handleEvent(int event) {
		switch (event) {
		case EVENT_NEXT_LEVEL: {
			break;
		}
		}
	}

	public void buttonIsPressed(int ID) {
	}

	/**
	 * Checks run in order. The pause, wrong and bonus branches return early. A secret tap does not
	 * return, but it only sets completed. The menu buttons respond only while paused, won or
	 * failed.
	 */
	public void buttonIsReleased(int ID) {
		if (ID == buttonPause.getID()) {
        	pauseGame();
        	return;
        }

		if (ID == hidden.getID()) {
		    if (!isSecretHidden() && isGameActive()) {
		        setCompleted(true);
		    }
		}
		
		if (ID == wrong.getID()) {
		        setFailed(true);
		        wrong.setVisible(false);		        
                return;
		}

		// Re-arming procBonus5 lets another 5-second bonus appear at a later 10-second check;
		// bonus10 works the same way.
		if (ID == bonus5.getID()){
		    time += 5;
		    bonus5.setVisible(false);
		    procBonus5 = true;
		    return;
		}

        if (ID == bonus10.getID()){
            time += 10;
            bonus10.setVisible(false);
            procBonus10 = true;
            return;
        }
		
		if (isPause() || isCompleted() || isFailed()) {
	        if (ID == resumeBtn.getID()) {
	            // setPause(false) also hides all three menu buttons, which then stay hidden even
	            // after a win or fail.
	            setPause(false);
	            if (isCompleted() || isFailed()) {
	                // After a win or fail, resume also hands control back to the listener with
	                // EVENT_SHOWMENU.
	                listener.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
	            }
	            return;
	        }
	        if (ID == replayBtn.getID()) {
	            reinitHidingObjects();
	            startGame(currentLevel);
	            return;
	        }
	        if (ID == menuBtn.getID()) {
	            listener.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
	            return;
	        }
		}
	}

	public void returnState(int sourceState, int ID) {
	}

	public void buttonIsDragged(int ID, int x, int y) {
	}

	/**
	 * Sets only the level and its starting time; lvl is 1-based, as in startGame.
	 */
	public void setLevel(int lvl) {
	    this.currentLevel = lvl;
		time = ScoresStore.lvls[lvl-1].getTime();
	}

	/**
	 * Example: 125 gives mins 2 and secs 5, so "2:05"; 60 gives "1:00".
	 */
	public String getTimeString() {
		int mins = time / 60;
		int secs = time - mins * 60; 
	
		return "" + mins + ":" + (secs < 10 ? "0" : "") + secs;
	}
	
	/**
	 * key is a localisation key passed to L10n. The menu buttons are painted here, after pauseBG,
	 * so they appear over the panel.
	 */
	public void drawMenu(Graphics g, String key) {
	    g.drawImage(pauseBG, activityWidth/2, activityHeight/2, Graphics.VCENTER | Graphics.HCENTER);
	    g.setColor(0xffffff);
	    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	    g.setFont(font);
        g.drawString(L10n.get(key), 120, 10, 0);
	    menuBtn.paint(g);
	    replayBtn.paint(g);
	    resumeBtn.paint(g);
	}

    public boolean isCompleted() {
        return completed;
    }

    /**
     * The record holds the next level to unlock: finishing level 3 while the record is 3 writes 4,
     * and replaying an older level writes nothing.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
        menuBtn.setVisible(completed);
        replayBtn.setVisible(completed);
        resumeBtn.setVisible(completed);
        if (completed && currentLevel + 1 > ScoresStore.getRecordLastLevel()) {
            ScoresStore.writeRecord(currentLevel + 1);
        }
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
        menuBtn.setVisible(failed);
        replayBtn.setVisible(failed);
        resumeBtn.setVisible(failed);
    }

    public boolean isPause() {
        return pause;
    }

    /**
     * Whichever of the three state setters runs last decides whether the menu buttons are visible.
     */
    public void setPause(boolean pause) {
        if (pause) {
            System.out.println("SIZE = " + HidingObject.AllObjects.size());
        }
        this.pause = pause;
        menuBtn.setVisible(pause);
        replayBtn.setVisible(pause);
        resumeBtn.setVisible(pause);
    }
}
