// Stand-in for MPAndroidChart's legend (drawn bottom left: each data set's form and label).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        /** No shape, label only. */
        EMPTY,
        SQUARE
    }
}
