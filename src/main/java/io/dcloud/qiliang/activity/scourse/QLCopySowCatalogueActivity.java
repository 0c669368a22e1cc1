/*
 * Builds a course catalogue from two replies that may come in either order. startVideo, sent once
 * in onCreate, fills the video list. starts, sent on each onResume, sets the title, the course
 * line, the chapter summary and the collected flag. Both requests send the same params holding
 * cid. Live lessons are left to QLLiveLessonFragment, which gets this screen's extras as its
 * arguments, and 讲义 opens NewJiangYiActivity for the same cid. A tapped video opens
 * NewSpeedPlayActivity with the collected flag from the latest course reply.
 */
package io.dcloud.qiliang.activity.scourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.jiangyi.NewJiangYiActivity;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.course.QLCourseTabBean;
import io.dcloud.qiliang.bean.newlive.LiveVideoBean;
import io.dcloud.qiliang.fragment.course.QLLiveLessonFragment;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** One course's catalogue (extra cid): its chapters and videos, its lives and playbacks (QLLiveLessonFragment), 讲义. */
public class QLCopySowCatalogueActivity extends BaseActivity {

    /**
     * Kept in the same order as the adapter rows, so a row position indexes the video to play.
     */
    private final List<LiveVideoBean.VideoBean> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * True only when the course reply's collected field is 1, and false until that reply arrives.
     */
    private boolean collected;
    private NewCourseTabPresenter presenter;
    /**
     * Shared by both requests; it holds only cid.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue);
        int cid = getIntent().getIntExtra("cid", 0);
        adapter = new ArrayAdapter<>(this, R.layout.item_line);
        ListView list = findViewById(R.id.catalogue_videos);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            LiveVideoBean.VideoBean video = videos.get(position);
            NewSpeedPlayActivity.open(this, video.getCid(), video.getId(), video.getUrl(), video.getName(), collected);
        });
        findViewById(R.id.catalogue_handout).setOnClickListener(
                v -> startActivity(new Intent(this, NewJiangYiActivity.class).putExtra("cid", cid)));
        QLLiveLessonFragment lessons = new QLLiveLessonFragment();
        lessons.setArguments(getIntent().getExtras());
        getFragmentManager().beginTransaction().add(R.id.catalogue_lessons, lessons).commit();
        presenter = new NewCourseTabPresenter(this);
        params.put("cid", cid);
        presenter.startVideo(BaseApp.headers(), params);
    }

    /** new_class again on each return, so that the player opens in the course's collected state of that moment. */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.starts(BaseApp.headers(), params);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCourseTabBean && !failed((QLCourseTabBean) o)) {
            QLCourseTabBean.DataBean data = ((QLCourseTabBean) o).getData();
            // Any value other than 1 counts as not collected.
            collected = data.getCourse().getCollected() == 1;
            setTitle(data.getCourse().getName());
            ((TextView) findViewById(R.id.catalogue_course)).setText(data.getCourse().getName() + " · " + data.getCourse().getTeacher());
            StringBuilder chapters = new StringBuilder();
            for (QLCourseTabBean.ChapterBean chapter : data.getChapters()) {
                // Chapters are joined by line breaks, each shown as its name and its video count;
                // e.g. chapter A with 4 videos and chapter B with 6 give "A（4节）\nB（6节）".
                chapters.append(chapters.length() > 0 ? "\n" : "").append(chapter.getName()).append("（").append(chapter.getVideos().size()).append("节）");
            }
            ((TextView) findViewById(R.id.catalogue_chapters)).setText(chapters);
        } else if (o instanceof LiveVideoBean && !failed((LiveVideoBean) o)) {
            videos.addAll(((LiveVideoBean) o).getData().getVideos());
            for (LiveVideoBean.VideoBean video : videos) {
                // getDuration() / 60 is integer division, so 150 shows as 2分钟 and 59 as 0分钟; a
                // video with a null or empty url gets the 未购买 mark.
                adapter.add(video.getName() + " · " + video.getDuration() / 60 + "分钟" + (TextUtils.isEmpty(video.getUrl()) ? " · 未购买" : ""));
            }
        }
    }
}
