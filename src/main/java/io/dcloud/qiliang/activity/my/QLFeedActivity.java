/*
 * Collects feedback text and one picture and submits both. Picking a picture uploads it at once,
 * and the upload's UploadFileBean reply stores its url in imgs. The submit reply, a RegistBean,
 * closes the screen through savedThenClose. Both replies come through onScuess and are told apart
 * by type.
 */
package io.dcloud.qiliang.activity.my;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.UploadFileBean;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewFeedPresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

/**
 * Sends feedback: its content and an optional picture, uploaded when picked.
 */
public class QLFeedActivity extends BaseActivity {

    private NewFeedPresenter presenter;
    /**
     * Url of the uploaded picture. It stays empty when none was picked, so the request then
     * carries an empty imgs, and a later upload replaces the earlier url.
     */
    private String imgs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        presenter = new NewFeedPresenter(this);
        findViewById(R.id.feed_pick).setOnClickListener(v -> pickPicture());
        findViewById(R.id.feed_submit).setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            // The content is sent as typed, without trimming.
            params.put("content", ((EditText) findViewById(R.id.feed_content)).getText().toString());
            params.put("imgs", imgs);
            presenter.addfeed(BaseApp.headers(), params);
        });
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
            imgs = bean.getData().getUrl();
            ((TextView) findViewById(R.id.feed_img)).setText("已添加图片");
        } else if (o instanceof RegistBean) {
            savedThenClose((RegistBean) o);
        }
    }
}
