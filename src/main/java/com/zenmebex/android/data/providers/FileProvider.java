/*
 * Creates image files in the shared Pictures directory and exposes them as content URIs through
 * the support FileProvider. New files get a timestamped "GD_" name from createTempFile. A captured
 * file can later be moved under a fresh name, and a content URI can be mapped back to its file by
 * its last path segment.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends android.support.v4.content.FileProvider {

    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage());
    }

    public static Uri moveFileToPictures(Context context, Uri imageUri) throws IOException {
        String imagePath = imageUri.getPath();
        File file = new File(imagePath);
        if (file.exists()) {
            // The extension keeps its leading dot, so "/x/photo.png" yields ".png" for the new
            // temp file.
            String ext = imagePath.substring(imagePath.lastIndexOf('.'));
            File newFile = createPicturesTempFile(ext);
            // The URI is built for the destination before the move. It is only returned if the
            // rename succeeds.
            Uri newUri = getUriForFile(context, newFile);
            // renameTo reports failure with false instead of an exception, so it is turned into an
            // IOException here. The empty temp file created above stays behind.
            if (file.renameTo(newFile)) {
                return newUri;
            } else {
                throw new IOException("Could not move file into provider: " + imagePath);
            }
        } else {
            throw new FileNotFoundException(imagePath);
        }
    }

    private static File getTempFileForImage() throws IOException {
        return createPicturesTempFile(".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        // The support FileProvider maps the file to a content URI under this fixed authority. It
        // throws IllegalArgumentException if the file lies outside its configured roots.
        return getUriForFile(context, "org.iu13.gd.events.fileprovider", file);
    }

    public static File getImageFileForUri(Uri imageUri) throws FileNotFoundException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only the URI's last segment is used, so the file must sit directly in Pictures under
        // that exact name.
        File file = new File(pictures, imageUri.getLastPathSegment());
        if (file.exists()) {
            return file;
        } else {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
    }

    private static File createPicturesTempFile(String extension) throws IOException {
        // The prefix looks like "GD_yyyyMMdd_HHmmss_". createTempFile then adds a generated part
        // before the extension and creates the empty file, so two calls in the same second still
        // get distinct names.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return createPicturesTempFile("GD_" + time + "_", extension);
    }

    private static File createPicturesTempFile(String prefix, String extension) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(prefix, extension, pictures);
    }
}
