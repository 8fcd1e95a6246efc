/*
 * Checks the main menu's level selection and its exit button. The level buttons' colors are read
 * from the canvas pixels to tell unlocked levels from dimmed locked ones.
 */
package com.am.main.base;

import static org.junit.Assert.*;

import com.am.activity.components.NewButton;
import com.am.view.base.MainMenu;

import org.junit.Test;

public class MenuTest {
    /**
     * Expected RGB values of an unlocked level button and of a locked, dimmed one.
     */
    private static final int LEVEL_COLOR = 0xF5DEB3;
    private static final int LOCKED_LEVEL_COLOR = 0x808070;

    @Test
    public void playOpensLevelSelectionWithLockedLevelsDimmedAndBackReturns() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        MainMenu menu = (MainMenu) Emulator.field(canvas, "menuView");

        Emulator.tap(canvas, (NewButton) Emulator.field(menu, "buttonPlay"));
        // State 1 is the level selection; the exit button goes back to state 0 on the same menu
        // view.
        assertEquals(1, menu.getState());
        NewButton[] levels = (NewButton[]) Emulator.field(menu, "levelsBtns");
        // Samples one pixel inside each button's corner. Level 1 is unlocked on a fresh store and
        // level 20 is locked.
        assertEquals(LEVEL_COLOR, Emulator.pixel(canvas, levels[0].getX() + 1, levels[0].getY() + 1));
        assertEquals(LOCKED_LEVEL_COLOR,
                Emulator.pixel(canvas, levels[19].getX() + 1, levels[19].getY() + 1));

        Emulator.tap(canvas, (NewButton) Emulator.field(menu, "buttonExit"));
        assertEquals(0, menu.getState());
        assertSame(menu, Emulator.field(canvas, "currentView"));
    }

    @Test
    public void aLockedLevelIgnoresATap() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        // Level 20 is locked on a fresh store, so the tap must leave the menu in level selection
        // instead of opening the game.
        MainMenu menu = Emulator.tapLevel(canvas, 20);

        assertSame(menu, Emulator.field(canvas, "currentView"));
        assertEquals(1, menu.getState());
    }

    @Test
    public void exitOnTheMenuEndsTheMIDlet() throws Exception {
        MainMID midlet = Emulator.midlet();
        ActivityCanvas canvas = Emulator.shown();

        // On the menu's top state, the exit button ends the MIDlet, which the destroyed field then
        // reports.
        Emulator.tap(canvas, (NewButton) Emulator.field(Emulator.field(canvas, "menuView"), "buttonExit"));

        assertEquals(Boolean.TRUE, Emulator.field(midlet, "destroyed"));
    }
}
