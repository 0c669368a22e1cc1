/*
 * Shows a list of course lives. On view creation it hides the shared layout's title, binds a
 * QLLiveStreamAdapter to the list and starts NewCourseLivePresenter with the app headers and empty
 * parameters. The presenter answers through onScuess, which fills the adapter only from a
 * CourseLiveBean that BaseBean.failed does not reject. Failures are shown as a toast.
 */
package io.dcloud.qiliang.fragment.course;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.course.QLLiveStreamAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.course.CourseLiveBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.course.NewCourseLivePresenter;

import java.util.HashMap;

/** The course tab's lives: today's and coming lives of the user's projects. */
public class QLLiveStreamingFragment extends Fragment implements Contract.BaseView {

    private QLLiveStreamAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_child, container, false);
        // fragment_live_child is shared with the other live lists, and this list shows no title
        // above its rows.
        view.findViewById(R.id.live_child_title).setVisibility(View.GONE);
        adapter = new QLLiveStreamAdapter(getActivity());
        ((ListView) view.findViewById(R.id.live_child_list)).setAdapter(adapter);
        new NewCourseLivePresenter(this).starts(BaseApp.headers(), new HashMap<>());
        return view;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CourseLiveBean) {
            CourseLiveBean bean = (CourseLiveBean) o;
            // A failed reply leaves the rows already on screen in place.
            if (!BaseBean.failed(bean)) {
                adapter.setRows(bean.getData());
            }
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
