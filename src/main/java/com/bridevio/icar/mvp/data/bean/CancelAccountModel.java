/*
 * Public fields give direct access to the app name and its list of reason entries.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 注销原因model
 */
public class CancelAccountModel implements Serializable {
    public String app_name;
    public List<CanlcelAccountSubModel> data;
}
