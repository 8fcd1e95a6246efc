package com.am.activity.tools;

import com.am.game.base.R;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The game's strings, read on first use from R.PATH_TO_TEXT_RESOURCES: one KEY=value a line.
 */
public class L10n {

    private static Hashtable strings;

    /**
     * Returns null for a key the file does not hold.
     */
    public static synchronized String get(String key) {
        if (strings == null) {
            strings = new Hashtable();
            try {
                load(TextReader.getInstance().readTextToString(R.PATH_TO_TEXT_RESOURCES));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (String) strings.get(key);
    }

    private static void load(String text) {
        int lineStart = 0;
        while (lineStart < text.length()) {
            int lineEnd = text.indexOf('\n', lineStart);
            if (lineEnd < 0) {
                lineEnd = text.length();
            }

            String line = text.substring(lineStart, lineEnd).trim();
            int eq = line.indexOf('=');
            if (eq > 0) {
                strings.put(line.substring(0, eq), line.substring(eq + 1));
            }
            lineStart = lineEnd + 1;
        }
    }
}
