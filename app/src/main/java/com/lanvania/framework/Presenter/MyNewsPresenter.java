/*
 * Fetches pages of the user's messages or of one package's lesson ledger: each method packs its
 * arguments into a JSON body, posts it through the API and answers the view through the matching
 * success or fail callback. Requests go through the inherited RxManager, so they run off the main
 * thread, answer on it, and are dropped when it is cleared.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNewsPresenter extends MyNewsContract.Presenter {

    @Override
    public void getMyNews(Pagination pagination) {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("pagination", pagination.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // False means no loading dialog; a failure, including an answer whose code is not 200, is
        // still toasted before _onError runs.
        mRxManage.addSubscription(Api.getDefault().getMessageList(toBody(bodyJsonObject)),
                new RxSubscriber<ResponseInfo<MyNewMessageList>>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInfo<MyNewMessageList> response) {
                        // Only the list reaches the view; the paginated block of the envelope is
                        // dropped here.
                        mView.getgetMyNewsSuccess(response.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getgetMyNewsFail();
                    }
                });
    }

    @Override
    public void getMyCurrDetail(String prod_id, Pagination pagination, String month) {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("prod_id", prod_id);
            bodyJsonObject.put("month", month);
            bodyJsonObject.put("pagination", pagination.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManage.addSubscription(Api.getDefault().getMyCurrDetail(toBody(bodyJsonObject)),
                new RxSubscriber<ResponseInfo<MyNewMessageList>>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInfo<MyNewMessageList> response) {
                        // Same list type as for messages, but these rows fill the ledger fields
                        // instead.
                        mView.getMyCurrDetailSuccess(response.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyCurrDetailFail();
                    }
                });
    }
}
