/*
 * Implements the package presenter: each request builds a JSON body, posts it through
 * Api.getDefault, and passes the whole ResponseInfo, not only its data, to the view, with any
 * error reported through requsetDataFail. Each subscription is registered with mRxManage, so
 * BasePresenter.onDestroy ends it along with the others.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassSetmealPresenter extends ClassSetmealContract.Presenter {

    @Override
    public void requsetData(Pagination pagination) {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            // If getPageInfo throws, the error is only printed and the request still goes out,
            // without a "pagination" key.
            bodyJsonObject.put("pagination", pagination.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = toBody(bodyJsonObject);

        mRxManage.addSubscription(Api.getDefault().getProductList(requestBody),
                new RxSubscriber<ResponseInfo<ClassSetmealBean>>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInfo<ClassSetmealBean> response) {
                        mView.requsetDataSuccess(response);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requsetDataFail();
                    }
                });
    }

    @Override
    public void requsetDataNew() {
        // The grouped list takes no parameters, so the body is the empty object {}.
        RequestBody requestBody = toBody(new JSONObject());

        mRxManage.addSubscription(Api.getDefault().getNewProductList(requestBody),
                new RxSubscriber<ResponseInfo<ClassSetmealNewBean>>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInfo<ClassSetmealNewBean> response) {
                        mView.requsetDataNewSuccess(response);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requsetDataFail();
                    }
                });
    }
}
