/*
 * Interpolates linearly between two numbers as floats: start + fraction * (end - start). For
 * example, 0.25 from 10 to 20 gives 12.5, and fractions outside 0 to 1 extrapolate.
 */
package com.bridevio.common.widget.nineoldandroids.animation;

public class FloatEvaluator implements TypeEvaluator<Number> {

    public FloatEvaluator() {

    }

    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }
}
