/*
 * Lends this fragment's startActivityForResult, getCrop and resultPhotoPath to a PictureTaker, and
 * forwards every activity result to it.
 */
package com.yh.superhelperx.fragment;

import android.content.Intent;
import android.widget.ImageView;

import com.yh.superhelperx.Activity.PictureTaker;
import com.yh.superhelperx.entity.AppCrop;

/**
 * 拍照、相册取图并按 getCrop 裁剪，结果交给 resultPhotoPath（碎片）
 */
public abstract class AppV4PictureFragment extends AppV4Fragment {

    private final PictureTaker pictureTaker = new PictureTaker() {
        @Override
        protected void start(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        @Override
        protected AppCrop crop() {
            return getCrop();
        }

        @Override
        protected void result(ImageView imageView, String path) {
            resultPhotoPath(imageView, path);
        }
    };

    /**
     * @param frontCamera 用前置摄像头
     */
    public void startCamera(ImageView imageView, boolean frontCamera) {
        pictureTaker.camera(requireContext(), imageView, frontCamera);
    }

    /**
     * The default settings have cropping off; override this to return an AppCrop built with
     * setCrop(true).
     */
    public AppCrop getCrop() {
        return new AppCrop();
    }

    /**
     * Empty hook that PictureTaker's result step calls with a view and a file path.
     */
    public void resultPhotoPath(ImageView imageView, String path) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        pictureTaker.onResult(requireContext(), requestCode, resultCode, data);
    }
}
