/*
 * Declares the backend calls as a Retrofit interface, where each method is a POST to a path
 * relative to the Retrofit base URL and returns an rx Observable of ResponseInfo wrapping the
 * parsed body type. Every method except uploadAvatar is form-encoded and takes its fields from one
 * @FieldMap, so each map entry is sent as a URL-encoded key=value pair in the request body.
 * uploadAvatar instead sends the RequestBody it is given unchanged, so the caller must build the
 * full body, for example a multipart body, and its content type. Retrofit fails such a call with
 * IllegalArgumentException when the map, a key or a value is null.
 */
package com.lanvania.one.net;

import com.lanvania.framework.Presenter.MateriaLevelBean;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.framework.util.LoginInfo;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.Presenter.AccessRecordsBean;
import com.lanvania.one.model.ChoosePackageBean;
import com.lanvania.one.model.CustomerServiceBean;
import com.lanvania.one.model.EarnBeansTaskBean;
import com.lanvania.one.model.ExchangeRecordsBean;
import com.lanvania.one.model.FavoriteTeacherBean;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.HomeDataBean;
import com.lanvania.one.model.VersionInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit相关请求的接口
 * Returns Observable<ResponseInfo<T>>
 */

interface HttpService {
    //获取验证码
    @FormUrlEncoded
    @POST("getSmsCode")
    Observable<ResponseInfo<Object>> getVerifyCode(
            @FieldMap Map<String, String> map
    );

    //注册
    @FormUrlEncoded
    @POST("register")
    Observable<ResponseInfo<LoginInfo>> getRegister(
            @FieldMap Map<String, String> map
    );

    //登入
    @FormUrlEncoded
    @POST("login")
    Observable<ResponseInfo<LoginInfo>> getLogin(
            @FieldMap Map<String, String> map
    );

    //设置密码
    @FormUrlEncoded
    @POST("getSetPwd")
    Observable<ResponseInfo<LoginInfo>> setPassword(
            @FieldMap Map<String, String> map
    );

    //获取教材级别
    @FormUrlEncoded
    @POST("getMateriaLevel")
    Observable<ResponseInfo<MateriaLevelBean>> getMateriaLevel(
            @FieldMap Map<String, String> map
    );

    //首页数据
    @FormUrlEncoded
    @POST("getHomeInfoList")
    Observable<ResponseInfo<HomeDataBean>> getHomeData(
            @FieldMap Map<String, String> map
    );

    //获取字典信息
    @FormUrlEncoded
    @POST("getDict")
    Observable<ResponseInfo<GetLivePlanList>> getDict(
            @FieldMap Map<String, String> map
    );

    //获取老师列表
    @FormUrlEncoded
    @POST("getTeacherList")
    Observable<ResponseInfo<GetLivePlanList>> getTeacherList(
            @FieldMap Map<String, String> map
    );

    //获取老师详细信息
    @FormUrlEncoded
    @POST("getTeacherDetail")
    Observable<ResponseInfo<GetLivePlanList>> getTeacherDetail(
            @FieldMap Map<String, String> map
    );

    //选课（新的选课接口）
    @FormUrlEncoded
    @POST("getNewChooseMyCurr")
    Observable<ResponseInfo<ChoosePackageBean>> getNewChooseMyCurr(
            @FieldMap Map<String, String> map
    );

    //选课（新的选课接口）失效
    @FormUrlEncoded
    @POST("getFailureMyCurr")
    Observable<ResponseInfo<ChoosePackageBean>> getNewChooseMyCurrInvalid(
            @FieldMap Map<String, String> map
    );

    /**
     * Posts to the same getAllMateria path as getTextbook further down, and the two differ only in
     * the type the response is parsed into. Here it is a List of GetLivePlanList inside
     * ResponseInfo, while getTextbook expects a single MateriaLevelList. A caller must pick the
     * method whose type matches the JSON shape the server returns for the fields it sends, because
     * a mismatched shape fails during parsing rather than when the request is built.
     */
    @FormUrlEncoded
    @POST("getAllMateria")
    Observable<ResponseInfo<List<GetLivePlanList>>> getAllMateria(
            @FieldMap Map<String, String> map
    );

