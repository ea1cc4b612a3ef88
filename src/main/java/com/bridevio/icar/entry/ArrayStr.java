/*
 * The list starts empty rather than null, so callers can add to it at once.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;

/**
 * 字符串列表（如搜索历史），以 JSON 存入偏好设置
 */
public class ArrayStr {
    public ArrayList<String> strs = new ArrayList<String>();
}
