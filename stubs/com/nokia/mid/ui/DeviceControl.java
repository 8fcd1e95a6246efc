/*
 * Stand-in for Nokia's device API (com.nokia.mid.ui), which a Series 40 phone provides and no
 * package registry serves. It is compiled for the build and put on the emulator's class path,
 * but not packed into the suite. A PC has no backlight to drive, so setLights does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    /**
     * Sets the given light to a brightness level from 0 to 100. No light here.
     *
     * @param num
     * @param level
     */
    public static void setLights(int num, int level) {
    }
}
