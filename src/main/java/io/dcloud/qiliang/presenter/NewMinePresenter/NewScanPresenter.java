/*
 * Sends two QR-code login requests: a scan request when a code is read, and a confirm request from
 * the follow-up screen. Both parse the reply as RegistBean and report to whichever of
 * CaptureActivity or ScannerSureActivity built the presenter. Each constructor sets one of these
 * and leaves the other null.
 */
package io.dcloud.qiliang.presenter.NewMinePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.QLFeedListActivity;
import io.dcloud.qiliang.activity.zxing.activity.CaptureActivity;
import io.dcloud.qiliang.activity.zxing.activity.ScannerSureActivity;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewScanPresenter implements Contract.BasePresenter {


    private RxJavaDataImp rxJavaDataImp;
    private CaptureActivity captureActivity;

    private ScannerSureActivity scannerSureActivity;
    private QLFeedListActivity feedListActivity;
    private CompositeDisposable mCompositeDisposable;


    public NewScanPresenter(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public NewScanPresenter(ScannerSureActivity scannerSureActivity) {
        this.scannerSureActivity = scannerSureActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * 扫码
     */
    public void getScan(Map<String, Object> headers, Map<String, Object> params) {
        // Either screen may send the scan request. captureActivity is checked first; because a
        // constructor sets only one view, the else branch runs only for a presenter built by
        // ScannerSureActivity.
        rxJavaDataImp.getData("https://student.api.school.example/loginnew/qr_login_scan", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + json);
                    // There is no empty-body check, so an empty reply parses to null and is passed
                    // to onScuess as null.
                    RegistBean scannerBean = new Gson().fromJson(json, RegistBean.class);

                    if (captureActivity != null) {
                        captureActivity.onScuess(scannerBean);
                    } else if (scannerSureActivity != null) {
                        scannerSureActivity.onScuess(scannerBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read and parse failures are forwarded to onError so the same screen gets
                    // onFaile.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Failure dispatch mirrors success dispatch, so the screen that would get the bean
                // also gets the error message.
                if (captureActivity != null) {
                    captureActivity.onFaile(e.getMessage());

                } else if (scannerSureActivity != null) {
                    scannerSureActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 扫码登录
     */
    public void getScanLogin(Map<String, Object> headers, Map<String, Object> params) {
        // The confirm request reports only to scannerSureActivity. From a presenter built for
        // CaptureActivity it still runs, but no view hears the result.
        rxJavaDataImp.getData("https://student.api.school.example/person/qr_login_cfmd", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + json);
                    RegistBean scannerBean = new Gson().fromJson(json, RegistBean.class);

                    if (scannerSureActivity != null) {
                        scannerSureActivity.onScuess(scannerBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (scannerSureActivity != null) {
                    scannerSureActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
