package com.am.activity.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads text resources of the suite.
 */
public class TextReader {

    private static TextReader instance;

    public static synchronized TextReader getInstance() {
        if (instance == null) {
            instance = new TextReader();
        }
        return instance;
    }

    /**
     * Reads the whole resource as UTF-8 text.
     *
     * @throws IOException when the resource is missing or can't be read
     */
    public String readTextToString(String path) throws IOException {
        InputStream is = getClass().getResourceAsStream(path);
        if (is == null) {
            throw new IOException("No resource " + path);
        }

        Reader reader = new InputStreamReader(is, "UTF-8");
        StringBuffer buf = new StringBuffer();
        char[] chunk = new char[256];
        try {
            int n;
            while ((n = reader.read(chunk)) > 0) {
                buf.append(chunk, 0, n);
            }
        } finally {
            reader.close();
        }
        return buf.toString();
    }
}
