/*
 * Shows course packages grouped by type, asking ClassSetmealPresenter once for the grouped data
 * when the screen is set up. There is no paging or refresh. A successful response either shows the
 * no-data view or builds a vertical list whose adapter is ClassSetmealNewParentApt over the
 * returned type groups.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.ClassSetmealBean;
import com.lanvania.framework.Presenter.ClassSetmealContract;
import com.lanvania.framework.Presenter.ClassSetmealNewBean;
import com.lanvania.framework.Presenter.ClassSetmealPresenter;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ClassSetmealNewParentApt;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

public class ClassSetmealNewAct extends BaseaActivity<ClassSetmealPresenter> implements ClassSetmealContract.View {



    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.back_img)
    LinearLayout back_img;


    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_class_setmeal_new;
    }

    @Override
    public void initView() {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        // The only request this screen makes. Nothing here retries or refreshes it.
        mPresenter.requsetDataNew();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void requsetDataSuccess(ResponseInfo<ClassSetmealBean> bean) {

    }

    @Override
    public void requsetDataNewSuccess(ResponseInfo<ClassSetmealNewBean> bean) {
        // An empty group list only makes the no-data view visible. The RecyclerView's visibility
        // is not changed here.
        if (bean.getData().getTypeGroups().size() == 0) {
            llNodata.setVisibility(View.VISIBLE);
        } else {
            // The layout manager and adapter are created inside the success path, so each
            // successful response replaces the whole adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            ClassSetmealNewParentApt adapter = new ClassSetmealNewParentApt(ClassSetmealNewAct.this, bean.getData().getTypeGroups());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A failed request leaves the screen as it is.
     */
    @Override
    public void requsetDataFail() {

    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
}
