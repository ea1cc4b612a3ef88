// Stand-in for Matisse (com.zhihu.matisse): where a photo taken from the picker is written.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    /**
     * true: the photo is also added to the device's media library
     */
    public final boolean isPublic;
    /**
     * the FileProvider authority that hands the camera app the file
     */
    public final String authority;
    /**
     * the folder the photo is written to
     */
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
