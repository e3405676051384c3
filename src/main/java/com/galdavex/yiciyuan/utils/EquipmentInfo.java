/*
 * Derives a device id that stays the same for the same build fields: a name-based (MD5) UUID of
 * brand, model, device and fingerprint.
 */
package com.galdavex.yiciyuan.utils;

import android.os.Build;

import java.util.UUID;

public class EquipmentInfo {

    public static String getUUID() {
        return UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.DEVICE + Build.FINGERPRINT).getBytes()).toString();
    }
}
