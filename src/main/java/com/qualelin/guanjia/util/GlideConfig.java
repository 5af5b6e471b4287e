/*
 * A Glide module that enlarges Glide's memory cache and bitmap pool to 1.2 times the sizes
 * MemorySizeCalculator picks for the device, and gives the disk cache 100 MB. The disk cache goes
 * to FILE_CACHE/Glide on external storage when that storage is mounted and the folder exists or
 * can be made and is writable. Otherwise it stays in the app's internal cache.
 */
package com.qualelin.guanjia.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

@SuppressWarnings("deprecation")
public class GlideConfig implements GlideModule
{
    // 表示app的cache文件夹路径
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory() + "/mgj/client";
    public static final String FILE_CACHE = FILE_ROOT + "/cache";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the disk-cache limit for every location below.
     */
    public static int CACHE_SIZE_100_MEGABYTES = 100 * 1024 * 1024;// （100MB）

    @Override
    public void applyOptions(Context context, GlideBuilder builder)
    {
        // 得到app运行内存的情况
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // Example: a computed 20,000,000-byte memory cache becomes 24,000,000 below; the int cast
        // drops any fraction.
        int memoryCacheSize = calculator.getMemoryCacheSize();// 得到运行内存的一个缓存大小
        int bitmapPoolSize = calculator.getBitmapPoolSize();// 得到运行内存的一个图片缓存大小
        // 设置为默认计算值的1.2倍
        builder.setMemoryCache(new LruResourceCache((int) (memoryCacheSize * 1.2)));
        builder.setBitmapPool(new LruBitmapPool((int) (bitmapPoolSize * 1.2)));
        // The setDiskCache call below replaces this one when external storage is writable, because the last call wins.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, CACHE_SIZE_100_MEGABYTES));
        try
        {
            // 设置图片在app中的缓存地址
            File glideCacheDir = new File(FILE_CACHE, "Glide");
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && (glideCacheDir.isDirectory() || glideCacheDir.mkdirs()) && glideCacheDir.canWrite())
            {
                builder.setDiskCache(new DiskLruCacheFactory(FILE_CACHE, "Glide", CACHE_SIZE_100_MEGABYTES));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // If checking or creating the external folder throws, the disk cache moves to a Glide
            // folder under the system download cache directory.
            String downloadDirectoryPath = Environment.getDownloadCacheDirectory().getPath();
            builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, "Glide", CACHE_SIZE_100_MEGABYTES));
        }
    }

    /**
     * No custom loaders or components are registered, so Glide's defaults apply.
     */
    @Override
    public void registerComponents(Context context, Glide glide)
    {

    }
}
