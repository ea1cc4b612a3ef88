/*
 * Holds one name and value pair of strings.
 */
package com.bridevio.icar.entry;

public class VehicleDetailData {
    public String name, value;
}
