/*
 * Shows an error screen whose button copies a contact value from the shared system configuration
 * in MyApp to the clipboard. LoadingActivity opens it when a request fails with code 5005. When
 * actions are wired up it also asks toolsPresenter for the system info again, and each time the
 * screen resumes it dismisses any dialog left by BaseActivity.
 */
package com.galdavex.yiciyuan.ui;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.galdavex.yiciyuan.BuildConfig;
import com.galdavex.yiciyuan.R;
import com.galdavex.yiciyuan.ui.tools.BaseActivity;
import com.galdavex.yiciyuan.ui.tools.MyApp;
import com.galdavex.yiciyuan.utils.ClipboardUtils;

public class ErrorActivity extends BaseActivity {

    private Button button;

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
    }

    @Override
    public void initAction() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared bean stays null until system info has been stored, for example by
                // LoadingActivity, so taps before that do nothing.
                if (MyApp.systemInfoBean!=null){
                    ClipboardUtils.clip(ErrorActivity.this,
                            MyApp.systemInfoBean.getData().getSystem().getQq(), "客服QQ");

                }

            }
        });

        // This request is sent once per creation, right after the listener is set, and passes 0 as
        // an extra argument.
        toolsPresenter.loadingGinitialsSystemInfo(Build.MANUFACTURER, Build.MODEL,
                getPackageName(), BuildConfig.CHANNEL, 0);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_error;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initAttr() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

}
