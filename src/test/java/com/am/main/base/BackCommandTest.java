/*
 * Sends the canvas's back command from three places: a running level, the level selection reached
 * through Play, and the main menu of the canvas the MIDlet shows. It checks the pause state, the
 * current view and the MIDlet's destroyed flag.
 */
package com.am.main.base;

import static org.junit.Assert.*;

import com.am.activity.components.NewButton;
import com.am.game.base.Game;
import com.am.view.base.MainMenu;

import org.junit.Test;

public class BackCommandTest {

    @Test
    public void backPausesTheGame() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        // startLevel sets the level and raises the new-game event directly, so the menu's level
        // lock is skipped.
        Emulator.startLevel(canvas, 1);
        Game game = (Game) Emulator.field(canvas, "game");

        canvas.commandAction(canvas.backCommand, canvas);

        assertTrue(game.isPause());
        assertSame(game, Emulator.field(canvas, "currentView"));
    }

    @Test
    public void backStepsOutOfLevelSelection() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        MainMenu menu = (MainMenu) Emulator.field(canvas, "menuView");
        Emulator.tap(canvas, (NewButton) Emulator.field(menu, "buttonPlay"));

        canvas.commandAction(canvas.backCommand, canvas);

        assertEquals(0, menu.getState());
        assertSame(menu, Emulator.field(canvas, "currentView"));
        // Back from level selection must return to the menu and leave the MIDlet running.
        assertEquals(Boolean.FALSE, Emulator.field(Emulator.midlet(), "destroyed"));
    }

    @Test
    public void backOnTheMenuEndsTheMIDlet() throws Exception {
        MainMID midlet = Emulator.midlet();
        ActivityCanvas canvas = Emulator.shown();

        canvas.commandAction(canvas.backCommand, canvas);

        assertEquals(Boolean.TRUE, Emulator.field(midlet, "destroyed"));
    }
}
