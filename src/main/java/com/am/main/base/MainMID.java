package com.am.main.base;

import com.am.ashamidlet.AshaMidlet;

import javax.microedition.lcdui.Display;

/**
 * The MIDlet the phone starts. It builds and shows the canvas on the first start, and restarts
 * the canvas on every later one.
 */
public class MainMID extends AshaMidlet {

    private ActivityCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            canvas = new ActivityCanvas(this);
            // Views must exist before the canvas is shown, since showNotify starts the loop.
            canvas.init();
            Display.getDisplay(this).setCurrent(canvas);
        } else {
            // A start after pauseApp. The canvas is still current and gets no showNotify, so its
            // loop is restarted here.
            canvas.startApp();
        }
    }

    protected void pauseApp() {
        canvas.pauseApp();
    }

    protected void destroyApp(boolean unconditional) {
        canvas.stopApp();
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
