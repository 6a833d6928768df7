package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from local files (device thumbnails, downloaded picture records) off the main
 * thread, with a memory cache of an eighth of the heap keyed by path.
 */
public class NativeImageLoader {
    private static volatile NativeImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService threadPool = Executors.newFixedThreadPool(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NativeImageCallBack {
        /**
         * On the main thread, with the decoded picture, or null when the file can't be read.
         */
        void onImageLoader(Bitmap bitmap, String path);
    }

    private NativeImageLoader(Context context) {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static NativeImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeImageLoader.class) {
                if (instance == null) {
                    instance = new NativeImageLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Bitmap loadNativeImage(int sampleSize, String path, boolean isCache, NativeImageCallBack callBack) {
        return loadNativeImage(sampleSize, path, null, isCache, callBack);
    }

    /**
     * With isCache, a picture of the path in the memory cache is returned at once (and the
     * callback is not called); otherwise null is returned and the file is decoded on a worker
     * thread, scaled down by sampleSize, or to fit size when sampleSize is 0 and a size is given,
     * and handed to the callback (and kept in the cache with isCache).
     */
    public Bitmap loadNativeImage(int sampleSize, String path, Point size, boolean isCache, NativeImageCallBack callBack) {
        if (isCache) {
            Bitmap cached = memoryCache.get(path);
            if (cached != null) {
                return cached;
            }
        }
        threadPool.execute(() -> {
            Bitmap bitmap = decode(path, sampleSize, size);
            if (bitmap != null && isCache) {
                memoryCache.put(path, bitmap);
            }
            mainHandler.post(() -> callBack.onImageLoader(bitmap, path));
        });
        return null;
    }

    private static Bitmap decode(String path, int sampleSize, Point size) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sampleSize <= 0 && size != null && size.x > 0 && size.y > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int scale = 1;
            while (options.outWidth / (scale * 2) >= size.x && options.outHeight / (scale * 2) >= size.y) {
                scale *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
        } else {
            options.inSampleSize = Math.max(1, sampleSize);
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
