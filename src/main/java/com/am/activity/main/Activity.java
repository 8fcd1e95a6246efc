package com.am.activity.main;

/**
 * The name most views extend; all of the behaviour is in ALM.
 */
public abstract class Activity extends ALM {

    public Activity(int width, int height) {
        super(width, height);
    }
}
