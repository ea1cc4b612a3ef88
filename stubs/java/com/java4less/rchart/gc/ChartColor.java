// Stand-in for RChart's colour: an RGB value, with the named colours the app uses.
package com.java4less.rchart.gc;

public class ChartColor {
    public static final int ALICEBLUE = 0xF0F8FF, BLACK = 0x000000, BLUE = 0x0000FF, BLUEVIOLET = 0x8A2BE2,
            BROWN = 0xA52A2A, CYAN = 0x00FFFF, DARKGRAY = 0xA9A9A9, GREEN = 0x008000, GREENYELLOW = 0xADFF2F,
            RED = 0xFF0000, WHITE = 0xFFFFFF, YELLOW = 0xFFFF00;
    public final int rgb;

    public ChartColor(int rgb) {
        this.rgb = rgb;
    }
}
