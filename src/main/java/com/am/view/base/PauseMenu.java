/*
 * Pause screen that draws a horizontally centred background, lets the base Activity paint, then
 * writes the two button labels in white. A press on either button is turned into a canvas event
 * for the listener: one shows the menu, the other resumes the game. initResources must run before
 * paint or buttonIsPressed, since both use the buttons it creates.
 */
package com.am.view.base;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.activity.tools.ImageHelper;
import com.am.activity.tools.L10n;
import com.am.game.base.R;
import com.am.main.base.ActivityCanvas;

import javax.microedition.lcdui.Graphics;

public class PauseMenu extends Activity implements ActivityInterface {
	private final int PAUSE_MENU_TEXT_COLOR = 0xffffff;
	private int w;
	private int h;
	private ActivityListener listener;
	private NewButton buttonPlay;
	private NewButton buttonMenu;

	public PauseMenu(ActivityListener listener, int w, int h) {
		super(w, h);
		this.listener = listener;
		this.w = w;
		this.h = h;
	}

	public void paint(Graphics g, int sx, int sy) {
		g.drawImage(ImageHelper.loadCached(R.BG), w / 2, 0,
				Graphics.TOP | Graphics.HCENTER);
		super.paint(g, sx, sy);

		// The labels are drawn after super.paint, so nothing the base class paints covers them.
		g.setColor(PAUSE_MENU_TEXT_COLOR);
		buttonPlay.printText(g);
		buttonMenu.printText(g);
	}

	public void initResources() {
		buttonPlay = NewButton.createButtonWithText(this, L10n.get("RESUME"));
		buttonMenu = NewButton.createButtonWithText(this, L10n.get("MENU"));
		buttonPlay.setPosition(w / 2 - buttonPlay.getWidth() / 2,
				h / 2 - 20);
		// The menu button sits above the resume button: with h = 320 and a button height of 40,
		// resume's top is 140 and menu's is 140 - 40 - 30 = 70.
		buttonMenu.setPosition(w / 2 - buttonMenu.getWidth() / 2,
				h / 2 - 20 - buttonMenu.getHeight() - 30);
	}

	public void refreshResources() {
	}

	public void updateGame() {
	}

	public void changeState(int id) {
	}

	public void handleEvent(int id) {
	}

	public void returnState(int id) {

	}

	public void returnState(int id, int md) {
	}

	public void buttonIsPressed(int id) {

		if (id == buttonMenu.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
		}

		if (id == buttonPlay.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_RESUME_GAME);
		}
	}

	public void buttonIsReleased(int id) {
	}

	public void buttonIsDragged(int id, int x, int y) {
	}
}
