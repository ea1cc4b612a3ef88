// Stand-in for RChart's chart title.
package com.java4less.rchart;

public class Title {
    public final String text;

    public Title(String text) {
        this.text = text;
    }
}
