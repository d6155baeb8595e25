/*
 * Lazily builds one shared scaler whose factor is the first value of UtilScreen.screenSize()
 * divided by the 750-pixel design width; for example, 1080 gives 1.44.
 */
package com.yh.superhelperx.scale;

import com.yh.superhelperx.util.UtilScreen;

/**
 * 屏幕缩放工厂：布局以 750 像素宽的设计稿为单位
 */
public final class ScaleScreenHelperFactory {

    public static final int DESIGN_WIDTH = 750;

    private static ScaleScreenHelper helper;

    private ScaleScreenHelperFactory() {
    }

    public static ScaleScreenHelper getInstance() {
        if (helper == null) helper = new ScaleScreenHelper(UtilScreen.screenSize()[0] / (float) DESIGN_WIDTH);
        return helper;
    }
}
