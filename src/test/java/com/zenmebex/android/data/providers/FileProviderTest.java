/*
 * Checks FileProvider's image-file helpers against Robolectric storage. Each call for a new image
 * gives a distinct content URI for an empty .jpg in Pictures, and that URI maps back to the file.
 * Moving a file into Pictures gives a content URI, removes the source, and keeps the extension and
 * the bytes. A missing source or target file throws FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // One test only: the support library's FileProvider keeps its paths in a static cache, which
    // would hold an earlier test's external storage folder.
    @Test
    public void imageFilesAreMadeOrMovedIntoPicturesAndFoundByUri() throws IOException {
        // Robolectric keeps public folders outside external storage; a device has them inside.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The test storage starts empty, so the Pictures folder has to be made first.
        pictures.mkdirs();
        Uri first = FileProvider.getUriForImageFile(context);
        Uri second = FileProvider.getUriForImageFile(context);

        assertEquals("org.iu13.gd.events.fileprovider", first.getAuthority());
        // Every call names a new file, so two calls never share a URI.
        assertNotEquals(first, second);
        File file = FileProvider.getImageFileForUri(first);
        assertEquals(pictures, file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg"));
        // The file is named and made, but nothing is written to it.
        assertEquals(0, file.length());

        File source = new File(context.getCacheDir(), "photo.png");
        // Three bytes, so the moved copy can be checked by its length.
        Files.write(source.toPath(), new byte[]{1, 2, 3});

        Uri uri = FileProvider.moveFileToPictures(context, Uri.fromFile(source));

        assertEquals("content", uri.getScheme());
        // The file is moved, not copied.
        assertFalse(source.exists());
        File moved = FileProvider.getImageFileForUri(uri);
        assertTrue(moved.getName().endsWith(".png"));
        assertEquals(3, moved.length());
        // The source is gone after the first move, so moving it again fails.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(source)));
        // A URI for a file that does not exist fails rather than giving a File.
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(Uri.withAppendedPath(uri, "missing.png")));
    }
}
