/*
 * Builds a question from fields shared across requests, with every reply arriving in onScuess and
 * told apart by type. presenter.start is sent on creation, and a ProjectBean reply fills both the
 * spinner and the projects list. A picked image is uploaded through UploadFile, and its returned
 * url is stored in imgs. submit then sends pid, content and imgs through submitquesList, and a
 * successful RegistBean reply clears the form. getRed's reply toggles the red dot.
 */
package io.dcloud.qiliang.fragment.question;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.UploadFileBean;
import io.dcloud.qiliang.bean.bean.QLInterestBean;
import io.dcloud.qiliang.bean.my.ProjectBean;
import io.dcloud.qiliang.bean.my.RedStatusBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.my.NewAskQuestionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Ask a question (pushed from the mine tab's 提问): the project, the question and an optional
 * picture (uploaded first); 提交 sends them. 我的提问 carries a red dot while an answer is unread and
 * pushes QLQuesListFragment.
 */
public class QLAskQuesFragment extends Fragment implements Contract.BaseView {

    /**
     * Request code that ties onActivityResult to the picker started from ask_pick_image.
     */
    private static final int PICK_IMAGE = 1;

    private NewAskQuestionPresenter presenter;
    private View red;
    private Spinner project;
    private EditText content;
    private TextView image;
    /**
     * Kept in the same order as the spinner items, so the selected position indexes the chosen
     * project.
     */
    private final List<QLInterestBean.DataBean> projects = new ArrayList<>();
    /**
     * Url of the uploaded picture. It is empty when there is none, and submit sends it as it
     * stands.
     */
    private String imgs = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ql_ask_ques, container, false);
        presenter = new NewAskQuestionPresenter(this);
        red = root.findViewById(R.id.ask_red);
        project = root.findViewById(R.id.ask_project);
        content = root.findViewById(R.id.ask_content);
        image = root.findViewById(R.id.ask_image);
        root.findViewById(R.id.ask_my).setOnClickListener(v -> getFragmentManager().beginTransaction()
                .replace(R.id.main_container, new QLQuesListFragment()).addToBackStack(null).commit());
        root.findViewById(R.id.ask_pick_image).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        root.findViewById(R.id.ask_submit).setOnClickListener(v -> submit());
        presenter.start();
        presenter.getRed(BaseApp.headers());
        return root;
    }

    private void submit() {
        HashMap<String, Object> params = new HashMap<>();
        int chosen = project.getSelectedItemPosition();
        // With no selection, position -1 (for example before the projects arrive), pid 0 is sent.
        params.put("pid", chosen < 0 ? 0 : projects.get(chosen).getId());
        params.put("content", content.getText().toString());
        params.put("imgs", imgs);
        presenter.submitquesList(params, BaseApp.headers());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, a cancelled pick, and a result with no content uri.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // When picturePart returns null, no upload is sent and imgs keeps its earlier value.
        MultipartBody.Part part = BaseApp.picturePart(data.getData());
        if (part != null) {
            presenter.UploadFile(part);
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof ProjectBean) {
            ProjectBean bean = (ProjectBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            // Clearing keeps projects in step with the new spinner adapter if the list arrives
            // again.
            projects.clear();
            projects.addAll(bean.getData());
            List<String> names = new ArrayList<>();
            for (QLInterestBean.DataBean p : projects) {
                names.add(p.getName());
            }
            project.setAdapter(new ArrayAdapter<>(project.getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        } else if (o instanceof RedStatusBean) {
            RedStatusBean bean = (RedStatusBean) o;
            if (!BaseBean.failed(bean)) {
                red.setVisibility(bean.getData().getRed() == 1 ? View.VISIBLE : View.GONE);
            }
        } else if (o instanceof UploadFileBean) {
            UploadFileBean bean = (UploadFileBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            imgs = bean.getData().getUrl();
            // Shows only the text after the last '/': ".../a/b.png" gives "b.png". A url with no
            // '/' is shown whole, since -1 + 1 is 0.
            image.setText("已添加图片：" + imgs.substring(imgs.lastIndexOf('/') + 1));
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            BaseApp.toast(bean.getMsg());
            // A successful submit clears the question text, the stored url and its label. The
            // chosen project stays selected.
            content.setText("");
            imgs = "";
            image.setText("");
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
