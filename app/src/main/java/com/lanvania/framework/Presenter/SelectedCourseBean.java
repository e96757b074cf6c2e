package com.lanvania.framework.Presenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The textbook chosen for one booked time slot. Passed between the textbook screens as Gson text
 * and as a Serializable intent extra.
 */
public class SelectedCourseBean implements Serializable {

    private String teacherID;
    private String teacherName;
    private String teacherPic;
    private String timeID;
    /**
     * "yyyy-MM-dd HH:mm" of the slot.
     */
    private String time;
    /**
     * Timestamp of the slot, sent as data_id when booking.
     */
    private String timeLong;
    /**
     * material_id of the chosen textbook; empty until one is chosen.
     */
    private String courseID;
    private String courseName;
    /**
     * The courseIDs already chosen for the other slots, each prefixed with ",".
     */
    private String ids;
    /**
     * The levels walked through to reach the textbook, top level first.
     */
    private List<levelBean> listLevel = new ArrayList<>();

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public void setTeacherPic(String teacherPic) {
        this.teacherPic = teacherPic;
    }

    public String getTimeID() {
        return timeID;
    }

    public void setTimeID(String timeID) {
        this.timeID = timeID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public List<levelBean> getListLevel() {
        return listLevel;
    }

    public static class levelBean implements Serializable {
        private String levelID;
        private String levelName;

        public levelBean(String levelID, String levelName) {
            this.levelID = levelID;
            this.levelName = levelName;
        }

        public String getLevelID() {
            return levelID;
        }

        public String getLevelName() {
            return levelName;
        }
    }
}
