/* Stand-in for Tiny (com.zxy.tiny) image compression: decodes an image file, scales it down to at most
 * maxSize px on its long side, re-encodes it as JPEG into a temporary file (the app's cache dir on Android). */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(String path) {
        return new Source(path);
    }

    public static class FileCompressOptions {
        public int quality = 76;
        public int maxSize = 1280;
    }

    public static class FileResult {
        public boolean success;
        public String outfile;
    }

    public static class Source {
        private final String path;

        Source(String path) {
            this.path = path;
        }

        public FileEngine asFile() {
            return new FileEngine(path);
        }
    }

    public static class FileEngine {
        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        FileEngine(String path) {
            this.path = path;
        }

        public FileEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        /** Compresses on the calling thread. */
        public FileResult compressSync() {
            FileResult result = new FileResult();
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return result;
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= options.maxSize) decode.inSampleSize *= 2;
                Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
                if (bitmap == null) return result;
                float scale = (float) options.maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (scale < 1) bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                File out = File.createTempFile("tiny_", ".jpg");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    result.success = bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream);
                }
                result.outfile = out.getPath();
            } catch (Exception e) {
                result.success = false;
            }
            return result;
        }
    }
}
