/*
 * Checks that pointer input from the test thread, while the canvas's own frame loop moves leaves,
 * does not pause or break the game. The test starts the MIDlet and level 1, then for 1.5 seconds
 * presses the first leaf, drags it and releases it.
 */
package com.am.main.base;

import static org.junit.Assert.*;

import com.am.game.base.Game;
import com.am.game.hiddenobjects.HidingObject;

import org.junit.Test;

/**
 * Input comes on the emulator's event thread while the frame loop flies the leaves on its own.
 */
public class FrameLoopTest {

    @Test
    public void draggingWhileTheFrameLoopFliesLeavesDoesNotFail() throws Exception {
        Emulator.midlet();
        ActivityCanvas canvas = Emulator.shown();
        Game game = Emulator.play(canvas, 1);
        HidingObject first = (HidingObject) HidingObject.AllObjects.elementAt(0);

        long end = System.currentTimeMillis() + 1500;
        for (int i = 0; System.currentTimeMillis() < end; i++) {
            canvas.pointerPressed(first.getX() + 1, first.getY() + 1);
            // The remainders keep the drop point within x 40 to 239 and y 60 to 159; for example,
            // i = 250 gives (90, 110).
            canvas.pointerDragged(40 + i % 200, 60 + i % 100);
            canvas.pointerReleased(40 + i % 200, 60 + i % 100);
        }
        assertFalse(game.isPause());
    }
}
