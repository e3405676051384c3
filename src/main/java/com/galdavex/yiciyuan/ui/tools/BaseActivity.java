/*
 * Base for the app's activities that fixes the start-up order in onCreate. initAttr runs before
 * setContentView, so no views exist yet when it runs. Next the subclass's layout id is inflated
 * and a ToolsPresenter bound to this activity is created. initVar, initView and initAction then
 * follow in that order.
 */
package com.galdavex.yiciyuan.ui.tools;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.galdavex.yiciyuan.presenter.ToolsPresenter;

public abstract class BaseActivity extends Activity {

    protected ToolsPresenter toolsPresenter;
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAttr();
        setContentView(setLayout());
        toolsPresenter = new ToolsPresenter(this);
        initVar();
        initView();
        initAction();
    }

    /**
     * Does nothing when no loading dialog was assigned or it is already hidden.
     */
    public void DialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public abstract void initAttr();

    public abstract int setLayout();

    public abstract void initVar();

    public abstract void initView();

    public abstract void initAction();

    public abstract void reloadData();
}
