/*
 * Stores a level's time value and an optional start hint. Each hint method first checks hasHint,
 * so a level built with a null hint shows and draws nothing.
 */
package com.am.game.hiddenobjects;

import javax.microedition.lcdui.Graphics;

public class Level {
    private int time;
    Hint startHint;

    public Level(int t, Hint hint) {
        setTime(t);
        startHint = hint;
    }

    public boolean hasHint() {
        if (startHint != null) {
            return true;
        }

        return false;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void showHint() {
        if (!hasHint()) {
            return;
        }

        startHint.show();
    }

    public void drawHint(Graphics g) {
        if (!hasHint()) {
            return;
        }

        startHint.paint(g);
    }

    /**
     * With no hint this returns true, so callers treat the hint as already dismissed and go
     * straight on.
     */
    public boolean isHintHidden() {
        if (!hasHint()) {
            return true;
        }

        return startHint.isHidden();
    }

    public void hideHint() {
        if (!hasHint()) {
            return;
        }

        startHint.hide();
    }
}
