package com.am.main.base;

import com.am.activity.components.NewButton;
import com.am.ashamidlet.AshaMidlet;
import com.am.game.base.Game;
import com.am.view.base.MainMenu;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the game once per test JVM in MicroEmulator without a window, as a phone starts it:
 * through MainMID, with the suite's manifest as its application properties and a record store in
 * memory. Each test class runs in a JVM of its own.
 */
class Emulator {

    static synchronized MainMID midlet() throws Exception {
        if (AshaMidlet.getInstance() == null) {
            Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "320", "240",
                    "--appclassloader", "system", "--propertiesjad", "src/main/manifest/MANIFEST.MF",
                    "com.am.main.base.MainMID"});
            for (int i = 0; i < 100 && shown() == null; i++) {
                Thread.sleep(50);
            }
        }
        return (MainMID) AshaMidlet.getInstance();
    }

    /**
     * The canvas that the running MIDlet shows, or null.
     */
    static ActivityCanvas shown() {
        AshaMidlet midlet = AshaMidlet.getInstance();
        if (midlet == null || !(Display.getDisplay(midlet).getCurrent() instanceof ActivityCanvas)) {
            return null;
        }
        return (ActivityCanvas) Display.getDisplay(midlet).getCurrent();
    }

    /**
     * A canvas of the running MIDlet built as MainMID builds it, on the main menu. It is not shown,
     * so no frame loop runs: the test drives it.
     */
    static ActivityCanvas newCanvas() throws Exception {
        ActivityCanvas canvas = new ActivityCanvas(midlet());
        canvas.init();
        canvas.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
        return canvas;
    }

    /**
     * Taps Play, then the level's button, and returns the menu.
     */
    static MainMenu tapLevel(ActivityCanvas canvas, int level) throws Exception {
        MainMenu menu = (MainMenu) field(canvas, "menuView");
        tap(canvas, (NewButton) field(menu, "buttonPlay"));
        tap(canvas, ((NewButton[]) field(menu, "levelsBtns"))[level - 1]);
        return menu;
    }

    /**
     * Starts a level as the menu does once a level button is tapped, past its lock.
     */
    static void startLevel(ActivityCanvas canvas, int level) throws Exception {
        ((MainMenu) field(canvas, "menuView")).setLevel(level);
        canvas.handleEvent(ActivityCanvas.EVENT_START_NEW_GAME);
    }

    /**
     * Starts a level and dismisses its hint by a tap where nothing lies, and returns the game.
     */
    static Game play(ActivityCanvas canvas, int level) throws Exception {
        startLevel(canvas, level);
        tap(canvas, 0, 0);
        return (Game) field(canvas, "game");
    }

    /**
     * Paints the canvas into an image and returns the RGB colour at the point.
     */
    static int pixel(ActivityCanvas canvas, int x, int y) {
        Image image = Image.createImage(ActivityCanvas.WIDTH, ActivityCanvas.HEIGHT);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static void tap(ActivityCanvas canvas, int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }

    static void tap(ActivityCanvas canvas, NewButton button) {
        tap(canvas, button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
    }

    /**
     * Reads a field that the game keeps private.
     */
    static Object field(Object target, String name) throws Exception {
        for (Class c = target.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
