/*
 * Adapts the image picker's ImageLoader interface to Glide: thumbnail and preview loads both go
 * through the shared GlideLoader instance, and memory-cache clearing uses the context passed at
 * construction.
 */
package com.peldera.easecampus.base.loader

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.imagepicker.utils.ImageLoader

class ImagePickerLoader(private val context: Context) : ImageLoader {

    override fun loadImage(imageView: ImageView, path: String) {
        GlideLoader.getInstance().get(path, imageView)
    }

    override fun loadPreImage(imageView: ImageView, path: String) {
        GlideLoader.getInstance().get(path, imageView)
    }


    override fun clearMemoryCache() {
        Glide.get(context).clearMemory()
    }
}
