/*
 * Sends two requests for live-course screens through RxJavaDataImp and delivers the Gson-parsed
 * reply to one adapter. Each of the three constructors stores one adapter and a new RxJavaDataImp.
 * The anonymous Observers test the adapter fields in a fixed order and call onScuess or onFaile on
 * the first non-null one. Each subscription's Disposable is gathered in a CompositeDisposable that
 * is created on demand, and stop() clears it, disposing any request still in flight.
 */
package io.dcloud.qiliang.presenter.LivePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.adapter.course.QLLiveStreamAdapter;
import io.dcloud.qiliang.adapter.live.QLLiveOpenTwoAdapter;
import io.dcloud.qiliang.adapter.live.QLLiveTwoAdapter;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.my.MyPersonalBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LiveDirePresenter implements Contract.BasePresenter {

    /**
     * Created in every constructor, so both request methods can use it without a null check.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Exactly one of these three adapter fields is set, by whichever constructor built the
     * presenter. The other two stay null, so each callback chain reaches at most that one adapter.
     */
    private QLLiveOpenTwoAdapter liveOpenTwoAdapter;
    private QLLiveStreamAdapter liveStreamAdapter;
    private QLLiveTwoAdapter liveTwoAdapter;
    /**
     * Holds the Disposables of this presenter's requests.
     */
    private CompositeDisposable mCompositeDisposable;

    public LiveDirePresenter(QLLiveOpenTwoAdapter liveOpenTwoAdapter) {
        this.liveOpenTwoAdapter = liveOpenTwoAdapter;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public LiveDirePresenter(QLLiveStreamAdapter liveStreamAdapter) {
        this.liveStreamAdapter = liveStreamAdapter;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public LiveDirePresenter(QLLiveTwoAdapter liveTwoAdapter) {
        this.liveTwoAdapter = liveTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Clears the container and drops it, so a second call does nothing.
     */
    public void stop() {
        // Nulling the field after clear() makes the next onSubscribe build a fresh container
        // rather than reuse the cleared one.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Parses the reply as MyPersonalBean and notifies only liveTwoAdapter or liveOpenTwoAdapter. A
     * presenter built around QLLiveStreamAdapter sends the request, but its adapter hears neither
     * success nor failure from it.
     */
    public void postCode(Map<String,Object> map){
        rxJavaDataImp.postDatas("https://student.api.learning.example/blem/u_list", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Creates the container on first use, and again after stop() has dropped it.
                // Adding d lets a later stop() dispose this request.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body in one go, so the body can be consumed only
                    // once here.
                    String code = responseBody.string();
                    Gson gson = new Gson();
                    MyPersonalBean bean = gson.fromJson(code, MyPersonalBean.class);
                    if(liveTwoAdapter!=null){
                        liveTwoAdapter.onScuess(bean);
                    }else
                    if(liveOpenTwoAdapter!=null){
                        liveOpenTwoAdapter.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or parse failures, and any exception thrown inside the adapter's
                    // onScuess, are passed to onError. The adapter therefore learns of them
                    // through onFaile, with the exception's message.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null; the log then shows "null==========", and null is what
                // onFaile receives.
                Log.i("error", e.getMessage()+"==========");
                if(liveTwoAdapter!=null){
                    liveTwoAdapter.onFaile(e.getMessage());
                }else
                if(liveOpenTwoAdapter!=null){
                    liveOpenTwoAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * getData and postData are handed on unchanged as two separate maps. The reply is parsed as
     * RegistBean and offered to all three adapters: liveTwoAdapter first, then liveStreamAdapter,
     * then liveOpenTwoAdapter.
     */
    public void to_Order(Map<String,Object> getData,Map<String,Object>postData){
        rxJavaDataImp.getData("https://student.api.learning.example/newclass/to_order", getData, postData, new Observer<ResponseBody>() {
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
                    String code = responseBody.string();
                    Gson gson = new Gson();
                    RegistBean bean = gson.fromJson(code, RegistBean.class);
                    if(liveTwoAdapter!=null){
                        liveTwoAdapter.onScuess(bean);
                    }else
                        if(liveStreamAdapter!=null){
                            liveStreamAdapter.onScuess(bean);
                        }else
                            if(liveOpenTwoAdapter!=null){
                                liveOpenTwoAdapter.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if(liveTwoAdapter!=null){
                    liveTwoAdapter.onFaile(e.getMessage());
                }else
                    if(liveStreamAdapter!=null){
                        liveStreamAdapter.onFaile(e.getMessage());
                     }else
                         if(liveOpenTwoAdapter!=null){
                              liveOpenTwoAdapter.onFaile(e.getMessage());
                    }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Does nothing; requests start only when a caller invokes postCode or to_Order.
     */
    @Override
    public void start() {

    }
}
