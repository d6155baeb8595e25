/* Stand-in for the TBS file viewer (com.hanlyjiang.library.fileviewer): hands the file to whatever app views its type
 * (ACTION_VIEW with a FileProvider link); with no such app it shows the file's name. */
package com.hanlyjiang.library.fileviewer.tbs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class TBSFileViewActivity {

    public static void viewFile(final Context context, final String path) {
        new Handler(Looper.getMainLooper()).post(() -> {
            File file = new File(path);
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), type == null ? "*/*" : type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, file.getName(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
