/*
 * Presenter for orders and payment. It loads the order list and signed agreements, requests
 * payment data from two pay endpoints, and hands each parsed bean to the order fragment or the pay
 * activity. Each constructor sets one of those two views and a new RxJavaDataImp. Every request
 * adds its Disposable to a CompositeDisposable created on first use, which stop() clears and sets
 * to null so that later requests start a new one.
 */
package io.dcloud.qiliang.presenter.my;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.adapter.mine.QLPayActivity;
import io.dcloud.qiliang.bean.PayBean;
import io.dcloud.qiliang.bean.WXPayBean;
import io.dcloud.qiliang.bean.my.QLOrderListBean;
import io.dcloud.qiliang.bean.newlive.LookOrderBean;
import io.dcloud.qiliang.fragment.newmy.QLOrderFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class OrderDetailPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Shared by all four requests and created lazily in onSubscribe; it is null before the first
     * request and after stop().
     */
    private CompositeDisposable mCompositeDisposable;
    private QLPayActivity payActivity;
    private QLOrderFragment orderFragment;
    private Map<String, Object> paramp;
    int count=15;
    public OrderDetailPresenter(QLPayActivity payActivity) {
        this.payActivity = payActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public OrderDetailPresenter(QLOrderFragment orderFragment) {
        this.orderFragment = orderFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Disposes every subscription collected so far. Dropping the reference means a request made
     * after stop() is tracked in a new composite.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Loads my_order into a QLOrderListBean for orderFragment; headerParams is passed to getData
     * ahead of params. When built with payActivity, the reply is parsed and no view is told.
     */
    public void getOrder(Map<String, Object> params, Map<String, Object> headerParams) {
        rxJavaDataImp.getData("https://student.api.school.example/person/my_order", headerParams, params, new Observer<ResponseBody>() {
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
                    // The raw order reply is logged before parsing, so it is visible even when
                    // Gson then fails.
                    Log.e("tag", "onNext: " + s);
                    Gson gson = new Gson();
                    QLOrderListBean status = gson.fromJson(s, QLOrderListBean.class);

                    if (orderFragment != null) {
                        orderFragment.onScuess(status);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A read or parse failure is passed to onError, so orderFragment gets onFaile
                    // rather than no callback.
                    onError(ex);

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (orderFragment != null) {
                    orderFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests apppay_order and gives the PayBean to orderFragment when it is present, otherwise
     * to payActivity. onError checks the same order, so a failure reaches the same view a success
     * would.
     */
    public void pay(Map<String, Object> params, Map<String, Object> headerParams) {
        rxJavaDataImp.getData("https://student.api.school.example/order/apppay_order", headerParams, params, new Observer<ResponseBody>() {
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
                    PayBean status = gson.fromJson(s, PayBean.class);
                    if (orderFragment != null) {
                        orderFragment.onScuess(status);

                    } else if (payActivity != null) {
                        payActivity.onScuess(status);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Failures are fed to onError so the selected view still gets onFaile with the
                    // exception message.
                    onError(ex);

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (orderFragment != null) {
                    orderFragment.onFaile(e.getMessage());
                } else if (payActivity != null) {
                    payActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests appwxpay_order and gives the WXPayBean only to payActivity; the order fragment
     * never receives this reply.
     */
    public void WXpay(Map<String, Object> params, Map<String, Object> headerParams) {
        rxJavaDataImp.getData("https://student.api.school.example/order/appwxpay_order", headerParams, params, new Observer<ResponseBody>() {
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
                    Log.e("tag", "onNext: " + s);
                    Gson gson = new Gson();
                    WXPayBean status = gson.fromJson(s, WXPayBean.class);
                    if (payActivity != null) {
                        payActivity.onScuess(status);
                    }
                } catch (Exception ex) {
                    // Unlike pay, a parse failure here is only printed and payActivity gets no
                    // onFaile.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (payActivity != null) {
                    payActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Loads agree_sign_list into a LookOrderBean and hands it to orderFragment. There is no branch
     * for payActivity in either onNext or onError.
     */
    public void getLookOrder(Map<String, Object> params, Map<String, Object> headerParams) {
        rxJavaDataImp.getData("https://student.api.school.example/agreement/agree_sign_list", headerParams, params, new Observer<ResponseBody>() {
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
                    Log.e("tag", "onNext:查看协议 " + s);
                    Gson gson = new Gson();
                    LookOrderBean status = gson.fromJson(s, LookOrderBean.class);
                    orderFragment.onScuess(status);
                } catch (Exception ex) {
                    // A read or parse failure is only printed, so orderFragment receives no
                    // onFaile for it.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                orderFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
