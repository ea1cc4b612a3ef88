/*
 * Wraps one account cancellation reason option as a single public field with no accessors.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * @Description 注销原因子model
 */
public class CanlcelAccountSubModel implements Serializable {
    public String option_name;
}
