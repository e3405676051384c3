/*
 * Puts text on the system clipboard as a plain-text primary clip described by label, replacing the
 * previous one.
 */
package com.galdavex.yiciyuan.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void clip(Context context, String text, String label) {
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
