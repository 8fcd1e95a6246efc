package com.am.activity.interfaces;

import javax.microedition.lcdui.Graphics;

/**
 * A view that the canvas holds: it paints itself, takes pointer input and hears from its buttons.
 */
public interface ActivityInterface {

    public void paint(Graphics g, int x, int y);

    public void initResources();

    public void refreshResources();

    /**
     * Pointer methods return true when a button of the view took the event.
     */
    public boolean pointerPressed(int x, int y);

    public boolean pointerReleased(int x, int y);

    public boolean pointerDragged(int x, int y);

    public void buttonIsPressed(int ID);

    public void buttonIsReleased(int ID);

    public void buttonIsDragged(int ID, int x, int y);

    public void returnState(int sourceState, int ID);
}
