/*
 * Reads pairs of non-empty lines from a bundled settings text resource into a fixed array of
 * Banner objects, one per pair: the first line is an image path that gets the ads folder prefix,
 * and the second is its link. The single instance is created when the class is initialised, so
 * loading happens once, on first use. Callers then read banners by index and ask for a random
 * index different from the current one. A missing resource yields an empty array, and the random
 * pick then returns -1.
 */
package com.am.resad;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Random;
import java.util.Vector;

/**
 * Loads banner data from the bundled settings resource.
 */
class AdData 
{
    /**
     * Shared by every random pick. No seed is set here.
     */
    private Random rand = new Random();
    
    private static final String PATH_PREFIX = "/ads/";
    private static final String SETTINGS_PATH = "/ads/settings.txt";
    
    /**
     * Built during class initialisation, so loadData has already run before getInstance can
     * return.
     */
    private static AdData instance = new AdData();
    
    /**
     * In seconds
     */
    static final int BANNER_UPDATE_RATE = 30;  
    
    /**
     * Filled once by loadData and never null afterwards, though it may be empty.
     */
    private Banner[] banners;
    
    private AdData() {
        loadData();
    }
    
    public static AdData getInstance() {
        return instance;
    }
    
    public int getBannersLength() {
        return banners.length;
    }
    
    /**
     * There is no bounds check. An index outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException, so pass only results of getRandomBannerIndex that are not
     * negative.
     */
    public Banner getBanner(int n) {
        return banners[n];
    }
    
    /**
     * Example with 4 banners and current index 2: nextInt(3) yields 0, 1 or 2, and 2 is shifted to
     * 3, so the result is 0, 1 or 3 and never 2. With current -1, nextInt(4) may return any index.
     */
    public int getRandomBannerIndex(int currentBannerIndex) {        
        switch (banners.length) {
            case 0:
                return -1;
                
            case 1:
                // With a single banner this returns 0 even when 0 is already current.
                return 0;
                
            default:
                // Picks a random index other than the current one
                int newIndex = rand.nextInt(currentBannerIndex < 0 ? banners.length : banners.length - 1);
                
                if (currentBannerIndex >= 0 && newIndex >= currentBannerIndex) {
                    newIndex++;
                }
                
                return newIndex;
        }
    }
    
    private void loadData() {
        InputStream is = AdData.class.getResourceAsStream(SETTINGS_PATH);
        
        // Leaves an empty array rather than null, so later calls see zero banners.
        if (is == null) {
            banners = new Banner[0];
            return;
        }
        
        // Decodes with the platform default encoding.
        Reader reader = new InputStreamReader(is);
        
        Vector paths = new Vector();
        Vector links = new Vector();
        
        String path;
        
        while (true) {
            path = readNotEmptyLine(reader);
            
            if (path == null) {
                break;
            }
            
            // A final path with no following link is dropped, because the loop ends before either
            // is added. So paths and links always have the same size.
            String link = readNotEmptyLine(reader);
            
            if (link == null) {
                break;
            }
            
            paths.addElement(path);
            links.addElement(link);
        }
        
        try {
            reader.close();
        } catch (IOException e) {
        }
        
        banners = new Banner[links.size()];
        
        for (int i = 0; i < banners.length; i++) {
            banners[i] = new Banner(PATH_PREFIX + paths.elementAt(i), (String) links.elementAt(i));
        }
    }
        
    /**
     * Blank lines are skipped, which also absorbs the empty line left between the '\r' and '\n' of
     * a CRLF ending. An IOException is treated as end of data.
     */
    private static String readNotEmptyLine(Reader in) {
        try {
            String str;
            
            do {
                str = readLine(in);
                
                if (str == null) {
                    return null;
                }
            } while (str.length() == 0);
            
            return str;
        } catch (IOException ioe) {
            return null;
        }
    }
    
    private static String readLine(Reader in) throws IOException {
        StringBuffer buf = new StringBuffer();
        
        int i;
        
        while ((i = in.read()) >= 0) {
            char c = (char) i;
            // Stops at either character without consuming a partner, so "a\r\nb" reads as "a",
            // then "", then "b".
            if (c == '\n' || c == '\r') {
                break;
            }
            buf.append(c);
        }
        
        // Returns null only at end of stream with nothing collected. A last line with no
        // terminator is still returned.
        if (i == -1 && buf.length() == 0) {
            return null;
        }
        
        return buf.toString();
    }
}
