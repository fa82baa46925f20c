/*
 * Read-only content provider that maps a URI's path, minus its leading slash, to an asset name and
 * serves that asset. Opening goes through AssetManager.openFd, and query returns one metadata row.
 * Every type is reported as image/jpeg whatever the file, and insert, update and delete change
 * nothing. The AssetManager is fetched in onCreate, so the open and query methods rely on the
 * provider having been created first.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Formats the unable_to_open_file string with the URI through the application singleton; used
     * for every open failure.
     */
    private static String buildErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String filePath = uri.getPath().substring(1);
        if (filePath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Ignores the MIME filter and options and resolves the asset exactly as openAssetFile
        // does.
        String filePath = uri.getPath().substring(1);
        if (filePath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero means unknown: it stays 0 when the asset cannot be opened, and a genuinely empty
        // asset is treated the same way.
        long fileSize = 0;
        String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = this.assetManager.openFd(filePath);
                if (assetFileDescriptor != null) {
                    fileSize = assetFileDescriptor.getLength();
                    try {
                        // The descriptor is only needed for its length, so it is closed at once;
                        // close failures are ignored.
                        assetFileDescriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
        // The size column is only reported when the asset length is known
        MatrixCursor cursor = new MatrixCursor(fileSize == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"});
        Object[] row;
        // Values must follow the column order chosen above; a 2048-byte a.jpg yields a.jpg, 2048,
        // image/jpeg, a.jpg.
        if (fileSize == 0) {
            row = new Object[3];
            row[0] = uri.getLastPathSegment();
            row[1] = "image/jpeg";
            row[2] = uri.getLastPathSegment();
            cursor.addRow(row);
        } else {
            row = new Object[4];
            row[0] = uri.getLastPathSegment();
            row[1] = fileSize;
            row[2] = "image/jpeg";
            row[3] = uri.getLastPathSegment();
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
