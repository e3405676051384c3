/*
 * Robolectric tests of the loading screen's start-up flow against StubServer. Each test starts a
 * fresh server from stubs/server.json or a variant of it and stops the server afterwards. The
 * tests check that start-up reaches MainActivity, that tokens persist or get replaced, that a
 * shown splash ad is reported and that a blocked device lands on ErrorActivity. They also check
 * the agreement and ad-grouping callbacks. MyApp's fields are static and outlive a test, so setUp
 * clears systemInfoBean and no earlier test's system info can end a later wait.
 */
package com.galdavex.yiciyuan.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;

import com.galdavex.yiciyuan.R;
import com.galdavex.yiciyuan.Start;
import com.galdavex.yiciyuan.bean.ResultBean2;
import com.galdavex.yiciyuan.presenter.LoadingPresenter;
import com.galdavex.yiciyuan.ui.tools.MyApp;
import com.galdavex.yiciyuan.utils.SpUtils;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private static final String MAIN = MainActivity.class.getName();

    @Before
    public void setUp() throws Exception {
        MyApp.systemInfoBean = null;
        Start.startServer("stubs/server.json");
    }

    @After
    public void tearDown() {
        Start.server.stop();
    }

    private static String run(LoadingActivity activity) throws Exception {
        // Class name of the first activity the screen starts.
        return Start.run(activity).getComponent().getClassName();
    }

    private static String token() {
        return SpUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN");
    }

    @Test
    public void newDeviceWithoutNetworkStillReachesMainAndNextStartKeepsToken() throws Exception {
        // Without launch's capability patch the network reports no internet, so the no-network
        // toast is expected, yet a token, user info and a motivateSum of 30 still arrive.
        assertEquals(MAIN, run(Robolectric.buildActivity(LoadingActivity.class).setup().get()));
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        String first = token();
        assertFalse(first.isEmpty());
        assertEquals(30, MyApp.motivateSum);
        assertNotNull(MyApp.userInfoBean);
        // The second start goes through launch, so it keeps the saved token and shows no further
        // toast: the count stays at one.
        assertEquals(MAIN, run(Start.launch()));
        assertEquals(first, token());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void shownSplashAdIsReportedWithEcpmUserTypeAndChannel() throws Exception {
        run(Start.launch());
        // The report can arrive after the next activity has started, so the test waits for the
        // server to record it.
        Start.idleUntil(() -> !Start.server.adReports.isEmpty());
        // This follows adInfo's layout: the 7th field is the stub splash's fixed eCPM of 100, the
        // 10th is the id the server derives from the device, the 11th is 2, the 15th is 1179 and
        // the rest are 0.
        String[] fields = {"0", "0", "0", "0", "0", "0", "100", "0", "0", MyApp.userInfoBean.getData().getId(), "2", "0", "0", "0", "1179"};
        assertEquals(new Gson().toJsonTree(fields), Start.server.adReports.get(0));
    }

    @Test
    public void unknownTokenIsReplacedAndSplashAdErrorOrNoSplashCodeGoesToMain() throws Exception {
        // The server never issued this token, so user calls answer 5004 and the app has to fetch a
        // new token.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", "never-issued");
        // no appkey: an ad error; no splash code: no ad
        Path data = Path.of("target/noad.json");
        for (String empty : new String[] {"stub-appkey", "splash-1"}) {
            // Each pass serves a copy of the default data with one string removed, written under
            // target; the token saved in the first pass is again unknown to the second pass's
            // fresh server.
            Files.writeString(data, Files.readString(Path.of("stubs/server.json")).replace(empty, ""));
            Start.startServer(data.toString());
            assertEquals(MAIN, run(Start.launch()));
        }
        assertNotEquals("never-issued", token());
        // adReports belongs to the last server only, so this checks that pass's launch.
        assertTrue(Start.server.adReports.isEmpty());
    }

    @Test
    public void blockedDeviceGetsErrorScreenWhoseButtonCopiesSupportQqOnceLoaded() throws Exception {
        // With blocked.json the server answers 5005 for this device, even for user/token.
        Start.startServer("stubs/blocked.json");
        Intent next = Start.run(Start.launch());
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        Start.server.stop(); // no system info
        // MyApp.systemInfoBean is still null from setUp, so this click has no number to copy and
        // the clipboard stays empty.
        Robolectric.buildActivity(ErrorActivity.class, next).setup().get().findViewById(R.id.button).performClick();
        assertFalse(clipboard.hasPrimaryClip());
        Start.startServer("stubs/blocked.json");
        // A second ErrorActivity loads system info with the server back; the test waits for it
        // before clicking, and the clip must carry the label and the system.qq value.
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, next).setup().get();
        Start.idleUntil(() -> MyApp.systemInfoBean != null);
        error.findViewById(R.id.button).performClick();
        assertEquals("客服QQ", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals("800123456", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void agreementDialogShowsPolicyAndItsButtonClosesIt() throws Exception {
        // The activity's private presenter field is read by reflection to request the agreement
        // directly; the status 1 only travels back to the view.
        ReflectionHelpers.<LoadingPresenter>getField(Start.launch(), "presenter").getAgreement(1);
        Start.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("隐私政策：仅收集设备信息。", shadowOf(dialog).getMessage().toString());
        // The dialog must not be cancelable, so its button is what is expected to close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void adGroupingReachesViewWithItsCode() throws Exception {
        List<String> codes = new Vector<>();
        // An anonymous LoadingActivity that is never set up serves only as the LoadingView; codes
        // is a Vector because the callback runs on OkHttp's thread while the test polls from its
        // own.
        new LoadingPresenter(RuntimeEnvironment.getApplication(), new LoadingActivity() {
            @Override
            public void getAdGrouping(ResultBean2 bean, String adCode) {
                codes.add(adCode);
            }
        }).getAdGrouping("splash-1");
        // The code must come back unchanged through the lambda in LoadingPresenter.getAdGrouping.
        Start.idleUntil(() -> codes.contains("splash-1"));
    }
}
