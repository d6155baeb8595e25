/* Stand-in for MPAndroidChart (com.github.mikephil.charting): a pie slice: its value (the label is not drawn). */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, String label) {
        super(value);
    }

    public float getValue() { return getY(); }
}
