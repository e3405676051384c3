/*
 * Sends the app's JSON POST requests and turns the replies into beans. post builds a flat JSON
 * body from key/value pairs, adds the stored TOKEN as a header and queues the call on one
 * OkHttpClient shared by all presenters. The reply's code then picks either the success consumer
 * or fail. In this base class fail does nothing, so loadingGinitialsSystemInfo replaces
 * MyApp.systemInfoBean only on success and otherwise leaves the old value.
 */
package com.galdavex.yiciyuan.presenter;

import android.content.Context;

import com.galdavex.yiciyuan.R;
import com.galdavex.yiciyuan.bean.SystemInfoBean;
import com.galdavex.yiciyuan.ui.tools.MyApp;
import com.galdavex.yiciyuan.utils.SpUtils;
import com.google.gson.*;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.*;

public class ToolsPresenter {

    /**
     * Static, so every presenter shares one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    protected final Context context;

    public ToolsPresenter(Context context) {
        this.context = context;
    }

    public void loadingGinitialsSystemInfo(String maker, String model, String packageName, String channel, int type) {
        systemInfo(maker, model, packageName, channel, bean -> MyApp.systemInfoBean = bean);
    }

    protected void systemInfo(String maker, String model, String packageName, String channel, Consumer<SystemInfoBean> success) {
        post("system/info", SystemInfoBean.class, success, "maker", maker, "model", model, "package", packageName, "channel", channel);
    }

    /** The reply comes on OkHttp's thread; a code other than 200 goes to fail. */
    protected <T> void post(String path, Class<T> type, Consumer<T> success, Object... params) {
        JsonObject body = new JsonObject();
        // params must alternate a String key and a value: an odd count throws
        // ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
        // repeated key keeps the last value. Example: ("deviceId", "d1", "channel", "c") gives
        // {"deviceId":"d1","channel":"c"}, and an array value becomes a JSON array.
        for (int i = 0; i < params.length; i += 2) {
            body.add((String) params[i], gson.toJsonTree(params[i + 1]));
        }
        // The path has no leading slash, so server_url must end with one; the stub server matches
        // paths such as /user/token.
        Request request = new Request.Builder().url(context.getString(R.string.server_url) + path)
                .header("token", SpUtils.getString(context, "TOKEN"))
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        // post returns before the reply arrives, and nothing here moves callbacks to the main
        // thread, so consumers and fail overrides that touch views must do that themselves.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(-1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every reply is read as a JSON object with an int code, whatever its HTTP status;
                // a body that is not such an object throws here, and then neither success nor fail
                // runs.
                JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                int code = json.get("code").getAsInt();
                if (code == 200) {
                    // Gson maps the whole reply object, so beans find code, message and data at
                    // the top level.
                    success.accept(gson.fromJson(json, type));
                } else {
                    fail(code, json.get("message").getAsString());
                }
            }
        });
    }

    /**
     * code is -1 for a network error, with the exception text as msg, or else the server's code
     * and message; subclasses override this to reach their views.
     */
    protected void fail(int code, String msg) {
    }
}
