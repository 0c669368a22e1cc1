/*
 * Builds OkHttp requests from plain maps and runs them through RxJava. The public methods differ
 * only in which of url, headers and params they pass, and each one ends in send. get turns params
 * into query parameters and post sends them as a form body. Both apply withHeaders and target, so
 * the app.api override reaches every request, uploads included. send copies the response body into
 * memory before the response is closed, so observers receive a body they can still read after the
 * call has ended.
 */
package io.dcloud.qiliang.model;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's network layer. Every request runs on an IO thread and reports to the presenter's observer on
 * Android's main looper; a network failure or a status that is not 2xx reaches onError.
 * When the system property app.api is set (for example http://127.0.0.1:8080), each request keeps its path
 * and takes that scheme, host and port.
 */
public class RxJavaDataImp {

    /**
     * One client is shared by every request, so OkHttp pools connections across the whole app.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Posts each task to a new Handler on the main looper; observeOn(MAIN) uses it so that
     * observers can touch views.
     */
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));
    private static final String UPLOAD_URL = "https://student.api.example/blem/upload";

    public void getData(String url, Observer<ResponseBody> observer) {
        // Passes null headers and null params, which get treats as none.
        send(get(url, null, null), observer);
    }

    public void getData(String url, Map<String, Object> params, Observer<ResponseBody> observer) {
        send(get(url, null, params), observer);
    }

    public void getData(String url, Map<String, Object> headers, Map<String, Object> params, Observer<ResponseBody> observer) {
        send(get(url, headers, params), observer);
    }

    public void getDatas(String url, Map<String, Object> headers, Observer<ResponseBody> observer) {
        send(get(url, headers, null), observer);
    }

    public void postData(String url, Map<String, Object> headers, Map<String, Object> params, Observer<ResponseBody> observer) {
        send(post(url, headers, form(params)), observer);
    }

    public void postDatas(String url, Map<String, Object> headers, Observer<ResponseBody> observer) {
        // form(null) gives an empty form body, so the request is still a POST but carries only
        // headers.
        send(post(url, headers, form(null)), observer);
    }

    /**
     * Same as postData, with params and headers taken in the other order.
     */
    public void postDatanns(String url, Map<String, Object> params, HashMap<String, Object> headers, Observer<ResponseBody> observer) {
        send(post(url, headers, form(params)), observer);
    }

    public void uploadFile(String type, MultipartBody.Part file, Observer<ResponseBody> observer) {
        // The type field goes before the file part in the form. No caller headers are sent with
        // this request.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type).addPart(file).build();
        // UPLOAD_URL also passes through target, so the app.api setting redirects uploads as well.
        send(post(UPLOAD_URL, null, body), observer);
    }

    private static Request get(String url, Map<String, Object> headers, Map<String, Object> params) {
        HttpUrl.Builder builder = target(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are skipped rather than sent as the text null. Other values go
                // through String.valueOf, so a page of 2 becomes the query page=2.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return withHeaders(new Request.Builder().url(builder.build()), headers).get().build();
    }

    private static Request post(String url, Map<String, Object> headers, RequestBody body) {
        return withHeaders(new Request.Builder().url(target(url)), headers).post(body).build();
    }

    private static FormBody form(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }

    private static Request.Builder withHeaders(Request.Builder builder, Map<String, Object> headers) {
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    // header replaces any earlier value with the same name instead of adding a
                    // second one.
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder;
    }

    /** Applies the app.api host setting. */
    private static HttpUrl target(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, and it does so on the
        // caller's thread, before send is reached.
        HttpUrl parsed = HttpUrl.get(url);
        String api = System.getProperty("app.api");
        if (api == null || api.isEmpty()) {
            return parsed;
        }
        HttpUrl host = HttpUrl.get(api);
        // Only the scheme, host and port are taken from app.api; the path and query of the request
        // stay. host.port() gives the scheme's default port when app.api names none, for example
        // 443 for https.
        return parsed.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
    }

    private static void send(Request request, Observer<ResponseBody> observer) {
        Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                // A status outside 2xx becomes an IOException, which fromCallable passes to
                // onError with a message such as HTTP 404.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                // The bytes are copied into a new body because try-with-resources closes the
                // response, and the original body could not be read afterwards on the main thread.
                return ResponseBody.create(body.bytes(), body.contentType());
            }
        }).subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(observer);
    }
}
