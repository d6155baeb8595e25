/*
 * start() packs the fluent settings into extras, and ImagePickerActivity reads them back by the
 * same keys. There is one shared instance, so settings made for one pick stay in force for the
 * next until they are changed.
 */
package com.yh.superhelperx.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.yh.superhelperx.imagepicker.utils.ImageLoader;

/**
 * 图片/视频选择：start 打开系统选择器，结果以 onActivityResult(requestCode, RESULT_OK, data) 返回，
 * data.getStringArrayListExtra(EXTRA_SELECT_ITEMS) 为所选文件路径（已复制到缓存目录）
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_ITEMS = "selectItems";
    /**
     * Package-private keys shared with ImagePickerActivity; renaming a key on one side breaks the
     * reads on the other.
     */
    static final String TITLE = "title", CAMERA = "camera", IMAGE = "image", VIDEO = "video", IMAGE_COUNT = "imageCount", VIDEO_COUNT = "videoCount";

    private static final ImagePicker INSTANCE = new ImagePicker();
    private String title = "";
    /**
     * By default only images are offered, with no camera and no video.
     */
    private boolean showCamera, showImage = true, showVideo;
    /**
     * The defaults are one image and zero videos, and ImagePickerActivity drops picks beyond these
     * counts.
     */
    private int imageCount = 1, videoCount;
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public ImagePicker setVideoCount(int videoCount) {
        this.videoCount = videoCount;
        return this;
    }

    /** Only kept: the system picker draws its own thumbnails. */
    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * The result, with this requestCode, is delivered to the activity passed here.
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                .putExtra(TITLE, title).putExtra(CAMERA, showCamera)
                .putExtra(IMAGE, showImage).putExtra(VIDEO, showVideo)
                .putExtra(IMAGE_COUNT, imageCount).putExtra(VIDEO_COUNT, videoCount), requestCode);
    }
}
