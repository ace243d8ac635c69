/*
 * Checks that saving through CacheFiles leaves an existing cache file in place when the cache is
 * well under its limit. A large file is created first, then bytes and a bitmap are saved, and
 * after each save that file must still exist.
 */
package app.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's file cache keeps its 100 MB limit without deleting files while far under it. */
@RunWith(RobolectricTestRunner.class)
public class CacheFilesTest {

    @Test
    public void savingIntoAHalfFullCacheKeepsTheCachedFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cached = new File(context.getCacheDir(), "cached.bin");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // setLength grows the file to 60 × 1024 × 1024 = 62,914,560 bytes without writing any
            // data, so the cache holds more than half of 100 MB.
            file.setLength(60L * 1024 * 1024);
        }

        CacheFiles.saveBytes(context, new byte[]{1, 2, 3}, "bytes.bin");
        assertTrue("kept after saving bytes", cached.exists());
        CacheFiles.saveBitmap(context, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), "bitmap.jpg");
        assertTrue("kept after saving a bitmap", cached.exists());
    }
}
