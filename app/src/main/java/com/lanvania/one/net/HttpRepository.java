/*
 * Wraps a Retrofit service as a lazily created, process-wide singleton and exposes one RxJava
 * Observable per server call. Nearly every method follows the same chain. First,
 * getParamObservable turns the caller's request object into the value handed to a HttpService
 * method inside flatMap. Then the raw response passes through a ResponseMap typed to the method's
 * return type, and a final identity map passes the result on unchanged. Because the service call
 * sits inside flatMap, the service method is not invoked until getParamObservable emits after
 * subscription. uploadAvatar is the only exception: it builds a multipart body at once and calls
 * the service directly.
 */
package com.lanvania.one.net;

import com.lanvania.framework.Presenter.MateriaLevelBean;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.net.retrofit.RetrofitRepository;
import com.lanvania.framework.net.retrofit.response.ResponseMap;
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
import com.lanvania.one.model.request.Birthday;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.model.request.GetQQ;
import com.lanvania.one.model.request.Nickname;
import com.lanvania.one.model.request.Sex;
import com.lanvania.one.model.request.UserTargetNum;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 描述：请求具体类
 */

public class HttpRepository extends RetrofitRepository<HttpService> {
    /**
     * 正式
     */
    public static final String DOMAIN_URL = "https://api.lessons.example/";
    public JSONObject getHeaders;

    /**
     * Private so the only way to get an instance is getInstance. It hands the base address
     * constant and the HttpService interface to RetrofitRepository, and every getService call
     * below works against that service type.
     */
    private HttpRepository() {
        super(DOMAIN_URL, HttpService.class);
    }

    /**
     * Volatile is what makes the double-checked locking in getInstance sound: without it, a thread
     * could read a non-null reference before the constructor's writes are visible and use a
     * half-built repository.
     */
    private static volatile HttpRepository singleton;

    public static HttpRepository getInstance() {
        // The first, unlocked check lets every call after creation skip the monitor entirely. The
        // second check inside the lock stops two threads that both saw null from each building
        // their own instance; the later thread finds the field already set and returns it.
        if (singleton == null) {
            synchronized (HttpRepository.class) {
                if (singleton == null) {
                    singleton = new HttpRepository();
                }
            }
        }
        // Every caller shares this one object, so any state held by RetrofitRepository is shared
        // across all requests.
        return singleton;
    }

    /**
     * 获取老师简介详细
     */

