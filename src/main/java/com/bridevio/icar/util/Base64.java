/*
 * Delegates to java.util.Base64's MIME decoder, so malformed padding throws
 * IllegalArgumentException.
 */
package com.bridevio.icar.util;

/**
 * Base64 解码（标准字母表，忽略换行等字母表外的字符）
 */
public class Base64 {

    public static byte[] decode(String str) {
        return java.util.Base64.getMimeDecoder().decode(str);
    }
}
