/*
 * Stores and reads named files in the app cache directory while keeping the directory's total
 * under 100 MiB. Each save first calls ensureCacheSpace with the size it is about to write. That
 * call deletes files through trimOldest when the current size plus that amount would pass the
 * limit. I/O failures are rethrown as unchecked RuntimeExceptions, and the stream is closed first
 * where it was open.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class CacheFiles {


   public static void saveBytes(Context context, byte[] data, String fileName) {
        File directory = context.getCacheDir();
        // Space is made before the file is opened, so an existing file of the same name still
        // counts toward the current size and may itself be deleted.
        ensureCacheSpace(context, data.length);
        File to = new File(directory, fileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(to);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        try {
            stream.write(data);
        } catch (IOException e) {
            // Close quietly so that the write error, not a close error, is the one rethrown.
            try { stream.close(); } catch (IOException ignored) { }
            throw new RuntimeException(e);
        }
        try {
            stream.flush();
        } catch (IOException e) {
            try { stream.close(); } catch (IOException ignored) { }
            throw new RuntimeException(e);
        }
        try {
            stream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File directory = context.getCacheDir();
        // The uncompressed pixel byte count serves as the space estimate, although the bitmap is
        // stored as JPEG at quality 90.
        int size = bitmap.getByteCount();
        ensureCacheSpace(context, size);
        File to = new File(directory, fileName);
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(to);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        try {
            stream.flush();
        } catch (IOException e) {
            try { stream.close(); } catch (IOException ignored) { }
            throw new RuntimeException(e);
        }
        try {
            stream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes entries in whatever order listFiles returns, adding each one's length before
     * deleting it, and stops once the running total reaches up_to; with up_to at 3 MiB and files
     * of 2 and 4 MiB listed first, both are deleted, freeing 6 MiB.
     */
    private static void trimOldest(File dir, long up_to) {
        File[] files = dir.listFiles();
        long size = 0;
        for (File file : files) {
            size += file.length();
            file.delete();
            if (size >= up_to)
                break;
        }
    }


    private static final long MEGABYTE = 1024 * 1024;
    /**
     * 104,857,600 bytes; the directory size plus the requested amount may not exceed it.
     */
    private static final long MAX_SIZE = 100 * MEGABYTE;


    public static void ensureCacheSpace(Context context, long min_available) {
        File dir = context.getCacheDir();
        // Example: 98 MiB already cached plus 5 MiB requested gives 103 MiB, so trimOldest is
        // asked to free 3 MiB.
        long size = min_available + directorySize(dir);
        if (size > MAX_SIZE)
            trimOldest(dir, size - MAX_SIZE);
    }

    private static long directorySize(File dir) {
        File[] files = dir.listFiles();
        long size = 0;
        for (File file : files)
            if (file.isFile())
                size += file.length();
        return size;
    }

    public static byte[] loadBytes(Context context, String fileName) {
        File directory = context.getCacheDir();

        File from = new File(directory, fileName);
        if (!from.exists())
            return null;

        // The buffer is sized from the file length cast to int and filled by a single read call.
        byte[] bytes = new byte[(int)from.length()];

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(from);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }

        try {
            stream.read(bytes);
        } catch (IOException e) {
            try { stream.close(); } catch (IOException ignored) { }
            throw new RuntimeException(e);
        }

        try {
            stream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bytes;
    }

    /**
     * Only builds the path; the file is neither created nor checked.
     */
    public static File getCacheFile(Context context, String fileName) {
        File directory = context.getCacheDir();
        return new File(directory, fileName);
    }
}
