// Stand-in for the ad SDK's splash ad: a plain view with the word 广告 that closes after 3 s.
// Each event comes later on the main thread.
package cj.mobile;

import android.app.Activity;
import android.graphics.Color;
import android.os.*;
import android.view.ViewGroup;
import android.widget.TextView;

import cj.mobile.listener.CJSplashListener;

public class CJSplash {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CJSplashListener listener;

    public void setListener(CJSplashListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, String code, ViewGroup container) {
        if (!CJMobileAd.initialized || code == null || code.isEmpty()) {
            handler.post(() -> listener.onError("-1", "no ad for " + code));
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.RED);
        ad.setOnClickListener(v -> listener.onClick());
        handler.post(() -> {
            listener.onLoad();
            container.addView(ad);
            listener.onShow();
        });
        handler.postDelayed(() -> {
            container.removeView(ad);
            listener.onClose();
        }, 3000);
    }

    public int getEcpm() {
        return 100;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
