package io.dcloud.qiliang.activity.my;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;

import java.util.List;

/**
 * Shows the rows of a mine list screen (layout activity_list), one text a row, "暂无数据" when there are none.
 */
public class MineRows {

    public static ListView show(Activity activity, List<String> rows) {
        ListView list = activity.findViewById(R.id.list);
        list.setEmptyView(activity.findViewById(R.id.list_empty));
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.item_mine_row, rows));
        return list;
    }
}
