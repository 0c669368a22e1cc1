/*
 * Presenter that sends the question-and-answer requests and passes each parsed reply to the one
 * view it was built for. Each of the four constructors stores a single view and a new
 * RxJavaDataImp, and leaves the other view fields null. The null checks in every callback
 * therefore decide which screen, if any, learns of a result. Each request subscribes an inline
 * Observer that reads the body to a string, parses it with Gson into a bean, and then calls the
 * view's onScuess, or onFaile with the error message. Disposables from all requests go into one
 * shared CompositeDisposable, which is created on the first subscription and which stop() clears
 * and drops.
 */
package io.dcloud.qiliang.presenter.my;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.bean.QuestListBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.UploadFileBean;
import io.dcloud.qiliang.bean.my.MyPersonalBean;
import io.dcloud.qiliang.bean.my.ProjectBean;
import io.dcloud.qiliang.bean.my.RedStatusBean;
import io.dcloud.qiliang.fragment.newmy.QLMineFragment;
import io.dcloud.qiliang.fragment.question.QLAskQuesFragment;
import io.dcloud.qiliang.fragment.question.QLQuesListFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.view.FloorView;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class NewAskQuestionPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Shared by every request's onSubscribe. It is null until the first subscription and again
     * after stop(), and in that case the next request builds a fresh one.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Only the constructor that was called sets one of these view fields, and the others stay null
     * for the presenter's whole life. So every "if (view != null)" below picks at most one
     * receiver.
     */
    private QLAskQuesFragment askQuesFragment;
    private QLMineFragment mineFragment;
    private QLQuesListFragment quesListFragment;
    private int count = 15;
    private FloorView floorView;


    /**
     * With this view, getRed and postCode report to the fragment. start, getquesList,
     * submitquesList, UploadFile and quest_again still send and parse, but notify no one.
     */
    public NewAskQuestionPresenter(QLMineFragment mineFragment) {
        this.mineFragment = mineFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * With this view, start, getRed, submitquesList and UploadFile report back; the other requests
     * parse their replies and drop them.
     */
    public NewAskQuestionPresenter(QLAskQuesFragment askQuesFragment) {
        this.askQuesFragment = askQuesFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * With this view, only postCode and getquesList reach the fragment.
     */
    public NewAskQuestionPresenter(QLQuesListFragment quesListFragment) {
        this.quesListFragment = quesListFragment;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * With this view, only quest_again reports back; every other request runs without a listener.
     */
    public NewAskQuestionPresenter(FloorView floorView) {
        this.floorView = floorView;
        rxJavaDataImp = new RxJavaDataImp();

    }

    @Override
    public void start() {
        // Fetches p_list with no parameters and parses the reply as a ProjectBean. Only
        // askQuesFragment is notified, so with any other view the result is discarded.
        rxJavaDataImp.getData("https://student.api.school.example/login/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The composite is created lazily on the first subscription. The isDisposed check
                // matters because RxJava's add on a disposed composite disposes the new Disposable
                // at once instead of tracking it.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    // OkHttp's string() reads the whole body and closes it, so the body can be
                    // read only once per response.
                    String s = response.string();
                    Gson gson = new Gson();
                    ProjectBean status = gson.fromJson(s, ProjectBean.class);
                    if (askQuesFragment != null) {
                        askQuesFragment.onScuess(status);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A body-read, parse or view-callback failure is fed into onError, so
                    // askQuesFragment gets onFaile instead of no callback at all.
                    onError(ex);

                }

            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null. String concatenation then logs "null==========", and
                // null is passed on to onFaile.
                Log.i("error", e.getMessage() + "==========");
                if (askQuesFragment != null) {
                    askQuesFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void stop() {
        // CompositeDisposable.clear() disposes every subscription added so far but leaves the
        // container reusable. The field is still set to null, so the next onSubscribe allocates a
        // new composite.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    private HashMap<String, Object> blist;

    /**
     * Queries qstatus with params and parses a RedStatusBean. It goes to askQuesFragment if held,
     * otherwise to mineFragment; errors follow the same order.
     */
    public void getRed(Map<String, Object> params) {
        rxJavaDataImp.getDatas("https://student.api.school.example/blem/qstatus", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String s = response.string();
                    Log.e("tag", "onNext:red " + s);
                    // An empty or null body is dropped here without calling either view.
                    if (!TextUtils.isEmpty(s)) {
                        // fastjson is used only to look at the top-level data key. A reply with
                        // data missing or JSON null returns early, so neither onScuess nor onFaile
                        // runs. For example, {"data":null} stops here, while {"data":{}} goes on
                        // to Gson. A body that is not valid JSON throws into the catch below.
                        JSONObject jsonObject = JSONObject.parseObject(s.trim());
                        Object data = jsonObject.get("data");
                        if (data == null) return;
                        Gson gson = new Gson();
                        RedStatusBean status = gson.fromJson(s, RedStatusBean.class);
                        if (askQuesFragment != null) {
                            askQuesFragment.onScuess(status);
                        } else if (mineFragment != null) {
                            mineFragment.onScuess(status);

                        }

                    }
                } catch (Exception ex) {
                    // Unlike start, a failure here is only printed, and the view gets no onFaile.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (askQuesFragment != null) {
                    askQuesFragment.onFaile(e.getMessage());
                } else if (mineFragment != null) {
                    mineFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Sends params to u_list through postDatas and parses a MyPersonalBean. The two view checks
     * are separate ifs, but since only one view field is ever set, at most one view is told.
     */
    public void postCode(Map<String, Object> params) {
        rxJavaDataImp.postDatas("https://student.api.school.example/blem/u_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String s = response.string();
                    Gson gson = new Gson();
                    MyPersonalBean status = gson.fromJson(s, MyPersonalBean.class);
                    if (quesListFragment != null) {
                        quesListFragment.onScuess(status);
                    }
                    if (mineFragment != null) {
                        mineFragment.onScuess(status);
                    }

                } catch (Exception ex) {
                    // Parse and callback failures are only printed here, so neither fragment hears
                    // about them.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                // Routed the same way as onNext: quesListFragment and mineFragment are checked
                // independently, and only the one that was set receives onFaile.
                Log.i("error", e.getMessage() + "==========");
                if (quesListFragment != null) {
                    quesListFragment.onFaile(e.getMessage());
                }
                if (mineFragment != null) {
                    mineFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Fetches qlist and gives the QuestListBean to quesListFragment. headerParams is passed to
     * getData ahead of params, the reverse of this method's own parameter order.
     */
    public void getquesList(Map<String, Object> params, Map<String, Object> headerParams) {
        rxJavaDataImp.getData("https://student.api.school.example/blem/qlist", headerParams, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String s = response.string();
                    Gson gson = new Gson();
                    QuestListBean status = gson.fromJson(s, QuestListBean.class);
                    if (quesListFragment != null) {
                        quesListFragment.onScuess(status);
                    }
                } catch (Exception ex) {
                    // A malformed reply is only printed; quesListFragment gets neither onScuess
                    // nor onFaile.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (quesListFragment != null) {
                    quesListFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Submits through postDatanns with params and blist, in the same argument slots that
     * quest_again fills with params and headerParams. The RegistBean reply goes to
     * askQuesFragment. The blist parameter hides the field of the same name, so that field is left
     * unchanged.
     */
    public void submitquesList(Map<String, Object> params, HashMap<String, Object> blist) {
        rxJavaDataImp.postDatanns("https://student.api.school.example/blem/qsubmit", params, blist, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String s = response.string();
                    Gson gson = new Gson();
                    RegistBean status = gson.fromJson(s, RegistBean.class);
                    if (askQuesFragment != null) {
                        askQuesFragment.onScuess(status);
                    }
                } catch (Exception ex) {
                    // A parse failure is only printed; askQuesFragment receives no onFaile for it.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (askQuesFragment != null) {
                    askQuesFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Uploads a single multipart file part, passing the literal "1" as uploadFile's first
     * argument. The parsed UploadFileBean is given to askQuesFragment.
     */
    public void UploadFile(MultipartBody.Part file) {
        rxJavaDataImp.uploadFile("1", file, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String s = response.string();
                    // The raw upload reply is logged before parsing, so it appears in the log even
                    // when Gson then fails.
                    Log.e("tag", "onNext: " + s);
                    Gson gson = new Gson();
                    UploadFileBean status = gson.fromJson(s, UploadFileBean.class);
                    if (askQuesFragment != null) {
                        askQuesFragment.onScuess(status);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                // Logs under the tag "errorddd", whereas the other requests in this class log
                // under "error".
                Log.i("errorddd", e.getMessage() + "==========");
                if (askQuesFragment != null) {
                    askQuesFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Posts to qagain with params and headerParams and reports the RegistBean reply to floorView.
     * It is the only request here that talks to that view.
     */
    public void quest_again(Map<String, Object> params, HashMap<String, Object> headerParams) {
        rxJavaDataImp.postDatanns("https://student.api.school.example/blem/qagain", params, headerParams, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }

            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String s = response.string();
                    Gson gson = new Gson();
                    RegistBean status = gson.fromJson(s, RegistBean.class);
                    if (floorView != null) {
                        floorView.onScuess(status);
                    }
                } catch (Exception ex) {
                    // As with the other post requests, a parse failure is printed and floorView is
                    // not told.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (floorView != null) {
                    floorView.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
