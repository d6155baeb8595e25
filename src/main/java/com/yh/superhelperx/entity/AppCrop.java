/*
 * Holds crop settings behind setters that return this, so a caller can chain them and then call
 * crop, which reads all of them.
 */
package com.yh.superhelperx.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪参数：是否裁剪、宽高比、输出尺寸
 */
public class AppCrop {

    private boolean crop;
    /**
     * The aspect ratio defaults to 1:1, and output sizes left at zero keep the cut region at its
     * own size.
     */
    private int aspectX = 1, aspectY = 1, outputX, outputY;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public AppCrop setAspectX(int aspectX) {
        this.aspectX = aspectX;
        return this;
    }

    public AppCrop setAspectY(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    public AppCrop setOutputX(int outputX) {
        this.outputX = outputX;
        return this;
    }

    public AppCrop setOutputY(int outputY) {
        this.outputY = outputY;
        return this;
    }

    /**
     * 按参数从图片中间裁出宽高比的部分，缩放到输出尺寸，存为 JPEG；不裁剪时返回原路径
     */
    public String crop(String path) throws IOException {
        if (!crop) return path;
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) throw new IOException("not an image: " + path);
        // Takes the widest cut that fits, in integer arithmetic: with aspect 16:9 on a 1000x800
        // image, width = min(1000, 800*16/9 = 1422) = 1000 and height = 1000*9/16 = 562.
        int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
        int height = width * aspectY / aspectX;
        // The offsets centre the cut; in that example x = 0 and y = (800-562)/2 = 119.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (outputX > 0 && outputY > 0) cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        // The output goes in the source file's folder under a timestamped name, at JPEG quality
        // 90.
        File out = new File(new File(path).getParentFile(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getPath();
    }
}
