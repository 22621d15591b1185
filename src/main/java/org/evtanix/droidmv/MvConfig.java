/*
 * Holds app-wide settings as static fields: preset keywords, cache directory paths, category keys,
 * count limits, database name and screen size. Initializing the class first loads the native
 * library mv, which binds the native method aa before prepare can call it. init creates the three
 * cache directories on external storage, then replaces the default 480x800 screen size with the
 * activity's display size. Most fields are not final, so other code can reassign them at runtime.
 */
package org.evtanix.droidmv;

import android.app.Activity;

import java.io.File;

public class MvConfig
{
    static {
        
        // Runs once, when the class is initialized; if the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and class initialization fails.
        System.loadLibrary("mv");
    }
    
    /**
     * Preset keywords.
     */
    public static final String KEY_WORDS[] = {
            "喜洋洋",
            "喜羊羊",
            "灰太狼",
            "灰太郎",
            "孙红雷",
            "给快乐加油",
    };
    
    public static final String YOUMI_PUBLISHER_ID = "YOUR_YOUMI_PUBLISHER_ID";
    public static final String YOUMI_APP_SECURITY_KEY = "YOUR_YOUMI_APP_SECURITY_KEY";

    public static boolean ENNABLE_AD = false;
    
    //cache directory
    public static final String PIC_CACHE_DIR = "/sdcard/droidMV/pic_cache/";
    public static final String DATA_CACHE_DIR = "/sdcard/droidMV/data_cache/";
    public static final String VIDEO_CACHE_DIR = "/sdcard/droidMV/video_cache/";
    
    //keys 
    public static String CATEGORY  = "CATEGORY";
    public static String FEATURED = "FEATURED";
    public static String SEARCH = "SEARCH";
    public static String RANDOM = "RANDOM";
    
    public static String CATEGORY_INDEX_SINGER_BOY = "BOY";
    public static String CATEGORY_INDEX_SINGER_GIRL = "GIRL";
    public static String CATEGORY_INDEX_SINGER_COMBO = "COMBO";
    
    public static String CATEGORY_INDEX_AREA_MAINLAND = "ML";
    public static String CATEGORY_INDEX_AREA_HK_TW  = "HT";
    public static String CATEGORY_INDEX_AREA_US_UROP = "US";
    public static String CATEGORY_INDEX_AREA_KRO = "KR";
    public static String CATEGORY_INDEX_AREA_JPN = "JP";
    
    //MV count limits.
    public static int MAX_MV_COUNT = 200000;
    public static int MAX_MV_LOAD_RANDOM = 6;
    
    //mobie device screen
    public static int SCREEN_WIDTH = 480;
    public static int SCREEN_HEIGHT = 800;
    
    //for databse
    public static int DATA_BASE_VERSION = 1;
    public static String DATA_BASE_NAME = "mvdata.db";
    
    public static native void aa();
    
    /**
     * Resolves the CATEGORY, FEATURED, SEARCH and RANDOM keys. Call it before any load task runs.
     */
    public static void prepare()
    {
        aa();
    }
    
    public static void init(Activity activity)
    {
        File file = new File(PIC_CACHE_DIR);
        // mkdirs also creates missing parent folders; its boolean result is ignored, so a failed
        // creation is not reported here.
        if (!file.exists())
        {
            file.mkdirs();
        }
        
        file = new File(DATA_CACHE_DIR);
        if (!file.exists())
        {
            file.mkdirs();
        }
        
        file = new File(VIDEO_CACHE_DIR);
        if (!file.exists())
        {
            file.mkdirs();
        }
        
        setScreenSize(activity);
    }

    public static void setScreenSize(Activity activity)
    {
        // The width and height are in pixels and follow the orientation at the time of the call;
        // for example, an 800x480 landscape display gives a width of 800.
        SCREEN_WIDTH = activity.getWindowManager().getDefaultDisplay().getWidth();
        SCREEN_HEIGHT = activity.getWindowManager().getDefaultDisplay().getHeight();
    }
}
