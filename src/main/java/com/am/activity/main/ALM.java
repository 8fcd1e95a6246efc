package com.am.activity.main;

import com.am.activity.components.NewButton;
import com.am.activity.components.TextArea;
import com.am.activity.interfaces.ActivityInterface;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every view. It holds the view's buttons and text areas, paints the buttons and turns
 * pointer events into button callbacks with the ID of each visible button under the point.
 */
public abstract class ALM implements ActivityInterface {

    /**
     * The screen size, shared by all views.
     */
    protected static int displayWidth;
    protected static int displayHeight;

    protected int activityWidth;
    protected int activityHeight;

    /**
     * A button's ID is its index here.
     */
    private Vector buttons = new Vector();
    private Vector textAreas = new Vector();
    /**
     * IDs of the buttons under the last press.
     */
    private int[] pressedIds = new int[0];

    public ALM(int width, int height) {
        activityWidth = width;
        activityHeight = height;
    }

    public static void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    /**
     * Adds a button to the view and returns its ID.
     */
    public int addButton(NewButton button) {
        buttons.addElement(button);
        return buttons.size() - 1;
    }

    public void addTextArea(TextArea textArea) {
        textAreas.addElement(textArea);
    }

    /**
     * Places a button of this view; the create methods of NewButton have already added it.
     */
    public void insert(NewButton button, int x, int y) {
        button.setPosition(x, y);
    }

    /**
     * Paints the visible buttons. Views paint their background before and their text after.
     */
    public void paint(Graphics g, int x, int y) {
        g.translate(x, y);
        final int sz = buttons.size();
        for (int i = 0; i < sz; i++) {
            ((NewButton) buttons.elementAt(i)).paint(g);
        }
        g.translate(-x, -y);
    }

    public boolean pointerPressed(int x, int y) {
        for (int i = 0; i < textAreas.size(); i++) {
            ((TextArea) textAreas.elementAt(i)).pointerPressed(x, y);
        }

        int[] ids = buttonsAt(x, y);
        pressedIds = ids;
        for (int i = 0; i < ids.length; i++) {
            buttonIsPressed(ids[i]);
        }
        return ids.length > 0;
    }

    /**
     * A button hears a release only when the press came down on it in this view, so a tap whose
     * press changes the view, as About's back button does, does not also act on the next view.
     */
    public boolean pointerReleased(int x, int y) {
        int[] ids = buttonsAt(x, y);
        int[] pressed = pressedIds;
        pressedIds = new int[0];
        boolean released = false;
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < pressed.length; j++) {
                if (ids[i] == pressed[j]) {
                    buttonIsReleased(ids[i]);
                    released = true;
                }
            }
        }
        return released;
    }

    /**
     * Drags also move the lines of a draggable text area.
     */
    public boolean pointerDragged(int x, int y) {
        for (int i = 0; i < textAreas.size(); i++) {
            ((TextArea) textAreas.elementAt(i)).pointerDragged(x, y);
        }

        int[] ids = buttonsAt(x, y);
        for (int i = 0; i < ids.length; i++) {
            buttonIsDragged(ids[i], x, y);
        }
        return ids.length > 0;
    }

    /**
     * The buttons are picked before any callback runs, so a callback that shows or hides buttons
     * does not change which buttons hear the same event.
     */
    private int[] buttonsAt(int x, int y) {
        final int sz = buttons.size();
        int[] hits = new int[sz];
        int n = 0;
        for (int i = 0; i < sz; i++) {
            NewButton button = (NewButton) buttons.elementAt(i);
            if (button.isVisible() && button.containsPoint(x, y)) {
                hits[n++] = button.getID();
            }
        }

        int[] ids = new int[n];
        System.arraycopy(hits, 0, ids, 0, n);
        return ids;
    }
}
