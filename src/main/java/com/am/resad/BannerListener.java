package com.am.resad;

import javax.microedition.lcdui.Image;

/**
 * Notified by Ad when the banner image, its frame or the enabled state changes.
 */
public interface BannerListener 
{
    /**
     * @param image the new banner image
     * @param frameWidth width of one frame of the image
     * @param frameHeight height of one frame of the image
     */
    public void imageReceived(Image image, int frameWidth, int frameHeight);
    
    public void setEnabled(boolean enabled);
    
    /**
     * Steps the animation to the next frame of the image.
     */
    public void nextFrame();
}
