/*
 * Wraps four address requests (list, add, update, delete) in RxJava observers that read each
 * response body as JSON, parse it with Gson and hand the bean to the screen that built the
 * presenter. Each constructor stores one view and leaves the other view fields null. The list
 * result only reaches MyAddressActivity, while add, update and delete all report to
 * EditAddressActivity. Read and parse failures inside onNext go through the same onError path as
 * network errors, so the view gets one kind of failure callback.
 */
package io.dcloud.qiliang.presenter.NewMinePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.login.QLInterestedActivity;
import io.dcloud.qiliang.activity.login.QLRegisterActivity;
import io.dcloud.qiliang.activity.my.EditAddressActivity;
import io.dcloud.qiliang.activity.my.MyAddressActivity;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.my.QLAddressListBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewAddressPresenter implements Contract.BasePresenter {


    /**
     * Created fresh by every constructor, and every request in this class goes through this one
     * instance.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Only the view passed to the chosen constructor is set; the rest stay null, and every
     * callback checks for null before calling its view.
     */
    private MyAddressActivity myAddressActivity;
    private EditAddressActivity editAddressActivity;
    private QLInterestedActivity interestedActivity;
    private QLRegisterActivity registerActivity;


    public NewAddressPresenter(MyAddressActivity myAddressActivity) {
        this.myAddressActivity = myAddressActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }


    public NewAddressPresenter(EditAddressActivity editAddressActivity) {
        this.editAddressActivity = editAddressActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAddressPresenter(QLInterestedActivity interestedActivity) {
        this.interestedActivity = interestedActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAddressPresenter(QLRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
        this.rxJavaDataImp = new RxJavaDataImp();

    }

    @Override
    public void start() {

    }

    /**
     * 获取地址
     */
    public void getAddress(Map<String, Object> headers) {

        // Uses the headers-only getDatas call because the list request takes no parameters. The
        // result is parsed as QLAddressListBean and only MyAddressActivity is told, so a presenter
        // built for another screen sends the request but drops the answer.
        rxJavaDataImp.getDatas("https://student.api.school.example/person/my_address", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // An OkHttp response body can be read only once, so the text is held in json
                    // and used for both the log and the parse.
                    String json = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + json);
                    // An empty body skips parsing and also calls neither onScuess nor onFaile, so
                    // the view gets no callback at all for that request.
                    if (!TextUtils.isEmpty(json)) {
                        QLAddressListBean scannerBean = new Gson().fromJson(json, QLAddressListBean.class);

                        if (myAddressActivity != null) {
                            myAddressActivity.onScuess(scannerBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calling the observer's own onError turns a read or Gson parse exception into
                    // the same onFaile message a network error would give.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null; the log then reads "null==========" and onFaile
                // receives null.
                Log.i("error", e.getMessage() + "==========");
                if (myAddressActivity != null) {
                    myAddressActivity.onFaile(e.getMessage());

                }
            }

            // Nothing happens on completion; the view learns the outcome only through onNext or
            // onError.
            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 新增地址
     */
    public void addAddress(Map<String, Object> headers, Map<String, Object> params) {
        // Sends the form fields in params with getData and expects a RegistBean reply.
        // EditAddressActivity also receives the update and delete results as the same type, so the
        // callback alone does not say which of the three requests answered.
        rxJavaDataImp.getData("https://student.api.school.example/person/add_address", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNext: " + json);
                    if (!TextUtils.isEmpty(json)) {
                        RegistBean scannerBean = new Gson().fromJson(json, RegistBean.class);

                        if (editAddressActivity != null) {
                            editAddressActivity.onScuess(scannerBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (editAddressActivity != null) {
                    editAddressActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 编辑地址
     */
    public void updateAddress(Map<String, Object> headers, Map<String, Object> params) {
        // Same flow as addAddress apart from the request path; the empty-body and error rules are
        // the same.
        rxJavaDataImp.getData("https://student.api.school.example/person/update_address", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNext: " + json);
                    if (!TextUtils.isEmpty(json)) {
                        RegistBean scannerBean = new Gson().fromJson(json, RegistBean.class);

                        if (editAddressActivity != null) {
                            editAddressActivity.onScuess(scannerBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (editAddressActivity != null) {
                    editAddressActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 删除地址
     */
    public void deleteAddress(Map<String, Object> headers, Map<String, Object> params) {
        // Delete also reports only to editAddressActivity, so a presenter made for
        // MyAddressActivity that calls this gets no callback on the list screen.
        rxJavaDataImp.getData("https://student.api.school.example/person/del_address", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNext: " + json);
                    if (!TextUtils.isEmpty(json)) {
                        RegistBean scannerBean = new Gson().fromJson(json, RegistBean.class);

                        if (editAddressActivity != null) {
                            editAddressActivity.onScuess(scannerBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (editAddressActivity != null) {
                    editAddressActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
