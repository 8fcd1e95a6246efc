package com.am.blockapplib.main;

/**
 * Told when the application is unlocked, and when the blocker screen shows or hides.
 */
public interface BlockerListener {

    public void onAppUnlock();

    public void onBlockerShow();

    public void onBlockerHide();
}
