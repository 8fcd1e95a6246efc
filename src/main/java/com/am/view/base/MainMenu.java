/*
 * A two-state menu. State 0 shows the logo with play, about, help and exit buttons. State 1 hides
 * play, shows a grid of 20 numbered level buttons and swaps the exit image for a back image.
 * setState stores the state and calls onStateChange, which toggles visibility and images. Button
 * releases drive everything: play moves to state 1, help and about forward events to the listener,
 * exit steps back or asks to exit, and a level button in state 1 stores its level before asking
 * the listener to start a game. initResources must run before setState, paint or any release,
 * since those use its buttons and images.
 */
package com.am.view.base;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.activity.tools.ImageHelper;
import com.am.activity.tools.L10n;
import com.am.activity.tools.SystemProperties;
import com.am.game.base.R;
import com.am.game.hiddenobjects.ScoresStore;
import com.am.main.base.ActivityCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Simple implementation of menu screen with level selection.
 */
public class MainMenu extends Activity implements ActivityInterface {

    private ActivityListener listener;
    private Image currentBG;
    private NewButton buttonHelp;
    private NewButton buttonAbout;
    private NewButton buttonPlay;
    private NewButton buttonExit;
    /**
     * Fixed at 20, matching the 4 rows of 5 that initLevelSelect builds and the literal 20 in the
     * loops.
     */
    private NewButton[] levelsBtns = new NewButton[20];
    private Image levelImg;
    /**
     * 0 is the main screen and 1 is level selection. Any other value makes onStateChange and paint
     * do nothing.
     */
    private int state = 0;
    private Image levelDisableImg;
    private Image back;
    private Image exit;
    private int level;
    /**
     * The last unlocked level, as read from ScoresStore during initLevelSelect. Buttons numbered
     * above it get the disabled image, and their releases are ignored.
     */
    private int maxLvl;   
    private Image logo;
    
    public MainMenu(ActivityListener l, int width, int height) {
        super(width, height);
        listener = l;
        System.out.println(getClass().getName());
    }

    /**
     * Also sets each label to its 1-based number in the medium font. Null slots are skipped, so
     * this works in state 0 before the grid has ever been built.
     */
    private void setLevelSelectVisible(boolean b) {
        for (int i = 0; i < 20; i++) {
            if (levelsBtns[i] != null) {
                levelsBtns[i].setText(String.valueOf(i+1), R.mediumFont, 0xA25F2A);
                levelsBtns[i].setVisible(b);
            }
        }
    }
    
