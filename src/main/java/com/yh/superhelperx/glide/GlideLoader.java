/*
 * Singleton wrapper that loads a path into an ImageView through Glide, using the view's own
 * context; a null view is ignored.
 */
package com.yh.superhelperx.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public final class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    private GlideLoader() {
    }

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void get(String path, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
