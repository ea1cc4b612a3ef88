/*
 * Holds a text value and a style code that starts at -1.
 */
package com.bridevio.entity;

public class DateData {
    public int data_style = -1;
    public String text = "";
}
