// Stand-in for RChart's chart loader: keeps the parameters; the chart it builds is empty (nothing is drawn).
package com.java4less.rchart;

import java.util.HashMap;
import java.util.Map;

public class ChartLoader {
    private final Map<String, String> params = new HashMap<>();

    public void setParameter(String name, String value) { params.put(name, value); }

    public void clearParams() { params.clear(); }

    public Chart build(boolean fromString, boolean fromFile) {
        return new Chart(null, null, null, null);
    }
}
