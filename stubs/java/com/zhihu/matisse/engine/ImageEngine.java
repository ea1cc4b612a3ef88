// Stand-in for Matisse (com.zhihu.matisse): loads the picker's thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * @param resize the thumbnail's side in pixels
     */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
