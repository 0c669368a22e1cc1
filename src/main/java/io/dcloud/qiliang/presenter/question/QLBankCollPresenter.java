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
    private QLWrongAdapter QLWrongAdapter;
    private QLWrongActivity QLWrongActivity;
    private RxJavaDataImp rxJavaDataImp;
    private QLDoCollAdapter QLDoCollAdapter;
    private QLDoCollActivity QLDoCollActivity;
    private CompositeDisposable mCompositeDisposable;
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    public QLBankCollPresenter(QLDoCollAdapter QLDoCollAdapter) {
        this.QLDoCollAdapter = QLDoCollAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public QLBankCollPresenter(QLWrongActivity QLWrongActivity) {
        this.QLWrongActivity = QLWrongActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public QLBankCollPresenter(QLDoCollActivity QLDoCollActivity) {
        this.QLDoCollActivity = QLDoCollActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public QLBankCollPresenter(QLWrongAdapter QLWrongAdapter) {
        this.QLWrongAdapter = QLWrongAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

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
                    com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(user.trim());
                    if (jsonObject.get("data") == null) {
                        if (QLDoCollAdapter != null) {
                            QLDoCollAdapter.onFaile("失败");
                        }
                        if (QLDoCollActivity != null) {
                            QLDoCollActivity.onFaile("失败");
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    QLCollBankBean bean = gson.fromJson(user, QLCollBankBean.class);
                    if (QLDoCollAdapter != null) {
                        QLDoCollAdapter.onScuess(bean);
                    }
                    if (QLDoCollActivity != null) {
                        QLDoCollActivity.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (QLDoCollAdapter != null) {
                    QLDoCollAdapter.onFaile(e.getMessage());
                }
                if (QLDoCollActivity != null) {
                    QLDoCollActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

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
                        if (QLWrongAdapter != null) {
                            QLWrongAdapter.onFaile("失败");
                        }
                        if (QLWrongActivity != null) {
                            QLWrongActivity.onFaile("失败");
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    QLWrongBankBean bean = gson.fromJson(user, QLWrongBankBean.class);
                    if (QLWrongAdapter != null) {
                        QLWrongAdapter.onScuess(bean);
                    }
                    if (QLWrongActivity != null) {
                        QLWrongActivity.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (QLWrongAdapter != null) {
                    QLWrongAdapter.onFaile(e.getMessage());
                }
                if (QLWrongActivity != null) {
                    QLWrongActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
