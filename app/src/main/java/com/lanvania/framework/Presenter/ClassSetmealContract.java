/*
 * Pairs the package screen's callbacks with its abstract presenter: requsetData answers through
 * requsetDataSuccess, requsetDataNew through requsetDataNewSuccess, and either failure through
 * requsetDataFail.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

public interface ClassSetmealContract {

    interface View {

        void requsetDataSuccess(ResponseInfo<ClassSetmealBean> bean);

        void requsetDataNewSuccess(ResponseInfo<ClassSetmealNewBean> bean);

        /**
         * Shared by both requests, so the view cannot tell which one failed.
         */
        void requsetDataFail();
    }

    abstract class Presenter extends BasePresenter<ClassSetmealContract.View> {

        /**
         * One page of the package list.
         */
        public abstract void requsetData(Pagination pagination);

        /**
         * All packages, grouped by kind.
         */
        public abstract void requsetDataNew();
    }

}
