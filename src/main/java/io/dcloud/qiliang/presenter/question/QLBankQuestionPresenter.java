/*
 * Sends requests through RxJavaDataImp and pushes the parsed replies back to the screen that built
 * this presenter. Each of the three constructors stores one view, either a TopicFragment or one of
 * two activities, and creates its own RxJavaDataImp. Every fetch method passes an Observer that
 * does four things: onSubscribe registers the subscription in a shared, lazily created
 * CompositeDisposable; onNext reads the body as a string and maps it with Gson to a bean; onScuess
 * then receives that bean; onError forwards the message to onFaile. Call stop() when the view goes
 * away to cancel tracked requests, because start() does nothing.
 */
package io.dcloud.qiliang.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.doexeces.QLAllProjectActivity;
import io.dcloud.qiliang.activity.doexeces.QLHaveBuyActivity;
import io.dcloud.qiliang.bean.UpdateBean;
import io.dcloud.qiliang.bean.topic.CountinueBean;
import io.dcloud.qiliang.bean.topic.QLProjectBean;
import io.dcloud.qiliang.bean.topic.QLTopicBean;
import io.dcloud.qiliang.bean.topic.StatisticsBean;
import io.dcloud.qiliang.fragment.bank.TopicFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class QLBankQuestionPresenter implements Contract.BasePresenter {
    /**
     * Only one of the three view fields is set, by whichever constructor built this presenter, and
     * the other two stay null. That is why every callback null-checks before notifying a view.
     */
    private TopicFragment topicFragment;
    /**
     * The first onSubscribe creates this, and stop() resets it to null, so a request started after
     * stop() gets a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;
    private QLAllProjectActivity allProjectActivity;
    private QLHaveBuyActivity haveBuyActivity;
    private RxJavaDataImp rxJavaDataImp;

    /**
     * Clearing disposes every tracked subscription, so in-flight requests stop delivering to the
     * view. Nulling the field makes the next onSubscribe build a new container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public QLBankQuestionPresenter(TopicFragment fragment) {
        topicFragment = fragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public QLBankQuestionPresenter(QLAllProjectActivity allProjectActivity) {
        this.allProjectActivity = allProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public QLBankQuestionPresenter(QLHaveBuyActivity haveBuyActivity) {
        this.haveBuyActivity = haveBuyActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Nothing is loaded here, so requests begin only when one of the fetch methods is called.
     */
    @Override
    public void start() {

    }

    /**
     * Posts head and body to the topic list endpoint, maps the reply to QLTopicBean and hands it
     * only to topicFragment. A presenter built for either activity gets no callback from this
     * method.
     */
    public void getData(Map<String, Object> head, Map<String, Object> body) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_list", head, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription is tracked so that stop() can cancel it later.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    // ResponseBody.string() reads and consumes the body, so it is read once and
                    // kept in json for parsing.
                    String json = value.string();
                    QLTopicBean qLTopicBean = new Gson().fromJson(json,QLTopicBean.class);
                    if (topicFragment != null){
                        topicFragment.onScuess(qLTopicBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or parse failures go to this observer's own onError, so the fragment
                    // sees them through onFaile just like network errors.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A throwable without a message is logged as null followed by the marker, and null
                // is passed to onFaile.
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null){
                    topicFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Uses the getDatas overload, which takes only a body map and no head. The QLProjectBean
     * result goes to whichever of the three views this presenter holds.
     */
    public void getFirst(Map<String, Object> body) {
        rxJavaDataImp.getDatas("https://student.api.example/newtopic/t_first", body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String json = value.string();
                    QLProjectBean qLTopicBean = new Gson().fromJson(json,QLProjectBean.class);
                    if (topicFragment != null){
                        topicFragment.onScuess(qLTopicBean);
                    }
                    if (allProjectActivity != null){
                        allProjectActivity.onScuess(qLTopicBean);
                    }
                    if (haveBuyActivity != null){
                        haveBuyActivity.onScuess(qLTopicBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            // Errors fan out the same way results do, so any of the three screens can show the
            // failure.
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null){
                    topicFragment.onFaile(e.getMessage());
                }
                if (allProjectActivity != null){
                    allProjectActivity.onFaile(e.getMessage());
                }
                if (haveBuyActivity != null){
                    haveBuyActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Fetches version data with no head or body maps. It notifies only topicFragment, and only
     * when the reply carries a non-empty info field.
     */
    public void update() {
        rxJavaDataImp.getData("https://dept.api.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String json = value.string();
                    // fastjson is used only to peek at info, and Gson then maps the whole reply.
                    // For example, a reply with info set to an empty string stops at the second
                    // check, and a reply with no info key stops at the first, so neither reaches
                    // the fragment.
                    Object info = JSONObject.parseObject(json.trim()).get("info");
                    if (info == null){
                        return;
                    }
                    if (info.equals("")){
                        return;
                    }
                    UpdateBean updateBean = new Gson().fromJson(json,UpdateBean.class);
                    if (topicFragment != null){
                        topicFragment.onScuess(updateBean);
                    }
                } catch (Exception e) {
                    // Here a failure to read or parse the reply is only printed, because onError
                    // is not called, so the fragment is not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("tag", e.getMessage() + "==========");
                if (topicFragment != null){
                    topicFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Fetches continuation data into CountinueBean and delivers it to whichever view is set. The
     * raw JSON is logged before parsing.
     */
    public void getcontinue(Map<String, Object> head, Map<String, Object> body) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_do_continue", head, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String json = value.string();
                    Log.e("tag", "onNext: " + json);
                    CountinueBean countinueBean = new Gson().fromJson(json,CountinueBean.class);
                    if (topicFragment != null){
                        topicFragment.onScuess(countinueBean);
                    }
                    if (allProjectActivity != null){
                        allProjectActivity.onScuess(countinueBean);
                    }
                    if (haveBuyActivity != null){
                        haveBuyActivity.onScuess(countinueBean);
                    }
                } catch (Exception e) {
                    // A read or parse failure in this method is only printed and never passed to
                    // onError, so no view hears about it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null){
                    topicFragment.onFaile(e.getMessage());
                }
                if (allProjectActivity != null){
                    allProjectActivity.onFaile(e.getMessage());
                }
                if (haveBuyActivity != null){
                    haveBuyActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Results and network errors go only to topicFragment, and parse failures are only printed.
     */
    public void getStatistics(Map<String, Object> head, Map<String, Object> body) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/h_study", head, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String json = value.string();
                    StatisticsBean statisticsBean = new Gson().fromJson(json,StatisticsBean.class);
                    if (topicFragment != null){
                        topicFragment.onScuess(statisticsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null){
                    topicFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
