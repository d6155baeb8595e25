/*
 * Contract the image picker uses to load images and previews into views and to clear cached
 * images.
 */
package com.yh.superhelperx.imagepicker.utils;

import android.widget.ImageView;

/**
 * 选择器的图片加载器
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String path);

    void loadPreImage(ImageView imageView, String path);

    void clearMemoryCache();
}
