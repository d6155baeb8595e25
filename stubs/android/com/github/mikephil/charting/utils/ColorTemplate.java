/* Stand-in for MPAndroidChart (com.github.mikephil.charting): colour lists for chart slices. */
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {0xFFC0FF8C, 0xFFFFF78C, 0xFFFFD08C, 0xFF8CEAFF, 0xFFFF8C9D};
    public static final int[] JOYFUL_COLORS = {0xFFD9508A, 0xFFFE8D06, 0xFFFECE1A, 0xFF6AA758, 0xFF35C2D1};
    public static final int[] COLORFUL_COLORS = {0xFFC12E34, 0xFFFBBD14, 0xFF0070C0, 0xFF6AB04C, 0xFF8E44AD};
    public static final int[] LIBERTY_COLORS = {0xFFCFF8F6, 0xFF94D4D4, 0xFF88B4BB, 0xFF76AEAF, 0xFF2A6D82};
    public static final int[] PASTEL_COLORS = {0xFF40598C, 0xFF8C4059, 0xFF598C40, 0xFFB3A640, 0xFF8066B3};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
