/*
 * Gives the folder for stored music and the file name used for a track.
 */
package com.cyrara.foxcode.promo;

import com.cyrara.foxcode.application.FoxApplication;

import java.io.File;

public class PathUtil {

    // The app's own music folder, ending in a separator.
    public static String getRootPath() {
        File dir = FoxApplication.getInstance().getExternalFilesDir("Music");
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        if (dir == null) {
            dir = new File(FoxApplication.getInstance().getFilesDir(), "Music");
        }
        return dir.getPath() + File.separator;
    }

    public static String getLocalPath(String artist, String title) {
        // Separators in the names are replaced so that no subfolder forms: AC/DC and Thunder give
        // AC_DC - Thunder.mp3.
        return (artist + " - " + title + ".mp3").replace(File.separatorChar, '_');
    }
}
