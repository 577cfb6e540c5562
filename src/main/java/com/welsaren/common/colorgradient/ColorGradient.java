/*
 * Converts two packed ARGB colors into per-channel arrays once, in the constructor, then linearly
 * interpolates each channel for a requested step out of a fixed step count. interpolate reads both
 * channel arrays and the step count set at construction and returns a freshly packed color.
 */
package com.welsaren.common.colorgradient;

import android.graphics.Color;

public class ColorGradient {

    private int startColor;
    private int endColor;

    private int[] startChannels;
    private int[] endChannels;

    private int steps;

    public ColorGradient(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;

        startChannels = toChannels(startColor);
        endChannels = toChannels(endColor);
    }

    /**
     * Channel order is alpha, red, green, blue, which matches the argument order of Color.argb
     * used by interpolate.
     */
    private int[] toChannels(int color) {
        int[] channels = new int[4];
        channels[0] = Color.alpha(color);
        channels[1] = Color.red(color);
        channels[2] = Color.green(color);
        channels[3] = Color.blue(color);
        return channels;
    }

    // linear interpolation of each ARGB channel at the given step
    public int interpolate(int step) {

        int[] newChannels = new int[4];

        for (int i = 0; i < endChannels.length; i++) {

            double start = startChannels[i];

            // Example: start red 0, end red 255, steps 4, step 1 gives 0 + (255 / 4) * 1 = 63.75,
            // and the cast truncates it to 63 rather than rounding.
            double interpolatedValue = start + ((double) (endChannels[i] - startChannels[i]) / (double) steps) * step;

            newChannels[i] = (int) interpolatedValue;
        }

        return Color.argb(newChannels[0], newChannels[1], newChannels[2], newChannels[3]);

    }

    public int getSteps() {
        return steps;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
