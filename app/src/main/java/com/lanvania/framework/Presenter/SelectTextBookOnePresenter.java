/*
 * Builds JSON request bodies, sends them through Api.getDefault(), and reports each result back
 * through the view's success or failure callback. Both methods follow the same steps: put the
 * arguments into a JSONObject, wrap its text as a UTF-8 JSON RequestBody, then register the call
 * with mRxManage under an RxSubscriber. The subscriber's _onNext and _onError route the outcome to
 * mView.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTextBookOnePresenter extends SelectTextBookOneContract.Presenter {

    @Override
    public void getMateriaLevel(String material_level_id) {

        JSONObject bodyJsonObject = new JSONObject();
        // A JSONException is only printed, so the request is still sent with whatever keys were
        // added before the failure.
        try {
            bodyJsonObject.put("material_level_id",material_level_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),(bodyJsonObject.toString()));

        mRxManage.addSubscription(Api.getDefault().getAllMateria(requestBody),
                new RxSubscriber<ResponseInfo<MateriaLevelBean>>
                        (mContext,false){
                    @Override
                    protected void _onNext(ResponseInfo<MateriaLevelBean> response) {
                        // The view gets only the payload, read from the public data field, not the
                        // ResponseInfo wrapper.
                        mView.getMateriaLevelSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error message is dropped; the view learns only that the call failed.
                        mView.getMateriaLevelFail();
                    }
                });

    }

    @Override
    public void appointCourse(String cardID, String teacherID, JSONArray time) {

        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("card_id",cardID);
            bodyJsonObject.put("teacher_id",teacherID);
            // The JSONArray is nested as it is, so the body has the form {"card_id":…,
            // "teacher_id":…, "time":[…]}.
            bodyJsonObject.put("time",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),(bodyJsonObject.toString()));

        mRxManage.addSubscription(Api.getDefault().appointCourse(requestBody),
                new RxSubscriber<ResponseInfo<Object>>
                        (mContext){
                    @Override
                    protected void _onNext(ResponseInfo<Object> response) {
                        // Unlike getMateriaLevel, this reads the payload through getData().
                        mView.appointCourseSuccess(response.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.appointCourseFail();
                    }
                });

    }

}
