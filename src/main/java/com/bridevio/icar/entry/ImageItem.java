/*
 * Serializable record of one image's id, thumbnail path and image path.
 */
package com.bridevio.icar.entry;

import android.provider.MediaStore;

import java.io.File;
import java.io.Serializable;

/**
 * 图片条目实体
 */
public class ImageItem implements Serializable
{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSpecial = false;

	/**
	 * Appends the platform separator and imageId to the external images URI; for imageId "42" the
	 * result is that URI followed by "/42".
	 */
	public String getImageUri(){
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI+ File.separator+ imageId;
	}
}
