/*
 * Fetches one page of the user's orders by posting the pagination as a JSON body, and answers the
 * view on the main thread without a loading dialog.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderPresenter extends MyOrderContract.Presenter {

    @Override
    public void requsetData(Pagination pagination) {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("pagination", pagination.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = toBody(bodyJsonObject);

        mRxManage.addSubscription(Api.getDefault().getOrderlist(requestBody),
                new RxSubscriber<ResponseInfo<MyOrderBean>>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInfo<MyOrderBean> response) {
                        // The whole ResponseInfo goes on, so the view can read
                        // paginated.hasNextPage; a non-200 answer never arrives here, since
                        // RxManager turns it into an error that ends in requsetDataFail.
                        mView.requsetDataSuccess(response);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requsetDataFail();
                    }
                });
    }
}
