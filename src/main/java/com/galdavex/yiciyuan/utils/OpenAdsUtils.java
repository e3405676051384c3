/*
 * Wraps one CJSplash. The constructor starts loading into the given container at once, setLoadAd
 * attaches the listener, and destroy is passed on to the splash. The three public flags are plain
 * state for callers, and nothing here reads or sets them.
 */
package com.galdavex.yiciyuan.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

/** The splash ad's events come later on the main thread, so after setLoadAd. */
public class OpenAdsUtils {

    public boolean isShow;
    public boolean isclick;
    public boolean isOpenOther;
    public CJSplash splash = new CJSplash();

    public OpenAdsUtils(Activity activity, FrameLayout frameLayout, String adCode) {
        splash.loadAd(activity, adCode, frameLayout);
    }

    public void setLoadAd(LoadAd loadAd) {
        splash.setListener(loadAd);
    }

    public void destroy() {
        splash.destroy();
    }

    /**
     * Adds no methods; callers implement the SDK listener under this name.
     */
    public interface LoadAd extends CJSplashListener {
    }
}
