package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served by any registry): the chart's description. Nobody here
 * gives it a text, so there is nothing to draw; the callers only switch it off.
 */
public class Description extends ComponentBase {
}
