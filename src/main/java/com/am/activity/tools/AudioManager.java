package com.am.activity.tools;

/**
 * Holds whether sound is on. The game plays no sound, so there is nothing to stop.
 */
public class AudioManager {

    private static AudioManager instance;
    private static boolean audioEnabled = true;

    public static synchronized AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    public static void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    /**
     * Stops every sound that plays; none does.
     */
    public void stopAll() {
    }
}
