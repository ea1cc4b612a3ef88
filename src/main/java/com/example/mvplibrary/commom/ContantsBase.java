/*
 * Holds one public, static and reassignable string with the API version number.
 */
package com.example.mvplibrary.commom;

public class ContantsBase {
    public static String API_VERSION= "5.61";//接口版本
}
