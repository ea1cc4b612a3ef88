// Stand-in for Matisse (com.zhihu.matisse): a rule the picker checks before an image may be chosen.
package com.zhihu.matisse.filter;

import android.content.Context;

public abstract class Filter {
    public static final int K = 1024;

    /**
     * @param path the image file the user tapped
     * @return why the image may not be chosen (shown to the user), or null when it may
     */
    public abstract String filter(Context context, String path);
}
