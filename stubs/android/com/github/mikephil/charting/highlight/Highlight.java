/* Stand-in for MPAndroidChart (com.github.mikephil.charting): a highlighted value (the pie stand-in highlights nothing). */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
