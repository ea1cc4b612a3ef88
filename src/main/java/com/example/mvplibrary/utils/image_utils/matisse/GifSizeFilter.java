/*
 * A Matisse filter that checks GIF files only. It reads the image bounds without decoding pixels
 * and compares them, along with the file length, against the limits given to the constructor. It
 * returns null to accept a file and a message string to reject it.
 */
package com.example.mvplibrary.utils.image_utils.matisse;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.filter.Filter;

import java.io.File;

/**
 * Matisse选择GIF时的限制：宽高不小于minWidth、minHeight（px），文件不大于maxSize（字节）
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSize;
    }

    @Override
    public String filter(Context context, String path) {
        // Paths not ending in ".gif", in any letter case, are accepted with null.
        if (path == null || !path.toLowerCase().endsWith(".gif"))
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds fills only outWidth and outHeight; a file that cannot be decoded
        // leaves them at -1, which fails any positive minimum.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight)
            return "GIF图片尺寸过小";
        if (new File(path).length() > mMaxSize)
            return "GIF图片不能超过" + mMaxSize / K / K + "M";
        return null;
    }
}
