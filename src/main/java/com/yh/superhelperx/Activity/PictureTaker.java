/*
 * Holds the camera and gallery steps shared by activities and fragments, and leaves three things
 * to the subclass: how to start an intent, which crop to apply and where the result goes. camera()
 * and album() record the target ImageView and start the request. onResult() puts the image in a
 * cache file, passes its path through the crop and reports the cropped path. The view and the file
 * are kept between these calls, so onResult must follow the request that set them.
 */
package com.yh.superhelperx.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.yh.superhelperx.entity.AppCrop;
import com.yh.superhelperx.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照与相册的共用部分（界面与碎片）
 */
public abstract class PictureTaker {

    /**
     * Two fixed request codes let onResult ignore results meant for any other request.
     */
    static final int REQUEST_CAMERA = 0x3A01, REQUEST_ALBUM = 0x3A02;

    private ImageView imageView;
    private File photo;

    protected abstract void start(Intent intent, int requestCode);

    protected abstract AppCrop crop();

    protected abstract void result(ImageView imageView, String path);

    public void camera(Context context, ImageView imageView, boolean frontCamera) {
        this.imageView = imageView;
        // The file name carries the current time in milliseconds, so each capture gets a new file
        // in the cache dir.
        photo = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider" and must match a FileProvider the
        // app declares; the camera app writes through this uri.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Asks the camera app for the front lens; a camera app may ignore this extra.
        if (frontCamera) intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        start(intent, REQUEST_CAMERA);
    }

    public void album(ImageView imageView) {
        this.imageView = imageView;
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
    }

    public void onResult(Context context, int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes return here and leave the stored view and file
        // unchanged.
        if (resultCode != android.app.Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM))
            return;
        try {
            if (requestCode == REQUEST_ALBUM) {
                // A gallery pick is first copied into a new cache file, so the crop always gets a
                // file path, as it does after the camera.
                photo = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = context.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(photo)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte blocks and stops at the first read that returns 0 or -1.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
            // After the camera, photo is the file made in camera(); the crop gets its path, and
            // the path it returns goes to result.
            result(imageView, crop().crop(photo.getPath()));
        } catch (Exception e) {
            // Any failure, such as a missing data uri, an unreadable stream or a crop error, ends
            // here, and result is not called.
            UtilToast.show("图片读取失败");
        }
    }
}
