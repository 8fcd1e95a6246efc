/*
 * Runs the whole application on one full-screen canvas. init builds each view once, and the view
 * held in currentView receives painting and pointer events. A background thread updates and paints
 * the game at a fixed frame interval. startApp, called from showNotify, creates that thread when
 * needed, opens the main menu on first run and resumes the loop; hideNotify and pauseApp pause
 * both the game and the loop. Views report user actions back through handleEvent, which switches
 * the current view and starts, pauses or resumes the game. An ad banner is painted over every view
 * and gets presses and releases before the view.
 */
package com.am.main.base;

import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.ALM;
import com.am.activity.tools.AudioManager;
import com.am.ashamidlet.Settings;
import com.am.blockapplib.main.BlockerListener;
import com.am.game.base.Game;
import com.am.game.hiddenobjects.ScoresStore;
import com.am.resad.Ad;
import com.am.resad.BannerSprite;
import com.am.view.base.AboutView;
import com.am.view.base.HelpView;
import com.am.view.base.MainMenu;
import com.am.view.base.PauseMenu;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class ActivityCanvas extends GameCanvas implements CommandListener,
        ActivityListener, BlockerListener {
    /**
     * Set from the BLOCKER_ENABLED setting in the constructor and passed on when the ad instance
     * is created.
     */
    public boolean BANNER_SWITCH = true;
    public static final int EVENT_START_NEW_GAME = 1;
    public static final int EVENT_PAUSE_GAME = 2;
    public static final int EVENT_SHOWABOUT = 10;
    public static final int EVENT_SHOWHELP = 11;
    public static final int EVENT_SHOWMENU = 12;
    public static final int EVENT_SHOW_HIGHSCREEN = 13;
    public static final int EVENT_RESUME_GAME = 3;
    public static final int EVENT_NEXT_LEVEL = 4;
    /**
     * Target length of one frame in milliseconds; the loop sleeps away whatever part of it the
     * frame did not use.
     */
    public static final int INTERVAL = 30;
    public static final int EXIT_GAME = 20;
    public static final int SOUND_CHANGE =21;
    public static final int SOUND_WIN = 35;
    public static final int SOUND_FAIL = 36;
    public static final int SOUND_STOP = 37;

    /**
     * Timing shared with the game thread; requestStart resets lastFrameTime so that time spent
     * paused is not counted in the next frame's delta.
     */
    public static long lastFrameTime = 0;
    public static float deltaTime = 0;
    protected MainMID midlet;

    protected Command backCommand;

    private GameThread gameThread;
    private Game game;

    private ActivityInterface currentView;

    private ActivityInterface menuView;
    private ActivityInterface gameView;
    private ActivityInterface pauseView;
    private ActivityInterface aboutView;
    private ActivityInterface helpView;
    private AudioManager audioManager;
    public boolean sound = true;
    private BannerSprite banner;

    /**
     * Screen size read once in the constructor and handed to the ad setup, the display size
     * setting and every view.
     */
    public static int WIDTH;
    public static int HEIGHT;

    public ActivityCanvas(MainMID midlet) {
        super(true);
        this.setFullScreenMode(true);
        this.midlet = midlet;

        audioManager = AudioManager.getInstance();

        WIDTH = this.getWidth();
        HEIGHT = this.getHeight();

        backCommand = new Command("Back", Command.BACK, 0);
        addCommand(backCommand);

        // Only the exact string TRUE turns the banner switch on; any other value turns it off.
        BANNER_SWITCH = Settings.get("BLOCKER_ENABLED").equals("TRUE");

        Ad.createInstance(midlet, WIDTH, HEIGHT, BANNER_SWITCH);
        banner = Ad.getInstance().createBannerSprite(0, "right", "bottom");

        setCommandListener(this);

        ALM.setDisplaySize(WIDTH, HEIGHT);
    }

    /**
     * Game loop thread. It is created paused and is started only by the first requestStart; later
     * calls wake it from its wait instead.
     */
    class GameThread extends Thread {
        private boolean pause;
        private boolean stop;
        private boolean started;

        GameThread() {
            pause = true;
            stop = false;
            started = false;
        }

        /**
         * lastFrameTime is reset first so that the next deltaTime measures from now. A Thread can
         * be started only once, so the started flag sends every later call to notify.
         */
        public void requestStart() {

            lastFrameTime = currentTime();
            pause = false;

            if (!started) {
                start();
                started = true;
            } else {
                synchronized (this) {
                    notify();
                }
            }
        }

        /**
         * Only sets the flag; the loop finishes the frame in progress and then waits at its next
         * pass.
         */
        public void requestPause() {
            pause = true;
        }

        /**
         * The loop ends at its next check of stop; a thread already waiting while paused keeps
         * waiting until it is notified.
         */
        public void requestStop() {
            stop = true;
        }

        public long currentTime() {
            return System.currentTimeMillis();
        }

        public void run() {
            long time = 0;
            while (!stop) {
                try {
                    if (pause) {
                        synchronized (this) {
                            // Checked again under the lock, so a requestStart between the check
                            // above and wait() is not missed.
                            if (pause) {
                                wait();
                            }
                            // Going back to the top checks stop and pause again, so a wake-up that
                            // still finds pause set just waits once more.
                            continue;
                        }
                    }

                    time = System.currentTimeMillis();
                    // deltaTime is in seconds since the previous frame, e.g. 33 ms gives 0.033; it
                    // is the value passed to the game update.
                    deltaTime = (currentTime() - lastFrameTime) / 1000f;
                    lastFrameTime = currentTime();

                    // Update the game state
                    game.updateGame(deltaTime);

                    render();

                    // Sets the backlight level to 100 on each frame, keeping the screen lit while
                    // the loop runs.
                    DeviceControl.setLights(0, 100);
                    // Sleeps the rest of the 30 ms frame: a frame that took 12 ms sleeps 18 ms,
                    // and one that took 40 ms sleeps 0.
                    time = INTERVAL - (System.currentTimeMillis() - time);
                    Thread.sleep(time < 0 ? 0 : time);
                } catch (Exception e) {
                    // Catching here keeps an exception in one frame from ending the loop.
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Draws into the GameCanvas off-screen buffer and then flushes it to the screen, so the loop
     * paints without asking for a repaint.
     */
    public void render() {
            Graphics g = getGraphics();
            paint(g);
            flushGraphics();
    }

    protected void showNotify() {
        startApp();
    }

    /**
     * Each view is created and has its resources loaded only while it is still null, so a repeated
     * call reuses it; the record store and the level table are set up again on each call.
     */
    protected synchronized void init() {

        ScoresStore.initStore();

        if (menuView == null) {
            menuView = new MainMenu(this, WIDTH, HEIGHT);
            menuView.initResources();
        }

        if (game == null) {
            game = new Game(this, WIDTH, HEIGHT);
            game.initResources();
        }

        if (aboutView == null) {
            aboutView = new AboutView(this, WIDTH, HEIGHT);
            aboutView.initResources();
        }

        if (helpView == null) {
            helpView = new HelpView(this, WIDTH, HEIGHT);
            helpView.initResources();
        }

        if (pauseView == null) {
            pauseView = new PauseMenu(this, WIDTH, HEIGHT);
            pauseView.initResources();
        }
    }

    // Called when the visibility of the application in the phone is lost,
    // if it is running
    protected void hideNotify() {
        // Uses game directly, so init must have created it before the canvas can be hidden.
        game.pauseGame();
        audioManager.stopAll();
        pauseApp();
    }

    public void stopApp() {
        gameThread.requestStop();
    }

    /**
     * Runs on each showNotify. If the game is the current view it is paused, so coming back to the
     * app shows the game paused rather than running.
     */
    public void startApp() {
        if (gameThread == null) {
            gameThread = new GameThread();
        }

        if (currentView == null) {
            changeView(menuView);
        }

        if (currentView == game) {
            game.pauseGame();
        }

        gameThread.requestStart();
    }

    public void pauseApp() {
        if (currentView == game) {
            game.pauseGame();
        }
        gameThread.requestPause();
    }

    public void commandAction(Command c, Displayable d) {
        // On the main menu, state 1 goes back to state 0 and any other state exits. The second
        // check then runs for the menu too: the game view pauses the game, and other views return
        // to the menu, also sending EVENT_SHOWMENU when the game is paused.
        if (c == backCommand) {
            if (currentView == menuView) {
                // Additional menu events
                if (((MainMenu) menuView).getState() == 1) {
                    ((MainMenu) menuView)
                            .setState(0);
                } else {
                    midlet.exit();
                }
            }
            if(currentView == game){
                game.pauseGame();
            }else if(game.isPause()){
               changeView(menuView);
               handleEvent(EVENT_SHOWMENU);
            }else{
               changeView(menuView);
            }
        }

    }

    /**
     * Leaving the game for another view pauses the game first, so it does not keep running behind
     * that view.
     */
    public void changeView(ActivityInterface targetView) {
        setCommandListener(this);
	   if (currentView == game && targetView != game) {
            game.pauseGame();
       }
        currentView = targetView;
    }

    /**
     * Painting, which flies the leaves, and pointer input, which drags them and checks their
     * collisions, are synchronized so that neither moves a leaf while the other reads it.
     */
    public synchronized void paint(Graphics g) {
        // setColor uses only the low 24 bits, so this sets black.
        g.setColor(0xFF000000);
        try {
            // Nothing is drawn until a view is chosen; the banner is painted after the view so it
            // appears on top.
            if (currentView != null) {
                currentView.paint(g, 0, 0);
                banner.paint(g);
            }
        } catch (NullPointerException exc) {
            exc.printStackTrace();
        }
    }

    public void changeState(int state) {
    }

    public void handleEvent(int event) {
        switch (event) {
            case EVENT_START_NEW_GAME:
                // The level to start is taken from the menu's current selection.
                int level = ((MainMenu) menuView).getLevel();
                gameView = game;
                changeView(gameView);
                game.startGame(level);
                break;
            case EVENT_PAUSE_GAME:
                game.pauseGame();
                break;
            case EVENT_RESUME_GAME:
                game.resumeGame();
                changeView(game);
                break;
            // The game moves to the next level before it resumes and becomes the current view.
            case EVENT_NEXT_LEVEL:
                game.handleEvent(Game.EVENT_NEXT_LEVEL);
                game.resumeGame();
                changeView(game);
                break;
            case EVENT_SHOWABOUT:
                game.pauseGame();
                changeView(aboutView);
                break;
            case EVENT_SHOWHELP:
                game.pauseGame();
                changeView(helpView);
                break;
            // The menu is told of the change before the game pauses and the view switches to it.
            case EVENT_SHOWMENU:
                ((MainMenu) menuView).onStateChange();
                game.pauseGame();
                changeView(menuView);
                break;
            case SOUND_STOP:
                audioManager.stopAll();
                break;
            // The loop is asked to stop before the midlet exits.
            case EXIT_GAME:
                game.pauseGame();
                stopApp();
                midlet.exit();
                break;
            // Flips the sound flag, passes it to the audio manager, then refreshes the menu's
            // resources.
            case SOUND_CHANGE:
                if (sound) {
                    sound = false;
                } else {
                    sound = true;
                }
                AudioManager.setAudioEnabled(sound);
                menuView.refreshResources();
                break;
            default:
                break;
        }
    }

    /**
     * The banner sees each press and release before the current view does; drags go only to the
     * view.
     */
    public synchronized void pointerPressed(int x, int y) {
        banner.touchDown(x, y);
        currentView.pointerPressed(x, y);
    }

    public synchronized void pointerReleased(int x, int y) {
        banner.touchUp(x, y);
        currentView.pointerReleased(x, y);
    }

    public synchronized void pointerDragged(int x, int y) {
        currentView.pointerDragged(x, y);
    }

    /**
     * Turns ads off once the app reports it is unlocked.
     */
    public void onAppUnlock() {
        Ad.getInstance().setEnabled(false);
    }

    public void onBlockerShow() {
    }

    public void onBlockerHide() {
    }

}
