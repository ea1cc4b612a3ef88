package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 规格项: k is its name, v its values
 */
public class SpecTreeModel implements Serializable {
    private String k;
    private List<SpecShowModel> v;

    public String getK() {
        return k;
    }

    public List<SpecShowModel> getV() {
        return v;
    }
}
