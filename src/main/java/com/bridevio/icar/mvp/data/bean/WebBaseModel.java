/*
 * Empty Serializable class with no fields or methods; it supplies only a type.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class WebBaseModel implements Serializable {
}
