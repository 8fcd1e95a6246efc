/*
 * Opens the record store, builds the table of levels with their time limits and start hints, and
 * saves or reads the highest level reached as a single four-byte record. initStore must run before
 * writeRecord or getRecordLastLevel, since both use the static store it opens; the canvas calls it
 * from init.
 */
package com.am.game.hiddenobjects;

import com.am.activity.tools.ImageHelper;
import com.am.activity.tools.L10n;
import com.am.game.base.R;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class ScoresStore {
    static RecordStore store;
    private static final int LEVELS_COUNT = 20;
    private static final int START_TIME = 40;

    public static final Level[] lvls = new Level[LEVELS_COUNT];

    public static void initStore() {
        try {
            store = RecordStore.openRecordStore(L10n.get("STORE"), true);
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }


        // Each level's time is 95% of the one before, truncated to an int: 40, 38, 36, 34, 32 and
        // so on (38 * 0.95 = 36.1 gives 36).
        int levelsTime[] = new int[LEVELS_COUNT];

        for (int i = 0; i < LEVELS_COUNT; i++) {
            if (i == 0) {
                levelsTime[i] = START_TIME;
            } else {
                levelsTime[i] = (int) (levelsTime[i - 1] * 0.95);
            }

            // Every level starts with no hint; only indices 0, 4, 9 and 11 get one below, and the
            // rest report their hint as hidden.
            lvls[i] = new Level(levelsTime[i], null);
        }

        Image bg = ImageHelper.loadCached(R.PAUSE_BG);

        // Now build the hints
        // First one shows the first, common level info
        Image hintImg = ImageHelper.loadCached(R.HIDDEN_LARGE);
        lvls[0].startHint = new Hint(R.PLATE_TITLE, hintImg, R.STR_TAP, bg);

        // Second shows about moving objects
        hintImg = ImageHelper.loadCached(R.HIDDEN_LARGE_MOVE);
        lvls[9].startHint = new Hint(R.STR_ITMOVES, hintImg, R.STR_TAP, bg);

        // Third is about don't touching wrong object
        hintImg = ImageHelper.loadCached(R.WRONG_ITEM_LARGE);
        lvls[4].startHint = new Hint(R.STR_DONTTOUCH, hintImg, R.STR_TAP, bg);

        // Fourth is about clicking on the bag to get the bonuses
        hintImg = ImageHelper.loadCached(R.IMG_BONUS_HINT);
        lvls[11].startHint = new Hint(R.STR_BONUSES, hintImg, R.STR_TAP, bg);
    }

    public static void writeRecord(int level) {
        try {
            // The old store is closed and deleted before it is reopened, so after this the store
            // holds just the one record added here.
            store.closeRecordStore();
            RecordStore.deleteRecordStore(L10n.get("STORE"));
            store = RecordStore.openRecordStore(L10n.get("STORE"), true);
            // The level is written big-endian, most significant byte first; for level 3 the bytes
            // are 0, 0, 0, 3.
            byte[] rec = new byte[]{(byte) (level >> 24), (byte) (level >> 16), (byte) (level >> 8), (byte) level};
            store.addRecord(rec, 0, rec.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getRecordLastLevel() {
        // Defaults to 1, which is returned when reading throws one of the record store exceptions
        // caught below, such as on an empty store.
        int recLevel = 1;

        try {
            // Only the first record is read, which matches writeRecord leaving a single record in
            // the store.
            RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
            byte[] oldRec = enumeration.nextRecord();
            // Rebuilds the big-endian int; the lower three bytes are masked with 0xff so that a
            // negative byte does not sign-extend into higher bits, e.g. byte -1 in the last place
            // adds 255.
            recLevel = ((oldRec[0] << 24)
                    | ((oldRec[1] & 0xff) << 16)
                    | ((oldRec[2] & 0xff) << 8)
                    | (oldRec[3] & 0xff));
            enumeration.destroy();
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (InvalidRecordIDException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        // A stored value below 1 is also raised to 1, so the result is always at least 1.
        if (recLevel < 1)
            recLevel = 1;
        return recLevel;
    }
}
