/*
 * Supplies avatar display options for Universal Image Loader and initialises the loader first when
 * needed.
 */
package com.zalrezo.pay.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载参数
 */
public class ImageLoaderOptions {
    /**
     * 头像的显示参数；ImageLoader还未初始化时先用默认配置初始化
     */
    public static DisplayImageOptions getAccountImageOptions(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // The loader must be initialised before it can display images; the application context
            // is used so that no Activity is held.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // Caches each image in memory and on disk; a new options object is built on every call.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
