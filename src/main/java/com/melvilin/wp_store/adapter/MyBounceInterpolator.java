/*
 * Maps animation time t to 1 - e^(-t/amplitude)·cos(frequency·t), which swings around 1 and
 * settles there as t grows.
 */
package com.melvilin.wp_store.adapter;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;
    //Constructor
    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }
    public float getInterpolation(float time) {
        // At t = 0 this gives -1·1·1 + 1 = 0, so the animation starts from its origin.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
