/*
 * Serializable pair of a JsData payload and a type string.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class UpdateJsData implements Serializable{

    public JsData data;
    public String type;
}
