/*
 * Empty serializable base type; SeckillBaseModel extends it to inherit Serializable.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
