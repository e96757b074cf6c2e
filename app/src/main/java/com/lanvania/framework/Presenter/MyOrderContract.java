/*
 * Pairs the order list's callbacks with a presenter fetching one page; success hands over the
 * whole response envelope, paging included.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

public interface MyOrderContract {

    interface View {

        void requsetDataSuccess(ResponseInfo<MyOrderBean> bean);

        void requsetDataFail();
    }

    abstract class Presenter extends BasePresenter<MyOrderContract.View> {

        public abstract void requsetData(Pagination pagination);
    }

}
