/*
 * Contract for fetching a teacher list from a start time with pagination. On success the view
 * receives the whole ResponseInfo wrapper, not just its data.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

public interface TeacherlistContract {

    interface View {
        void getTeacherListSuccess(ResponseInfo<MateriaLevelList> materiaLevelList);
        void getTeacherListFail();
    }

    abstract class Presenter extends BasePresenter<TeacherlistContract.View> {
        public abstract void getTeacherList(String startTime, Pagination pagination);


    }

}
