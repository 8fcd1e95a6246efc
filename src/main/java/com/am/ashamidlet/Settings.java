package com.am.ashamidlet;

/**
 * The game's settings, kept as application properties of the suite (its manifest or JAD).
 */
public class Settings {

    /**
     * Returns the setting's value, or null when the suite does not define it.
     */
    public static String get(String key) {
        return AshaMidlet.getInstance().getAppProperty(key);
    }
}
