package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for the support library's FileProvider (no registry serves the support library): gives
 * the files under the app's files folder content URIs, and serves their bytes and type to the app
 * that holds a read grant.
 */
public class FileProvider extends ContentProvider {
    private static final String ROOT = "files";

    /**
     * The support library reads its roots from the XML paths meta-data; this stub always uses the
     * files folder under the fixed segment files.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = pathInFiles(context, file);
        if (path == null) {
            throw new IllegalArgumentException("Not in the app's files folder: " + file);
        }
        return new Uri.Builder().scheme("content").authority(authority).appendPath(ROOT)
                .appendEncodedPath(Uri.encode(path, "/")).build();
    }

    /** The file's path under the app's files folder, or null when it lies outside it. */
    private static String pathInFiles(Context context, File file) {
        try {
            String root = context.getFilesDir().getCanonicalPath() + File.separator;
            String path = file.getCanonicalPath();
            return path.startsWith(root) ? path.substring(root.length()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), uri.getPath().substring(ROOT.length() + 2));
        if (pathInFiles(getContext(), file) == null) {
            throw new FileNotFoundException("Not in the app's files folder: " + uri);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The library returns a cursor with the display name and size; this stub returns null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
