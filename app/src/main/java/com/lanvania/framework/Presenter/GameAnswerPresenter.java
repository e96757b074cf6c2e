/*
 * Books a teacher's slots: getAppointCourse turns each JiLuInfo into a data_id/time_id/material_id
 * object, writes the array as text into GetContentListRequest.time, and sends it with teacher_id
 * through HttpRepository.bookingCourses. Success reaches the view through getAppointCourseSuccess
 * and any error through getQuestionsListFail.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GameAnswerPresenter extends GameAnswerContract.Presenter {

    /**
     * Sends "appointCourse" with teacher_id and time, the JSON text of
     * [{"data_id":…,"time_id":…,"material_id":…}] in the order of jiLuInfos.
     */
    @Override
    public void getAppointCourse(String teacher_id, List<JiLuInfo> jiLuInfos) {
        JSONArray time = new JSONArray();
        for (JiLuInfo jiLuInfo : jiLuInfos) {
            JSONObject tmpObj = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so a slot without, say, a
                // material_id yields an object with no material_id key.
                tmpObj.put("data_id", jiLuInfo.getData_id());
                tmpObj.put("time_id", jiLuInfo.getTime_id());
                tmpObj.put("material_id", jiLuInfo.getMaterial_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Appended even if a put threw, so the array holds one entry per slot.
            time.put(tmpObj);
        }
        GetContentListRequest request = new GetContentListRequest();
        request.teacher_id = teacher_id;
        // An empty jiLuInfos list gives the text "[]".
        request.time = time.toString();

        mRxManage.addSubscription(HttpRepository.getInstance().bookingCourses(request),
                new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object response) {
                        mView.getAppointCourseSuccess(response);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getQuestionsListFail();
                    }
                });
    }
}
