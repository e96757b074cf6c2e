/*
 * Shows the user's favourited teachers in a paged RecyclerView inside a refresh layout, requesting
 * them from Api with a JSON body built from Page. initialize wires pull-to-refresh and load-more,
 * creates Page at page 1 and builds the adapter. onResume then resets to page 1 and reloads, so
 * the list is fetched again each time the screen returns. Each response replaces or appends rows
 * according to Page.page, toggles the empty view, and turns load-more on or off from the server's
 * next-page flag. Tapping a row opens the teacher's details when a token is stored, and the login
 * screen otherwise.
 */
package com.lanvania.one.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.Presenter.Api;
import com.lanvania.framework.Presenter.MyFavoriteBean;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.Presenter.RxManager;
import com.lanvania.framework.Presenter.RxSubscriber;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DisplayUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoriteAct extends BaseActivity {
    RecyclerView recyclerView;
    /**
     * Typed to the list entries inside MyFavoriteBean's collect list, which _onNext feeds in.
     */
    private BGARecyclerViewAdapter<MyFavoriteBean.CollectTeachListBean.ListBean> adapter;

    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Shared by both listeners and the response callbacks; page 1 means replace, a higher page
     * means append.
     */
    Pagination Page;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FAFAFA"));
        setContentView(R.layout.act_my_favorite);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The listeners read Page only when they fire, after initialize has created it.
        initRefresh();
        Page = new Pagination(1, 20);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Needs the Page made in initialize; each resume restarts paging from the first page.
        Page.page = 1;
        load();
    }

    /**
     * Holds every subscription that load adds, until onDestroy clears them.
     */
    RxManager mRxManage = new RxManager();

    private void load() {
        JSONObject result = new JSONObject();
        try {
            // If put throws, the exception is only printed and the request goes out without a
            // pagination key.
            result.put("pagination", Page.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(Api.getDefault().getMyFavorite(requestBody), new RxSubscriber<ResponseInfo<MyFavoriteBean>>(this, false) {
            @Override
            protected void _onNext(ResponseInfo<MyFavoriteBean> bean) {
                if (Page.page == 1) {
                    adapter.setData(bean.getData().getCollectTeachList().getList());
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                    adapter.addMoreData(bean.getData().getCollectTeachList().getList());
                }
                // Checked on the adapter's whole data set, so an empty later page keeps the list
                // visible when earlier pages had rows.
                if (adapter.getData().size() == 0) {
                    llNodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llNodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // resetNoMoreData turns load-more back on after an earlier end-of-list state.
                // Otherwise load-more stays closed until a later response reports another page.
                if (bean.getData().getCollectTeachList().getPagination().isHasNextPage()) {
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed load-more steps Page.page back, so the next one asks for the same page.
                if (Page.page == 1) {
                    // Only the refresh state is closed; Page.page stays at 1.
                    refreshLayout.finishRefresh(false);
                } else {
                    Page.page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * Must run before any load completes, since the response callback uses recyclerView and
     * adapter.
     */
    protected void initView() {
        this.recyclerView = findViewById(R.id.recyclerView);
        this.mHttpRepository = HttpRepository.getInstance();
        this.mRequest = new GetContentListRequest();
        initRecyclerView();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before load so the result replaces the list.
                Page.page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before load so _onNext takes the append branch.
                Page.page++;
                load();
            }
        });
    }

    private void initRecyclerView() {
        // Each row is inflated from casefragment_adapter_01 and filled in fillData.
        this.adapter = new BGARecyclerViewAdapter<MyFavoriteBean.CollectTeachListBean.ListBean>(this.recyclerView, R.layout.casefragment_adapter_01) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, final int position, final MyFavoriteBean.CollectTeachListBean.ListBean model) {
                if (model.getStar_level() != null) {
                    Float num = Float.parseFloat(model.getStar_level());
                    // BigDecimal takes the float's decimal text before rounding half-up, so "4.35"
                    // gives 4.4.
                    double value = new BigDecimal(num.toString()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    helper.setText(R.id.tv_num, String.valueOf(value));
                }
                // String.valueOf turns a null nickname into the text null instead of throwing.
                helper.setText(R.id.nick_name, String.valueOf(model.getNick_name()));
                ImageView head=helper.getView(R.id.image1);
                // Caches both the source and the transformed image on disk, and shows the
                // placeholder until the picture arrives; centerCrop fills the ImageView.
                GlideApp.with(MyFavoriteAct.this)
                        .load(model.getPic())
                        .dontTransform()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.mipmap.tou_zhan)
                        .into(head);
                LinearLayout ll_label = helper.getView(R.id.ll_label);
                // recycled rows still hold the labels of their previous item
                ll_label.removeAllViews();

                // Skills are separated by single spaces, so "A B" gives two labels, while a
                // doubled space gives an empty label between them.
                String[] labels = model.getSkill().split(" ");
                for (int i = 0; i < labels.length; i++) {
                    TextView skillLabel = new TextView(mContext);
                    LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Sizes are given in dp and converted to pixels, so the padding and the 5dp
                    // gap keep their size across screen densities.
                    skillLabel.setPadding(DisplayUtil.dip2px(6), DisplayUtil.dip2px(3), DisplayUtil.dip2px(6), DisplayUtil.dip2px(3));
                    nameParams.setMargins(0, 0, DisplayUtil.dip2px(5), 0);
                    skillLabel.setLayoutParams(nameParams);
                    skillLabel.setSingleLine(true);
                    // sp2px already returns pixels, so the size is set with COMPLEX_UNIT_PX to
                    // avoid scaling it twice.
                    skillLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(10));
                    skillLabel.setText(labels[i]);
                    skillLabel.setBackgroundResource(R.drawable.circle_green_2dp);
                    skillLabel.setTextColor(Color.parseColor("#ffffff"));
                    ll_label.addView(skillLabel);
                }
                helper.setText(R.id.tv_desc, model.getIntroduce_sys());
                // Set on every bind so the listener uses the current row's model, not that of the
                // item the row showed before.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TextUtils.isEmpty treats both a null and an empty token as logged out.
                        if (!TextUtils.isEmpty(DataUtil.getToken(mContext))) {
                            TeacherDetailsAct.startAction(mContext, model.getTeacher_id(), model.getPic(), 0);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginAct.class);
                            startActivity(intent);
                        }
                    }
                });
            }

        };
        // A vertical LinearLayoutManager stacks the rows in one column.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the subscriptions that load added to mRxManage.
        mRxManage.clear();
    }
}
