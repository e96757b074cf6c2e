/*
 * Implements the textbook and appointment presenter over two transports: getAllMateria goes
 * through HttpRepository.getTextbook with a GetContentListRequest and receives MateriaLevelList
 * directly, while the other three post a JSON body through Api.getDefault and unwrap
 * ResponseInfo.getData before calling the view. Each subscription is registered with mRxManage. A
 * JSONException while filling a request is printed, and the request is still sent.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialLevelPresenter extends MaterislLevelContract.Presenter {

    @Override
    public void getAllMateria(String material_level_id, Pagination pagination) {
        GetContentListRequest request = new GetContentListRequest();
        request.material_level_id = material_level_id;
        try {
            // If getPageInfo throws, request.pagination keeps its default value and the request
            // goes out without paging.
            request.pagination = pagination.getPageInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // HttpRepository hands back the bean itself rather than a ResponseInfo, so _onNext passes
        // it on unchanged.
        mRxManage.addSubscription(HttpRepository.getInstance().getTextbook(request),
                new RxSubscriber<MateriaLevelList>(mContext, false) {
                    @Override
                    protected void _onNext(MateriaLevelList materiaLevelList) {
                        mView.getAllMateriaSuccess(materiaLevelList);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAllMateriaFail();
                    }
                });
    }

    @Override
    public void getAppointList(String type, String start_time, String end_time, Pagination pagination) {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            // Values are put as given; a null start_time or end_time leaves its key out, because
            // JSONObject.put with null removes the name.
            bodyJsonObject.put("type", type);
            bodyJsonObject.put("start_time", start_time);
            bodyJsonObject.put("end_time", end_time);
            bodyJsonObject.put("pagination", pagination.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManage.addSubscription(Api.getDefault().getAppointList(toBody(bodyJsonObject)),
                new RxSubscriber<ResponseInfo<MateriaLevelList>>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInfo<MateriaLevelList> response) {
                        // getData() is passed on as is, null included, so the view sees only the
                        // data part and never the wrapper's other fields.
                        mView.getAppointListSuccess(response.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAppointListFail();
                    }
                });
    }

    @Override
    public void getMateriaLevel(String material_level_id, Pagination pagination) {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("material_level_id", material_level_id);
            bodyJsonObject.put("pagination", pagination.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses Api.getMateriaLevelList, path "getMateriaLevelList"; Api.getAllMateria is the
        // method that posts to "getMateriaLevel".
        mRxManage.addSubscription(Api.getDefault().getMateriaLevelList(toBody(bodyJsonObject)),
                new RxSubscriber<ResponseInfo<MateriaLevelList>>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInfo<MateriaLevelList> response) {
                        mView.getMateriaLevelSuccess(response.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMateriaLevelFail();
                    }
                });
    }

    /**
     * Answers through getAppointListSuccess/getAppointListFail: the comment screen (the only
     * caller) shows its rows there, in the same list form as the appointments.
     */
    @Override
    public void getTeacherComenList(String appoint_id, Pagination pagination) {
        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("appoint_id", appoint_id);
            bodyJsonObject.put("pagination", pagination.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManage.addSubscription(Api.getDefault().getTeacherComenList(toBody(bodyJsonObject)),
                new RxSubscriber<ResponseInfo<MateriaLevelList>>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInfo<MateriaLevelList> response) {
                        mView.getAppointListSuccess(response.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAppointListFail();
                    }
                });
    }
}
