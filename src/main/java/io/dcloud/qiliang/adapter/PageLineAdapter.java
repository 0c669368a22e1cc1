package io.dcloud.qiliang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/** Lines of a list ten a page: when the last line of a full page shows, it asks the next page of load. */
public class PageLineAdapter extends ArrayAdapter<String> {

    private final List<String> rows;
    private final IntConsumer load;
    private int page = 1;
    private boolean more;

    public PageLineAdapter(Context context, IntConsumer load) {
        this(context, new ArrayList<>(), load);
    }

    private PageLineAdapter(Context context, List<String> rows, IntConsumer load) {
        super(context, android.R.layout.simple_list_item_1, rows);
        this.rows = rows;
        this.load = load;
    }

    /** Adds the lines of a page; a full page (ten) means there may be more. */
    public void addPage(List<String> lines) {
        rows.addAll(lines);
        more = lines.size() == 10;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == getCount() - 1 && more) {
            more = false;
            load.accept(++page);
        }
        return super.getView(position, convertView, parent);
    }
}
