package com.am.resad;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite that shows the banners, placed on the screen by its alignment and turned by its
 * angle. A tap on it, down and up on the visible sprite, opens the current banner's link.
 */
public class BannerSprite extends Sprite 
{
    private final String alignX;
    private final String alignY;
    private final int screenWidth;
    private final int screenHeight;
    private boolean touched = false;
    
    /**
     * Ad holds its listeners only weakly, so the sprite keeps its own.
     */
    private final BannerListener bannerListener = new BannerListener() {
        public void imageReceived(Image image, int frameWidth, int frameHeight) {
            setImage(image, frameWidth, frameHeight);
            align();
        }
        
        public void setEnabled(boolean enabled) {
            setVisible(enabled);
        }
        
        public void nextFrame() {
            BannerSprite.this.nextFrame();
        }
    };
    
    /**
     * @param image the first image, shown whole as one frame
     * @param angle rotation in degrees: 0, 90, 180 or 270
     * @param alignX "left", "center" or "right"
     * @param alignY "top", "center" or "bottom"
     * @param screenWidth
     * @param screenHeight
     */
    public BannerSprite(Image image, int angle, String alignX, String alignY, 
            int screenWidth, int screenHeight) {
        super(image);
        this.alignX = alignX;
        this.alignY = alignY;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        
        switch (angle) {
            case 90:
                setTransform(TRANS_ROT90);
                break;
            case 180:
                setTransform(TRANS_ROT180);
                break;
            case 270:
                setTransform(TRANS_ROT270);
                break;
            default:
                break;
        }
        
        align();
    }
    
    public BannerListener getBannerListener() {
        return bannerListener;
    }
    
    private void align() {
        setPosition(place(alignX, "left", screenWidth, getWidth()), 
                place(alignY, "top", screenHeight, getHeight()));
    }
    
    /**
     * Where a side of the sprite goes: at 0 when aligned to the start, in the middle when
     * "center", and against the far edge otherwise.
     */
    private static int place(String align, String start, int screenSize, int size) {
        if (align.equals(start)) {
            return 0;
        }
        
        if (align.equals("center")) {
            return (screenSize - size) / 2;
        }
        
        return screenSize - size;
    }
    
    private boolean containsPoint(int x, int y) {
        return isVisible() && x >= getX() && y >= getY() 
            && x < getX() + getWidth() && y < getY() + getHeight();
    }
    
    public void touchDown(int x, int y) {
        touched = containsPoint(x, y);
    }
    
    public void touchUp(int x, int y) {
        if (touched && containsPoint(x, y)) {
            Ad.getInstance().openLink();
        }
        
        touched = false;
    }
}
