/*
 * Serializable holder for four wind values, all kept as strings.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class WindInfo implements Serializable {

    public String direct;
    public String offset;
    public String power;
    public String windspeed;
}