    private void initLevelSelect() {
        // This local shadows the level field, which is not changed here.
        int level = 1;
        int posX = 40;
        int posY = 47;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {                
                // Read inside the inner loop, so it is queried 20 times per call.
                maxLvl = ScoresStore.getRecordLastLevel();
                // The first call creates the buttons. Later calls reuse them and only swap images,
                // so each button keeps its ID across visits.
                if (levelsBtns[level-1] == null) {
                    levelsBtns[level-1] = NewButton.createButtonWithImageAndText(this,
                            (level <= maxLvl) ? levelImg : levelDisableImg, String.valueOf(level));
                } else {
                    Image img = (level <= maxLvl) ? levelImg : levelDisableImg;
                    levelsBtns[level-1].setImage(img, img.getWidth(), img.getHeight());
                    levelsBtns[level-1].setVisible(true);
                }
                levelsBtns[level-1].setPosition(posX, posY);
                // The grid starts at (40, 47); columns step by the image width plus 30 and rows by
                // its height plus 10. Example with a 30×30 image: x = 40, 100, 160, 220, 280 and y
                // = 47, 87, 127, 167.
                posX += levelImg.getWidth() + 30;
                level++;
            }
            posY += levelImg.getHeight() + 10;
            posX = 40;
        }
        buttonPlay.setVisible(false);
        setLevelSelectVisible(true);
    }
    
    public void onStateChange() {
        switch (state) {
            case 0:
                buttonPlay.setVisible(true);
                setLevelSelectVisible(false);
                buttonExit.setImage(exit, 50,50);
                break;
            case 1: 
                // initLevelSelect already makes the level buttons visible, so the next call
                // repeats that step.
                initLevelSelect();
                setLevelSelectVisible(true);
                buttonExit.setImage(back, 50,50);
                break;
        }
    }
    
    public void paint(Graphics g, int x, int y) {
        switch (state) {
            case 0:
                g.drawImage(currentBG, super.activityWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                // The logo is drawn before super.paint, so the buttons are painted over it.
                g.drawImage(logo, 50, 50, 0);
                super.paint(g, x, y);
                g.setColor(0x000000);
                break;
            case 1: 
              g.drawImage(currentBG, super.activityWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
              super.paint(g, x, y);
              // Labels are printed after the components so the numbers appear over the button
              // images.
              for (int i = 0; i < 20; i++) {
                  if (levelsBtns[i] != null) {
                      levelsBtns[i].printText(g);
                  }
              }
        }
    }

    public void initResources() {
        logo = ImageHelper.loadCached(R.LOGO);
        currentBG = ImageHelper.loadCached(R.BG);
        buttonPlay = NewButton.createButtonWithImage(this,
                ImageHelper.loadCached(R.PLAY_BTN));
        buttonAbout = NewButton.createButtonWithImage(this,
                ImageHelper.loadCached(R.ABOUT_BTN));
        buttonHelp = NewButton.createButtonWithImage(this,
                ImageHelper.loadCached(R.HELP_BTN));    
        buttonExit = NewButton.createButtonWithImage(this,
                ImageHelper.loadCached(R.EXIT_BTN));    
        levelImg = ImageHelper.loadCached(R.ENABLE_LEVEL_BTN);  
        levelDisableImg = ImageHelper.loadCached(R.DISABLE_LEVEL_BTN);
        buttonAbout.setPosition(2, 2);
        buttonHelp.setPosition(buttonAbout.getX() + buttonAbout.getWidth() + 4, 2);
        
        back = ImageHelper.loadCached(R.BACK_BTN);
        exit = ImageHelper.loadCached(R.EXIT_BTN);
        
        // Centred horizontally at y 140.
        buttonPlay.setPosition(super.activityWidth / 2 - buttonPlay.getWidth() / 2, 140);
        buttonPlay.setText(L10n.get("PLAY"), Font.getDefaultFont(), 0);        
        buttonExit.setPosition(super.activityWidth - buttonExit.getWidth() - 5, 2);    
        
        // Exit is still created on other devices, so its getID comparison in buttonIsReleased
        // stays valid.
        if (!SystemProperties.isS40()) {
            buttonExit.setVisible(false);
        }
    }

    public void refreshResources() {
    }

    public void updateGame() {
    }

    public void changeState(int code) {
    }

    public void handleEvent(int event) {
    }

    public void buttonIsPressed(int index) {
    }

    public void buttonIsReleased(int index) {
        System.out.println("Index - " + index + " is released");
        // IDs are compared in this order and only the first match acts, so the level grid is
        // checked only when no other button matched.
        if (index == buttonPlay.getID()) {
            setState(1);
        } else
        if (index == buttonHelp.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_SHOWHELP);
        } else
        if (index == buttonAbout.getID()) {
             listener.handleEvent(ActivityCanvas.EVENT_SHOWABOUT);
        } else
        if (index == buttonExit.getID()) {
            // In level selection the button steps back one state. On the main screen it sends
            // EXIT_GAME.
            if (state > 0) {
                // Going from state 1 to 0 restores the play button and the exit image.
                setState(state-1);
            } else {
                listener.handleEvent(ActivityCanvas.EXIT_GAME);
            }
        } 
        else 
        
        if (state == 1) 
        {
            // By state 1, initLevelSelect has filled all 20 slots, so getID is not called on null.
            // Example: releasing the fifth button with maxLvl 3 returns with no event, while with
            // maxLvl 7 it stores level 5.
            for (int i = 0; i < 20; i++) {
                if (index == levelsBtns[i].getID()) {
                    if (maxLvl < i+1) {
                        return;
                    }
                    // The level is stored before EVENT_START_NEW_GAME is sent, so the listener can
                    // read it through getLevel.
                    setLevel(i+1);
                    listener.handleEvent(ActivityCanvas.EVENT_START_NEW_GAME);
                }
            }
        
        }
    }

    public void returnState(int inputParams, int code) {
    }

    public void buttonIsDragged(int index, int x, int y) {
    }

    public int getState() {
        return state;
    }

    /**
     * Calls onStateChange even when the state is unchanged, so setState(1) rebuilds the grid with
     * the current unlocked level.
     */
    public void setState(int state) {
        this.state = state;
        onStateChange();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
