package util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path behind a file or content URI (a picked audio file or ringtone). Throws
     * IllegalArgumentException when the URI gives no path.
     */
    public static String getPath(Context context, Uri uri) {
        String path = null;
        // A null URI, or a scheme other than file or content, leaves path null and ends in the
        // exception below.
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the DATA column is asked for. No row, or a null value, also ends in the
            // exception. The cursor is closed either way.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
        }
        if (path == null) {
            throw new IllegalArgumentException("No file path for " + uri);
        }
        return path;
    }
}
