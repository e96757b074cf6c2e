/*
 * Builds a home screen from several independent network requests: a banner carousel, a
 * class-finished reminder, a course-package list, booked and past class lists, recommended
 * teachers, a two-page column pager, an unread-message dot and a customer-service contact dialog.
 * initView runs init first, because init creates the repository and the first request object that
 * the other calls use, and then fires the requests. Each result arrives in a DefaultSubscriber
 * callback that fills one part of the screen. The fields mRequest, memberInfo,
 * customerServiceBean, listFinishClasses and adapter carry state between those callbacks and the
 * click handlers.
 */
package com.lanvania.one.view.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.DeviceUtil;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.adapter.HomeAppColumnContentApt;
import com.lanvania.one.adapter.HomeHotPackageApt;
import com.lanvania.one.adapter.HomePastCoursesApt;
import com.lanvania.one.adapter.HomeReservationApt;
import com.lanvania.one.adapter.HomeTeacherRecommendationApt;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.listener.RecyclerViewPageChangeListenerHelper;
import com.lanvania.one.model.CustomerServiceBean;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.HomeDataBean;
import com.lanvania.one.model.VersionInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.ClasShistoryAct;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.ClassSetmealNewAct;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MyNewsAct;
import com.lanvania.one.view.activity.SetmealDetailsAct;
import com.lanvania.one.view.activity.TeacherDetailsAct;
import com.lanvania.one.view.widget.MyButton;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose bound views are filled asynchronously by repository calls run through the base
 * fragment's use-case executor. Views are bound in onCreateView and released in onDestroyView, so
 * every setter below expects to run between those two calls.
 */
public class MineFm extends BaseFragment {

    /**
     * Assigned in init; every request method reads it, so none of them may run before init.
     */
    private HttpRepository mHttpRepository;
    /**
     * Shared request object. requestAllData and requestCustomerService each replace it with a
     * fresh instance. getAnnounceMentDetail writes notic_id and getAppColumnContent writes type
     * onto whichever instance is current at that moment, and the other calls send that same
     * instance.
     */
    private GetContentListRequest mRequest;

    public static String TAG = MineFm.class.getSimpleName();
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private View view;
    /**
     * Stays null until getUserBasicInfo delivers a result; the course-package click branch and
     * userAudi read it.
     */
    MemberInfo memberInfo;

