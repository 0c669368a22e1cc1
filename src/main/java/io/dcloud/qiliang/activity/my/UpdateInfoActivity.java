package io.dcloud.qiliang.activity.my;

import android.os.Bundle;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.UploadFileBean;
import io.dcloud.qiliang.presenter.my.MyPersonalPresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

/**
 * Changes the avatar: a picture from ACTION_GET_CONTENT is uploaded, then its url is set as the avatar.
 */
public class UpdateInfoActivity extends BaseActivity {

    private MyPersonalPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        presenter = new MyPersonalPresenter(this);
        findViewById(R.id.update_pick).setOnClickListener(v -> pickPicture());
    }

    @Override
    protected void picked(MultipartBody.Part part) {
        presenter.UploadFile(part);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof UploadFileBean) {
            UploadFileBean bean = (UploadFileBean) o;
            if (failed(bean)) return;
            HashMap<String, Object> params = new HashMap<>();
            params.put("avatar", bean.getData().getUrl());
            // upload(list, map) posts map as the headers and list as the form.
            presenter.upload(params, BaseApp.headers());
        } else if (o instanceof RegistBean) {
            savedThenClose((RegistBean) o);
        }
    }
}
