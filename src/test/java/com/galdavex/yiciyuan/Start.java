/*
 * Robolectric harness that runs the start-up flow against StubServer. startServer serves a JSON
 * data file on the port of the server_url setting. launch creates LoadingActivity on a network
 * that reports internet, and run waits until that screen starts another activity. idleUntil drives
 * the main looper meanwhile and echoes toasts and dialogs. start chains these steps, then sets up
 * the started activity, so one run prints each screen of the flow; the tests reuse the static
 * server and these helpers.
 */
package com.galdavex.yiciyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.Looper;

import com.galdavex.yiciyuan.ui.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the app, not a test: see the README. The rest serves the tests too. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static StubServer server;

    @Test
    public void start() throws Exception {
        // The data system property names another reply file; without it the default reply set is
        // served.
        startServer(System.getProperty("data", "stubs/server.json"));
        System.out.println("screen: LoadingActivity");
        Intent next = run(launch());
        // The started class is loaded by name and set up with the same intent, so the intent's
        // extras reach it.
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        System.out.println("opened: " + next.getComponent().getShortClassName());
        server.stop();
    }

    /** The server stand-in at the server_url setting, in place of the one before. */
    public static void startServer(String dataFile) throws Exception {
        // Only one server can bind the port, so the previous one is stopped first.
        if (server != null) {
            server.stop();
        }
        server = new StubServer(dataFile, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    /** LoadingActivity with internet, which Robolectric's network lacks. */
    public static LoadingActivity launch() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm.getNetworkCapabilities(cm.getActiveNetwork())).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    public static Intent run(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it found; getNextStartedActivity consumes it,
        // so it is read once per poll.
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        System.out.println("started: " + started[0].getComponent().getShortClassName());
        return started[0];
    }

    /** Runs the main looper with its clock 10 times faster than real time, printing toasts and dialogs. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        int toasts = 0;
        Dialog dialog = null;
        // 1000 polls of 10 ms real sleep make the 10 s limit, while each poll advances the looper
        // clock by 100 ms, so looper time can reach 100 s; the sleep gives OkHttp's threads time
        // to deliver replies.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("still waiting after 10 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // At most one toast is counted per poll, with the latest text printed; if several
            // appear in one poll, later polls catch the count up.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts++;
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Compared by reference, so each dialog is printed once, when it becomes the latest.
            if (ShadowDialog.getLatestDialog() != dialog) {
                System.out.println("dialog: " + (dialog = ShadowDialog.getLatestDialog()).getClass().getSimpleName());
            }
        }
    }
}
