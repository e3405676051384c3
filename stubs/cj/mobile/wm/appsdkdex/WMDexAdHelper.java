// Stand-in for the ad SDK's holder of the application.
package cj.mobile.wm.appsdkdex;

import android.app.Application;

public class WMDexAdHelper {
    public static Application application;
}
