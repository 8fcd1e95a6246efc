package com.am.resad;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * A banner packed in the jar: its image and the link it opens.
 */
class Banner 
{
    private final String imagePath;
    private final String link;
    private Image image;
    
    public Banner(String imagePath, String link) {
        this.imagePath = imagePath;
        this.link = link;
    }
    
    /**
     * Loads the image on first use and keeps it. Null, after logging, when it can't be read.
     * 
     * @return the banner image, a strip of 240x40 frames
     */
    public synchronized Image getImage() {
        if (image == null) {
            try {
                image = Image.createImage(imagePath);
            } catch (IOException e) {
                Log.e("Can't load banner " + imagePath + ": " + e);
            }
        }
        
        return image;
    }
    
    public String getLink() {
        return link;
    }
}
