/*
 * Fetches and sends personal-profile data for whichever single screen built the presenter. Each of
 * the four constructors stores one view and creates its own RxJavaDataImp, so at most one view
 * field is set for the presenter's life. Every request method hands a URL or upload part, plus an
 * anonymous Observer, to RxJavaDataImp. The observer reads the body once as a string, parses it
 * with Gson into a bean and routes it to that stored view's onScuess; failures go to the view's
 * onFaile with the exception message. In every method but postCode, a read or parse failure is
 * rerouted through the same onError.
 */
package io.dcloud.qiliang.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.AboutActivity;
import io.dcloud.qiliang.activity.my.UpdateInfoActivity;
import io.dcloud.qiliang.activity.newmy.NewNickActivity;
import io.dcloud.qiliang.bean.MyPersonalBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.UpdateBean;
import io.dcloud.qiliang.bean.UploadFileBean;
import io.dcloud.qiliang.fragment.MyZoneFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class MyPersonalPresenter implements Contract.BasePresenter {
    /**
     * Only the field matching the constructor used is assigned; the callbacks test these fields
     * for null to find where to deliver a result.
     */
    private UpdateInfoActivity updateInfoActivity;
    private AboutActivity aboutActivity;
    /**
     * Created fresh in each constructor, so every presenter instance holds its own data-layer
     * object.
     */
    private RxJavaDataImp rxJavaDataImp;
    private NewNickActivity newNickActivity;
    private MyZoneFragment myZoneFragment;

    public MyPersonalPresenter(MyZoneFragment myZoneFragment) {
        this.myZoneFragment = myZoneFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public MyPersonalPresenter(UpdateInfoActivity updateInfoActivity) {
        this.updateInfoActivity = updateInfoActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public MyPersonalPresenter(NewNickActivity newNickActivity) {
        this.newNickActivity = newNickActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public MyPersonalPresenter(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * No setup happens here; requests start only when a caller invokes one of the methods below.
     */
    @Override
    public void start() {

    }

    /**
     * Passes the multipart part together with the fixed first argument "1" to uploadFile and
     * delivers the parsed UploadFileBean to the fragment or the update-info screen; a presenter
     * built for NewNickActivity or AboutActivity gets neither a success nor a failure callback.
     */
    public void UploadFile(MultipartBody.Part file) {
        rxJavaDataImp.uploadFile("1", file, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Reading the body consumes it, so it is read once into a string. Any read or
                // parse failure is printed and passed to onError.
                try {
                    String json = responseBody.string();
                    Gson g = new Gson();
                    UploadFileBean data = g.fromJson(json, UploadFileBean.class);
                    // The else-if takes the first non-null view, and since an instance only ever
                    // has one set, this just finds that one.
                    if (myZoneFragment!=null){
                        myZoneFragment.onScuess(data);
                    }else if (updateInfoActivity!=null){
                        updateInfoActivity.onScuess(data);
                    }

                } catch (Exception e) {
                        e.printStackTrace();
                        onError(e);

                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage can return null, in which case string concatenation logs
                // "null==========" and the view's onFaile receives null.
                Log.i("error", e.getMessage() + "==========");
                if (myZoneFragment!=null){
                    myZoneFragment.onFaile(e.getMessage());
                }else if (updateInfoActivity!=null){
                    updateInfoActivity.onFaile(e.getMessage());
                }


            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Sends params through postDatas and hands the parsed MyPersonalBean straight to
     * myZoneFragment, so this method needs a presenter built with the MyZoneFragment constructor;
     * a read or parse failure here is only printed and the view gets no callback.
     */
    public void postCode(Map<String, Object> params) {
        rxJavaDataImp.postDatas("https://student.api.edu-service.example/blem/u_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Gson g = new Gson();
                    MyPersonalBean data = g.fromJson(json, MyPersonalBean.class);
                    myZoneFragment.onScuess(data);
                } catch (Exception e) {
                        e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                    myZoneFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Sends paramsz with the head map through postData and parses a RegistBean; the result reaches
     * the fragment or update-info screen through the else-if chain, or the nickname screen through
     * the separate if below.
     */
    public void upload(Map<String, Object> head, Map<String, Object> paramsz) {
        rxJavaDataImp.postData("https://student.api.edu-service.example/blem/u_set", paramsz, head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Gson g = new Gson();
                    RegistBean data = g.fromJson(json, RegistBean.class);
                    if (myZoneFragment!=null){
                        myZoneFragment.onScuess(data);
                    }
                    else if (updateInfoActivity!=null){
                        updateInfoActivity.onScuess(data);
                    }
                    // This check is independent of the chain above, but because one view at most
                    // is set per instance, at most one of the three screens receives the result.
                    if (newNickActivity!=null){
                        newNickActivity.onScuess(data);
                    }

                } catch (Exception e) {
                        e.printStackTrace();
                        onError(e);

                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (myZoneFragment!=null){
                    myZoneFragment.onFaile(e.getMessage());
                }
                else if (updateInfoActivity!=null){
                    updateInfoActivity.onFaile(e.getMessage());
                }
                if (newNickActivity!=null){
                    newNickActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Fetches version info with getData and parses it into an UpdateBean for the fragment or the
     * about screen; both checks are plain ifs, and a presenter built for any other view delivers
     * nothing.
     */
    public void update() {
        rxJavaDataImp.getData("https://dept.api.edu-service.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Gson g = new Gson();
                    UpdateBean data = g.fromJson(json, UpdateBean.class);
                    if (myZoneFragment!=null){
                        myZoneFragment.onScuess(data);
                    }
                    if (aboutActivity!=null){
                        aboutActivity.onScuess( data);
                    }


                } catch (Exception e) {
                        e.printStackTrace();
                        onError(e);

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (myZoneFragment!=null){
                    myZoneFragment.onFaile(e.getMessage());
                }
                if (aboutActivity!=null){
                    aboutActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
