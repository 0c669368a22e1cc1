/*
 * A reply for one course: data holds a CourseBean with name, teacher and collected, and a list of
 * chapters. Each ChapterBean has a name and a list of LiveVideoBean.VideoBean rows, the same video
 * shape QLAuditionBean extends.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.newlive.LiveVideoBean;

import java.util.List;

public class QLCourseTabBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CourseBean course;
        private List<ChapterBean> chapters;

        public CourseBean getCourse() {
            return course;
        }

        public List<ChapterBean> getChapters() {
            return chapters;
        }
    }

    public static class CourseBean {
        private String name;
        private String teacher;
        /**
         * An int, so it reads 0 when never set.
         */
        private int collected;

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public int getCollected() {
            return collected;
        }
    }

    public static class ChapterBean {
        private String name;
        /**
         * Reuses the video row of LiveVideoBean, so any change to VideoBean changes this shape
         * too.
         */
        private List<LiveVideoBean.VideoBean> videos;

        public String getName() {
            return name;
        }

        public List<LiveVideoBean.VideoBean> getVideos() {
            return videos;
        }
    }
}
