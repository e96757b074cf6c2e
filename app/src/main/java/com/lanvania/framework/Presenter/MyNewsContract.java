/*
 * Pairs the messages screen's callbacks with a presenter that fetches pages of messages or of one
 * package's lesson ledger; each request answers on its own success or fail callback, both carrying
 * MyNewMessageList.
 */
package com.lanvania.framework.Presenter;

public interface MyNewsContract {

    interface View {

        void getgetMyNewsSuccess(MyNewMessageList newMessageList);

        void getgetMyNewsFail();

        void getMyCurrDetailSuccess(MyNewMessageList newMessageList);

        void getMyCurrDetailFail();
    }

    abstract class Presenter extends BasePresenter<MyNewsContract.View> {

        public abstract void getMyNews(Pagination pagination);

        /**
         * Lesson ledger of one package in one month ("yyyy-MM").
         */
        public abstract void getMyCurrDetail(String prod_id, Pagination pagination, String month);
    }

}
