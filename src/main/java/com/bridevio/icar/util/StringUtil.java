/*
 * Reads an asset's text through FileReadUtil, checks a mobile number against a pattern, and turns
 * a picked picture's Uri into a file path. File Uris give their path directly. Document Uris are
 * handled by provider, and other content Uris are queried for the media DATA column through
 * dataColumn, which returns null when no row is found or the query throws.
 */
package com.bridevio.icar.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.util.regex.Pattern;

/**
 * Text helpers of the older versions: an asset's text, a mobile number's form, a picked picture's path.
 */
public class StringUtil {

    /**
     * Anchored pattern: a 1, then a digit from 3 to 9, then nine more digits, 11 characters in
     * all; a number that begins with 12 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static String readAssetsFile(Context context, String name) {
        return FileReadUtil.ReadAssetFile(context, name);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String number) {
        // Trims first, so surrounding spaces are accepted; null returns false.
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /**
     * The file path of a picture picked from the gallery (a file, media or document address), or
     * null when it has none.
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id such as primary:DCIM/a.jpg splits into a type and a rest; an id
            // without a colon gives length 1 and skips the first two branches.
            String[] document = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && document.length > 1) {
                return android.os.Environment.getExternalStorageDirectory() + "/" + document[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && document.length > 1) {
                return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{document[1]});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                if (id.startsWith("raw:")) {
                    // Raw download ids carry the path after the four-character raw: prefix.
                    return id.substring(4);
                }
                // The last colon-separated part of the id is parsed as the numeric download id,
                // and a non-numeric part throws NumberFormatException.
                return dataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(document[document.length - 1])), null, null);
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // Only the DATA column is requested. try-with-resources closes the cursor, and a
        // RuntimeException such as the one from getColumnIndexOrThrow is logged and gives null.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            L.w(e);
        }
        return null;
    }
}
