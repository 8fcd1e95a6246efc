package com.am.ashamidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Base of the game's MIDlet. Keeps the running instance so that views can read the suite's
 * application properties without being handed the MIDlet.
 */
public abstract class AshaMidlet extends MIDlet {

    private static AshaMidlet instance;

    public AshaMidlet() {
        instance = this;
    }

    /**
     * Returns the running MIDlet; null until the phone has created it.
     */
    public static AshaMidlet getInstance() {
        return instance;
    }
}
