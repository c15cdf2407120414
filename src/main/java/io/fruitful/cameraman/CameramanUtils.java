/*
 * Static helpers that turn Uris from the media flows into a file path or a Media type.
 * getTypeOfUri classifies by the MIME type from the ContentResolver. getFilePathFromUri reads the
 * MediaStore DATA column of a gallery item. getFilePathFromApplicationUri reads only the display
 * name and rebuilds the path inside the cache "media" folder where Cameraman writes captures.
 */
package io.fruitful.cameraman;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class CameramanUtils {

    /**
     * Returns the text after the last dot, or "" when the only dot leads or there is none, e.g.
     * "a.b.jpg" gives "jpg" and ".hidden" gives "".
     */
    public static String getFileExtension(String path) {
        int lastDot = path.lastIndexOf('.');
        String extension = "";
        if (lastDot > 0) {
            extension = path.substring(lastDot + 1);
        }
        return extension;
    }

    /**
     * A MIME type containing "video" gives VIDEO, any other non-null type IMAGE, and null UNKNOWN,
     * so "audio/mpeg" counts as IMAGE.
     */
    public static int getTypeOfUri(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        int type = Media.UNKNOWN;
        if (mimeType != null) {
            type = mimeType.toLowerCase().contains("video") ? Media.VIDEO : Media.IMAGE;
        }
        return type;
    }

    public static String getFilePathFromUri(Context context, Uri photoUri) {

        Cursor cursor = null;
        try {
            String column = MediaStore.Images.Media.DATA;
            String[] projection = { column };

            cursor = context.getContentResolver().query(photoUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(column);
            // Only the first row is read.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        finally {
            // Closed in finally so the cursor is released even when a lookup throws.
            if (cursor != null) cursor.close();
        }
    }
    public static String getFilePathFromApplicationUri(Context context, Uri photoUri) {

        Cursor cursor = null;
        try {
            String column = MediaStore.Images.Media.DISPLAY_NAME;
            String[] projection = { column };

            cursor = context.getContentResolver().query(photoUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(column);
            cursor.moveToFirst();
            String filename = cursor.getString(column_index);

            // Holds only for Uris of files in the cache media folder, as Cameraman creates them.
            File file = new File(new File(context.getCacheDir(), "media"), filename);
            try {
                // The canonical form resolves links and relative parts; the absolute path is the
                // fallback when that lookup fails.
                return file.getCanonicalPath();
            } catch (IOException e) {
                return file.getAbsolutePath();
            }

        }
        finally {
            if (cursor != null) cursor.close();
        }
    }
}
