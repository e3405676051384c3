/*
 * Maps each start-up request of the loading screen to one ToolsPresenter.post call. Each call
 * pairs a server path, the Gson class of its reply and the LoadingView method that receives the
 * bean. Arguments go in as alternating key and value, so every request body is a flat JSON object
 * keyed by those names. A non-200 reply code or a network error reaches LoadingView.fail through
 * the fail override below. All view callbacks run on the thread that delivers the reply.
 */
package com.galdavex.yiciyuan.presenter;

import android.content.Context;

import com.galdavex.yiciyuan.bean.*;

public class LoadingPresenter extends ToolsPresenter {

    private final LoadingView view;

    public LoadingPresenter(Context context, LoadingView view) {
        super(context);
        this.view = view;
    }

    public void getToken(String deviceId, String maker, String model, String channel) {
        post("user/token", ResultBean.class, view::userTokenSuccess, "deviceId", deviceId, "maker", maker, "model", model, "channel", channel);
    }

    public void getHomeSelectedList() {
        post("home/selected", ComicListBean.class, view::homeSelectedList);
    }

    public void loadingGinitialsSystemInfo(String maker, String model, String packageName, String channel) {
        // This is the same request as ToolsPresenter.systemInfo, but the bean goes to the view
        // instead of into MyApp.
        systemInfo(maker, model, packageName, channel, view::loadingGinitialsSystemInfo);
    }

    public void getFindUserInfo() {
        post("user/info", UserInfoBean.class, view::findUserInfo);
    }

    /** 15 fields: the 7th is the eCPM, the 10th the user id, the 11th the ad type, the 15th the channel. */
    public void adInfo(String... fields) {
        // The array is a single vararg element, so Gson writes it as one JSON array under
        // "fields"; the stub server stores exactly that array as an ad report.
        post("ad/info", ResultBean.class, view::adInfo, "fields", fields);
    }

    public void getAgreement(int status) {
        // status is not sent to the server; the lambda carries it back to the view together with
        // the reply.
        post("agreement", AgreementBean.class, bean -> view.getAgreement(bean, status));
    }

    public void getAdGrouping(String adCode) {
        // adCode goes into the body and also back to the view, so the view can tell which code's
        // grouping arrived.
        post("ad/grouping", ResultBean2.class, bean -> view.getAdGrouping(bean, adCode), "adCode", adCode);
    }

    @Override
    protected void fail(int code, String msg) {
        view.fail(code, msg);
    }

    public interface LoadingView {
        void userTokenSuccess(ResultBean bean);

        void homeSelectedList(ComicListBean bean);

        void loadingGinitialsSystemInfo(SystemInfoBean bean);

        void findUserInfo(UserInfoBean bean);

        void adInfo(ResultBean bean);

        void getAgreement(AgreementBean bean, int status);

        void getAdGrouping(ResultBean2 bean, String adCode);

        void fail(int usCode, String msg);
    }
}
