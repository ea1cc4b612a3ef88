/*
 * Copies the file into a byte array in 8 KB chunks until read returns -1. A missing file's
 * FileNotFoundException is an IOException, which is why it ends in the same null path as a read
 * error.
 */
package com.bridevio.icar.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtil {

    /**
     * 读出文件的全部字节，文件不存在或读取失败时返回 null
     */
    public static byte[] getByteFromPath(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            L.w(e);
            return null;
        }
    }
}
