/*
 * Fetches two question lists, one through getData and one through getErrList, and hands each
 * parsed result to the receiver the presenter was built with. Each constructor sets exactly one of
 * four receivers. getData reports only when that receiver is a QLDoCollAdapter or
 * QLDoCollActivity, and getErrList only when it is a QLWrongAdapter or QLWrongActivity; otherwise
 * the reply reaches no one. Both requests register their Disposable in one shared
 * CompositeDisposable, which stop() clears. Each reply is first checked with fastjson for a
 * non-null "data" entry and only then mapped with Gson.
 */
package io.dcloud.qiliang.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.doexeces.QLDoCollActivity;
import io.dcloud.qiliang.activity.doexeces.QLWrongActivity;
import io.dcloud.qiliang.adapter.topic.QLDoCollAdapter;
import io.dcloud.qiliang.adapter.topic.QLWrongAdapter;
import io.dcloud.qiliang.bean.topic.QLCollBankBean;
import io.dcloud.qiliang.bean.topic.QLWrongBankBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class QLBankCollPresenter implements Contract.BasePresenter {
    /**
     * Exactly one of these four receivers is non-null, chosen by the constructor used. The others
     * are never assigned and stay null.
     */
    private QLWrongAdapter wrongAdapter;
    private QLWrongActivity wrongActivity;
    private RxJavaDataImp rxJavaDataImp;
    private QLDoCollAdapter doCollAdapter;
    private QLDoCollActivity doCollActivity;
    /**
     * Created by the first subscription and nulled by stop(). Both request methods add to the same
     * instance, so stop() cancels both.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * clear() disposes every tracked request. Nulling the field lets a later request start a fresh
     * container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    public QLBankCollPresenter(QLDoCollAdapter doCollAdapter) {
        this.doCollAdapter = doCollAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public QLBankCollPresenter(QLWrongActivity wrongActivity) {
        this.wrongActivity = wrongActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public QLBankCollPresenter(QLDoCollActivity doCollActivity) {
        this.doCollActivity = doCollActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public QLBankCollPresenter(QLWrongAdapter wrongAdapter) {
        this.wrongAdapter = wrongAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Takes params then header, but getData receives header then params.
     */
    public void getData(Map<String, Object> params, Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_clist", header, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String user = responseBody.string();
                    Log.e("tag", "onNext: " + user);
                    // fastjson checks the shape before Gson maps it. For a body such as
                    // {"data":null}, or one with no data key, get("data") is null: the receivers
                    // get the fixed text "失败" and no bean is built. The trimmed text is parsed
                    // here, while Gson below gets the untrimmed string.
                    com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(user.trim());
                    if (jsonObject.get("data") == null) {
                        if (doCollAdapter != null) {
                            doCollAdapter.onFaile("失败");
                        }
                        if (doCollActivity != null) {
                            doCollActivity.onFaile("失败");
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    QLCollBankBean bean = gson.fromJson(user, QLCollBankBean.class);
                    if (doCollAdapter != null) {
                        doCollAdapter.onScuess(bean);
                    }
                    if (doCollActivity != null) {
                        doCollActivity.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or parse failures reach the receivers through onError, the same path as
                    // request errors.
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null. It is then logged as "null" and passed to onFaile as
                // null.
                Log.i("error", e.getMessage() + "==========");
                if (doCollAdapter != null) {
                    doCollAdapter.onFaile(e.getMessage());
                }
                if (doCollActivity != null) {
                    doCollActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Follows the same flow as getData, but for a different endpoint and for the wrong-question
     * receivers. It shares the container, so stop() cancels it too.
     */
    public void getErrList(Map<String, Object> params, Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_elist", header, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {

                    String user = responseBody.string();
                    Log.e("tag", "onNext: " + user.toString());
                    com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(user.trim());
                    if (jsonObject.get("data") == null) {
                        if (wrongAdapter != null) {
                            wrongAdapter.onFaile("失败");
                        }
                        if (wrongActivity != null) {
                            wrongActivity.onFaile("失败");
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    QLWrongBankBean bean = gson.fromJson(user, QLWrongBankBean.class);
                    if (wrongAdapter != null) {
                        wrongAdapter.onScuess(bean);
                    }
                    if (wrongActivity != null) {
                        wrongActivity.onScuess(bean);
                    }
                } catch (Exception e) {
                    // Unlike getData, a failure while reading or parsing is only printed here.
                    // Neither wrongAdapter nor wrongActivity is told.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (wrongAdapter != null) {
                    wrongAdapter.onFaile(e.getMessage());
                }
                if (wrongActivity != null) {
                    wrongActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
