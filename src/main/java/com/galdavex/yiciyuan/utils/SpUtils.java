/*
 * Strings kept in the private "config" preferences file; apply writes to disk later, yet the new
 * value can be read at once.
 */
package com.galdavex.yiciyuan.utils;

import android.content.Context;

public class SpUtils {

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
