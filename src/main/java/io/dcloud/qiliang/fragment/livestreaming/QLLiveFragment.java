package io.dcloud.qiliang.fragment.livestreaming;

import android.app.Fragment;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.presenter.Contract;

public class QLLiveFragment extends Fragment implements Contract.BaseView {

    @Override
    public void onScuess(Object o) {
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
