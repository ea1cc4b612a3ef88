/*
 * Pairs an error code and message with a list of SvcCate entries that starts empty.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;

public class SvcCateList extends BaseCell {
    public int errcode;
    public String errmsg;
    public ArrayList<SvcCate> data = new ArrayList<SvcCate>();
}
