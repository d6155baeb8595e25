/*
 * onCreate builds a chooser from ImagePicker's extras. onActivityResult gathers URIs from
 * multi-select ClipData or single data, or else falls back to the camera file. It then applies the
 * counts, copies each kept item and returns the list.
 */
package com.yh.superhelperx.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ImagePicker 的透明中转界面：打开系统选择器（可带拍照），把返回的 Uri 复制为缓存目录下的文件，
 * 按图片/视频数目取舍后带着路径列表结束
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation only the camera path is restored and no new chooser is launched, because
        // the chooser already open reports back to this activity.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photo");
            if (path != null) photo = new File(path);
            return;
        }
        Intent in = getIntent();
        boolean image = in.getBooleanExtra(ImagePicker.IMAGE, true), video = in.getBooleanExtra(ImagePicker.VIDEO, false);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(image && video ? "*/*" : video ? "video/*" : "image/*");
        if (image && video) pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        // Multi-select is offered only when more than one file in total may be kept.
        if (images() + videos() > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooser = Intent.createChooser(pick, in.getStringExtra(ImagePicker.TITLE));
        // The camera is offered only when images are allowed and it was requested; the app must
        // declare a FileProvider with the authority package name plus ".fileprovider".
        if (images() > 0 && in.getBooleanExtra(ImagePicker.CAMERA, false)) {
            photo = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    /**
     * The image quota is IMAGE_COUNT when images are enabled, else zero; videos() mirrors this
     * with a default of zero.
     */
    private int images() {
        return getIntent().getBooleanExtra(ImagePicker.IMAGE, true) ? getIntent().getIntExtra(ImagePicker.IMAGE_COUNT, 1) : 0;
    }

    private int videos() {
        return getIntent().getBooleanExtra(ImagePicker.VIDEO, false) ? getIntent().getIntExtra(ImagePicker.VIDEO_COUNT, 0) : 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) outState.putString("photo", photo.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            } else if (photo != null && photo.length() > 0) {
                paths.add(photo.getPath());
            }
            int images = images(), videos = videos();
            for (Uri uri : uris) {
                String type = getContentResolver().getType(uri);
                if (type == null) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                boolean isVideo = type != null && type.startsWith("video/");
                // The post-decrement counts the quota down: with images = 2 and three images
                // chosen, the first two see 2 and 1 and are kept, and the third sees 0 and is
                // skipped; an unknown type counts as an image.
                if (isVideo ? videos-- <= 0 : images-- <= 0) continue;
                try {
                    paths.add(copy(uri, type));
                } catch (IOException e) {
                    // A failed copy is left out and the other paths are still returned.
                    e.printStackTrace();
                }
            }
        }
        // A list is always attached, possibly empty; any result other than RESULT_OK is reported
        // as RESULT_CANCELED.
        setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS, paths));
        finish();
    }

    /** Copies uri's content into the cache dir, keeping its file extension. */
    private String copy(Uri uri, String type) throws IOException {
        String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        // The extension comes from the last path segment if that has a dot, else from the MIME
        // type; none is added when neither gives one.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(getCacheDir(), "pick_" + System.nanoTime() + (ext == null || ext.isEmpty() ? "" : "." + ext));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }
}
