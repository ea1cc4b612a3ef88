// Stand-in for RChart's pie plotter: its settings (nothing is drawn).
package com.java4less.rchart;

public class PiePlotter {
    public LineStyle border;
    public boolean effect3D;
    public String labelFormat;
    public double radiusModifier;
    public int space;
}
