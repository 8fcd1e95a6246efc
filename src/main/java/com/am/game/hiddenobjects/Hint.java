package com.am.game.hiddenobjects;

import com.am.game.base.R;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class is intended to show the help prompt at the start of the level,
 * which shows some instruction as a textual and image help
 * It is shown until tap.
 */
public class Hint {
    private String header;
    Image hintImg;
    private String footer;
    Image background;
    /**
     * False at construction, so a new hint stays hidden until show() is called.
     */
    boolean showIt;

    /**
     * Constructor to initialize the hint params
     *
     * @param hdr
     * @param img
     * @param ftr
     * @param bg
     */
    public Hint(String hdr, Image img, String ftr, Image bg) {
        setHeader(hdr);
        hintImg = img;
        setFooter(ftr);
        background = bg;
    }

    /**
     * Hint's paint method
     *
     * @param g
     */
    public void paint(Graphics g) {
        // Drawn at fixed spots: background at the origin, header at (90,50), image at (120,70),
        // footer just below the image. hintImg must not be null while shown.
        if (showIt) {
            g.setColor(0xFFFFFF);
            g.setFont(R.largeFont);
            g.drawImage(background, 0, 0, 0);
            g.drawString(header, 90, 50, 0);
            g.drawImage(hintImg, 120, 70, 0);
            g.drawString(footer, 90, 70 + hintImg.getHeight(), 0);
        }
    }

    /**
     * Set the hint visible.
     */
    public void show() {
        showIt = true;
    }

    /**
     * Set the hint hidden.
     */
    public void hide() {
        showIt = false;
    }

    public boolean isHidden() {
        return !showIt;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
