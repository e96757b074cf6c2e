package com.lanvania.framework.Presenter;

import java.util.List;

public interface GameAnswerContract {

    interface View {

        void getAppointCourseSuccess(Object response);

        void getQuestionsListFail();
    }

    abstract class Presenter extends BasePresenter<GameAnswerContract.View> {

        /**
         * Books every slot of jiLuInfos with teacher_id, each with its chosen textbook.
         */
        public abstract void getAppointCourse(String teacher_id, List<JiLuInfo> jiLuInfos);
    }

}
