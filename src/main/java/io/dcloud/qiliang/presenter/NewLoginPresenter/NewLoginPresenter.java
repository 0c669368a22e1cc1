/*
 * Sends login, registration, password, interest and profile requests through RxJavaDataImp and
 * hands each parsed reply to the screen, fragment or adapter the presenter was built for. Each of
 * the ten constructors stores one target and a new RxJavaDataImp. Every request method except
 * estAdd uses an anonymous Observer whose onNext reads the body, skips it if empty, parses it with
 * Gson and calls onScuess on the first non-null target in its list; onError calls onFaile with the
 * exception message. Each method has its own list of targets, so a presenter built for a target
 * outside that list gets nothing back from that call.
 */
package io.dcloud.qiliang.presenter.NewLoginPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.activity.login.QLInterestedActivity;
import io.dcloud.qiliang.activity.login.QLLoginActivity;
import io.dcloud.qiliang.activity.login.QLPwsForgetActivity;
import io.dcloud.qiliang.activity.login.QLRegisterActivity;
import io.dcloud.qiliang.activity.my.QLUpdatePwsActivity;
import io.dcloud.qiliang.activity.scourse.QLAuditionAllProjectActivity;
import io.dcloud.qiliang.adapter.course.QLAllDetailAdapter;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.bean.QLInterestBean;
import io.dcloud.qiliang.bean.bean.QLLoginBean;
import io.dcloud.qiliang.bean.course.HasRegistBean;
import io.dcloud.qiliang.fragment.course.QLCourseFragment;
import io.dcloud.qiliang.fragment.livestreaming.QLLiveFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewLoginPresenter implements Contract.BasePresenter{

    /**
     * Shared by every request method; each constructor sets it alongside one target field.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Each constructor sets exactly one of these ten target fields, so every if/else chain below
     * reaches at most one of them. The order of the checks decides nothing when only one is
     * non-null; what matters is whether the built-for target appears in the chain at all.
     */
    private QLLoginActivity mLoginActivity;
    private QLInterestedActivity QLInterestedActivity;
    private QLPwsForgetActivity QLPwsForgetActivity;
    private QLRegisterActivity QLRegisterActivity;
    private QLUpdatePwsActivity QLUpdatePwsActivity;
    private QLAuditionAllProjectActivity newAllProjectActivity;
    private QLCourseFragment QLCourseFragment;
    private QLLiveFragment QLLiveFragment;
    private MainActivity mainActivity;
    private QLAllDetailAdapter QLAllDetailAdapter;

    public NewLoginPresenter(QLLoginActivity mLoginActivity) {
        this.mLoginActivity = mLoginActivity;
        rxJavaDataImp =new RxJavaDataImp();
    }

    public NewLoginPresenter(QLLiveFragment QLLiveFragment) {
        this.QLLiveFragment = QLLiveFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }
    public NewLoginPresenter(QLCourseFragment QLCourseFragment) {
        this.QLCourseFragment = QLCourseFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public NewLoginPresenter(QLAllDetailAdapter QLAllDetailAdapter) {
        this.QLAllDetailAdapter = QLAllDetailAdapter;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public NewLoginPresenter(QLAuditionAllProjectActivity newAllProjectActivity) {
        this.newAllProjectActivity = newAllProjectActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public NewLoginPresenter(QLUpdatePwsActivity QLUpdatePwsActivity) {
        this.QLUpdatePwsActivity = QLUpdatePwsActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLoginPresenter(QLPwsForgetActivity QLPwsForgetActivity) {
        this.QLPwsForgetActivity = QLPwsForgetActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLoginPresenter(QLInterestedActivity QLInterestedActivity) {
        this.QLInterestedActivity = QLInterestedActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    public NewLoginPresenter(QLRegisterActivity QLRegisterActivity) {
        this.QLRegisterActivity = QLRegisterActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    public NewLoginPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        rxJavaDataImp =new RxJavaDataImp();
    }

    /**
     * Sends the map and logs the raw reply. The parsed RegistBean goes to no target, and errors
     * are only logged, so callers get no callback from this request.
     */
    public void  estAdd(Map<String,Object> map){
        rxJavaDataImp.getDatas("https://student.api.learning.example/newclass/est_add",map,new Observer<ResponseBody>() {
            // The Disposable is not stored, and this presenter has no stop(), so a request cannot
            // be cancelled from here once sent.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                        String code = responseBody.string();
                    Log.e("tag","onNext:连续听课天数 "+ code);
                        Gson gson = new Gson();
                        RegistBean Bean = gson.fromJson(code, RegistBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Parses the reply as QLLoginBean and reports to MainActivity, QLCourseFragment or
     * QLLiveFragment. A presenter built for any other target sends the request and hears nothing
     * back.
     */
    public void stuInfo(Map<String,Object> getData,Map<String,Object>postData){
        rxJavaDataImp.getData("https://student.api.learning.example/person/stu_info", getData, postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String code = responseBody.string();
                    Log.e("tag", "onNext: "+code );
                    // An empty body skips everything below, and no target gets onScuess or
                    // onFaile.
                    if(!TextUtils.isEmpty(code)){
                        // fastjson throws here if the body is not a JSON object. The catch below
                        // only prints the exception, so the target gets neither callback.
                        JSONObject jsonObject=JSONObject.parseObject(code);
                        Gson gson = new Gson();
                        QLLoginBean Bean = gson.fromJson(code, QLLoginBean.class);
                        if(mainActivity!=null){
                            mainActivity.onScuess(Bean);
                        }else
                        if(QLCourseFragment!=null){
                            QLCourseFragment.onScuess(Bean);
                        }else
                        if(QLLiveFragment!=null){
                            QLLiveFragment.onScuess(Bean);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions in onNext, including those thrown by the target's own onScuess,
                    // are only printed and never forwarded to onFaile. LiveDirePresenter does
                    // forward them.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if(mainActivity!=null){
                    mainActivity.onFaile(e.getMessage());
                }else
                if(QLCourseFragment!=null){
                    QLCourseFragment.onFaile(e.getMessage());
                }else
                if(QLLiveFragment!=null){
                    QLLiveFragment.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Login request, sent with the two-argument getData overload. Success is offered to the
     * register, login and forget-password screens, and errors to the same three in a different
     * order; with one target set, both reach the same screen.
     */
    public void starts(Map<String,Object> postData){
        rxJavaDataImp.getData("https://student.api.learning.example/loginnew/login",postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String code = responseBody.string();
                    Log.e("tag", "onNext: "+code );
                    if(!TextUtils.isEmpty(code)){
                        JSONObject jsonObject=JSONObject.parseObject(code);
                        // Unboxing the cast fails if "err" is absent, for example {"msg":"x"}
                        // throws NullPointerException. A non-Integer value throws
                        // ClassCastException. Either exception lands in the catch, so such a reply
                        // reaches no target, even though Gson below could have parsed it.
                        int err = (Integer) jsonObject.get("err");
                        String  msg= (String) jsonObject.get("msg");
                        Object data = jsonObject.get("data");
                        Gson gson = new Gson();
                        QLLoginBean Bean = gson.fromJson(code, QLLoginBean.class);
                        if(QLRegisterActivity!=null){
                            QLRegisterActivity.onScuess(Bean);
                        }else
                        if(mLoginActivity!=null){
                            mLoginActivity.onScuess(Bean);
                        }else
                        if(QLPwsForgetActivity!=null){
                            QLPwsForgetActivity.onScuess(Bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if(mLoginActivity!=null){
                    mLoginActivity.onFaile(e.getMessage());
                }else
                if(QLRegisterActivity!=null){
                    QLRegisterActivity.onFaile(e.getMessage());
                }else
                if(QLPwsForgetActivity!=null){
                QLPwsForgetActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Takes no parameters and parses the reply as QLInterestBean. Success goes only to
     * QLInterestedActivity or QLAuditionAllProjectActivity. The error chain also names the
     * register and forget screens, which can receive failures here but never a result.
     */
    public void intest(){
        rxJavaDataImp.getData("https://student.api.learning.example/loginnew/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String code = responseBody.string();
                    Log.e("tag", "onNext: "+code );
                    if(!TextUtils.isEmpty(code)){
                        Gson gson = new Gson();
                        QLInterestBean Bean = gson.fromJson(code, QLInterestBean.class);
                        if(QLInterestedActivity!=null){
                            QLInterestedActivity.onScuess(Bean);
                        }else
                        if(newAllProjectActivity!=null){
                        newAllProjectActivity.onScuess(Bean);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if(QLInterestedActivity!=null){
                    QLInterestedActivity.onFaile(e.getMessage());
                }else
                if(QLRegisterActivity!=null){
                    QLRegisterActivity.onFaile(e.getMessage());
                }else
                    if(QLPwsForgetActivity!=null){
                     QLPwsForgetActivity.onFaile(e.getMessage());
                }else
                    if(newAllProjectActivity!=null){
                      newAllProjectActivity.onFaile(e.getMessage());
                   }
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Forwards both maps and parses the reply as RegistBean. Success reaches QLInterestedActivity
     * or QLAllDetailAdapter. The error chain also tests the register and forget screens.
     */
    public void up_like_pid(Map<String,Object>getData,Map<String,Object>postData){
        rxJavaDataImp.getData("https://student.api.learning.example/person/up_like_pid", getData,postData, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String code = responseBody.string();
                    Log.e("tag", "onNext: "+code );
                    if(!TextUtils.isEmpty(code)){
                        Gson gson = new Gson();
                        RegistBean Bean = gson.fromJson(code, RegistBean.class);
                        if(QLInterestedActivity!=null){
                            QLInterestedActivity.onScuess(Bean);
                        }else
                            if(QLAllDetailAdapter !=null){
                             QLAllDetailAdapter.onScuess(Bean);
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if(QLInterestedActivity!=null){
                    QLInterestedActivity.onFaile(e.getMessage());
                }else
                    if(QLRegisterActivity!=null){
                     QLRegisterActivity.onFaile(e.getMessage());
                }else
                    if(QLPwsForgetActivity!=null){
                     QLPwsForgetActivity.onFaile(e.getMessage());
                }else
                    if(QLAllDetailAdapter !=null){
                     QLAllDetailAdapter.onFaile(e.getMessage());
                    }
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 忘记密码
     * @param map
     */
    public void forgetPws(Map<String,Object> map){
        // Parses the reply as RegistBean for the register, forget-password or update-password
        // screen. Built for QLUpdatePwsActivity, the first two checks are null and the separate if
        // below still fires, so that screen gets onScuess.
        rxJavaDataImp.getData("https://student.api.learning.example/loginnew/forget_pass",map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String code = responseBody.string();
                    Log.e("tag", "onNext: "+code );
                    if(!TextUtils.isEmpty(code)){
                        Gson gson = new Gson();
                        RegistBean Bean = gson.fromJson(code, RegistBean.class);
                        if(QLRegisterActivity!=null){
                            QLRegisterActivity.onScuess(Bean);
                        }else
                        if(QLPwsForgetActivity!=null){
                            QLPwsForgetActivity.onScuess(Bean);
                        }
                        // This check is a plain if rather than an else branch. It runs even after
                        // an earlier branch fired, but only one target is ever non-null.
                        if(QLUpdatePwsActivity!=null){
                            QLUpdatePwsActivity.onScuess(Bean);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if(QLRegisterActivity!=null){
                    QLRegisterActivity.onFaile(e.getMessage());
                }else
                if(QLPwsForgetActivity!=null){
                QLPwsForgetActivity.onFaile(e.getMessage());
                }else
                    if(QLUpdatePwsActivity!=null){
                     QLUpdatePwsActivity.onFaile(e.getMessage());
                    }
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests an SMS code. Success reaches the register or the forget screen; errors reach the
     * forget or the register screen.
     */
    public void getVerf(Map<String,Object> map){
        rxJavaDataImp.getData("https://student.api.learning.example/login/sms", map,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String code = responseBody.string();
                    Log.e("tag", "onNext: "+code );
                    // A presenter built for the login screen reaches neither branch, so its SMS
                    // result is parsed and then dropped.
                    if(!TextUtils.isEmpty(code)){
                        Gson gson = new Gson();
                        RegistBean Bean = gson.fromJson(code, RegistBean.class);
                        if(QLRegisterActivity!=null){
                         QLRegisterActivity.onScuess(Bean);
                        }else
                        if(QLPwsForgetActivity!=null){
                            QLPwsForgetActivity.onScuess(Bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if(QLPwsForgetActivity!=null){
                QLPwsForgetActivity.onFaile(e.getMessage());
                }else
                if(QLRegisterActivity!=null){
                 QLRegisterActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Success reaches the register, forget or login screen. Errors reach the forget, register
     * or login screen.
     */
    public void isRegist(Map<String,Object> map){
        // Parses the reply as HasRegistBean and reports to the register, forget-password or login
        // screen; errors go to the same three.
        rxJavaDataImp.getData("https://student.api.learning.example/loginnew/ck_phone", map,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String code = responseBody.string();
                    Log.e("tag", "onNext: "+code );
                    if(!TextUtils.isEmpty(code)){
                        Gson gson = new Gson();
                        // The register screen's onScuess thus gets a RegistBean from getVerf and
                        // forgetPws, a QLLoginBean from starts and a HasRegistBean from here. The
                        // argument's type is what tells these replies apart.
                        HasRegistBean Bean = gson.fromJson(code, HasRegistBean.class);
                        if(QLRegisterActivity!=null){
                            QLRegisterActivity.onScuess(Bean);
                        }else
                        if(QLPwsForgetActivity!=null){
                            QLPwsForgetActivity.onScuess(Bean);
                        }else
                        if(mLoginActivity!=null){
                            mLoginActivity.onScuess(Bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if(QLPwsForgetActivity!=null){
                    QLPwsForgetActivity.onFaile(e.getMessage());
                }else
                if(QLRegisterActivity!=null){
                    QLRegisterActivity.onFaile(e.getMessage());
                }else
                if(mLoginActivity!=null){
                    mLoginActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Does nothing; each request starts only when its own method is called.
     */
    @Override
    public void start() {

    }
}
