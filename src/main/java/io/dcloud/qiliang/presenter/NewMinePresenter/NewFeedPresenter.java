/*
 * Submits feedback, loads the feedback list and uploads a file, each through an RxJava observer
 * that parses the reply with Gson and calls back the one view the presenter was built for.
 * QLFeedActivity receives both the submission and the upload result, while QLFeedListActivity
 * receives only the list; the other view field stays null and its callbacks are skipped. Only the
 * upload keeps its Disposable, in a CompositeDisposable that is created on first use.
 */
package io.dcloud.qiliang.presenter.NewMinePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.QLFeedActivity;
import io.dcloud.qiliang.activity.my.QLFeedListActivity;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.UploadFileBean;
import io.dcloud.qiliang.bean.my.QLFeedListBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class NewFeedPresenter implements Contract.BasePresenter {


    private RxJavaDataImp rxJavaDataImp;
    private QLFeedActivity feedActivity;
    private QLFeedListActivity feedListActivity;
    /**
     * Null until the first UploadFile subscription creates it; only uploads add to it.
     */
    private CompositeDisposable mCompositeDisposable;


    public NewFeedPresenter(QLFeedActivity feedActivity) {
        this.feedActivity = feedActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public NewFeedPresenter(QLFeedListActivity feedListActivity) {
        this.feedListActivity = feedListActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {

    }

    public void addfeed(Map<String, Object> headers, Map<String, Object> params) {
        // Uses postData, and no empty-body check comes before parsing. Gson returns null for empty
        // input, so feedActivity.onScuess can receive a null RegistBean.
        rxJavaDataImp.postData("https://student.api.school.example/person/f_add", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + json);
                    RegistBean scannerBean = new Gson().fromJson(json, RegistBean.class);

                    if (feedActivity != null) {
                        // feedActivity gets a RegistBean here and an UploadFileBean from
                        // UploadFile, so it has a success callback that accepts each type.
                        feedActivity.onScuess(scannerBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (feedActivity != null) {
                    feedActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void getFeed(Map<String, Object> headers) {
        // Headers-only request whose reply is parsed as QLFeedListBean for the list screen.
        rxJavaDataImp.getDatas("https://student.api.school.example/person/f_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + json);
                    QLFeedListBean scannerBean = new Gson().fromJson(json, QLFeedListBean.class);

                    if (feedListActivity != null) {
                        feedListActivity.onScuess(scannerBean);
                    }
                } catch (Exception e) {
                    // This catch only prints the trace and does not call onError, so a read or
                    // parse failure leaves the list screen with neither onScuess nor onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (feedListActivity != null) {
                    feedListActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void UploadFile(MultipartBody.Part partList) {
        // The first argument "1" is passed to uploadFile as it stands, and the single multipart
        // part is the file being sent.
        rxJavaDataImp.uploadFile("1",partList, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The composite is created on the first upload and reused by later ones. The
                // isDisposed check skips adding d once the composite is disposed, because adding
                // to a disposed CompositeDisposable disposes the new item at once.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }

            }


            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNext: " + json);
                    UploadFileBean scannerBean = new Gson().fromJson(json, UploadFileBean.class);

                    if (feedActivity != null) {
                        feedActivity.onScuess(scannerBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Upload failures reach the same onFaile that submission failures use, so the view
                // cannot tell them apart from the message alone.
                Log.i("error", e.getMessage() + "==========");
                if (feedActivity != null) {
                    feedActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