    /**
     * Shows its loading state from init until requestAllData's callback switches it to content or
     * to error.
     */
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Red dot on the message entry; requestMessageNum shows it when the unread count is non-zero.
     */
    @BindView(R.id.v_messageRed)
    View v_messageRed;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.ll_finishClasses)
    LinearLayout ll_finishClasses;
    @BindView(R.id.tv_finishClasses)
    TextView tv_finishClasses;
    @BindView(R.id.tv_finishClassesTime)
    TextView tv_finishClassesTime;
    @BindView(R.id.img_coursePackage)
    ImageView img_coursePackage;
    /**
     * v_advantage and v_featured act as page indicators for the column pager; only one of them is
     * visible at a time.
     */
    @BindView(R.id.v_advantage)
    View v_advantage;
    @BindView(R.id.v_featured)
    View v_featured;
    @BindView(R.id.ll_hotPackage)
    LinearLayout ll_hotPackage;
    @BindView(R.id.rv_hotPackage)
    RecyclerView rv_hotPackage;
    @BindView(R.id.ll_reservation)
    LinearLayout ll_reservation;
    @BindView(R.id.rv_reservation)
    RecyclerView rv_reservation;
    @BindView(R.id.ll_pastCourses)
    LinearLayout ll_pastCourses;
    @BindView(R.id.rv_pastCourses)
    RecyclerView rv_pastCourses;
    @BindView(R.id.rv_teacherRecommendation)
    RecyclerView rv_teacherRecommendation;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mbtn)
    MyButton mbtn;


    /**
     * The intent argument is not read; each call returns a fresh fragment with no arguments.
     */
    public static MineFm newInstance(Intent intent) {
        return new MineFm();
    }

    /**
     * Recommended-teacher adapter kept across refreshes, so a later home-data result updates the
     * list instead of building a new adapter and layout manager.
     */
    HomeTeacherRecommendationApt adapter;
    /**
     * Replaced by each home-data result; the reminder click opens the teacher from element 0.
     */
    List<HomeDataBean.PutSchoolTeacherBean> listFinishClasses = new ArrayList<>();
    /**
     * Null until requestCustomerService succeeds; the contact button requests it again instead of
     * opening the dialog while it is still null.
     */
    CustomerServiceBean customerServiceBean;


    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the root element of f_mine
        // are not resolved against the container.
        view = inflater.inflate(R.layout.f_mine, null, false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the @BindView fields here, on the view returned by super, makes them usable by
        // the time initView runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run first: it assigns mHttpRepository and mRequest, which the next four calls read.
        init();
        getUserBasicInfo();
        requestAllData();
        requestCustomerService();
        // The column pager uses only local drawables, so it is set up without waiting for any
        // response.
        setAppColumnContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the unread dot each time the fragment resumes, for example when the user
        // returns from the message list.
        requestMessageNum();
    }

    @SuppressLint("NewApi")
    protected void init() {
        // The loading layout stays in this state until requestAllData reports back.
        loading.showLoading();
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        srl.setColorSchemeResources(R.color.main_green);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads only the home sections; user info, customer-service
                // data and the unread count are not requested again here.
                requestAllData();
                // The spinner is stopped at once rather than when the request finishes; the
                // sections update later, whenever the response arrives.
                srl.setRefreshing(false);
            }
        });

        mbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the contact data lazily on a first tap that comes before the data has
                // arrived; the dialog only opens on a later tap, once the field has been set.
                if (customerServiceBean == null) {
                    requestCustomerService();
                } else {
                    showCustomerService();
                }
            }
        });

    }

    private void requestCustomerService() {
        // A fresh request instance, so fields set earlier by the announcement or column calls are
        // not carried into this call.
        mRequest = new GetContentListRequest();
        ((LoadingUseCaseExecutor) getUseCaseExecutor())
                .setShowLoading(false)
                .setObservable(mHttpRepository.getCustomerService(mRequest))
                .execute(new DefaultSubscriber<CustomerServiceBean>() {
                    @Override
                    public void onNext(CustomerServiceBean bean) {
                        super.onNext(bean);
                        customerServiceBean = bean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads the member profile, caches parts of it in shared preferences, and decides whether the
     * course-package entry is shown.
     */
    private void getUserBasicInfo() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor())
                .setShowLoading(false)
                .setObservable(mHttpRepository.getUserBasicInfo(mRequest))
                .execute(new DefaultSubscriber<MemberInfo>() {
                    @Override
                    public void onNext(MemberInfo bean) {
                        super.onNext(bean);
                        memberInfo = bean;
                        // Persists the profile under fixed keys so other screens can read it
                        // without a network call.
                        SPUtils.setSharedStringData(getActivity(), "sp_key_qq", memberInfo.getQq());
                        SPUtils.setSharedStringData(getActivity(), "material_level_id", memberInfo.getMaterial_level_id());
                        SPUtils.setSharedObjectData(getActivity(), "sp_key_member_info", memberInfo);
                        // A bought package ("1") always hides the entry. Otherwise is_audition "0"
                        // or "1" shows it and "2" or "3" hides it, and any other value leaves the
                        // current visibility unchanged.
                        if ("1".equals(memberInfo.getIs_buy())) {
                            img_coursePackage.setVisibility(View.GONE);
                        } else {
                            if ("0".equals(memberInfo.getIs_audition())) {

                                img_coursePackage.setVisibility(View.VISIBLE);
                            } else if ("1".equals(memberInfo.getIs_audition())) {

                                img_coursePackage.setVisibility(View.VISIBLE);
                            } else if ("2".equals(memberInfo.getIs_audition())) {

                                img_coursePackage.setVisibility(View.GONE);
                            } else if ("3".equals(memberInfo.getIs_audition())) {

                                img_coursePackage.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Loads all the home sections in one call and hands each list to its setter; the setters hide
     * a section when its list is empty.
     */
    public void requestAllData() {
        // A new instance for each reload clears any notic_id or type left on the previous request.
        mRequest = new GetContentListRequest();
        ((LoadingUseCaseExecutor) getUseCaseExecutor())
                .setShowLoading(false)
                .setObservable(mHttpRepository.getHomeData(mRequest))
                .execute(new DefaultSubscriber<HomeDataBean>() {
                    @Override
                    public void onNext(HomeDataBean bean) {
                        super.onNext(bean);
                        setBannerData(bean.getShuffling());
                        setFinishClassesData(bean.getPutSchoolTeacher());
                        // Booked classes take the place of the package list. For example, two
                        // booked classes hide the hot-package section even when the product list
                        // has items; with zero booked classes, setCoursePackageData decides from
                        // the product list.
                        if (bean.getNowClass().size() > 0) {
                            ll_hotPackage.setVisibility(View.GONE);
                        } else {
                            setCoursePackageData(bean.getProductList());
                        }
                        setBookedCoursesData(bean.getNowClass());
                        setPastCoursesData(bean.getHistoryClass());
                        setRecommendTeacherData(bean.getRecommendTeacher());
                        loading.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the whole screen switches to the error view, even if earlier
                        // sections were already filled.
                        loading.showError();
                    }
                });
    }

    /**
     * Sets up the banner carousel. An empty list leaves the banner exactly as it was (visibility,
     * data and click handler). One image disables autoplay; two or more enable it.
     */
    private void setBannerData(List<HomeDataBean.ShufflingBean> listBanner) {
        if (listBanner.size() != 0) {
            if (listBanner.size() == 1) {
                banner.setAutoPlayAble(false);
            } else {
                banner.setAutoPlayAble(true);
            }
            banner.setVisibility(View.VISIBLE);
            banner.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                    // Each page's model is one picture string taken from the list built below;
                    // Glide loads it with center-crop and a placeholder and caches both source and
                    // result on disk.
                    GlideApp.with(getActivity())
                            .load(model)
                            .dontTransform()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .placeholder(R.mipmap.changzhan)
                            .into((ImageView) itemView);
                }
            });

            // URLs are added in the same order as listBanner, so the index the delegate receives
            // on a click points at the matching ShufflingBean.
            List<String> lists = new ArrayList<>();
            if (listBanner != null && listBanner.size() > 0) {
                for (HomeDataBean.ShufflingBean shufflingBean : listBanner) {
                    lists.add(shufflingBean.getPic());
                }
            }
            // A null tip list means the pages show no caption text.
            banner.setData(lists, null);
            banner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View view, Object o, int i) {
                    // type 8 links to a course package, anything else to an announcement
                    if (8 == listBanner.get(i).getType()) {
                        SetmealDetailsAct.startAction(getActivity(), listBanner.get(i).getRelatedid(), true);
                    } else {
                        getAnnounceMentDetail(listBanner.get(i).getNotic_id());
                    }
                }
            });
        }
    }

    /**
     * Fetches one announcement by id and opens its HTML content in AdWebViewAct in mode "3". The
     * id is written onto the shared mRequest, so it stays there until requestAllData or
     * requestCustomerService replaces the object.
     */
    public void getAnnounceMentDetail(String notic_id) {
        mRequest.notic_id = notic_id;
        ((LoadingUseCaseExecutor) getUseCaseExecutor())
                .setShowLoading(false)
                .setObservable(mHttpRepository.getAnnounceMentDetail(mRequest))
                .execute(new DefaultSubscriber<VersionInfo>() {
                    @Override
                    public void onNext(VersionInfo announcement) {
                        super.onNext(announcement);
                        AdWebViewAct.startAction(getActivity(), announcement.getList().getContent(), announcement.getList().getMain_title(), "3");
                    }
                });
    }

    private void setFinishClassesData(List<HomeDataBean.PutSchoolTeacherBean> listFinishClasses) {
        // Stored so the reminder click in onViewClicked reads the same list that is shown here.
        this.listFinishClasses = listFinishClasses;
        if (listFinishClasses.size() > 0) {
            ll_finishClasses.setVisibility(View.VISIBLE);
            tv_finishClasses.setText("放课提醒");
            // Only the first entry's message is displayed; any further entries are not shown.
            tv_finishClassesTime.setText(listFinishClasses.get(0).getMsg());
        } else {
            ll_finishClasses.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the hot-package list. The layout manager and adapter are rebuilt on every call. Nested
     * scrolling is disabled so the list scrolls with its outer container.
     */
    private void setCoursePackageData(List<HomeDataBean.ProductListBean> listCoursePackage) {
        if (listCoursePackage.size() > 0) {
            ll_hotPackage.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rv_hotPackage.setHasFixedSize(true);
            rv_hotPackage.setNestedScrollingEnabled(false);
            rv_hotPackage.setLayoutManager(linearLayoutManager);

            HomeHotPackageApt adapter = new HomeHotPackageApt(getActivity(), listCoursePackage, new OnCallBackListener() {
                @Override
                public void callBack(Object object) {
                    // The adapter reports the tapped position boxed in an Object; casting to int
                    // unboxes it.
                    int pos = (int) object;
                    // An empty token means the user is not logged in, so the login screen opens
                    // instead of the package details.
                    if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                        SetmealDetailsAct.startAction(getActivity(), listCoursePackage.get(pos).getProd_id(), true);
                    } else {
                        startActivity(LoginAct.class);
                    }
                }
            });
            rv_hotPackage.setAdapter(adapter);
        } else {
            ll_hotPackage.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the booked-class list; tapping a row opens ClassDetailsAct with that row's appoint_id.
     * An empty list hides the whole section.
     */
    public void setBookedCoursesData(List<HomeDataBean.NowClassBean> listBooked) {
        if (listBooked.size() > 0) {
            ll_reservation.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rv_reservation.setHasFixedSize(true);
            rv_reservation.setNestedScrollingEnabled(false);
            rv_reservation.setLayoutManager(linearLayoutManager);

            HomeReservationApt adapter = new HomeReservationApt(getActivity(), listBooked, new OnCallBackListener() {
                @Override
                public void callBack(Object object) {
                    int pos = (int) object;
                    ClassDetailsAct.startAction(getActivity(), listBooked.get(pos).getAppoint_id());
                }
            });
            rv_reservation.setAdapter(adapter);
        } else {
            ll_reservation.setVisibility(View.GONE);
        }
    }

    /**
     * The same pattern as the booked classes, applied to past classes; both open the same details
     * screen by appoint_id.
     */
    private void setPastCoursesData(List<HomeDataBean.HistoryClassBean> listPastCourses) {
        if (listPastCourses.size() > 0) {
            ll_pastCourses.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rv_pastCourses.setHasFixedSize(true);
            rv_pastCourses.setNestedScrollingEnabled(false);
            rv_pastCourses.setLayoutManager(linearLayoutManager);

            HomePastCoursesApt adapter = new HomePastCoursesApt(getActivity(), listPastCourses, new OnCallBackListener() {
                @Override
                public void callBack(Object object) {
                    int pos = (int) object;
                    ClassDetailsAct.startAction(getActivity(), listPastCourses.get(pos).getAppoint_id());
                }
            });
            rv_pastCourses.setAdapter(adapter);
        } else {
            ll_pastCourses.setVisibility(View.GONE);
        }
    }

    /**
     * The first call builds a horizontal, one-page-per-swipe list; later calls only pass the new
     * list to adapter.update.
     */
    public void setRecommendTeacherData(List<HomeDataBean.RecommendTeacherBean> listRecommendTeacher) {
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rv_teacherRecommendation.setHasFixedSize(true);
            rv_teacherRecommendation.setNestedScrollingEnabled(false);
            rv_teacherRecommendation.setLayoutManager(linearLayoutManager);
            // PagerSnapHelper makes each fling settle on a single centred teacher card.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(rv_teacherRecommendation);

            adapter = new HomeTeacherRecommendationApt(getActivity(), listRecommendTeacher, new OnCallBackListener() {
                @Override
                public void callBack(Object object) {
                    int pos = (int) object;
                    // Passes the teacher id and picture, plus a fixed 0, to the details screen.
                    TeacherDetailsAct.startAction(getActivity(), listRecommendTeacher.get(pos).getTeacher_id(), listRecommendTeacher.get(pos).getPic(), 0);
                }
            });
            rv_teacherRecommendation.setAdapter(adapter);
        } else {
            adapter.update(listRecommendTeacher);
        }
    }

    /**
     * Sets up a two-page horizontal pager from two local images. A tap maps position to a content
     * type string: position 0 gives "1" and position 1 gives "2".
     */
    public void setAppColumnContent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        List<Integer> mList = new ArrayList<>();
        mList.add(R.mipmap.bg_advantage);
        mList.add(R.mipmap.bg_featured);

        HomeAppColumnContentApt adapter = new HomeAppColumnContentApt(getActivity(), mList, new OnCallBackListener() {
            @Override
            public void callBack(Object object) {
                int pos = (int) object;
                // Example: tapping the second page gives pos 1, so getAppColumnContent("2") is
                // called.
                getAppColumnContent(String.valueOf(pos + 1));
            }
        });
        recyclerView.setAdapter(adapter);
        // The helper uses the snap helper to report which page has settled; only onPageSelected
        // does any work.
        recyclerView.addOnScrollListener(new RecyclerViewPageChangeListenerHelper(pagerSnapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the first indicator; any other page shows the second.
                if (position == 0) {
                    v_advantage.setVisibility(View.VISIBLE);
                    v_featured.setVisibility(View.GONE);
                } else {
                    v_advantage.setVisibility(View.GONE);
                    v_featured.setVisibility(View.VISIBLE);
                }

            }
        }));
    }

    /**
     * Requests column content for type "1" or "2" and opens it in AdWebViewAct with a fixed title
     * for that type; any other type makes the request but opens nothing. The type is written onto
     * the shared mRequest.
     */
    private void getAppColumnContent(final String type) {
        mRequest.type = type;
        ((LoadingUseCaseExecutor) getUseCaseExecutor())
                .setShowLoading(false)
                .setObservable(mHttpRepository.getAppColumnContent(mRequest))
                .execute(new DefaultSubscriber<GetLivePlanList>() {
                    @Override
                    public void onNext(GetLivePlanList columnContent) {
                        super.onNext(columnContent);
                        if ("1".equals(type)) {
                            AdWebViewAct.startAction(getActivity(), columnContent.getContent(), "专业课程体系", "1");
                        }
                        if ("2".equals(type)) {
                            AdWebViewAct.startAction(getActivity(), columnContent.getContent(), "精选外教师资", "1");
                        }
                    }
                });
    }

    /**
     * Updates the unread dot. The count arrives as a string and is parsed as an int; exactly 0
     * hides the dot and any other number shows it.
     */
    private void requestMessageNum() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.getUnReadMessageCount(mRequest))
                .execute(new DefaultSubscriber<GetLivePlanList>() {
                    @Override
                    public void onNext(GetLivePlanList unread) {
                        super.onNext(unread);
                        if (Integer.parseInt(unread.getCount()) == 0) {
                            v_messageRed.setVisibility(View.GONE);
                        } else {
                            v_messageRed.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Precondition: customerServiceBean is non-null; the button handler in init checks this before
     * calling. The dialog is shown first so that its window exists, and then that window's
     * background is made transparent so only the custom layout is drawn.
     */
    private void showCustomerService() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.d_customer_service, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back-press and outside taps do not close the dialog; only tv_cancel dismisses it.
        dialog.setCancelable(false);

        LinearLayout ll_qq = dialog.getCustomView().findViewById(R.id.ll_qq);
        TextView tv_qqKey = dialog.getCustomView().findViewById(R.id.tv_qqKey);
        TextView tv_qqValue = dialog.getCustomView().findViewById(R.id.tv_qqValue);

        LinearLayout ll_wechat = dialog.getCustomView().findViewById(R.id.ll_wechat);
        TextView tv_wechatKey = dialog.getCustomView().findViewById(R.id.tv_wechatKey);
        TextView tv_wechatValue = dialog.getCustomView().findViewById(R.id.tv_wechatValue);

        LinearLayout ll_phone = dialog.getCustomView().findViewById(R.id.ll_phone);
        TextView tv_phoneKey = dialog.getCustomView().findViewById(R.id.tv_phoneKey);
        TextView tv_phoneValue = dialog.getCustomView().findViewById(R.id.tv_phoneValue);

        TextView tv_cancel = dialog.getCustomView().findViewById(R.id.tv_cancel);

        // Each contact row shows the name and desc fields of its entry; desc is also the value
        // that the row's tap acts on.
        tv_qqKey.setText(customerServiceBean.getQq().getName());
        tv_qqValue.setText(customerServiceBean.getQq().getDesc());

        tv_wechatKey.setText(customerServiceBean.getWechat().getName());
        tv_wechatValue.setText(customerServiceBean.getWechat().getDesc());

        tv_phoneKey.setText(customerServiceBean.getPhone().getName());
        tv_phoneValue.setText(customerServiceBean.getPhone().getDesc());

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks that the package is installed before handing the desc value to
                // DeviceUtil.skipQQ; if it is missing, only a toast is shown.
                if (DeviceUtil.checkApkExist(getActivity(), "com.tencent.mobileqq")) {
                    DeviceUtil.skipQQ(getActivity(), customerServiceBean.getQq().getDesc());
                } else {
                    showMessage("本机未安装QQ应用");
                }
            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is copied before the launch is attempted, so it is on the clipboard
                // even when the launch below fails.
                copyContentToClipboard(customerServiceBean.getWechat().getDesc(), getActivity());
                showMessage("已复制公众号");
                try {
                    // Starts the app's launcher activity through an explicit component; if that
                    // activity does not exist, startActivity throws ActivityNotFoundException,
                    // which is caught below and shown as a toast.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showMessage("本机未安装微信应用");
                }
            }
        });
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + customerServiceBean.getPhone().getDesc()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Claims the free trial, but only while is_audition is "0". On success it reloads the home
     * data and the profile, so the package entry's visibility follows the new state, and then
     * shows a confirmation dialog.
     */
    private void userAudi() {
        if ("0".equals(memberInfo.getIs_audition())) {
            ((LoadingUseCaseExecutor) getUseCaseExecutor())
                    .setShowLoading(false)
                    .setObservable(mHttpRepository.userAudi(mRequest))
                    .execute(new DefaultSubscriber<Object>() {
                        @Override
                        public void onNext(Object result) {
                            super.onNext(result);
                            requestAllData();
                            getUserBasicInfo();
                            DialogUtil.showTitleMessageDialog(getActivity(), "成功领取试听课", "  您的私人助教稍后会打电话与您沟通试听课程的具体上课时间，请务必保持手机畅通。");
                        }
                    });
        }
    }

    /**
     * ButterKnife routes taps on these six views here; the same handler serves all of them, and
     * the view id picks the branch.
     */
    @OnClick({R.id.ll_message, R.id.ll_finishClasses, R.id.img_coursePackage, R.id.tv_moreReservation, R.id.tv_morePastCourses, R.id.tv_moreCoursePackage})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_message://系统消息
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    startActivity(MyNewsAct.class);
                    // Asks for the count right after opening the message list; onResume asks again
                    // when the user comes back.
                    requestMessageNum();
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_finishClasses://放课提醒
                // Skips the tap when there is no reminder, because element 0 would not exist.
                if (listFinishClasses.size() > 0) {
                    TeacherDetailsAct.startAction(getActivity(), listFinishClasses.get(0).getTeacher_id(), listFinishClasses.get(0).getPic(), 0);
                }
                break;
            case R.id.img_coursePackage://活动课程包
                // Reads memberInfo, so this branch relies on getUserBasicInfo having delivered a
                // profile. The branches use the same is_buy and is_audition values as the
                // visibility rules in getUserBasicInfo.
                if ("1".equals(memberInfo.getIs_buy())) {
                    showMessage("已经购买");
                } else {
                    if ("0".equals(memberInfo.getIs_audition())) {
                        // Confirmation dialog; userAudi runs only if the user confirms.
                        DialogUtil.showNormalDialogs(getActivity(), "温馨提示", "是否要领取免费试听课程？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                userAudi();
                            }
                        });
                    } else if ("1".equals(memberInfo.getIs_audition())) {
                        DialogUtil.showTitleMessageDialog(getActivity(), "成功领取试听课", "  您的私人助教稍后会打电话与您沟通试听课程的具体上课时间，请务必保持手机畅通。");
                    } else if ("2".equals(memberInfo.getIs_audition())) {
                        showMessage("已经安排试听等待试听");
                    } else if ("3".equals(memberInfo.getIs_audition())) {
                        showMessage("已试听");
                    }
                }
                break;
            // Unlike the other "more" links, this one opens without a login check.
            case R.id.tv_moreCoursePackage://课程包更多
                startActivity(ClassSetmealNewAct.class);
                break;
            case R.id.tv_moreReservation://预约更多
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    ClasShistoryAct.startAction(getActivity(), "1");
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.tv_morePastCourses://往课更多
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    ClasShistoryAct.startAction(getActivity(), "2");
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the views are destroyed; the fields must not be
        // used after this point.
        unbinder.unbind();
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip with a fixed label; any clip
     * already there is replaced.
     */
    public void copyContentToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(mClipData);
    }
}
