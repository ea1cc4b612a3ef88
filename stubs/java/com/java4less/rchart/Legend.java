// Stand-in for RChart's legend.
package com.java4less.rchart;

public class Legend {
    public String legendLabel;
}
