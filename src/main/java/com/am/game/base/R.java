package com.am.game.base;

import com.am.activity.tools.L10n;

import javax.microedition.lcdui.Font;

public class R {

    public static final Font	         mediumFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    public static final Font             smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    public static final Font             largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
    public static final Font             boldLargeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public final static String           BG = "/img/menu_back.jpg";
    public final static String           BG2 = "/img/menu_back.jpg";
    
    public final static String           PATH_TO_HELP = "/text/help.txt";
    
    public final static String           HELP_BTN                   = "/img/b_help.png";
    public final static String           PLAY_BTN                   = "/img/b_play.png";
    public final static String           ABOUT_BTN                  = "/img/b_info.png";
    public final static String           EXIT_BTN                   = "/img/b_close.png";
    public final static String           PAUSE_BTN                  = "/img/b_pause.png";
    public final static String           BACK_BTN                   = "/img/b_back.png";
    public final static String           ENABLE_LEVEL_BTN           = "/img/b_empty.png";
    public final static String           DISABLE_LEVEL_BTN          = "/img/b_empty_blinded.png";
    
    public static final String           PATH_TO_TEXT_RESOURCES = "/text/strings.txt";
    public static final String           FEEDBACK               = L10n.get("FEEDBACK");

    public final static String           HIDDEN_OBJ_IMG           = "/img/secret.png";
    public final static String           PAUSE_BG                 = "/img/pause_menu_bg.png";
    public final static String           MENU_BTN                 = "/img/b_menu.png";
    public final static String           REPLAY_BTN               = "/img/b_replay.png";
    public final static String           PLAY_PIC_MINI            = "/img/b_play_mini.png";
    public final static String           LOGO                     = "/img/menu_title.png";

    public final static String           WIN_STR                   = L10n.get("WIN");
    public final static String           FAIL_STR                   = L10n.get("FAIL");
    public final static String           PAUSE_STR                   = L10n.get("PAUSE");
    public final static String           PLATE_TITLE                   = L10n.get("PL_TITLE");
    public final static String           STR_TAP                   = L10n.get("TAP");
    public final static String           GAME_BG                   = "/img/back.jpg";
    public final static String           HIDDEN_LARGE              = "/img/secret_large.png";
    public final static String           HIDDEN_LARGE_MOVE         = "/img/secret_large_moving.png";
    public final static String           STR_ITMOVES                   = L10n.get("MOVE");
    public final static String           STR_BONUSES                   = L10n.get("BONUSES");
    public final static String           STR_DONTTOUCH                   = L10n.get("DONT_TOUCH");
    public final static String           WRONG_ITEM                        = "/img/wrong.png";
    public final static String           WRONG_ITEM_LARGE                        = "/img/wrong_large.png";
    public final static String           IMG_BONUS5                        = "/img/bonus5.png";
    public final static String           IMG_BONUS10                        = "/img/bonus10.png";
    public final static String           IMG_BONUS_HINT                        = "/img/bonus_hint.png";
}
