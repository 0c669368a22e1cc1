package io.dcloud.qiliang.activity.scourse;

import io.dcloud.qiliang.base.BaseActivity;

public class QLCollectCourseActiity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
