/*
 * Draws a static about screen: the background image, then the inherited component painting, then
 * the MIDlet name centred with four left-aligned text lines stacked below it. All the text is read
 * into static fields when the class loads, from the MIDlet's application properties, localisation,
 * resource constants and settings. initResources must run before paint or buttonIsPressed, because
 * it computes the text positions and creates the back button. Pressing that button asks the
 * listener to show the menu.
 */
package com.am.view.base;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.ALM;
import com.am.activity.tools.ImageHelper;
import com.am.activity.tools.L10n;
import com.am.activity.tools.SystemProperties;
import com.am.ashamidlet.AshaMidlet;
import com.am.ashamidlet.Settings;
import com.am.game.base.R;
import com.am.main.base.ActivityCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * About screen showing application name, version, developer and feedback contact.
 */
public class AboutView extends ALM implements ActivityInterface {

    /**
     * These static initialisers call AshaMidlet.getInstance(), so the MIDlet must already exist
     * when this class is first loaded.
     */
    private static final String appName = AshaMidlet.getInstance().getAppProperty("MIDlet-Name");
    private static final String versionText = " v " + AshaMidlet.getInstance().getAppProperty("MIDlet-Version");
    private static final String developerText = L10n.get("DEVELOPER") + " " + AshaMidlet.getInstance().getAppProperty("MIDlet-Vendor");
    private static final String feedback = R.FEEDBACK;
    private static final String email = Settings.get("EMAIL");

    private int textAnchorX;
    private int textAnchorY1;
    private int textAnchorY11;
    private int textAnchorY2;
    private int textAnchorY3;
    private int textAnchorY4;
    
    private NewButton backToMenu;
    private ActivityListener listener;

    /**
     * Set before the constructor body runs. DEFAULT_FONT is static and therefore already
     * initialised, even though it appears later in the source.
     */
    private final int FONT_HEIGHT = DEFAULT_FONT.getHeight();
    public AboutView(ActivityListener listener, int width, int height) {
        super(width, height);
        this.listener = listener;
    }
    
    public static final Font DEFAULT_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);    
    
    public void initResources() {
        textAnchorX = 10;
        // Example with a 16-pixel font: the lines sit at y 60, 96, 112, 128 and 144. The extra 20
        // pixels separate the title from the text below it.
        textAnchorY1 = 70 - 10;
        textAnchorY11 = textAnchorY1 + FONT_HEIGHT + 20;
        textAnchorY2 = textAnchorY11 + FONT_HEIGHT;
        textAnchorY3 = textAnchorY2 + FONT_HEIGHT;
        textAnchorY4 = textAnchorY3 + FONT_HEIGHT;   
        

        backToMenu = NewButton.createButtonWithImage(this, ImageHelper.loadCached(R.BACK_BTN));
        insert(backToMenu, 0, 2);     
                
        // The button is still created on other devices, so backToMenu is never null in
        // buttonIsPressed; only its visibility changes.
        if (!SystemProperties.isS40()) {
            backToMenu.setVisible(false);
        }

    }

    public void paint(Graphics g, int x, int y) {
        
        g.setColor(0);
        // Layering order: the background first, then the components from super.paint, then the
        // text on top, all drawn in black.
        g.drawImage(ImageHelper.loadCached(R.BG), 0, 0, Graphics.LEFT |  Graphics.TOP);
        super.paint(g, 0, 0);

        g.setColor(0);
        g.drawString(appName, activityWidth / 2, textAnchorY1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(versionText, textAnchorX, textAnchorY11,  Graphics.TOP | Graphics.LEFT);
        g.drawString(developerText, textAnchorX, textAnchorY2,  Graphics.TOP | Graphics.LEFT);
        g.drawString(feedback, textAnchorX, textAnchorY3,  Graphics.TOP | Graphics.LEFT);
        g.drawString(email, textAnchorX, textAnchorY4,  Graphics.TOP | Graphics.LEFT);
    
    }

    public void refreshResources() {
    }

    public void buttonIsPressed(int index) {
        if (index == backToMenu.getID()) {
            // EVENT_SHOWMENU is sent on press here, while HelpView sends it on release.
            listener.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
        } 
    }

    public void buttonIsReleased(int index) {        
    }
    
    public void buttonIsDragged(int index, int x, int y) {
    }

    public void returnState(int stateCode) {
        // The one-argument form always throws, while the two-argument form below does nothing.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void returnState(int stateCode, int transitionEffect) {

    }
}
