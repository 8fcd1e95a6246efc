package com.am.resad;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Main class for banner ads displaying functionality.
 * It runs a task for banner image switching and another one for frame animation switching
 * on a timer and notifies the banner listeners when the image or the banner frame
 * should be switched. The listeners are 
 * <code>BannerSprite</code> objects as well as user defined <code>BannerListener</code>'s
 * added by directly invoking <code>Ad.addBannerListener()</code>.
 */
public final class Ad 
{
    /**
     * Global flag for the whole module. It is only read and written through the two static
     * accessors below.
     */
    private static boolean loggingEnabled = false;
    
    /**
     * Width of a banner frame, used for splitting banner images into frames.
     * 
     * @see #BANNER_HEIGHT
     */
    static final int BANNER_WIDTH = 240;  
    
    /**
     * Index of the banner being shown. The value -1 means none has been chosen yet, and
     * getCurrentImage and openLink treat any negative value that way. Only the image change task
     * assigns it, on the timer thread.
     */
    private static int currentBannerIndex = -1;
    
    /**
     * Height of a banner frame, used for splitting banner images into frames.
     * 
     * @see #BANNER_WIDTH
     */
    static final int BANNER_HEIGHT = 40;
    
    private static final int FPS = 7;
    /**
     * Integer division gives 1000 / 7 = 142 ms, so frames advance slightly faster than 7 per
     * second.
     */
    private static final long FRAME_INTERVAL = 1000 / FPS;
    
    private static Ad instance;
    
    /**
     * Indicates whether the ad module is enabled, i.e. whether banners
     * are switched and shown.
     */
    private boolean enabled = true;
    private int screenWidth;
    private int screenHeight;
    private MIDlet midlet;
    private Timer bannerTimer;
    private BannerSprite bannerSprite = null;
    
    /**
     * A 1x1 image whose only pixel is ARGB 0, which is fully transparent with alpha processing on.
     * It stands in before any banner is picked and replaces the banner while ads are disabled.
     */
    private static final Image defaultImage = Image.createRGBImage(new int[]{0}, 1, 1, true);
    
