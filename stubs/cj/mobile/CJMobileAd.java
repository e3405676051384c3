// Stand-in for the ad SDK: init checks the appkey; the settings are not used.
package cj.mobile;

import android.app.Application;
import android.content.Context;

import cj.mobile.listener.CJInitListener;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;

public class CJMobileAd {

    static boolean initialized;

    public static void init(Context context, String appkey, CJInitListener listener) {
        WMDexAdHelper.application = (Application) context.getApplicationContext();
        initialized = appkey != null && !appkey.isEmpty();
        if (initialized) {
            listener.initSuccess();
        } else {
            listener.initFailed("empty appkey");
        }
    }

    public static void privacyCompliance(Application application, boolean agree) {}

    public static void isCanUseAppList(boolean canUse) {}

    public static void setAppUserId(String userId) {}
}
