/* Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's description text switch. */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
