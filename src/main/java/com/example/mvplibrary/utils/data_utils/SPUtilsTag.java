/*
 * Holds a string constant used as a preference key name.
 */
package com.example.mvplibrary.utils.data_utils;

public class SPUtilsTag {

    //聊天铃声
    public static String CHAT_RING = "chat_ring";

}
