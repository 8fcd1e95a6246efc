package com.am.activity.tools;

/**
 * What the phone tells of itself through system properties.
 */
public class SystemProperties {

    /**
     * Nokia Series 40 phones set the system property com.nokia.mid.dateformat; others leave it
     * unset.
     */
    public static boolean isS40() {
        return System.getProperty("com.nokia.mid.dateformat") != null;
    }
}
