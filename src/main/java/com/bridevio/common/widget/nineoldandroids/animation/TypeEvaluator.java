/*
 * Maps an animation fraction and two endpoint values to an intermediate value.
 */
package com.bridevio.common.widget.nineoldandroids.animation;

public interface TypeEvaluator<T> {

    public T evaluate(float fraction, T startValue, T endValue);

}