    /**
     * Holds WeakReference objects, not listeners, so registration does not keep a listener alive.
     * Every read goes through getListenerAt and must skip nulls. Lock this Vector for any
     * iteration, because the timer thread walks it too.
     */
    private final Vector bannerListeners = new Vector();
    
    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }
    
    public static void setLoggingEnabled(boolean aLoggingEnabled) {
        loggingEnabled = aLoggingEnabled;
    }
    
    /**
     * Sets the "enabled" parameter, i.e. banner displaying ability.
     * This also notifies all banner listeners to take it in account.
     * 
     * @param enabled whether ad should be enabled
     */
    public void setEnabled(boolean enabled) {
        // Without this check, a repeated call would re-run startAd or stopAd and notify every
        // listener again.
        if (this.enabled == enabled) {
            return;
        }
        
        // This must be assigned before startAd, which returns at once while enabled is still
        // false.
        this.enabled = enabled;
        
        if (enabled) {
            startAd();
        } else {
            stopAd();
        }
        
        synchronized (bannerListeners) {
            int n = bannerListeners.size();
            for (int i = 0; i < n; i++) {
                BannerListener listener = getListenerAt(i);
                
                if (listener == null) {
                    continue;
                }
                
                listener.setEnabled(enabled);
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Gets the instance of banner module.
     * 
     * @return the existing instance of Ad
     * @see #createInstance(javax.microedition.midlet.MIDlet, int, int, boolean)
     */
    public static Ad getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Ad was not initialized. Call "
                + "Ad.createInstance before Ad.getInstance");
        }
        
        return instance;
    }
    
    /**
     * Creates the Ad module instance and starts it, if it wasn't created yet.
     * 
     * @param midlet
     * @param screenWidth
     * @param screenHeight
     * @param enabled
     * @return Ad's instance
     */
    public static Ad createInstance(MIDlet midlet, int screenWidth, 
            int screenHeight, boolean enabled) {
        // Ad's Class object serves as the lock so that concurrent first calls build only one
        // instance. Calls after that return the existing instance and ignore their arguments.
        synchronized (Ad.class) {
            if (instance == null) {
                instance = new Ad(midlet, screenWidth, screenHeight, enabled);
                // When enabled is false this does nothing, and the timer starts only on a later
                // setEnabled(true).
                instance.startAd();
            }
            
            return instance;
        }
    }

    private Ad(MIDlet aMidlet, int screenWidth, int screenHeight, boolean enabled) {
        this.midlet = aMidlet;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.enabled = enabled;
    }
    
    /**
     * Opens link of current banner. It can be invoked not only when clicking
     * on the sprite, but in other circumstances as well.
     */
    public void openLink() {
        if (!enabled) {
            return;
        }

        try {
            AdData data = AdData.getInstance();
        
            // Until the first timer tick picks a banner, there is no link to open.
            if (currentBannerIndex == -1) {
                return;
            }
        
            Banner banner = data.getBanner(currentBannerIndex);
            String link = banner.getLink();
            // Failures here, including a link the platform cannot handle, end up in the catch
            // below and are only logged.
            midlet.platformRequest(link);
        } catch (Exception e) {
            Log.e(e.toString());
            e.printStackTrace();
        }
    }
    
    /**
     * Adds a banner listener, i.e. interface that is notified
     * when the banner image changes in order to update
     * controls and other views showing the image for user. 
     * 
     * This can be used for intergrating banners into other controls, in addition
     * to BannerSprite.
     * 
     * @param listener BannerListener instance
     */
    public void addBannerListener(BannerListener listener) {
        synchronized (bannerListeners) {
            // Only a weak reference is kept, so the caller must hold the listener strongly or it
            // silently stops getting updates.
            bannerListeners.addElement(new WeakReference(listener));
            Image image = getCurrentImage();
            
            // Only an image whose size is a multiple of 240x40 is treated as a strip of frames.
            // For example, 480x40 gives two frames, while the 1x1 placeholder is passed whole as a
            // single frame.
            if (image.getWidth() % BANNER_WIDTH == 0 && 
                    image.getHeight() % BANNER_HEIGHT == 0) {
                listener.imageReceived(image, BANNER_WIDTH, BANNER_HEIGHT);
            } else {
                listener.imageReceived(image, image.getWidth(), image.getHeight());
            }
            
            // A new listener learns the current state right away instead of waiting for the next
            // change.
            listener.setEnabled(enabled);
        }
    }
    
    /**
     * Creates the sprite horizontally centered at the bottom of the screen.
     * 
     * @see #addBannerListener(BannerListener) 
     * @return created banner sprite
     */
    public BannerSprite createBannerSprite() {
        // No rotation, horizontally centred, placed at the bottom edge.
        return createBannerSprite(0, "center", "bottom");
    }

    /**
     * Sets the screen size used for newly created banner sprites.
     *
     * @param width
     * @param height
     */
    public void setScreenSize(int width, int height) {
        // Zero is accepted and only negative values are rejected. Sprites that already exist keep
        // their old size.
        if (width < 0) {
            throw new IllegalArgumentException("Illegal width: " + width);
        }

        if (height < 0) {
            throw new IllegalArgumentException("Illegal height: " + height);
        }

        this.screenWidth = width;
        this.screenHeight = height;
    }
    
    /**
     * Creates the sprite by given parameters and registers its banner listener.
     * 
     * @param angle rotation angle of the sprite
     * @param alignX horizontal alignment
     * @param alignY vertical alignment
     * @return created banner sprite
     */
    public BannerSprite createBannerSprite(int angle, String alignX, String alignY) {
        Image image = getCurrentImage();

        // Only the most recent sprite is kept in this field. Earlier sprites stay registered for
        // as long as something else references them.
        bannerSprite = new BannerSprite(image, angle, alignX, alignY, 
                screenWidth, screenHeight);
        
        BannerListener listener = bannerSprite.getBannerListener();
        addBannerListener(listener);
        
        listener.setEnabled(enabled);

        return bannerSprite;
    }
    
    private void startAd() {
        // With zero delay a banner is chosen on the first tick. After that a new one is chosen
        // every 30 s.
        startBannerTimer(0, AdData.BANNER_UPDATE_RATE);
    }
    
    private void stopAd() {
        stopBannerTimer();
        
        synchronized (bannerListeners) {
            int n = bannerListeners.size();
            for (int i = 0; i < n; i++) {
                BannerListener listener = getListenerAt(i);
                
                if (listener == null) {
                    continue;
                }
                
                // Listeners are given the transparent placeholder so the last banner does not stay
                // on screen while ads are off.
                listener.imageReceived(defaultImage, defaultImage.getWidth(), defaultImage.getHeight());
            }
        }
    }

    /**
     * Starts banner switching timer
     * 
     * @param delay Timer startup delay in seconds
     * @param period Timer repetition period in seconds
     */
    private void startBannerTimer(int delay, int period) {
        // At most one Timer exists. Both tasks share its single thread, so a frame step and an
        // image change never run at the same time.
        if (!enabled ||bannerTimer != null) {
            return;
        }
        
        Log.i("START BANNER TIMER: " + delay + ", " + period);
        
        bannerTimer = new Timer();
        // Delay and period are given in seconds, so a period of 30 becomes 30000 ms.
        bannerTimer.schedule(new BannerImageChangeTask(this), delay * 1000, period * 1000);
        // Frame stepping runs from the start, even before any banner image has arrived.
        bannerTimer.schedule(new FrameChangeTask(this), 0, FRAME_INTERVAL);
    }
    
    /**
     * Stops and releases banner switching timer
     */
    private void stopBannerTimer() {
        if (bannerTimer != null) {
            // A cancelled Timer cannot schedule again. Clearing the field lets startBannerTimer
            // create a new one.
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }
    
    private void removeDeallocatedListeners() {
        synchronized (bannerListeners) {
            // Walking backwards means removeElementAt never shifts an index still to be visited.
            for (int i = bannerListeners.size() - 1; i >= 0; i--) {
                BannerListener listener = getListenerAt(i);
                if (listener == null) {
                    bannerListeners.removeElementAt(i);
                }
            }
        }
    }
    
    private BannerListener getListenerAt(int i) {
        // Returns null once the listener has been garbage collected, and every caller skips such
        // entries.
        WeakReference ref = (WeakReference) bannerListeners.elementAt(i);
        return (BannerListener) ref.get();
    }

    private Image getCurrentImage() {
        Image image;
        
        if (currentBannerIndex < 0) {
            image = defaultImage;
        } else {
            AdData data = AdData.getInstance();
            Banner banner = data.getBanner(currentBannerIndex);
            image = banner.getImage();
        }
        return image;
    }

    private static class FrameChangeTask extends TimerTask {

        private final Ad ad;
        
        public FrameChangeTask(Ad ad) {
            this.ad = ad;
        }
        
        public void run() {
            // The listener lock is held during every nextFrame call. A slow listener therefore
            // delays other threads that add listeners or notify them.
            synchronized (ad.bannerListeners) {
                int n = ad.bannerListeners.size();
                for (int i = 0; i < n; i++) {
                    BannerListener listener = ad.getListenerAt(i);
                    
                    if (listener == null) {
                        continue;
                    }
                    
                    listener.nextFrame();
                }
            }
        }
    }
    
    private static class BannerImageChangeTask extends TimerTask {

        private final Ad ad;
        
        public BannerImageChangeTask(Ad ad) {
            this.ad = ad;
        }
        
        public void run() {
            Log.i("BANNER TIMER TIMEOUT");

            // Once ads are disabled, the task cancels its own timer on the next tick.
            if (!ad.enabled) {
                ad.stopBannerTimer();
                return;
            }

            // The result is -1 when there are no banners, 0 when there is one, and otherwise an
            // index different from the current one.
            currentBannerIndex = AdData.getInstance().getRandomBannerIndex(currentBannerIndex);

            if (currentBannerIndex < 0) {
                return;
            }

            Banner banner = AdData.getInstance().getBanner(currentBannerIndex);

            if (banner == null) {
                return;
            }

            // Collected entries are pruned before counting, so n reflects only listeners that may
            // still be alive.
            ad.removeDeallocatedListeners();

            synchronized (ad.bannerListeners) {
                int n = ad.bannerListeners.size();
                // With no listeners the index still advances, but the image is never fetched.
                if (n == 0) {
                    return;
                }

                Image image = banner.getImage();

                for (int i = 0; i < n; i++) {
                    BannerListener listener = ad.getListenerAt(i);

                    if (listener == null) {
                        continue;
                    }

                    // Here the frame size is always 240x40, whereas addBannerListener checks the
                    // image dimensions first.
                    listener.imageReceived(image, BANNER_WIDTH, BANNER_HEIGHT);
                }   
            }
        }
    }
}
