package io.dcloud.qiliang.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.HashMap;

/**
 * The application: keeps its instance and the login token, which views hand to presenters as the
 * header map {"token": token}.
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static void netErrors() {
        toast("网络错误");
    }

    public static void toast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences("login", MODE_PRIVATE);
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static void setToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public static HashMap<String, Object> headers() {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("token", getToken());
        return headers;
    }
}
