/*
 * Checks the server for an Android version record and hands it to the main screen. update() issues
 * a GET through RxJavaDataImp, and each subscription is collected in a CompositeDisposable created
 * on first use. stop() clears that container and drops the reference, so a later update() starts a
 * fresh one. A reply reaches MainActivity.onScuess only when its "info" field is present and not
 * an empty string; transport and parse errors are only logged.
 */
package io.dcloud.qiliang.presenter.main;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.bean.UpdateBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class MainFragmentPresenter implements Contract.BasePresenter {
        private MainActivity mainActivity;
        private RxJavaDataImp rxJavaDataImp;
        private HashMap<String, Object> blist;
        private CompositeDisposable mCompositeDisposable;
        private int count = 15;

    public MainFragmentPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * Cancels a request still in flight; after the field is nulled, the next onSubscribe creates a
     * new container.
     */
    public void stop(){
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
            mCompositeDisposable=null;

        }
    }
    @Override
    public void start() {

    }
    public void update() {
            rxJavaDataImp.getData("https://dept.api.example/ver/android", new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Created lazily here, so calling stop() before any update() finds nothing to
                    // clear.
                    if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                    if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                        mCompositeDisposable.add(d);
                    }
                }

                @Override
                public void onNext(ResponseBody registerModel) {
                    try {
                        // The body can be read only once, so the text is kept and parsed twice: by
                        // fastjson for the guard below and by Gson for the bean.
                        String strin = registerModel.string();

                        JSONObject jsonObject = JSONObject.parseObject(strin.trim());
                        Object info = jsonObject.get("info");
                        if (info == null){
                            return;
                        }
                        // info is compared as an object, so only a string value of exactly ""
                        // stops here; a number or a nested object still passes.
                        if (info.equals("")){
                            return;
                        }
                        Log.e("tag", "onNext: "+strin);
                        UpdateBean updateBean = new Gson().fromJson(strin, UpdateBean.class);

                        if (mainActivity != null){mainActivity.onScuess(updateBean);}

                    } catch (Exception e) {
                        // Malformed JSON or a failed body read ends here without notifying the
                        // activity.
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    Log.e("tag", e.getMessage() + "更新==========");

                }
                @Override
                public void onComplete() {

                }
            });
        }

}