    /**
     * Parses its response into the same list-of-GetLivePlanList shape as getAllMateria above, but
     * posts to the separate getAllMpress path. As with the other form-encoded methods, every entry
     * of the map becomes one form field. An empty map therefore sends an empty body, and no fields
     * are added beyond what the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("getAllMpress")
    Observable<ResponseInfo<List<GetLivePlanList>>> getAllMpress(
            @FieldMap Map<String, String> map
    );

    //获取教材
    @FormUrlEncoded
    @POST("getAllMateria")
    Observable<ResponseInfo<MateriaLevelList>> getTextbook(
            @FieldMap Map<String, String> map
    );

    //重置密码
    @FormUrlEncoded
    @POST("resetPassword")
    Observable<ResponseInfo<GetLivePlanList>> resetPassword(
            @FieldMap Map<String, String> map
    );

    //获取我的信息
    @FormUrlEncoded
    @POST("getUserBasicInfo")
    Observable<ResponseInfo<MemberInfo>> getUserBasicInfo(
            @FieldMap Map<String, String> map
    );

    //编辑我的信息
    @FormUrlEncoded
    @POST("editUserInfo")
    Observable<ResponseInfo<Object>> editUserInfo(
            @FieldMap Map<String, String> map
    );

    //修改我的 头像信息
    @POST("uploadAvatar")
    Observable<ResponseInfo<Object>> uploadAvatar(
            @Body RequestBody body
    );

    //我的课程
    @FormUrlEncoded
    @POST("getMyCurr")
    Observable<ResponseInfo<GetLivePlanList>> getMyCurr(
            @FieldMap Map<String, String> map
    );

    //获取当前课程下的所有子课程
    @FormUrlEncoded
    @POST("getMyCurrDetail")
    Observable<ResponseInfo<GetLivePlanList>> getMyCurrDetail(
            @FieldMap Map<String, String> map
    );

    //获取栏目内容
    @FormUrlEncoded
    @POST("getAppColumnContent")
    Observable<ResponseInfo<GetLivePlanList>> getAppColumnContent(
            @FieldMap Map<String, String> map
    );

    //老师评价列表页
    @FormUrlEncoded
    @POST("getTeacherComenList")
    Observable<ResponseInfo<GetLivePlanList>> getTeacherComenList(
            @FieldMap Map<String, String> map
    );

    //预约试听列表
    @FormUrlEncoded
    @POST("getAppointList")
    Observable<ResponseInfo<GetLivePlanList>> getAppointList(
            @FieldMap Map<String, String> map
    );

    //预约试听详情
    @FormUrlEncoded
    @POST("getAppointDetail")
    Observable<ResponseInfo<GetLivePlanList>> getAppointDetail(
            @FieldMap Map<String, String> map
    );

    //获取试听课信息
    @FormUrlEncoded
    @POST("getAuditDetail")
    Observable<ResponseInfo<GetLivePlanList>> getAuditDetail(
            @FieldMap Map<String, String> map
    );

    //预约试听
    @FormUrlEncoded
    @POST("userAudi")
    Observable<ResponseInfo<Object>> userAudi(
            @FieldMap Map<String, String> map
    );

    //签到
    @FormUrlEncoded
    @POST("sign")
    Observable<ResponseInfo<Object>> signIn(
            @FieldMap Map<String, String> map
    );

    //获取积分使用情况
    @FormUrlEncoded
    @POST("creditRecord")
    Observable<ResponseInfo<AccessRecordsBean>> geAccessRecords(
            @FieldMap Map<String, String> map
    );

    //领取礼品码积分
    @FormUrlEncoded
    @POST("giftCode")
    Observable<ResponseInfo<Object>> exchange(
            @FieldMap Map<String, String> map
    );

    //获取兑换记录
    @FormUrlEncoded
    @POST("creditsExchange")
    Observable<ResponseInfo<List<ExchangeRecordsBean>>> getExchangeRecords(
            @FieldMap Map<String, String> map
    );

    //获取收藏老师列表
    @FormUrlEncoded
    @POST("getColleatTeachList")
    Observable<ResponseInfo<FavoriteTeacherBean>> getFavoriteTeacher(
            @FieldMap Map<String, String> map
    );

    //点击收藏老师
    @FormUrlEncoded
    @POST("collectTeachers")
    Observable<ResponseInfo<String>> favoriteTeacher(
            @FieldMap Map<String, String> map
    );

    //点击取消收藏老师
    @FormUrlEncoded
    @POST("cancelCollectTeacher")
    Observable<ResponseInfo<String>> unFavoriteTeacher(
            @FieldMap Map<String, String> map
    );

    //意见反馈
    @FormUrlEncoded
    @POST("feedback")
    Observable<ResponseInfo<Object>> feedback(
            @FieldMap Map<String, String> map
    );

    //获取我的礼券
    @FormUrlEncoded
    @POST("getMyCoupon")
    Observable<ResponseInfo<GetLivePlanList>> getMyCoupon(
            @FieldMap Map<String, String> map
    );

    //分享获取点数
    @FormUrlEncoded
    @POST("share")
    Observable<ResponseInfo<Object>> shareGetBeans(
            @FieldMap Map<String, String> map
    );

    //获取产品列表
    @FormUrlEncoded
    @POST("getProductList")
    Observable<ResponseInfo<GetLivePlanList>> getProductList(
            @FieldMap Map<String, String> map
    );

    //获取产品详情
    @FormUrlEncoded
    @POST("getProductDetail")
    Observable<ResponseInfo<GetLivePlanList>> getProductDetail(
            @FieldMap Map<String, String> map
    );

    //获取订单列表
    @FormUrlEncoded
    @POST("getOrderlist")
    Observable<ResponseInfo<GetLivePlanList>> getOrderlist(
            @FieldMap Map<String, String> map
    );

    //获取未读消息数
    @FormUrlEncoded
    @POST("getUnReadMessageCount")
    Observable<ResponseInfo<GetLivePlanList>> getUnReadMessageCount(
            @FieldMap Map<String, String> map
    );

    //获取消息列表
    @FormUrlEncoded
    @POST("getMessageList")
    Observable<ResponseInfo<GetLivePlanList>> getMessageList(
            @FieldMap Map<String, String> map
    );

    //热门公告内容
    @FormUrlEncoded
    @POST("getAnnounceMents")
    Observable<ResponseInfo<GetLivePlanList>> getAnnounceMents(
            @FieldMap Map<String, String> map
    );

    //热门公告详细内容
    @FormUrlEncoded
    @POST("getAnnounceMentDetail")
    Observable<ResponseInfo<VersionInfo>> getAnnounceMentDetail(
            @FieldMap Map<String, String> map
    );

    //获取最新版本
    @FormUrlEncoded
    @POST("checkUpdate")
    Observable<ResponseInfo<VersionInfo>> checkUpdate(
            @FieldMap Map<String, String> map
    );

    //开屏广告
    @FormUrlEncoded
    @POST("getScreenAdInfo")
    Observable<ResponseInfo<VersionInfo>> getScreenAdInfo(
            @FieldMap Map<String, String> map
    );

    //获取应用配置
    @FormUrlEncoded
    @POST("getAppConfig")
    Observable<ResponseInfo<VersionInfo>> getAppConfig(
            @FieldMap Map<String, String> map
    );

    //隐私政策获取
    @FormUrlEncoded
    @POST("getPrivacyPolicy")
    Observable<ResponseInfo<VersionInfo>> getPrivacyPolicy(
            @FieldMap Map<String, String> map
    );

    //修改密码
    @FormUrlEncoded
    @POST("modifyPassword")
    Observable<ResponseInfo<GetLivePlanList>> modifyPassword(
            @FieldMap Map<String, String> map
    );

    //老师点赞和点踩
    @FormUrlEncoded
    @POST("impressTeacher")
    Observable<ResponseInfo<Object>> impressTeacher(
            @FieldMap Map<String, String> map
    );

    //获取下轮课程信息
    @FormUrlEncoded
    @POST("getNextCourseList")
    Observable<ResponseInfo<GetLivePlanList>> getNextCourseList(
            @FieldMap Map<String, String> map
    );

    //设置用户类型
    @FormUrlEncoded
    @POST("setUserType")
    Observable<ResponseInfo<Object>> setUserType(
            @FieldMap Map<String, String> map
    );

    //获取锁定时间
    @FormUrlEncoded
    @POST("getLockTime")
    Observable<ResponseInfo<Object>> getLockTime(
            @FieldMap Map<String, String> map
    );

    //操作消息
    @FormUrlEncoded
    @POST("operateMessage")
    Observable<ResponseInfo<Object>> operateMessage(
            @FieldMap Map<String, String> map
    );

    //获取客服信息
    @FormUrlEncoded
    @POST("customerService")
    Observable<ResponseInfo<CustomerServiceBean>> getCustomerService(
            @FieldMap Map<String, String> map
    );

    //任务列表
    @FormUrlEncoded
    @POST("task")
    Observable<ResponseInfo<List<EarnBeansTaskBean>>> earnBeansTask(
            @FieldMap Map<String, String> map
    );

    //取消课程
    @FormUrlEncoded
    @POST("cancelCourse")
    Observable<ResponseInfo<Object>> cancelCourse(
            @FieldMap Map<String, String> map
    );

    //预约课程
    @FormUrlEncoded
    @POST("appointCourse")
    Observable<ResponseInfo<Object>> bookingCourses(
            @FieldMap Map<String, String> map
    );
}
