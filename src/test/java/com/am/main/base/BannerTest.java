/*
 * Checks a canvas's ad banner under MicroEmulator: its place on the 320x240 screen, that a tap
 * opens its link, that a strip's frames advance, and that enabling hides and shows it. Image,
 * frame and link changes come without the test driving them, so each wait polls in 50 ms steps.
 */
package com.am.main.base;

import static org.junit.Assert.*;

import com.am.resad.Ad;
import com.am.resad.BannerSprite;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class BannerTest {

    /**
     * Waits up to two seconds for the banner to show an image of the given width.
     */
    private static void waitForWidth(BannerSprite banner, int width) throws Exception {
        for (int i = 0; i < 40 && banner.getWidth() != width; i++) {
            Thread.sleep(50);
        }
        assertEquals(width, banner.getWidth());
    }

    @Test
    public void theBannerShowsAtTheBottomRightAndATapOpensItsLink() throws Exception {
        // MicroEmulator reports a MIDlet's URL request as a message, so the listener gathers
        // message texts for the request to be found among them.
        final Vector messages = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.addElement(text);
            }
        });
        ActivityCanvas canvas = Emulator.newCanvas();
        BannerSprite banner = (BannerSprite) Emulator.field(canvas, "banner");

        waitForWidth(banner, 240);
        assertTrue(banner.isVisible());
        // The 240x40 sprite sits against the far edges, at x 320 - 240 = 80 and y 240 - 40 = 200,
        // so the tap at (200, 220) falls inside it.
        assertEquals(320 - 240, banner.getX());
        assertEquals(240 - 40, banner.getY());

        // banner1 is one frame, banner2 a strip of two.
        String link = "http://localhost/banner" + banner.getRawFrameCount();
        Emulator.tap(canvas, 200, 220);
        String request = "MIDlet requests that the device handle the following URL: " + link;
        for (int i = 0; i < 40 && !messages.contains(request); i++) {
            Thread.sleep(50);
        }
        assertTrue(messages.toString(), messages.contains(request));
    }

    @Test
    public void theFramesOfAStripAdvance() throws Exception {
        BannerSprite banner = (BannerSprite) Emulator.field(Emulator.newCanvas(), "banner");
        // The strip goes straight to the listener as 240x40 frames, which gives two frames. The
        // sprite then steps through them without the test calling nextFrame.
        banner.getBannerListener().imageReceived(Image.createImage("/ads/banner2.png"), 240, 40);

        boolean[] seen = new boolean[2];
        for (int i = 0; i < 20 && !(seen[0] && seen[1]); i++) {
            seen[banner.getFrame()] = true;
            Thread.sleep(50);
        }
        assertTrue(seen[0] && seen[1]);
    }

    @Test
    public void disablingHidesTheBannerAndEnablingBringsItBack() throws Exception {
        BannerSprite banner = (BannerSprite) Emulator.field(Emulator.newCanvas(), "banner");
        waitForWidth(banner, 240);

        Ad.getInstance().setEnabled(false);
        assertFalse(banner.isVisible());
        assertEquals(1, banner.getWidth());

        Ad.getInstance().setEnabled(true);
        assertTrue(banner.isVisible());
        // The image comes back without the test driving it, so the width is polled again.
        waitForWidth(banner, 240);
    }
}
