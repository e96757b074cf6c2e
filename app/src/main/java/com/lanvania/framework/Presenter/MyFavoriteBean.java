/*
 * Holds one page of followed teachers, nested one level deeper than AccessRecordsBean: the list
 * and its ResponseInfo.Paginated sit inside collectTeachList, so readers go through
 * getCollectTeachList() first and read hasNextPage from the pagination to know whether another
 * page exists.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

import java.util.List;

/**
 * Answer of "getColleatTeachList": one page of the teachers the user follows,
 * {"collectTeachList":{"list":[...],"pagination":{"hasNextPage":false}}}.
 */
public class MyFavoriteBean {

    /**
     * Stays null if the answer has no collectTeachList, so the chained getters need a check.
     */
    private CollectTeachListBean collectTeachList;

    public CollectTeachListBean getCollectTeachList() {
        return collectTeachList;
    }

    public static class CollectTeachListBean {
        private List<ListBean> list;
        private ResponseInfo.Paginated pagination;

        public List<ListBean> getList() {
            return list;
        }

        public ResponseInfo.Paginated getPagination() {
            return pagination;
        }

        public static class ListBean {
            private String teacher_id;
            private String nick_name;
            private String pic;
            private String skill;
            private String star_level;
            /**
             * introduce_sys here, while teacher rows of MateriaLevelList carry introduce_en.
             */
            private String introduce_sys;

            public String getTeacher_id() {
                return teacher_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPic() {
                return pic;
            }

            public String getSkill() {
                return skill;
            }

            public String getStar_level() {
                return star_level;
            }

            public String getIntroduce_sys() {
                return introduce_sys;
            }
        }
    }
}
