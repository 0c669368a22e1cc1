/*
 * The url check and intent building happen in open. onCreate reads the extras back, starts the
 * video, records the start time and sends estAdd. When the activity finishes, onPause uses that
 * start time to send the listening record. cid serves both the collect requests and that record,
 * while vid is used only for the record. The flags collected and collecting keep the 收藏 button in
 * step with the replies.
 */
package io.dcloud.qiliang.activity.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.course.QLCourseTabBean;
import io.dcloud.qiliang.bean.newlive.LiveVideoBean;
import io.dcloud.qiliang.presenter.projects.AddLiCoursePresenter;

import java.util.HashMap;

/**
 * Plays one video (extras cid, vid, url, title, collected; vid 0 for a playback) in the framework's VideoView. Its start
 * counts the study day, leaving keeps the listening record of a video, 收藏 collects or uncollects the course.
 */
public class NewSpeedPlayActivity extends BaseActivity {

    private AddLiCoursePresenter presenter;
    private int cid;
    private int vid;
    /**
     * The start time comes from elapsedRealtime, which keeps counting through sleep and ignores
     * wall-clock changes. onPause subtracts it to get the seconds listened.
     */
    private long started;
    private boolean collected;
    /**
     * This is true only between a 收藏 tap and the next RegistBean reply, so that reply is read as
     * the answer to addColl.
     */
    private boolean collecting;
    private Button collect;

    /** Opens the player on a url the server sent; none (not paid for) shows 请先购买课程 and opens nothing. */
    public static void open(Context context, int cid, int vid, String url, String title, boolean collected) {
        if (TextUtils.isEmpty(url)) {
            BaseApp.toast("请先购买课程");
            return;
        }
        context.startActivity(new Intent(context, NewSpeedPlayActivity.class)
                .putExtra("cid", cid).putExtra("vid", vid).putExtra("url", url).putExtra("title", title)
                .putExtra("collected", collected));
    }

    /** Opens the course's video vid (0: its first video) as the server sent it in new_class. */
    public static void open(Context context, QLCourseTabBean bean, int vid) {
        // Chapters are walked in order. With vid 0, the first video of the first chapter that has
        // one is taken; otherwise the first video whose id equals vid is taken. With no match,
        // nothing opens.
        for (QLCourseTabBean.ChapterBean chapter : bean.getData().getChapters()) {
            for (LiveVideoBean.VideoBean video : chapter.getVideos()) {
                if (vid == 0 || video.getId() == vid) {
                    open(context, video.getCid(), video.getId(), video.getUrl(), video.getName(),
                            bean.getData().getCourse().getCollected() == 1);
                    return;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_play);
        presenter = new AddLiCoursePresenter(this);
        cid = getIntent().getIntExtra("cid", 0);
        vid = getIntent().getIntExtra("vid", 0);
        ((TextView) findViewById(R.id.play_title)).setText(getIntent().getStringExtra("title"));
        VideoView video = findViewById(R.id.play_video);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        video.start();
        started = SystemClock.elapsedRealtime();
        presenter.estAdd(BaseApp.headers());
        collect = findViewById(R.id.play_collect);
        collected = getIntent().getBooleanExtra("collected", false);
        collect.setText(collected ? "已收藏" : "收藏");
        collect.setOnClickListener(v -> toggleCollect());
    }

    private void toggleCollect() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        // Uncollecting flips the button at once, without waiting for deleteColl's reply.
        // Collecting waits for addColl's reply before it shows 已收藏.
        if (collected) {
            presenter.deleteColl(BaseApp.headers(), params);
            collected = false;
            collect.setText("收藏");
        } else {
            collecting = true;
            presenter.addColl(BaseApp.headers(), params);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The record is sent only when the activity is really leaving with a video. A playback
        // (vid 0) sends nothing, and so does a pause that is not a finish, such as the screen
        // turning off.
        if (isFinishing() && vid != 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("cid", cid);
            params.put("vid", vid);
            // This is whole seconds since the start. For example, starting at 10000 ms and
            // finishing at 95500 ms sends 85.
            params.put("duration", (SystemClock.elapsedRealtime() - started) / 1000);
            presenter.addlistenerCourse(BaseApp.headers(), params);
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            // The flag is read and cleared first. A RegistBean that is not the collect reply, or a
            // failed one, therefore leaves the button alone, and a later reply is not taken for
            // it.
            boolean reply = collecting;
            collecting = false;
            if (!failed((RegistBean) o) && reply) {
                collected = true;
                collect.setText("已收藏");
            }
        }
    }
}
