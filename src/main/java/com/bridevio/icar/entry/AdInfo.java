package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告: the answer of the advert requests holds the list in ads; each advert (and each page the
 * web screen opens) has its image, title and url.
 */
public class AdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<AdInfo> ads;

    public String image;

    public String title;

    public String url;
}
