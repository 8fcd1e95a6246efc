/*
 * Calls the MIDlet's pauseApp and startApp, as a phone does around a call, and checks the game and
 * frame loop. While paused, the clock holds. After startApp the loop draws frames again, which
 * shows in ActivityCanvas.lastFrameTime rising, but the game stays paused until its resume button
 * is tapped.
 */
package com.am.main.base;

import static org.junit.Assert.*;

import com.am.activity.components.NewButton;
import com.am.game.base.Game;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * The phone pauses the MIDlet for a call or another application and starts it again afterwards.
 */
public class PauseByThePhoneTest {

    @Test
    public void afterAPauseAndAStartTheLoopRunsAgainAndTheGamePlaysOnAfterResume()
            throws Exception {
        MIDletAccess access = MIDletBridge.getMIDletAccess(Emulator.midlet());
        ActivityCanvas canvas = Emulator.shown();
        Game game = Emulator.play(canvas, 1);

        access.pauseApp();
        assertTrue(game.isPause());
        int time = game.time;
        Thread.sleep(1500);
        // 1.5 seconds of waiting must not change the clock while the MIDlet is paused.
        assertEquals(time, game.time);

        access.startApp();
        Thread.sleep(100);
        // Frame times are sampled 200 ms apart; a rise proves the loop is drawing again.
        long frame = ActivityCanvas.lastFrameTime;
        Thread.sleep(200);
        assertTrue(ActivityCanvas.lastFrameTime > frame);
        // startApp restarts drawing but not play, so the game stays paused until resume.
        assertTrue(game.isPause());

        Emulator.tap(canvas, (NewButton) Emulator.field(game, "resumeBtn"));
        Thread.sleep(1500);
        assertTrue(game.time < time);
    }

    @Test
    public void aShowRightAfterAHideWakesTheLoopEvenBeforeItWaits() throws Exception {
        Emulator.midlet();
        ActivityCanvas canvas = Emulator.shown();
        Thread loop = (Thread) Emulator.field(canvas, "gameThread");

        // Holding the loop thread's own lock keeps the loop from reaching its wait(), so the
        // showNotify call below arrives in that gap.
        synchronized (loop) {
            canvas.hideNotify();
            // The loop sees the pause and stops at the lock this thread holds, before its wait().
            for (int i = 0; i < 100 && loop.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(10);
            }
            // The show comes while the loop is still blocked before waiting, and the loop must
            // still resume drawing.
            canvas.showNotify();
        }
        long frame = ActivityCanvas.lastFrameTime;
        Thread.sleep(300);

        assertTrue(ActivityCanvas.lastFrameTime > frame);
    }
}
