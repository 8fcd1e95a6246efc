package com.am.activity.components;

import com.am.activity.main.ALM;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text broken into lines that fit a box, shown inside that box. When dragging is on, a drag that
 * starts in the box moves the lines up and down within their extent.
 */
public class TextArea {
    private Vector lines = new Vector();
    private Font font = Font.getDefaultFont();
    private int x;
    private int y;
    private int width;
    private int height;
    private int textColor = 0;
    /**
     * How far the lines are moved up, from 0 to the part of their height that the box can't show.
     */
    private int offset = 0;
    private boolean draggedOn;
    private boolean dragging;
    private int dragY;

    private TextArea(String text, int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        breakLines(text);
    }

    /**
     * Makes a text area and adds it to the view, which hands it the view's drags.
     */
    public static TextArea createMultiLineText(ALM view, String text, int width, int height,
            int x, int y) {
        TextArea textArea = new TextArea(text, width, height, x, y);
        view.addTextArea(textArea);
        return textArea;
    }

    /**
     * Breaks at line breaks, and at the last space that keeps a line within the width. A word
     * wider than the box gets a line of its own.
     */
    private void breakLines(String text) {
        StringBuffer line = new StringBuffer();
        int wordStart = 0;
        final int len = text.length();
        for (int i = 0; i <= len; i++) {
            char c = (i < len) ? text.charAt(i) : '\n';
            if (c != ' ' && c != '\n' && c != '\r') {
                continue;
            }

            String word = text.substring(wordStart, i);
            wordStart = i + 1;
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);

            if (c == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            }
        }
    }

    public void setDraggedOn(boolean draggedOn) {
        this.draggedOn = draggedOn;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void paint(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();

        g.clipRect(x, y, width, height);
        g.setColor(textColor);
        g.setFont(font);
        int lineY = y - offset;
        final int sz = lines.size();
        for (int i = 0; i < sz; i++) {
            g.drawString((String) lines.elementAt(i), x, lineY, Graphics.TOP | Graphics.LEFT);
            lineY += font.getHeight();
        }

        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public void pointerPressed(int px, int py) {
        dragging = draggedOn && px >= x && py >= y && px < x + width && py < y + height;
        dragY = py;
    }

    /**
     * The lines follow the finger: dragging down shows the text above.
     */
    public void pointerDragged(int px, int py) {
        if (!dragging) {
            return;
        }

        int maxOffset = Math.max(0, lines.size() * font.getHeight() - height);
        offset = Math.min(maxOffset, Math.max(0, offset - (py - dragY)));
        dragY = py;
    }
}
