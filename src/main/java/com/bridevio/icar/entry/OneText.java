package com.bridevio.icar.entry;

import java.io.Serializable;

/**
 * One row of a text list in the pickers: its id, its text and whether it is chosen.
 */
public class OneText implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
