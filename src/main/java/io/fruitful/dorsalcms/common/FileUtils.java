package io.fruitful.dorsalcms.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates (empty) and returns the file name in the app's cache "media" folder, the folder the
     * FileProvider shares.
     */
    public static File createFile(Activity activity, String name) {
        File dir = new File(activity.getCacheDir(), "media");
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            // An existing file of that name is kept with its contents, since createNewFile only
            // creates a missing one. On an IOException the trace is printed and the File is still
            // returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static Uri getUriFromFile(File file) {
        return Uri.fromFile(file);
    }

    /**
     * The file path behind a file:// or MediaStore content:// Uri, or null when it has none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null, and the cursor is closed even if reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
