/*
 * Declares the Retrofit endpoints that take a ready-made JSON RequestBody and return an RxJava
 * Observable of ResponseInfo wrapping each answer bean. Callers reach the one shared service
 * through getDefault, whose instance lives in the nested Holder and is built by RetrofitManager
 * against the base URL made from HttpRepository.DOMAIN_URL. The presenters shown build the body
 * with BasePresenter.toBody and hand the Observable to their RxManager.
 */
package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.RetrofitManager;
import com.lanvania.framework.net.retrofit.RetrofitRepository;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.one.net.HttpRepository;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Requests with a JSON body (built by the callers), on the same server and headers as HttpRepository.
 */
public interface Api {

    /**
     * Reading Holder.API here is what first loads Holder, so the Retrofit service is built on the
     * first call and not when Api itself is loaded.
     */
    static Api getDefault() {
        return Holder.API;
    }

    /**
     * Several paths share MateriaLevelList, so each caller reads only the row fields of its own
     * kind.
     */
    @POST("getTeacherList")
    Observable<ResponseInfo<MateriaLevelList>> getTeacherList(@Body RequestBody body);

    @POST("appointCourse")
    Observable<ResponseInfo<Object>> appointCourse(@Body RequestBody body);

    /**
     * Method name and path differ: getAllMateria posts to "getMateriaLevel" and yields
     * MateriaLevelBean, while getMateriaLevelList below posts to its own path.
     */
    @POST("getMateriaLevel")
    Observable<ResponseInfo<MateriaLevelBean>> getAllMateria(@Body RequestBody body);

    @POST("getColleatTeachList")
    Observable<ResponseInfo<MyFavoriteBean>> getMyFavorite(@Body RequestBody body);

    @POST("getMyCoupon")
    Observable<ResponseInfo<MyCouponBean>> getMyCoupon(@Body RequestBody body);

    @POST("getMySetmeal")
    Observable<ResponseInfo<MySetmealBean>> getMySetmeal(@Body RequestBody body);

    /**
     * Same answer type as getMySetmeal; only the path differs.
     */
    @POST("getMySetmealFail")
    Observable<ResponseInfo<MySetmealBean>> getMySetmealFail(@Body RequestBody body);

    @POST("creditRecord")
    Observable<ResponseInfo<AccessRecordsBean>> creditRecord(@Body RequestBody body);

    @POST("getAppointList")
    Observable<ResponseInfo<MateriaLevelList>> getAppointList(@Body RequestBody body);

    @POST("getMateriaLevelList")
    Observable<ResponseInfo<MateriaLevelList>> getMateriaLevelList(@Body RequestBody body);

    @POST("getTeacherComenList")
    Observable<ResponseInfo<MateriaLevelList>> getTeacherComenList(@Body RequestBody body);

    @POST("getMessageList")
    Observable<ResponseInfo<MyNewMessageList>> getMessageList(@Body RequestBody body);

    /**
     * Parsed into MyNewMessageList, the same type as getMessageList.
     */
    @POST("getMyCurrDetail")
    Observable<ResponseInfo<MyNewMessageList>> getMyCurrDetail(@Body RequestBody body);

    @POST("getOrderlist")
    Observable<ResponseInfo<MyOrderBean>> getOrderlist(@Body RequestBody body);

    @POST("getProductList")
    Observable<ResponseInfo<ClassSetmealBean>> getProductList(@Body RequestBody body);

    @POST("getNewProductList")
    Observable<ResponseInfo<ClassSetmealNewBean>> getNewProductList(@Body RequestBody body);

    /**
     * Built on first use.
     */
    final class Holder {
        /**
         * Static final, so every getDefault call returns this one instance.
         */
        static final Api API = new RetrofitManager<>(
                RetrofitRepository.baseUrl(HttpRepository.DOMAIN_URL), Api.class).getService();
    }
}
