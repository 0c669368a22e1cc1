/*
 * Serves three profile screens, each passing itself to its own constructor, so exactly one
 * activity field is set and the other two stay null. UploadFile and upload report to the
 * info-editing screen (upload also reports to the nickname screen), and update reports to the
 * about screen. A callback whose activity field is null is silently dropped. Every call goes
 * through one RxJavaDataImp, reads the body once as text and maps it with Gson to a bean before
 * calling onScuess; failures call onFaile with the exception message.
 */
package io.dcloud.qiliang.presenter.my;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.AboutActivity;
import io.dcloud.qiliang.activity.my.QLNickActivity;
import io.dcloud.qiliang.activity.my.UpdateInfoActivity;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.UpdateBean;
import io.dcloud.qiliang.bean.UploadFileBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class MyPersonalPresenter implements Contract.BasePresenter {
        private RxJavaDataImp rxJavaDataImp;
        private UpdateInfoActivity updateInfoActivity;
        private AboutActivity aboutActivity;
        private QLNickActivity nickActivity;

    public MyPersonalPresenter(UpdateInfoActivity updateInfoActivity) {
        this.updateInfoActivity = updateInfoActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyPersonalPresenter(QLNickActivity mQLNickActivity) {
        nickActivity = mQLNickActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyPersonalPresenter(AboutActivity mAboutActivity) {
        aboutActivity = mAboutActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }
    /**
     * Uploads one multipart file part; the "1" passed first is handed to RxJavaDataImp.uploadFile
     * unchanged.
     */
    public void UploadFile(MultipartBody.Part file){
        rxJavaDataImp.uploadFile("1", file, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody registerModel) {

                try {

                    String strin = registerModel.string();

                    UploadFileBean uploadFileBean = new Gson().fromJson(strin, UploadFileBean.class);

                    if (updateInfoActivity!=null){
                        updateInfoActivity.onScuess(uploadFileBean);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Sends body-read and Gson failures down the same onError path as network
                    // errors, so the screen sees onFaile either way.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");

                if (updateInfoActivity!=null){
                    updateInfoActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * map is passed to postData before list; how each one is placed in the request is decided by
     * RxJavaDataImp.
     */
    public void upload(Map<String, Object> list, Map<String, Object> map) {
        rxJavaDataImp.postData("https://student.api.example/blem/u_set", map, list, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody registerModel) {
                try {

                    String strin = registerModel.string();

                    // Both screens are offered the same RegistBean, but only the one that
                    // constructed this presenter is non-null and receives it.
                    RegistBean editinfoBean = new Gson().fromJson(strin, RegistBean.class);
                    if (updateInfoActivity!=null){
                        updateInfoActivity.onScuess(editinfoBean);
                    }
                    if (nickActivity!=null){
                        nickActivity.onScuess(editinfoBean);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (updateInfoActivity!=null){
                    updateInfoActivity.onFaile(e.getMessage());
                }
                if (nickActivity!=null){
                    nickActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void update() {
        rxJavaDataImp.getData("https://dept.api.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody registerModel) {
                try {

                    String strin = registerModel.string();
                    UpdateBean updateBean = new Gson().fromJson(strin, UpdateBean.class);
                    if (aboutActivity!=null){
                        aboutActivity.onScuess(updateBean);
                    }

                } catch (Exception e) {
                    // Unlike the other two calls, a parse failure here is only printed, and
                    // AboutActivity gets no onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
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
