/*
 * Serializable record with an int type, an imageid and a localUrl string.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class UploadImageItem implements Serializable {
    public int type;

    public String imageid;

    public String localUrl;
}
