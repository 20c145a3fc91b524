/*
 * Builds every WhatsApp media folder path from the external storage directory, so screens can take
 * a category's primary folder when it exists and otherwise its secondary one.
 */
package app.core;

import android.os.Environment;

/**
 * The WhatsApp media folders of each cleaner category: the primary place under Android/media and
 * the older, secondary one at the top of external storage.
 */
public class MediaPaths {

    /**
     * Static finals are computed once when the class loads, so they keep the storage directory of
     * that moment; both base paths end in a slash so folder names join directly.
     */
    public static final String primaryMedia = Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media/";
    public static final String secondaryMedia = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/";

    /**
     * With external storage at /storage/emulated/0, documentPrimaryPath becomes
     * /storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents, with no
     * trailing slash.
     */
    public static final String documentPrimaryPath = primaryMedia + "WhatsApp Documents";
    public static final String documentSecondaryPath = secondaryMedia + "WhatsApp Documents";
    public static final String imagePrimaryPath = primaryMedia + "WhatsApp Images";
    public static final String imageSecondaryPath = secondaryMedia + "WhatsApp Images";
    public static final String audioPrimaryPath = primaryMedia + "WhatsApp Audio";
    public static final String audioSecondaryPath = secondaryMedia + "WhatsApp Audio";
    public static final String videoPrimaryPath = primaryMedia + "WhatsApp Video";
    public static final String videoSecondaryPath = secondaryMedia + "WhatsApp Video";
    public static final String gifPrimaryPath = primaryMedia + "WhatsApp Animated Gifs";
    public static final String gifSecondaryPath = secondaryMedia + "WhatsApp Animated Gifs";
    public static final String wallpaperPrimaryPath = primaryMedia + "WallPaper";
    public static final String wallpaperSecondaryPath = secondaryMedia + "WallPaper";
    public static final String statusPrimaryPath = primaryMedia + "WhatsApp Voice Notes";
    public static final String statusSecondaryPath = secondaryMedia + "WhatsApp Voice Notes";
    /**
     * Only one place exists for profile photos; webinfo passes this path as both primary and
     * secondary.
     */
    public static final String profilePath = primaryMedia + "WhatsApp Profile Photos";
}
