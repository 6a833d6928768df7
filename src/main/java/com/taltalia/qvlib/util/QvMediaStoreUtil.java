/*
 * Adds the app's files to the phone's gallery. setPath stores a folder name in static state, which
 * addFileToMediaStore appends to Pictures or Movies, and SaveFile passes on a File's path. A MIME
 * type worked out from the extension picks the video or image collection. From Android 10 a row is
 * inserted and the bytes are streamed into it, and the row is deleted if the copy fails.
 */
package com.taltalia.qvlib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Puts the app's pictures and videos in the phone's gallery, under Pictures/&lt;path&gt; or
 * Movies/&lt;path&gt;, where path is the app's folder name set at start.
 */
public class QvMediaStoreUtil {
    /**
     * Shared by every save; if it is left empty, the relative path is just "Pictures/" or
     * "Movies/".
     */
    private static String path = "";

    public static void setPath(String folderName) {
        // Null is stored as "" so that the relative path never ends in "null".
        path = folderName == null ? "" : folderName;
    }

    public static boolean SaveFile(Context context, File file) {
        return addFileToMediaStore(file.getPath(), context);
    }

    /**
     * From Android 10 on the file is copied into the media store; before, the file (already in
     * shared storage) is handed to the media scanner. False when it is not a file or the copy
     * fails.
     */
    public static boolean addFileToMediaStore(String filePath, Context context) {
        File file = new File(filePath);
        if (context == null || !file.isFile()) {
            return false;
        }
        String mimeType = getMimeType(file.getName());
        // This one flag picks both the folder (Movies or Pictures) and the collection the row goes
        // into.
        boolean video = mimeType.startsWith("video/");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The scan runs asynchronously, so true only means it was asked for.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{mimeType}, null);
            return true;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                (video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + File.separator + path);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                // Deletes the empty row so that no blank entry is left in the gallery.
                resolver.delete(uri, null, null);
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // A failed copy removes the partly written row, the same as a missing stream.
            resolver.delete(uri, null, null);
            return false;
        }
    }

    private static String getMimeType(String name) {
        // The text after the last dot, in lower case: "clip.MP4" gives "mp4", and a name with no
        // dot gives "".
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null) {
            return mimeType;
        }
        // For extensions the system map does not know, the video list decides: "x.h265" gives
        // "video/h265", and any other gives "image/" plus the extension.
        return QvSystemUtil.isVideoFileUri(name) ? "video/" + extension : "image/" + extension;
    }
}
