/*
 * Runs the startup chain before MainActivity. onCreate either fetches a token when none is stored
 * or tests the stored one with getHomeSelectedList. Both success callbacks post message 1, which
 * loads the system config. That callback starts the ad SDK, stores the config in MyApp and
 * requests user info. findUserInfo then shows a splash ad or jumps straight to MainActivity.
 * fail() restarts the token step on 5003/5004 and opens ErrorActivity on 5005. The ad flags
 * isShow, isclick and isOpenOther are set in ad callbacks and onPause, and read in onClose and
 * onResume, to decide when to jump after an ad click.
 */
package com.galdavex.yiciyuan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;

import com.galdavex.yiciyuan.BuildConfig;
import com.galdavex.yiciyuan.R;
import com.galdavex.yiciyuan.bean.AgreementBean;
import com.galdavex.yiciyuan.bean.ComicListBean;
import com.galdavex.yiciyuan.bean.ResultBean;
import com.galdavex.yiciyuan.bean.ResultBean2;
import com.galdavex.yiciyuan.bean.SystemInfoBean;
import com.galdavex.yiciyuan.bean.UserInfoBean;
import com.galdavex.yiciyuan.presenter.LoadingPresenter;
import com.galdavex.yiciyuan.ui.dialog.AgreementDialog;
import com.galdavex.yiciyuan.ui.tools.MyApp;
import com.galdavex.yiciyuan.utils.EquipmentInfo;
import com.galdavex.yiciyuan.utils.OpenAdsUtils;
import com.galdavex.yiciyuan.utils.SpUtils;
import com.galdavex.yiciyuan.utils.StringUtils;
import com.galdavex.yiciyuan.utils.ToastUtil;

public class LoadingActivity extends Activity implements LoadingPresenter.LoadingView {

    /**
     * The callbacks below wrap their UI work in runOnUiThread, so they do not depend on which
     * thread the presenter calls them on.
     */
    private LoadingPresenter presenter;
    //开屏广告
    private FrameLayout fl_splash;
    //开屏广告
    private OpenAdsUtils openAdsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        presenter = new LoadingPresenter(this, this);

        fl_splash = findViewById(R.id.fl_splash);