    public Observable<GetLivePlanList> getTeacherDetail(GetContentListRequest request) {
        // Template for the methods below. getParamObservable emits the parameter object, flatMap
        // swaps it for the Observable returned by the service call, and
        // ResponseMap<GetLivePlanList> converts the reply into the declared type. If either
        // getParamObservable or the service call signals an error, RxJava skips both maps and the
        // subscriber's onError receives it.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getTeacherDetail(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取所有的科目
     */
    public Observable<List<GetLivePlanList>> getAllMateria(GetContentListRequest request) {
        // Same chain, but the ResponseMap is typed as a list, so the subscriber gets every subject
        // in one emission rather than one item per onNext.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAllMateria(jsonObject))
                .map(new ResponseMap<List<GetLivePlanList>>())
                .map(info -> info);
    }


    /**
     * 用户编辑信息 目標
     */
    public Observable<Object> editUserInfo(UserTargetNum theUserTargetNum) {
        // editUserInfo and the four variants after it all post to the same service method,
        // getService().editUserInfo. Only the request class passed in differs: UserTargetNum here,
        // then Nickname, GetQQ, Birthday and Sex.
        return getParamObservable(theUserTargetNum).flatMap(jsonObject ->
                getService().editUserInfo(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 用户编辑信息 昵称
     */
    public Observable<Object> editUserInfoNic(Nickname theNickname) {
        // Nickname payload for the shared editUserInfo call. The diamond ResponseMap infers Object
        // from the declared return type.
        return getParamObservable(theNickname).flatMap(jsonObject ->
                getService().editUserInfo(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 用户编辑信息 QQ
     */
    public Observable<Object> editUserInfoQQ(GetQQ getQQ) {
        // GetQQ payload for the shared editUserInfo call.
        return getParamObservable(getQQ).flatMap(jsonObject ->
                getService().editUserInfo(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 用户编辑信息 Birthday
     */
    public Observable<Object> editUserInfoBir(Birthday birthday) {
        // Birthday payload for the shared editUserInfo call.
        return getParamObservable(birthday).flatMap(jsonObject ->
                getService().editUserInfo(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 用户编辑信息 Sex
     */
    public Observable<Object> editUserInfoSex(Sex sex) {
        // Sex payload for the shared editUserInfo call, the last of the five variants that share
        // it.
        return getParamObservable(sex).flatMap(jsonObject ->
                getService().editUserInfo(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * Builds an OkHttp multipart form instead of going through getParamObservable. A non-null
     * request.file becomes a single part named "file", sent with the wildcard image media type and
     * the file's own name. If file is null, no part is added, and OkHttp's
     * MultipartBody.Builder.build throws IllegalStateException, because a multipart body needs at
     * least one part. That exception is thrown synchronously from this method, not delivered
     * through onError.
     */
    public Observable<Object> uploadAvatar(UpdateUserIconRequest request) {
        // 创建 RequestBody，上传文件
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);
        //追加参数 file 对应后台的file
        if (request.file != null)
            builder.addFormDataPart("file", request.file.getName(), RequestBody.create(MediaType.parse("image/*"), request.file));

        //创建 RequestBody
        RequestBody body = builder.build();

        // Unlike the other methods, the service method runs when uploadAvatar itself is called,
        // not after a parameter emission, and there is no trailing identity map.
        return mRetrofitManager.getService().uploadAvatar(body).map(new ResponseMap<>());
    }

    /**
     * 修改密码
     */
    public Observable<GetLivePlanList> modifyPassword(GetContentListRequest request) {
        // Password change; the reply is mapped into GetLivePlanList like most list and detail
        // calls here.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().modifyPassword(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 重置密码
     */
    public Observable<GetLivePlanList> resetPassword(GetContentListRequest request) {
        // Reset goes to its own service method, resetPassword, but returns the same
        // GetLivePlanList type as modifyPassword.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().resetPassword(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 注册
     */
    public Observable<LoginInfo> getRegister(GetContentListRequest request) {
        // Registration and login both convert the reply into the framework's LoginInfo, so callers
        // can treat a fresh registration and a login result the same way.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getRegister(jsonObject))
                .map(new ResponseMap<LoginInfo>())
                .map(info -> info);
    }


    /**
     * 登錄
     */
    public Observable<LoginInfo> getLogin(GetContentListRequest request) {
        // Login; mapped to LoginInfo through the same ResponseMap path as getRegister.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getLogin(jsonObject))
                .map(new ResponseMap<LoginInfo>())
                .map(info -> info);
    }


    /***
     * 获取用户信息
     */
    public Observable<MemberInfo> getUserBasicInfo(GetContentListRequest request) {
        // Converts the reply into the framework's MemberInfo, not into a model class from this app
        // package.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getUserBasicInfo(jsonObject))
                .map(new ResponseMap<MemberInfo>())
                .map(info -> info);
    }


    /***
     * 账号审核
     */
    public Observable<Object> userAudi(GetContentListRequest request) {
        // Calls typed Object, like this one, keep whatever ResponseMap yields without binding it
        // to a model class.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().userAudi(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 发送短信
     */
    public Observable<Object> getVerifyCode(GetContentListRequest request) {
        // Verification-code request; typed Object, so the payload is not read into a model.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getVerifyCode(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 意见反馈
     */

    public Observable<Object> feedback(GetContentListRequest request) {
        // Feedback submission; same untyped Object result.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().feedback(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 获取App全局配置
     */
    public Observable<VersionInfo> getAppConfig(GetContentListRequest request) {
        // App configuration shares the VersionInfo type with the launch page, announcement detail,
        // update check and privacy policy calls.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAppConfig(jsonObject))
                .map(new ResponseMap<VersionInfo>())
                .map(info -> info);
    }

    /**
     * 获取未读消息总数
     */
    public Observable<GetLivePlanList> getUnReadMessageCount(GetContentListRequest request) {
        // The unread count arrives inside GetLivePlanList, not as a bare number.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getUnReadMessageCount(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取预约课详情
     */
    public Observable<GetLivePlanList> getAppointDetail(GetContentListRequest request) {
        // Appointment detail, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAppointDetail(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取所有的辅导班
     */
    public Observable<List<GetLivePlanList>> getAllMpress(GetContentListRequest request) {
        // Returns a List, like getAllMateria, so all tutoring classes arrive in one emission.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAllMpress(jsonObject))
                .map(new ResponseMap<List<GetLivePlanList>>())
                .map(info -> info);
    }

    /**
     * 预留资格证审核信息
     */
    public Observable<GetLivePlanList> getAuditDetail(GetContentListRequest request) {
        // Audit detail, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAuditDetail(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取即将开课课程
     */
    public Observable<GetLivePlanList> getNextCourseList(GetContentListRequest request) {
        // Upcoming courses, wrapped in a single GetLivePlanList rather than a List.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getNextCourseList(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取预约课列表
     */
    public Observable<GetLivePlanList> getAppointList(GetContentListRequest request) {
        // Appointment list, also a single GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAppointList(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取App栏目内容
     */
    public Observable<GetLivePlanList> getAppColumnContent(GetContentListRequest request) {
        // Column content, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAppColumnContent(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取App启动页信息
     */
    public Observable<VersionInfo> getLaunchPage(GetContentListRequest request) {
        // The public name says launch page, but the service method called is getScreenAdInfo.
        // Anyone tracing the endpoint in HttpService must look under that name.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getScreenAdInfo(jsonObject))
                .map(new ResponseMap<VersionInfo>())
                .map(info -> info);
    }

    /**
     * 取消课程
     */
    public Observable<Object> cancelCourse(GetContentListRequest request) {
        // Cancelling returns Object; only success or onError tells the caller the outcome.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().cancelCourse(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 印象/打赏老師
     */
    public Observable<Object> impressTeacher(GetContentListRequest request) {
        // Impression or tip for a teacher; untyped result.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().impressTeacher(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 获取开单产品列表
     */
    public Observable<GetLivePlanList> getProductList(GetContentListRequest request) {
        // Product list, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getProductList(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取老師的评论
     */
    public Observable<GetLivePlanList> getTeacherComenList(GetContentListRequest request) {
        // Teacher comments, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getTeacherComenList(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 标记成已读
     */
    public Observable<Object> operateMessage(GetContentListRequest request) {
        // Marks messages read; untyped result.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().operateMessage(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 获取产品详情
     */
    public Observable<GetLivePlanList> getProductDetail(GetContentListRequest request) {
        // Product detail, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getProductDetail(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }


    /**
     * 获取本次的直播地址
     */
    public Observable<GetLivePlanList> startLive(GetContentListRequest request) {
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getProductDetail(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }


    /**
     * 获取老师列表
     */
    public Observable<GetLivePlanList> getTeacherList(GetContentListRequest request) {
        // Teacher list, wrapped in a single GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getTeacherList(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 我的订单接口
     */
    public Observable<GetLivePlanList> getOrderlist(GetContentListRequest request) {
        // Order list, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getOrderlist(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 我的课列表接口
     */
    public Observable<GetLivePlanList> getMyCurr(GetContentListRequest request) {
        // My-course list; getMyCurrDetail below uses a separate service method but the same result
        // type.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getMyCurr(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 我的课详情接口
     */
    public Observable<GetLivePlanList> getMyCurrDetail(GetContentListRequest request) {
        // Course detail, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getMyCurrDetail(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 我的消息列表
     */
    public Observable<GetLivePlanList> getMessageList(GetContentListRequest request) {
        // Message list, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getMessageList(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 学员基础资料字典
     */
    public Observable<GetLivePlanList> getDict(GetContentListRequest request) {
        // The student data dictionary is also carried in GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getDict(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }


    /**
     * 设置用户类型
     */
    public Observable<Object> setUserType(GetContentListRequest request) {
        // Sets the user type; untyped result.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().setUserType(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 我的优惠券列表接口
     */
    public Observable<GetLivePlanList> getMyCoupon(GetContentListRequest request) {
        // Coupon list, mapped to GetLivePlanList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getMyCoupon(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取平台公告
     */
    public Observable<GetLivePlanList> getAnnounceMents(GetContentListRequest request) {
        // The announcement list maps to GetLivePlanList, while its detail call below maps to
        // VersionInfo.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAnnounceMents(jsonObject))
                .map(new ResponseMap<GetLivePlanList>())
                .map(info -> info);
    }

    /**
     * 获取平台公告详情
     */
    public Observable<VersionInfo> getAnnounceMentDetail(GetContentListRequest request) {
        // Announcement detail, mapped to VersionInfo.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getAnnounceMentDetail(jsonObject))
                .map(new ResponseMap<VersionInfo>())
                .map(info -> info);
    }

    /**
     * 检查更新
     */
    public Observable<VersionInfo> checkUpdate(GetContentListRequest request) {
        // Update check, mapped to VersionInfo.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().checkUpdate(jsonObject))
                .map(new ResponseMap<VersionInfo>())
                .map(info -> info);
    }

    /**
     * 获取时间锁
     */
    public Observable<Object> getLockTime(GetContentListRequest request) {
        // Time-lock query; the payload is left as Object.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getLockTime(jsonObject))
                .map(new ResponseMap<>())
                .map(info -> info);
    }

    /**
     * 获取客服信息
     */
    public Observable<CustomerServiceBean> getCustomerService(GetContentListRequest request) {
        // Customer service info, mapped to CustomerServiceBean.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getCustomerService(jsonObject))
                .map(new ResponseMap<CustomerServiceBean>())
                .map(info -> info);
    }

    /**
     * 获取初始列表数据|
     */
    public Observable<HomeDataBean> getHomeData(GetContentListRequest request) {
        // Home data, mapped to HomeDataBean.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getHomeData(jsonObject))
                .map(new ResponseMap<HomeDataBean>())
                .map(info -> info);
    }

    /**
     * 选择班-年级阶段数据|
     */
    public Observable<MateriaLevelBean> getMateriaLevel(GetContentListRequest request) {
        // Grade-level data uses MateriaLevelBean from the framework Presenter package; getTextbook
        // pairs it with MateriaLevelList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getMateriaLevel(jsonObject))
                .map(new ResponseMap<MateriaLevelBean>())
                .map(info -> info);
    }

    /**
     * 选择课本数据|
     */
    public Observable<MateriaLevelList> getTextbook(GetContentListRequest request) {
        // Textbook data, mapped to MateriaLevelList.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getTextbook(jsonObject))
                .map(new ResponseMap<MateriaLevelList>())
                .map(info -> info);
    }

    /**
     * 关注老师|
     */
    public Observable<String> favoriteTeacher(GetContentListRequest request) {
        // Follow and unfollow are the only calls here typed String.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().favoriteTeacher(jsonObject))
                .map(new ResponseMap<String>())
                .map(info -> info);
    }

    /**
     * 取消关注老师|
     */
    public Observable<String> unFavoriteTeacher(GetContentListRequest request) {
        // Unfollow; same String result as favoriteTeacher.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().unFavoriteTeacher(jsonObject))
                .map(new ResponseMap<String>())
                .map(info -> info);
    }

    /**
     * 关注老师列表|
     */
    public Observable<FavoriteTeacherBean> getFavoriteTeacher(GetContentListRequest request) {
        // Followed-teacher list, mapped to FavoriteTeacherBean.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getFavoriteTeacher(jsonObject))
                .map(new ResponseMap<FavoriteTeacherBean>())
                .map(info -> info);
    }

    /**
     * 选题预约课|
     */
    public Observable<Object> bookingCourses(GetContentListRequest request) {
        // Writing ResponseMap<Object> explicitly yields the same type that the diamond infers in
        // the other Object-returning methods.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().bookingCourses(jsonObject))
                .map(new ResponseMap<Object>())
                .map(info -> info);
    }

    /**
     * 赚豆任务|
     */
    public Observable<List<EarnBeansTaskBean>> earnBeansTask(GetContentListRequest request) {
        // Bean-earning tasks come back as a List of EarnBeansTaskBean in one emission.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().earnBeansTask(jsonObject))
                .map(new ResponseMap<List<EarnBeansTaskBean>>())
                .map(info -> info);
    }

    /**
     * 签到
     */
    public Observable<Object> signIn(GetContentListRequest request) {
        // Sign-in; untyped result.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().signIn(jsonObject))
                .map(new ResponseMap<Object>())
                .map(info -> info);
    }

    /**
     * 导流页 隐私政策
     */
    public Observable<VersionInfo> getPrivacyPolicy(GetContentListRequest request) {
        // Privacy policy, mapped to VersionInfo.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getPrivacyPolicy(jsonObject))
                .map(new ResponseMap<VersionInfo>())
                .map(info -> info);
    }

    /***
     * 查询兑换记录
     */
    public Observable<List<ExchangeRecordsBean>> getExchangeRecords(GetContentListRequest request) {
        // Exchange records come back as a List, while the bean records below come back as a single
        // AccessRecordsBean.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getExchangeRecords(jsonObject))
                .map(new ResponseMap<List<ExchangeRecordsBean>>())
                .map(info -> info);
    }

    /***
     * 查询豆记录
     */
    public Observable<AccessRecordsBean> geAccessRecords(GetContentListRequest request) {
        // Bean records, mapped to AccessRecordsBean.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().geAccessRecords(jsonObject))
                .map(new ResponseMap<AccessRecordsBean>())
                .map(info -> info);
    }

    /***
     * 分享
     */
    public Observable<Object> shareGetBeans(GetContentListRequest request) {
        // Share reward; untyped result.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().shareGetBeans(jsonObject))
                .map(new ResponseMap<Object>())
                .map(info -> info);
    }

    /***
     * 兑换
     */
    public Observable<Object> exchange(GetContentListRequest request) {
        // Exchange; untyped result.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().exchange(jsonObject))
                .map(new ResponseMap<Object>())
                .map(info -> info);
    }

    /**
     * 设置新密码
     */

    public Observable<LoginInfo> setPassword(GetContentListRequest request) {
        // Unlike modifyPassword and resetPassword, setting a new password yields LoginInfo.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().setPassword(jsonObject))
                .map(new ResponseMap<LoginInfo>())
                .map(info -> info);
    }

    /**
     * 你的课   未失效套餐列表
     */
    public Observable<ChoosePackageBean> getNewChooseMyCurr(GetContentListRequest request) {
        // The valid and expired package lists use separate service methods but share
        // ChoosePackageBean as their result type.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getNewChooseMyCurr(jsonObject))
                .map(new ResponseMap<ChoosePackageBean>())
                .map(info -> info);
    }

    /**
     * 你的课   失效套餐列表
     */
    public Observable<ChoosePackageBean> getNewChooseMyCurrInvalid(GetContentListRequest request) {
        // Expired packages, mapped to ChoosePackageBean.
        return getParamObservable(request).flatMap(jsonObject ->
                getService().getNewChooseMyCurrInvalid(jsonObject))
                .map(new ResponseMap<ChoosePackageBean>())
                .map(info -> info);
    }
}
