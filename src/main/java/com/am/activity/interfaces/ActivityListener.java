package com.am.activity.interfaces;

/**
 * Receives the event codes that views send, such as 12 to go back to the menu.
 */
public interface ActivityListener {

    public void handleEvent(int event);
}
