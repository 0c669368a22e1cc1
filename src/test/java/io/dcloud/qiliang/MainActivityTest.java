/*
 * Runs MainActivity against the stub server in four states: logged in with a newer version, logged
 * in with the same version, with a token the server does not know, and logged out. Each test sets
 * the server's data or the app's token before start. It then waits on what the screen shows,
 * because replies arrive on other threads.
 */
package io.dcloud.qiliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import io.dcloud.qiliang.activity.login.QLLoginActivity;
import io.dcloud.qiliang.base.BaseApp;

import java.time.LocalDate;

import org.junit.Test;

public class MainActivityTest extends ScreenTestBase {

    @Test
    public void loggedInShowsTheUserAndTheNewVersion() {
        loginDemo();
        // Studied today already, so the course tab's day count leaves the days as they are.
        server.find("study_days", "uid", "1").addProperty("day", LocalDate.now().toString());
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.getTitle().toString().contains("小启") && text(main).contains("发现新版本 1.1.0"));
        assertTrue(main.getTitle().toString().contains("连续学习3天"));
        assertTrue(text(main).contains("新增题库练习记录"));
    }

    @Test
    public void noUpdateWhenTheServerVersionIsNotNewer() {
        loginDemo();
        server.db.getAsJsonObject("version").addProperty("version", "1.0.0");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.getTitle().toString().contains("小启"));
        // settle gives the version reply time to arrive, so a hidden update view means it stayed
        // hidden rather than that the reply was still pending.
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.main_update).getVisibility());
    }

    @Test
    public void staleTokenShowsTheServersMessage() {
        BaseApp.setToken("gone");
        start(MainActivity.class);
        waitFor(() -> "请先登录".equals(lastToast()));
    }

    @Test
    public void loggedOutOpensLogin() {
        MainActivity main = start(MainActivity.class);
        // Checked right after start, without waitFor: logged out, login is opened and the main
        // screen is already finishing.
        assertEquals(QLLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
