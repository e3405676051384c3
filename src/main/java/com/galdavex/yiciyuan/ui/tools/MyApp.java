/*
 * Application that holds static state shared between screens for the life of the process. onCreate
 * gives ToastUtil the application context before any screen can show a toast.
 */
package com.galdavex.yiciyuan.ui.tools;

import android.app.Application;

import com.galdavex.yiciyuan.bean.SystemInfoBean;
import com.galdavex.yiciyuan.bean.UserInfoBean;
import com.galdavex.yiciyuan.utils.ToastUtil;

public class MyApp extends Application {

    public static SystemInfoBean systemInfoBean;
    public static UserInfoBean userInfoBean;
    public static int motivateNum;
    public static int motivateSum;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
    }
}
