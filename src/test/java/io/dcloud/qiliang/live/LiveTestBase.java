package io.dcloud.qiliang.live;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.ScreenTestBase;

import java.time.LocalDate;

import org.junit.Before;

/** Hosts the live and order screens as the app does, and finds their rows. */
public abstract class LiveTestBase extends ScreenTestBase {

    /** The date the seeded coming lives are moved to, so that they stay ahead of the clock. */
    protected static final String COMING = LocalDate.now().plusDays(30).toString();

    @Before
    public void moveComingLivesAhead() {
        for (JsonObject live : server.where("lives", "status", "0")) {
            live.addProperty("start", COMING + live.get("start").getAsString().substring(10));
            live.addProperty("end", COMING + live.get("end").getAsString().substring(10));
        }
    }

    protected MainActivity liveTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_live).performClick();
        return main;
    }

    protected MainActivity host(Fragment fragment) {
        MainActivity main = start(MainActivity.class);
        main.getFragmentManager().beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commit();
        return main;
    }

    /** A row of the list, built by its adapter, that shows the text (null when none does). */
    protected static View row(Activity activity, int list, String shows) {
        ListView view = activity.findViewById(list);
        for (int i = 0; view != null && i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (text(row).contains(shows)) {
                return row;
            }
        }
        return null;
    }

    protected static void click(Activity activity, int list, String shows, int button) {
        waitFor(() -> row(activity, list, shows) != null);
        View row = row(activity, list, shows);
        (button == 0 ? row : row.findViewById(button)).performClick();
    }

    /** An unpaid order of the user for course 3, with no agreement. */
    protected JsonObject addOrder(int uid) {
        JsonObject order = new JsonObject();
        order.addProperty("id", server.nextId("orders"));
        order.addProperty("uid", uid);
        order.addProperty("type", "course");
        order.addProperty("cid", 3);
        order.addProperty("lid", 0);
        order.addProperty("pid", 2);
        order.addProperty("name", "建筑施工管理");
        order.addProperty("price", 1280);
        order.addProperty("paid", 0);
        order.addProperty("time", "2026-12-16 09:00");
        server.table("orders").add(order);
        return order;
    }
}
