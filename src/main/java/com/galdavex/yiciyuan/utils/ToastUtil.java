/*
 * Shows short toasts through a context stored once by init, which must run first, as
 * MyApp.onCreate does.
 */
package com.galdavex.yiciyuan.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
