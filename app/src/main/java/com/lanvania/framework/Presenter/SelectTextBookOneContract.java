/*
 * Pairs view callbacks with an abstract presenter for loading material levels and booking a
 * course; each presenter request ends in one success or failure callback.
 */
package com.lanvania.framework.Presenter;

import org.json.JSONArray;

public interface SelectTextBookOneContract {

    interface View {

        void getMateriaLevelSuccess(MateriaLevelBean materiaLevelBean);

        void getMateriaLevelFail();

        void appointCourseFail();

        void appointCourseSuccess(Object response);

    }

    abstract class Presenter extends
            BasePresenter<SelectTextBookOneContract.View> {

        public abstract void getMateriaLevel(String material_level_id);

        /**
         * The time array is passed through unchanged as the request's "time" value.
         */
        public abstract void appointCourse(String cardID, String teacherID, JSONArray time);

    }

}
