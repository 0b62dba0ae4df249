/*
 * Returns a named folder under the app's private cache directory, creating it and any parents when
 * absent.
 */
package com.melroto.yayafootball.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    //应用缓存目录下的子目录，不存在则创建
    public static File getIndividualCacheDirectory(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
