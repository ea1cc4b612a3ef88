/*
 * Groups ImageItem entries under a bucket name; nothing here keeps count in step with imageList.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.List;

/**
 * 媒体库文件夹实体
 *
 */
public class ImageBucket implements Serializable
{
	public int count = 0;
	public String bucketName;
	public boolean isSelected;
	public List<ImageItem> imageList;
}
