package io.dcloud.qiliang.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.UploadFileBean;
import io.dcloud.qiliang.presenter.my.MyPersonalPresenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Changes the avatar: a picture from ACTION_GET_CONTENT is uploaded, then its url is set as the avatar.
 */
public class UpdateInfoActivity extends BaseActivity {

    static final int PICK = 1;

    private MyPersonalPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        presenter = new MyPersonalPresenter(this);
        findViewById(R.id.update_pick).setOnClickListener(v -> pickPicture(this));
    }

    static void pickPicture(BaseActivity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
    }

    /** The picture behind the Uri as the multipart "file" of an upload, or null (with a toast) when it can't be read. */
    static MultipartBody.Part picturePart(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            String type = context.getContentResolver().getType(uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            RequestBody body = RequestBody.create(MediaType.parse(type == null ? "image/*" : type), bytes.toByteArray());
            return MultipartBody.Part.createFormData("file", uri.getLastPathSegment(), body);
        } catch (IOException | RuntimeException e) {
            BaseApp.toast("图片读取失败");
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            MultipartBody.Part part = picturePart(this, data.getData());
            if (part != null) {
                presenter.UploadFile(part);
            }
        }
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
