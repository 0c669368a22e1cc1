package io.dcloud.qiliang.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

    /** The picture behind the Uri (from ACTION_GET_CONTENT) as the "file" part of an upload, or null, with a toast, when it can't be read. */
    public static MultipartBody.Part picturePart(Uri uri) {
        try (InputStream in = instance.getContentResolver().openInputStream(uri)) {
            String type = instance.getContentResolver().getType(uri);
            RequestBody body = RequestBody.create(in.readAllBytes(), MediaType.parse(type == null ? "image/*" : type));
            return MultipartBody.Part.createFormData("file", uri.getLastPathSegment(), body);
        } catch (IOException | RuntimeException e) {
            toast("图片读取失败");
            return null;
        }
    }
}
