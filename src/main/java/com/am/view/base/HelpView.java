/*
 * Shows help text loaded from a bundled resource in a draggable, white, multi-line text area under
 * the MIDlet name, over the background image, with a back button at the top right. initResources
 * builds the button and the text area and must run before paint or buttonIsReleased, both of which
 * dereference them. Releasing the back button asks the listener to show the menu.
 */
package com.am.view.base;

import com.am.activity.components.NewButton;
import com.am.activity.components.TextArea;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.activity.tools.ImageHelper;
import com.am.activity.tools.SystemProperties;
import com.am.activity.tools.TextReader;
import com.am.ashamidlet.AshaMidlet;
import com.am.game.base.R;
import com.am.main.base.ActivityCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class HelpView extends Activity implements ActivityInterface {

    private String appName = AshaMidlet.getInstance().getAppProperty("MIDlet-Name");

    public final int COLOR_WHITE = 0xffffff;
    public final int COLOR_BLACK = 0x000000;
    private TextArea textField;
    private NewButton backButton;
    private TextReader txt;
    private ActivityListener listener;

    public HelpView(ActivityListener l, int w, int h) {
        super(w, h);
        listener = l;
    }
    @Override
    public void initResources() {
        txt = TextReader.getInstance();

        backButton = NewButton.createButtonWithImage(this, ImageHelper.loadCached(
                R.BACK_BTN));

        // Places the button flush with the right edge: x is the view width minus the button width,
        // and y is 2.
        backButton.setPosition(super.activityWidth - backButton.getWidth(), 2);
        // Stays empty if reading the help resource fails, so the text area is still created, just
        // with no text.
        String textStr = "";

        try {
            textStr = txt.readTextToString(R.PATH_TO_HELP);
        } catch (IOException e) {
            e.printStackTrace();
        }

        textField = TextArea.createMultiLineText(this, textStr, super.activityWidth-25,
                180, 20, 60);
        textField.setDraggedOn(true);
        textField.setTextColor(COLOR_WHITE);
        
        if (!SystemProperties.isS40()) {
            backButton.setVisible(false);
        }
    }

    @Override
    public void paint(Graphics g, int x, int y) {
        // Filled in whatever colour g currently holds, then covered by the background image.
        g.fillRect(x, y, super.activityWidth, super.activityHeight);

        g.drawImage(ImageHelper.loadCached(R.BG), 0, 0, Graphics.LEFT |  Graphics.TOP);
        // Components paint over the background, and the title and text area are drawn last so they
        // sit on top.
        super.paint(g, x, y);

        g.setColor(COLOR_WHITE);
        g.drawString(appName, super.activityWidth/2, 10, Graphics.TOP  | Graphics.HCENTER);
        textField.paint(g);
    }

    @Override
    public void refreshResources() {
    }

    @Override
    public void buttonIsPressed(int index) {
    }

    @Override
    public void buttonIsReleased(int index) {
        // The back action fires on release and sends EVENT_SHOWMENU.
        if (index == backButton.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
        } 
    }

    @Override
    public void returnState(int stateCode, int transitionEffect) {
    }
    
    public void buttonIsDragged(int index, int x, int y) {
    }
}
