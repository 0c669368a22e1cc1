/*
 * Requests the past-paper list for PreviousPastActivity and hands it over as a PreviousPastBean.
 * getData sends header and params through RxJavaDataImp and tracks the subscription in a lazily
 * created CompositeDisposable. stop() clears and drops that container, which disposes pending
 * requests.
 */
package io.dcloud.qiliang.presenter.question;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.doexeces.PreviousPastActivity;
import io.dcloud.qiliang.bean.topic.PreviousPastBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class QLBankPreviousPastPresenter implements Contract.BasePresenter {
    /**
     * Final and set only by the constructor. The null checks below still matter, because the
     * constructor accepts null.
     */
    private final PreviousPastActivity previousPastActivity;
    private RxJavaDataImp rxJavaDataImp;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Does nothing before the first subscription. Afterwards, a later getData builds a new
     * container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }


    public QLBankPreviousPastPresenter(PreviousPastActivity bankPreviousPastActivity) {
        this.previousPastActivity = bankPreviousPastActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void getData(Map<String, Object> params, Map<String, Object> header) {
        // header goes before params in this call, even though the method lists params first. The
        // body is mapped straight into PreviousPastBean without checking a data field.
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_list", header, params, new Observer<ResponseBody>() {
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
                    Gson gson = new Gson();
                    PreviousPastBean bean = gson.fromJson(user, PreviousPastBean.class);
                    if (previousPastActivity != null) {
                        previousPastActivity.onScuess(bean);
                    }
                } catch (Exception e) {
                    // A read or parse failure is only printed here. The activity gets neither
                    // onScuess nor onFaile.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null. It is then logged as "null" and passed to onFaile as
                // null.
                Log.i("error", e.getMessage() + "==========");
                if (previousPastActivity != null) {
                    previousPastActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
