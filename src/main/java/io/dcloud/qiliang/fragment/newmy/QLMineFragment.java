/*
 * Wires the entries of the mine screen. Thirteen view ids each start the activity in the matching
 * slot of a parallel class array. The password entry passes the phone shown on screen, and three
 * entries push fragments onto the back stack in main_container. Every onResume sends postCode and
 * getRed. onScuess then fills the profile views from a MyPersonalBean and toggles mine_red from a
 * RedStatusBean, dropping failed replies.
 */
package io.dcloud.qiliang.fragment.newmy;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.AboutActivity;
import io.dcloud.qiliang.activity.login.QLInterestedActivity;
import io.dcloud.qiliang.activity.my.AccountCancellationActivity;
import io.dcloud.qiliang.activity.my.MyAddressActivity;
import io.dcloud.qiliang.activity.my.MyTeacherActivity;
import io.dcloud.qiliang.activity.my.QLFeedActivity;
import io.dcloud.qiliang.activity.my.QLFeedListActivity;
import io.dcloud.qiliang.activity.my.QLInformationActivity;
import io.dcloud.qiliang.activity.my.QLNickActivity;
import io.dcloud.qiliang.activity.my.QLUpdatePwsActivity;
import io.dcloud.qiliang.activity.my.UpdateInfoActivity;
import io.dcloud.qiliang.activity.scourse.QLCollectCourseActiity;
import io.dcloud.qiliang.activity.scourse.QLCourseRecordActivity;
import io.dcloud.qiliang.activity.zxing.activity.CaptureActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.my.MyPersonalBean;
import io.dcloud.qiliang.bean.my.RedStatusBean;
import io.dcloud.qiliang.fragment.question.QLAskQuesFragment;
import io.dcloud.qiliang.fragment.question.QLQuesListFragment;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.my.NewAskQuestionPresenter;

/**
 * The 我的 tab: the user's profile, a red dot on 我的提问 while an answer is unread, and the entries of the
 * mine screens.
 */
public class QLMineFragment extends Fragment implements Contract.BaseView {

    /**
     * Paired by index with SCREENS: SCREEN_IDS[i] opens SCREENS[i], so both arrays must keep the
     * same length and order. For example, mine_scan at index 10 opens CaptureActivity.
     */
    private static final int[] SCREEN_IDS = {R.id.mine_info, R.id.mine_nick, R.id.mine_teacher, R.id.mine_address,
            R.id.mine_feed, R.id.mine_feed_list, R.id.mine_msg, R.id.mine_coll, R.id.mine_record, R.id.mine_interest,
            R.id.mine_scan, R.id.mine_cancel, R.id.mine_about};
    private static final Class<?>[] SCREENS = {UpdateInfoActivity.class, QLNickActivity.class, MyTeacherActivity.class,
            MyAddressActivity.class, QLFeedActivity.class, QLFeedListActivity.class, QLInformationActivity.class,
            QLCollectCourseActiity.class, QLCourseRecordActivity.class, QLInterestedActivity.class, CaptureActivity.class,
            AccountCancellationActivity.class, AboutActivity.class};

    private NewAskQuestionPresenter presenter;
    /**
     * Root view kept for onScuess. It is null until onCreateView runs, and onScuess checks for
     * that.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        presenter = new NewAskQuestionPresenter(this);
        for (int i = 0; i < SCREENS.length; i++) {
            // Copied into a local so each lambda captures its own class rather than the changing
            // loop index.
            Class<?> screen = SCREENS[i];
            view.findViewById(SCREEN_IDS[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
        }
        // The phone is read when the entry is clicked. It is what the last profile reply put in
        // mine_phone, or the layout's own text if no reply has arrived.
        view.findViewById(R.id.mine_pws).setOnClickListener(v -> startActivity(new Intent(getActivity(), QLUpdatePwsActivity.class)
                .putExtra("phone", ((TextView) view.findViewById(R.id.mine_phone)).getText().toString())));
        view.findViewById(R.id.mine_order).setOnClickListener(v -> push(new QLOrderFragment()));
        view.findViewById(R.id.mine_ques).setOnClickListener(v -> push(new QLQuesListFragment()));
        view.findViewById(R.id.mine_ask).setOnClickListener(v -> push(new QLAskQuesFragment()));
        return view;
    }

    /**
     * Replaces whatever main_container holds and records the change on the back stack, so Back
     * undoes the replace.
     */
    private void push(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onResume() {
        // Refreshing on every resume updates the profile and the red dot after returning from any
        // screen opened here.
        super.onResume();
        presenter.postCode(BaseApp.headers());
        presenter.getRed(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        // One gate for both reply types: a reply is dropped if it arrives before the view exists,
        // is not a BaseBean, or is failed.
        if (view == null || !(o instanceof BaseBean) || BaseBean.failed((BaseBean) o)) {
            return;
        }
        if (o instanceof MyPersonalBean) {
            MyPersonalBean.DataBean data = ((MyPersonalBean) o).getData();
            ((TextView) view.findViewById(R.id.mine_name)).setText(data.getNickname());
            ((TextView) view.findViewById(R.id.mine_phone)).setText(data.getPhone());
            ((TextView) view.findViewById(R.id.mine_days)).setText("已学习" + data.getDays() + "天");
            ImageView avatar = view.findViewById(R.id.mine_avatar);
            // A null or empty avatar picks avatar_empty. Any other value picks avatar_set and is
            // kept as the content description.
            boolean hasAvatar = data.getAvatar() != null && !data.getAvatar().isEmpty();
            avatar.setImageResource(hasAvatar ? R.drawable.avatar_set : R.drawable.avatar_empty);
            avatar.setContentDescription(data.getAvatar());
        } else if (o instanceof RedStatusBean) {
            // red 1 shows the dot, and any other value hides it.
            view.findViewById(R.id.mine_red).setVisibility(((RedStatusBean) o).getData().getRed() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
