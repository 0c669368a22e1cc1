package io.dcloud.qiliang;

import android.app.Activity;
import android.content.Intent;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app under Robolectric and prints the texts of the screen it shows; asserts nothing.
 * Left out of the normal test run (README): -Dactivity=<class> starts that activity instead of the
 * launcher, as am start would; without -Dapp.api the stub server is started in-process.
 */
public class AppStart extends ScreenTestBase {

    @Override
    public void startServer() throws Exception {
        if (System.getProperty("app.api") == null) {
            super.startServer();
        }
    }

    @Override
    public void stopServer() {
        if (server != null) {
            super.stopServer();
        }
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", MainActivity.class.getName());
        Intent intent = new Intent().setClassName("io.dcloud.qiliang", name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        for (Intent next = nextStarted(activity); next != null; next = nextStarted(activity)) {
            // Follows what the screen opens, as the system would.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
        }
        settle();
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(text(activity));
    }
}
