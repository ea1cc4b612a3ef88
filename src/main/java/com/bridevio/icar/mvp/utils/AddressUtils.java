/*
 * Returns the part of an address after its last "区" district marker, trimmed, or the whole address
 * trimmed when there is none; main prints three sample results.
 */
package com.bridevio.icar.mvp.utils;

public class AddressUtils {

    /**
     * 提取地址信息中的街道信息（区之后的信息）
     *
     * @param address 地址信息字符串
     * @return 街道信息
     */
    public static String extractStreet(String address) {
        // A null address throws NullPointerException here.
        int index = address.lastIndexOf("区");
        if (index != -1) {
            // The cut follows the last 区, so 示例区示例路100号 becomes 示例路100号.
            return address.substring(index + 1).trim();
        } else {
            return address.trim(); // 返回原始地址信息的首尾空格去除后的结果，如果没有区
        }
    }

    public static void main(String[] args) {
        String address1 = "示例省示例市示例区示例路100号";
        String address2 = "示例省示例市示例区示例大道200号";
        String address3 = "示例大厦5楼";

        // 提取地址信息中的街道信息并打印
        System.out.println(extractStreet(address1));
        System.out.println(extractStreet(address2));
        System.out.println(extractStreet(address3));
    }
}
