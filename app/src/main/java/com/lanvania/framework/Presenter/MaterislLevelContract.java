package com.lanvania.framework.Presenter;

public interface MaterislLevelContract {

    interface View {

        void getAllMateriaSuccess(MateriaLevelList materiaLevelList);

        void getAllMateriaFail();

        void getAppointListSuccess(MateriaLevelList materiaLevelList);

        void getAppointListFail();

        void getMateriaLevelSuccess(MateriaLevelList materiaLevelList);

        void getMateriaLevelFail();

        void getTeacherComenListSuccess(MateriaLevelList materiaLevelList);

        void getTeacherComenListFail();
    }

    abstract class Presenter extends BasePresenter<MaterislLevelContract.View> {

        /**
         * Textbooks of one level.
         */
        public abstract void getAllMateria(String material_level_id, Pagination pagination);

        /**
         * Appointments of one kind: type "1" booked, "2" past, "3" history.
         */
        public abstract void getAppointList(String type, String start_time, String end_time, Pagination pagination);

        /**
         * Textbook levels below material_level_id ("" for the top level).
         */
        public abstract void getMateriaLevel(String material_level_id, Pagination pagination);

        /**
         * Teacher comments on one appointment.
         */
        public abstract void getTeacherComenList(String appoint_id, Pagination pagination);
    }

}
