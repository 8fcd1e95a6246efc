/*
 * Drives the main menu's About and Help views through taps and drags on a canvas with no frame
 * loop. Reflection checks which view is current and how far the help text has moved.
 */
package com.am.main.base;

import static org.junit.Assert.*;

import com.am.activity.components.NewButton;

import org.junit.Test;

public class AboutHelpTest {

    @Test
    public void aboutOpensFromTheMenuAndBackReturns() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Object menu = Emulator.field(canvas, "menuView");
        Object about = Emulator.field(canvas, "aboutView");

        Emulator.tap(canvas, (NewButton) Emulator.field(menu, "buttonAbout"));
        assertSame(about, Emulator.field(canvas, "currentView"));

        Emulator.tap(canvas, (NewButton) Emulator.field(about, "backToMenu"));
        assertSame(menu, Emulator.field(canvas, "currentView"));
    }

    @Test
    public void helpTextScrollsWithADragAndBackReturns() throws Exception {
        ActivityCanvas canvas = Emulator.newCanvas();
        Object menu = Emulator.field(canvas, "menuView");
        Object help = Emulator.field(canvas, "helpView");

        Emulator.tap(canvas, (NewButton) Emulator.field(menu, "buttonHelp"));
        assertSame(help, Emulator.field(canvas, "currentView"));
        Object text = Emulator.field(help, "textField");
        // Pressing at y 200 and dragging to 120 sets offset to 0 - (120 - 200) = 80. That holds
        // only if the press lies in the text box and the lines are at least 80 px taller than the
        // box.
        canvas.pointerPressed(100, 200);
        canvas.pointerDragged(100, 120);
        assertEquals(Integer.valueOf(80), Emulator.field(text, "offset"));
        // Dragging 280 px down from there asks for 80 - 280 = -200, which clamps to 0.
        canvas.pointerDragged(100, 400);
        assertEquals(Integer.valueOf(0), Emulator.field(text, "offset"));
        canvas.pointerReleased(100, 400);

        Emulator.tap(canvas, (NewButton) Emulator.field(help, "backButton"));
        assertSame(menu, Emulator.field(canvas, "currentView"));
    }
}
