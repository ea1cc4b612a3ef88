/*
 * Interpolates between two packed ARGB colour ints one channel at a time, for animations that
 * change colour.
 */
package com.bridevio.common.widget.nineoldandroids.animation;

public class ArgbEvaluator implements TypeEvaluator {

    public ArgbEvaluator() {

    }

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel moves linearly and the int cast truncates the fraction. Example: 0.5 from
        // 0xFF000000 to 0xFFFFFFFF keeps alpha at 0xFF and gives each colour channel 0 + (int)(0.5
        // * 255) = 127, for 0xFF7F7F7F.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));

    }
}
