/*
 * Keeps app-wide preferences in one lazily created shared instance and builds paths on external
 * storage. The public fields are read from the "MSC" SharedPreferences in load and written back by
 * store, so changes are lost unless store is called. The path helpers create their folders before
 * returning, and getNextAvailableFilename picks a name in the MSC folder that does not exist yet.
 */
package com.solmero.msc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class GlobalSettings {
    private static GlobalSettings m_Settings = null;
    public static final String PREFS_NAME = "MSC";
    
    public boolean firstStart;
    public int volume;
    public long lastOpenedFileId;
    public boolean doLoop;


    public static String getExternalAudioPath() {
        String path = "";
        // Before Froyo the storage root is used, since the public music directory call exists only
        // from that version on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            path = Environment.getExternalStorageDirectory().toString() + "/";
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/";
        }
        File d = new File(path);
        // The folder is created when missing; the path string is returned either way.
        d.mkdirs();
        return path;
    }
    
    
    public static String getExternalRootPath() {
        String path = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            path = Environment.getExternalStorageDirectory().toString() + "/" + "MSC" + "/";
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/" + "MSC" + "/";
        }
        File d = new File(path);
        d.mkdirs();
        return path;
    }
    
    
    /**
     * Builds a free path under the MSC folder: path is inserted between the root and the name with
     * no separator added, and the old extension is replaced by ext.
     */
    public static String getNextAvailableFilename(String originalFileName, String path, String ext) {
        String savePath = getExternalRootPath();
        if (savePath.endsWith("/") == false) {
            savePath = savePath + "/";
        }
        
        File d = new File(savePath);
        d.mkdirs();
        
        String simpleName = new File(originalFileName).getName();
        // A dot is looked for only among the last four characters: "song.mp3" becomes "song",
        // while "track.flac" keeps its dot, giving "track.flac.wav" for ext "wav".
        if (simpleName.indexOf(".", simpleName.length() - 4) > 0) {
            simpleName = simpleName.substring(0, simpleName.indexOf(".", simpleName.length() - 4));
        }
        simpleName = simpleName + "." + ext;
        
        int i = 0;
        File file = new File(savePath + path + simpleName);
        // Existing names get a counter prefix: "song.wav", then "1_song.wav", "2_song.wav", until
        // one is free.
        while (file.exists()) {
            file = new File(savePath + path + (++i) + "_" + simpleName);
        }
        
        return file.getAbsolutePath();
    }
    
    
    /**
     * Creates the shared instance on first call; with a null context and none created yet it
     * returns null.
     */
    public static GlobalSettings getPtrSettings(Context context) {
        if (null == m_Settings) {
            if (null != context) {
                m_Settings = new GlobalSettings(context);
            }
        }
        return m_Settings;
    }
    
    public GlobalSettings(Context context) {
        firstStart = true;
        load(context);
    }
    
    
    public void load(Context context) {
        /*
         * Restore Preferences
         */
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        firstStart = settings.getBoolean("firstStart", true);
        enableAAFilter = settings.getBoolean("enableAAFilter", true);
        enableQuickseek = settings.getBoolean("enableQuickseek", false);
        doLoop = settings.getBoolean("doLoop", true);
        volume = settings.getInt("volume", 100);
        lastOpenedFileId = settings.getLong("lastOpenedFileId", -1);
    }
    
    
    public void store(Context context) {
        /*
         * Store Preferences
         */
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("firstStart", firstStart);
        editor.putBoolean("enableAAFilter", enableAAFilter);
        editor.putBoolean("enableQuickseek", enableQuickseek);
        editor.putBoolean("doLoop", doLoop);
        editor.putInt("volume", volume);
        editor.putLong("lastOpenedFileId", lastOpenedFileId);
        
        // commit applies clear before the puts, so the file ends up holding just these six keys.
        editor.clear().commit();
    }
    public boolean enableAAFilter;
    public boolean enableQuickseek;
}
