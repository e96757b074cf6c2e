/*
 * Asks the server for a page of teachers from a given start time and reports the result to the
 * view. getTeacherList builds a JSON body, posts it through Api.getDefault().getTeacherList and
 * registers the subscription with mRxManage. The view then gets either the success call or the
 * failure call.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherListPresenter extends TeacherlistContract.Presenter{


    @Override
    public void getTeacherList(String startTime, Pagination pagination) {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("start_time",startTime);
            // pagination must not be null: a NullPointerException here is not caught by the
            // JSONException handler. Body example:
            // {"start_time":"...","pagination":{"page":1,"size":10}}.
            bodyJsonObject.put("pagination",pagination.getPageInfo());
        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),(bodyJsonObject.toString()));

        mRxManage.addSubscription(Api.getDefault().getTeacherList(requestBody),
                new RxSubscriber<ResponseInfo<MateriaLevelList>>
                        (mContext,false){
                    @Override
                    protected void _onNext(ResponseInfo<MateriaLevelList> response) {

                        // Passes the whole ResponseInfo, not only its data as
                        // SelectTextBookOnePresenter does.
                        mView.getTeacherListSuccess(response);

                    }

                    @Override
                    protected void _onError(String message) {
                        // The message text is not passed on, so the view learns only that the
                        // request failed.
                        mView.getTeacherListFail();
                    }
                });
    }
}
