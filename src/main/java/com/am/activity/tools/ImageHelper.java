package com.am.activity.tools;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads each image resource once and hands out the same Image afterwards.
 */
public class ImageHelper {

    private static Hashtable cache = new Hashtable();

    /**
     * Returns null, after printing the error, when the resource can't be read.
     */
    public static synchronized Image loadCached(String path) {
        Image image = (Image) cache.get(path);
        if (image == null) {
            try {
                image = Image.createImage(path);
                cache.put(path, image);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }
}