        System.out.println("token:"+SpUtils.getString(LoadingActivity.this,"TOKEN"));
        // An empty stored token takes the getToken path, and userTokenSuccess saves the new token.
        // Later launches then go through getHomeSelectedList instead.
        if (SpUtils.getString(LoadingActivity.this, "TOKEN").equals("")) {
            presenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, BuildConfig.CHANNEL);
        } else {
            presenter.getHomeSelectedList();
        }

        // The check only shows a toast. The request above has already been sent and is not held
        // back.
        if (!isNetwork()) {
            ToastUtil.showMessage("网络未连接");
        }

    }

    //是否可以立即跳转
    public boolean canJumpImmediately = true;

    /**
     * If the flag is false, the first call only sets it to true, and a second call then jumps.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            jumpMainActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * finish() removes this screen, so Back from MainActivity does not come back here.
     */
    private void jumpMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Created during construction on the main thread, so the handler runs there. Message 1 is
     * where both the token path and the stored-token path meet to load the config.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getData();
                    break;
            }
        }
    };


    @Override
    public void userTokenSuccess(ResultBean bean) {
        // The saved token makes the next launch take the getHomeSelectedList branch in onCreate.
        SpUtils.putString(LoadingActivity.this, "TOKEN", bean.getData());
        Log.e("ContentValues", "返回数据:" + bean.getMessage());
        //获取系统配置
        handler.sendEmptyMessage(1);
    }

    @Override
    public void homeSelectedList(ComicListBean bean) {
        //获取系统配置
        handler.sendEmptyMessage(1);
    }

    @Override
    public void loadingGinitialsSystemInfo(SystemInfoBean bean) {

        // A null bean ends the chain, with no ads, no user info and no navigation.
        if (bean == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initAds(bean.getData().getNewAd().getAppkey());

                MyApp.systemInfoBean = bean;
                // 激励观看次数
                MyApp.motivateNum = bean.getData().getAd().getMotivateNum();
                // 激励观看所需符石数量
                MyApp.motivateSum = bean.getData().getAd().getMotivateSum();

                // User info is requested only after the config is stored, because findUserInfo
                // reads MyApp.systemInfoBean to choose the splash ad.
                presenter.getFindUserInfo();

            }
        });
    }

    @Override
    public void findUserInfo(UserInfoBean bean) {
        // Missing data returns without navigating, so the screen stays on the loading view.
        if (bean.getData() == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MyApp.userInfoBean = bean;

                if (MyApp.systemInfoBean != null) {
                    //开屏广告
                    String adCode = MyApp.systemInfoBean.getData().getNewAd().getSplashAd();
                    // Without a splash code the flow goes on to MainActivity below.
                    if (!StringUtils.isEmpty(adCode)) {
                        openAdsUtils = new OpenAdsUtils(LoadingActivity.this, fl_splash, adCode);
                        openAdsUtils.setLoadAd(new OpenAdsUtils.LoadAd() {
                            @Override
                            public void onLoad() {

                            }

                            @Override
                            public void onShow() {
                                // isShow lets onPause tell that the ad was on screen when the app
                                // lost focus.
                                openAdsUtils.isShow = true;
                                // The ecpm number becomes a string by concatenation and is
                                // reported with type "2".
                                UploadAdinfo(openAdsUtils.splash.getEcpm() + "", MyApp.userInfoBean.getData().getId(), "2");
                            }

                            @Override
                            public void onClick() {
                                openAdsUtils.isclick = true;
                            }

                            @Override
                            public void onClose() {
                                // If the ad was not clicked, jump. If it was clicked but the
                                // activity never paused, jump as well. If it was clicked and then
                                // paused, onResume makes the jump when the user returns.
                                if (!openAdsUtils.isclick) {
                                    jumpMainActivity();
                                } else {
                                    if (!openAdsUtils.isOpenOther) {
                                        jumpMainActivity();
                                    }
                                }
                            }

                            @Override
                            public void onError(String id, String msg) {
                                // Any ad error goes on to the main screen, so a failing ad does
                                // not stop startup.
                                jumpMainActivity();
                            }
                        });
                        return;
                    }
                }
                jumpMainActivity();
            }
        });



    }

    @Override
    public void adInfo(ResultBean bean) {

    }

    @Override
    public void getAgreement(AgreementBean bean, int status) {

        // Null data means no dialog is shown.
        if (bean.getData() == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AgreementDialog agreementDialog = new AgreementDialog(LoadingActivity.this,
                        bean.getData().getPrivacyPolicy());
                agreementDialog.setCancelable(false);//点击外部不可取消
                agreementDialog.show();

            }
        });
    }

    @Override
    public void getAdGrouping(ResultBean2 bean, String adCode) {

        if (bean == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemInfoBean systemInfoBean = MyApp.systemInfoBean;
            }
        });

    }

    /**
     * A new token from 5003/5004 restarts the whole chain through userTokenSuccess. Other codes do
     * nothing, and the screen stays where it is.
     */
    @Override
    public void fail(int usCode, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (usCode) {
                    case 5003:
                    case 5004://token过期
                        presenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, BuildConfig.CHANNEL);
                        break;
                    case 5005:
                        Intent intent = new Intent(LoadingActivity.this, ErrorActivity.class);
                        startActivity(intent);
                        finish();
                        break;

                }

            }
        });
    }


    public void getData() {
        // Prints the current time in milliseconds when the config load starts.
        System.out.println("查找时间-加载系统数据：" + System.currentTimeMillis());
        presenter.loadingGinitialsSystemInfo(Build.MANUFACTURER, Build.MODEL,
                getPackageName(), BuildConfig.CHANNEL);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // isOpenOther is set only while the ad is showing, so a pause before the ad appears leaves
        // it false.
        if (openAdsUtils != null) {
            if (openAdsUtils.isShow) {
                openAdsUtils.isOpenOther = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openAdsUtils != null) {
            // Returning after a click on the splash ad goes on to the main screen.
            if (openAdsUtils.isclick) {
                jumpMainActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openAdsUtils != null) {
            // Releases the splash ad when the screen is destroyed.
            openAdsUtils.destroy();
        }
    }


    /**
     * 获取网络
     */
    private boolean isNetwork() {
        // Returns true only when the active network uses Wi-Fi or cellular and also reports
        // internet capability. A missing service, no active network, or other transports on their
        // own all give false.
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities activeNetwork = cm.getNetworkCapabilities(network);
        if (activeNetwork != null) {
            if (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (hasInternetConnection(cm)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean hasInternetConnection(ConnectivityManager connectivityManager) {
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        // No active network gives null capabilities, which counts as no connection.
        if (networkCapabilities != null) {
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            return false;
        }
    }


    /***
     * 初始聚合广告
     */
    private void initAds(String appkey){

        // The app key comes from the loaded config. Privacy and app-list settings are applied only
        // after init succeeds, and a failed init is ignored.
        CJMobileAd.init(LoadingActivity.this, appkey, new CJInitListener() {
            @Override
            public void initSuccess() {

                CJMobileAd.privacyCompliance(WMDexAdHelper.application, true);
                CJMobileAd.isCanUseAppList(false);
                CJMobileAd.setAppUserId("传入app的用户唯一标识");

            }
            @Override
            public void initFailed(String s) {

            }
        });
    }

    public void UploadAdinfo(String ecpm, String uid, String advType) {
        // Only ecpm, uid, advType and channel change between calls; every other field is sent as
        // "0".
        presenter.adInfo("0", "0", "0",
                "0", "0", "0", ecpm, "0", "0", uid,
                advType, "0","0", "0", BuildConfig.CHANNEL);
    }

}
