/*
 * Checks that starting the MIDlet shows the main menu on the canvas, and that the about view holds
 * the name, version, developer and contact texts taken from the suite's manifest.
 */
package com.am.main.base;

import static org.junit.Assert.*;

import org.junit.Test;

public class MainMIDTest {

    @Test
    public void startShowsTheMainMenu() throws Exception {
        Emulator.midlet();
        ActivityCanvas canvas = Emulator.shown();

        assertNotNull(canvas);
        assertSame(Emulator.field(canvas, "menuView"), Emulator.field(canvas, "currentView"));
    }

    @Test
    public void aboutShowsTheSuiteDetailsFromTheManifest() throws Exception {
        Object about = Emulator.field(Emulator.newCanvas(), "aboutView");

        assertEquals("Hidden Objects", Emulator.field(about, "appName"));
        // The version text begins with a space before the v, so the expected string keeps it.
        assertEquals(" v 1.0.0", Emulator.field(about, "versionText"));
        assertEquals("Developer: Hidden Objects Team", Emulator.field(about, "developerText"));
        assertEquals("feedback@example.com", Emulator.field(about, "email"));
    }
}
