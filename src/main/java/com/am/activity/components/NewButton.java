package com.am.activity.components;

import com.am.activity.main.ALM;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite that a view knows as one of its buttons, with an optional label.
 */
public class NewButton extends Sprite {
    /**
     * Height of a button made from text alone.
     */
    private static final int TEXT_BUTTON_HEIGHT = 40;
    private static final int TEXT_MARGIN = 10;
    /**
     * Stands for no label colour: the label is then drawn in the Graphics' current colour.
     */
    private static final int NO_COLOR = -1;

    private int ID;
    private String text;
    private Font font = Font.getDefaultFont();
    private int textColor = NO_COLOR;

    private NewButton(Image image) {
        super(image);
    }

    /**
     * Makes a button from an image and adds it to the view, which gives it its ID.
     */
    public static NewButton createButtonWithImage(ALM view, Image image) {
        NewButton button = new NewButton(image);
        button.ID = view.addButton(button);
        return button;
    }

    public static NewButton createButtonWithImageAndText(ALM view, Image image, String text) {
        NewButton button = createButtonWithImage(view, image);
        button.text = text;
        return button;
    }

    /**
     * The button gets a transparent image as wide as the label plus margins and 40 px high;
     * printText draws the label.
     */
    public static NewButton createButtonWithText(ALM view, String text) {
        int width = Font.getDefaultFont().stringWidth(text) + 2 * TEXT_MARGIN;
        Image image = Image.createRGBImage(new int[width * TEXT_BUTTON_HEIGHT], width,
                TEXT_BUTTON_HEIGHT, true);
        return createButtonWithImageAndText(view, image, text);
    }

    public int getID() {
        return ID;
    }

    public void setText(String text, Font font, int color) {
        this.text = text;
        this.font = font;
        this.textColor = color;
    }

    /**
     * Draws the label centred on the button, if the button is visible.
     */
    public void printText(Graphics g) {
        if (!isVisible()) {
            return;
        }

        g.setFont(font);
        if (textColor != NO_COLOR) {
            g.setColor(textColor);
        }
        g.drawString(text, getX() + getWidth() / 2, getY() + (getHeight() - font.getHeight()) / 2,
                Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * True when the point lies on the button's bounds.
     */
    public boolean containsPoint(int x, int y) {
        return x >= getX() && y >= getY() && x < getX() + getWidth() && y < getY() + getHeight();
    }
}
