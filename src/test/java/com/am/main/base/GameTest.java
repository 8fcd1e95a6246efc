/*
 * Drives the game screen through a canvas and the Emulator helpers, then checks the timer, leaf
 * dragging and flight, winning, failing, bonus bags and the pause overlay. Each test takes a fresh
 * canvas and a level from Emulator.play. Most tests reach private buttons and fields by name
 * through Emulator.field. They empty the static HidingObject.AllObjects list, or add leaves to it,
 * to decide what covers the item. Progress written by ScoresStore carries over to a new canvas, so
 * unlocks are checked on a restarted one.
 */
package com.am.main.base;

import static org.junit.Assert.*;

import com.am.activity.components.NewButton;
import com.am.activity.tools.ImageHelper;
import com.am.game.base.Game;
import com.am.game.hiddenobjects.HidingObject;
import com.am.game.hiddenobjects.Level;
import com.am.game.hiddenobjects.ScoresStore;
import com.am.view.base.MainMenu;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameTest {

    /**
     * Looks up a private field of the game by name and casts it to NewButton, so the name must
     * match a button field.
     */
    private static NewButton button(Game game, String name) throws Exception {
        return (NewButton) Emulator.field(game, name);
    }

    /**
     * Builds a leaf the size of the cached leaf1 image and places it. Because the leaf goes into
     * the shared static list the game reads, callers first clear that list when only their own
     * leaves should exist.
     */
    private static HidingObject leafAt(int x, int y) {
        Image image = ImageHelper.loadCached("/img/leaf1.png");
        HidingObject leaf = new HidingObject(image, image.getWidth(), image.getHeight());
        leaf.setPosition(x, y);
        HidingObject.AllObjects.addElement(leaf);
        return leaf;
    }

    @Test
    public void levelOneShowsItsHintUntilATapThenTheClockCountsDownFrom40() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Emulator.tapLevel(canvas, 1);

        Game game = (Game) Emulator.field(canvas, "game");
        assertSame(game, Emulator.field(canvas, "currentView"));
        Level level = (Level) Emulator.field(game, "curLvl");
        // While the hint shows, a 1.5 second step must leave the clock at its full 0:40.
        assertFalse(level.isHintHidden());
        game.updateGame(1.5f);
        assertEquals("0:40", game.getTimeString());

        Emulator.tap(canvas, 0, 0);
        assertTrue(level.isHintHidden());
        // Once the hint is gone, even 0.1 s drops the shown value from 0:40 to 0:39.
        game.updateGame(0.1f);
        assertEquals("0:39", game.getTimeString());
    }

    @Test
    public void aDraggedLeafFollowsTheFingerAndPushesTheLeavesItOverlapsWhichComeToRest()
            throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 1);
        // Moves the item to (280, 180), away from both leaves, so the press at (105, 105) lands on
        // the dragged leaf rather than the item.
        button(game, "hidden").setPosition(280, 180);
        HidingObject.AllObjects.removeAllElements();
        HidingObject dragged = leafAt(100, 100);
        HidingObject pushed = leafAt(120, 100);

        canvas.pointerPressed(105, 105);
        canvas.pointerDragged(150, 110);
        canvas.pointerReleased(150, 110);
        for (int i = 0; i < 5; i++) {
            canvas.render();
        }

        assertEquals(150, dragged.getX());
        assertEquals(110, dragged.getY());
        // The second leaf starts at (120, 100), overlapping the first leaf's path, so it must have
        // left its starting point.
        assertTrue(pushed.getX() != 120 || pushed.getY() != 100);

        // Renders until the pushed leaf's flying flag clears, capped at 2000 frames so a leaf that
        // never settles ends the loop.
        for (int i = 0; i < 2000 && ((Boolean) Emulator.field(pushed, "flying")).booleanValue(); i++) {
            canvas.render();
        }
        int x = pushed.getX();
        int y = pushed.getY();
        // One more frame that leaves the position unchanged shows the leaf is at rest.
        canvas.render();
        assertEquals(x, pushed.getX());
        assertEquals(y, pushed.getY());
    }

    @Test
    public void aFlyingLeafTurnsBackAtTheEdge() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 1);
        HidingObject.AllObjects.removeAllElements();
        HidingObject leaf = leafAt(0, 100);
        // The leaf sits at the left edge with a flight heading toward negative x. One frame must
        // put it at x 1, so it turns back instead of leaving the screen.
        leaf.setFlyCoords(-50, 0, -1, 0);

        canvas.render();

        assertEquals(1, leaf.getX());
    }

    @Test
    public void tappingTheUncoveredItemWinsAndUnlocksLevelTwoAlsoAfterARestart() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 1);
        // With every leaf removed, the item is uncovered and a tap on it wins.
        HidingObject.AllObjects.removeAllElements();

        Emulator.tap(canvas, button(game, "hidden"));
        assertTrue(game.isCompleted());
        Emulator.tap(canvas, button(game, "menuBtn"));
        assertSame(Emulator.field(canvas, "menuView"), Emulator.field(canvas, "currentView"));

        // A fresh canvas reads the stored progress, so level 2 opening here shows the win was
        // saved.
        ActivityCanvas restarted = Emulator.newCanvas();
        MainMenu menu = Emulator.tapLevel(restarted, 2);
        assertSame(Emulator.field(restarted, "game"), Emulator.field(restarted, "currentView"));
        assertEquals(2, menu.getLevel());
    }

    @Test
    public void winningAnEarlierLevelKeepsTheLaterLevelsUnlocked() throws Exception {
        // Stores progress up to level 5 first. Winning level 1 must not lower it, so level 5 still
        // opens after a restart.
        ScoresStore.writeRecord(5);
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 1);
        HidingObject.AllObjects.removeAllElements();

        Emulator.tap(canvas, button(game, "hidden"));
        assertTrue(game.isCompleted());

        ActivityCanvas restarted = Emulator.newCanvas();
        Emulator.tapLevel(restarted, 5);
        assertSame(Emulator.field(restarted, "game"), Emulator.field(restarted, "currentView"));
    }

    @Test
    public void aTapOnACoveredItemDoesNotWin() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 1);
        NewButton hidden = button(game, "hidden");
        HidingObject.AllObjects.removeAllElements();
        // A leaf placed at the item's own position covers it, so the tap must not win.
        leafAt(hidden.getX(), hidden.getY());

        Emulator.tap(canvas, hidden);

        assertFalse(game.isCompleted());
    }

    @Test
    public void theLevelFailsWhenTheClockRunsOut() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 1);

        // On the 40-second clock, 39 one-second steps leave the level running; the 40th step fails
        // it and shows the replay button.
        for (int i = 0; i < 39; i++) {
            game.updateGame(1f);
        }
        assertFalse(game.isFailed());
        game.updateGame(1f);

        assertTrue(game.isFailed());
        assertTrue(button(game, "replayBtn").isVisible());
    }

    @Test
    public void touchingTheWrongItemFails() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 5);
        // Moves the item off screen so the tap on the wrong item cannot also hit it.
        button(game, "hidden").setPosition(-100, -100);
        NewButton wrong = button(game, "wrong");
        assertFalse(wrong.isVisible());

        // The wrong item stays hidden until one second of play has passed.
        game.updateGame(1f);
        assertTrue(wrong.isVisible());
        Emulator.tap(canvas, wrong);

        assertTrue(game.isFailed());
    }

    @Test
    public void aWrongItemShownInALevelFromFiveIsGoneInLevelThree() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 5);
        NewButton wrong = button(game, "wrong");
        game.updateGame(1f);
        assertTrue(wrong.isVisible());

        // Starts level 3 on the same canvas while still holding the earlier game object's buttons.
        // The wrong item shown in level 5 must be hidden there, and a tap on it must not fail.
        Emulator.play(canvas, 3);
        button(game, "hidden").setPosition(-100, -100);
        assertFalse(wrong.isVisible());
        Emulator.tap(canvas, wrong);

        assertFalse(game.isFailed());
    }

    /**
     * Plays the level down to its last seconds, and returns the clock's value when the item moved,
     * or -1 when it stayed. Fails when it moves twice.
     */
    private static int clockWhenTheItemMoves(ActivityCanvas canvas, int level) throws Exception {
        Game game = Emulator.play(canvas, level);
        NewButton hidden = button(game, "hidden");
        int movedAt = -1;
        // Steps one second at a time until the clock is at 1 or below. Parking the item at -100
        // before each step makes any move by updateGame show as a changed x.
        while (game.time > 1) {
            hidden.setPosition(-100, -100);
            game.updateGame(1f);
            if (hidden.getX() != -100) {
                assertEquals(-1, movedAt);
                movedAt = game.time;
            }
        }
        return movedAt;
    }

    @Test
    public void onAnEvenLevelFromTenTheItemMovesOnceHalfTheTimeIsGoneAndOnAnOddOneItStays()
            throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();

        // Level 10 sits at index 9 and has 22 seconds. The item is expected to move on the step
        // that leaves the clock at 10, while odd level 11 never moves it.
        assertEquals(22, ScoresStore.lvls[9].getTime());
        assertEquals(10, clockWhenTheItemMoves(canvas, 10));
        assertEquals(-1, clockWhenTheItemMoves(canvas, 11));
    }

    @Test
    public void aBonusBagAddsItsSeconds() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 12);
        button(game, "hidden").setPosition(-100, -100);
        // Sets the clock to 5 seconds; after one 10-second step the bonus5 bag must be visible.
        game.time = 5;

        game.updateGame(10f);
        NewButton bonus = button(game, "bonus5");
        assertTrue(bonus.isVisible());
        // Hides the wrong item so the tap reaches the bag.
        button(game, "wrong").setVisible(false);
        Emulator.tap(canvas, bonus);

        // After the tap the clock must read 9 and the bag must be hidden.
        assertEquals(9, game.time);
        assertFalse(bonus.isVisible());
    }

    @Test
    public void theOverlayPausesResumesReplaysAndGoesToTheMenu() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Game game = Emulator.play(canvas, 1);
        game.updateGame(1f);

        Emulator.tap(canvas, button(game, "buttonPause"));
        assertTrue(game.isPause());
        Emulator.tap(canvas, button(game, "resumeBtn"));
        assertFalse(game.isPause());

        Emulator.tap(canvas, button(game, "buttonPause"));
        Emulator.tap(canvas, button(game, "replayBtn"));
        assertFalse(game.isPause());
        // One second was played before the replay, so 0:40 shows that replay restarts the clock.
        assertEquals("0:40", game.getTimeString());

        Emulator.tap(canvas, button(game, "buttonPause"));
        Emulator.tap(canvas, button(game, "menuBtn"));
        assertSame(Emulator.field(canvas, "menuView"), Emulator.field(canvas, "currentView"));
    }
}
