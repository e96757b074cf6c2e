/*
 * Shows a teacher's introduction, a collapsible comments text and a row of evaluation chips, all
 * filled from one GetLivePlanList bean. The bean comes through the constructor or, if that field
 * is empty, is parsed back from the "bean" JSON argument in init. ButterKnife binds the root view
 * returned by the base fragment. initView runs init and then requestTeacherDetails, which reads
 * both the bound views and the bean. Clicks on the two toggle rows switch each text between four
 * and 500 lines, and onDestroyView releases the bindings.
 */
package com.lanvania.one.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

import com.google.gson.Gson;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DisplayUtil;
import com.lanvania.one.view.widget.XCFlowLayout;

import java.util.List;

/**
 * Takes its data through the constructor, which also keeps it in the arguments for a fragment the
 * system rebuilds; teacherBean must be non-null before initView runs, since requestTeacherDetails
 * reads it directly.
 */
@SuppressLint("ValidFragment")
public class TeacherDetailsFm extends BaseFragment {
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.tv_displayIntroduction)
    TextView tv_displayIntroduction;
    @BindView(R.id.tv_displayComments)
    TextView tv_displayComments;
    /**
     * Expanded state of each text, where false means collapsed; each click on its row updates the
     * views and then inverts the flag.
     */
    boolean displayIntroduction = false;
    boolean displayComments = false;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.fl_evaluation)
    XCFlowLayout fl_evaluation;
    /**
     * Filled in init from the activity intent's "teacher_id" extra.
     */
    String teacherID = "";
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    GetLivePlanList teacherBean;
    ViewPager vp;
    @BindView(R.id.img_displayIntroduction)
    ImageView img_displayIntroduction;
    @BindView(R.id.img_displayComments)
    ImageView img_displayComments;
    @BindView(R.id.ll_displayComments)
    LinearLayout ll_displayComments;

    public TeacherDetailsFm() {
    }

    @SuppressLint("ValidFragment")
    public TeacherDetailsFm(GetLivePlanList bean, ViewPager vp) {
        this.teacherBean = bean;
        this.vp = vp;
        Bundle args = new Bundle();
        // Stored as Gson JSON under "bean" so init can rebuild an equal bean with the same Gson
        // mapping when the field is null.
        args.putString("bean", new Gson().toJson(bean));
        setArguments(args);
    }

    public static TeacherDetailsFm newInstance(GetLivePlanList bean, ViewPager vp) {
        return new TeacherDetailsFm(bean, vp);
    }


    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's XML layout params are not applied
        // against a container; the view is handed back to the base fragment as the root.
        view = inflater.inflate(R.layout.f_teacher_details, null, false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the root returned by the base class fills the @BindView fields and wires
        // onViewClicked; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // init must come first so that teacherBean is set when requestTeacherDetails dereferences
        // it.
        init();
        requestTeacherDetails();
    }



    protected void init() {
        // Only when no bean was passed to the constructor is it parsed from the arguments, which
        // must then hold a "bean" string.
        if (teacherBean == null) {
            teacherBean = new Gson().fromJson(getArguments().getString("bean"), GetLivePlanList.class);
        }
        teacherID = getActivity().getIntent().getStringExtra("teacher_id");
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
    }

    public void requestTeacherDetails() {
        // The ternary yields "" only for a null text, since isEmpty is also true for null; any
        // other value, even an empty one, is shown as is.
        tv_introduction.setText(TextUtils.isEmpty(teacherBean.getIntroduce_cn()) && teacherBean.getIntroduce_cn() == null ? "" : teacherBean.getIntroduce_cn());
        String comments = TextUtils.isEmpty(teacherBean.getIntroduce_sys()) && teacherBean.getIntroduce_sys() == null ? "" : teacherBean.getIntroduce_sys();
        // Length decides whether the comments start collapsed: a 150-character text gets 4 lines
        // and a visible toggle row, while an 80-character text gets 500 lines and the row keeps
        // its layout visibility.
        if (comments.length() > 100) {
            tv_comments.setMaxLines(4);
            ll_displayComments.setVisibility(View.VISIBLE);
        } else {
            tv_comments.setMaxLines(500);
        }
        tv_comments.setText(comments);
        List<GetLivePlanList.EvaluateList> listEvaluate = teacherBean.getEvaluate_list();
        // One params object is shared by every chip, giving 10dp of right and bottom spacing and
        // no top margin.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams
                (ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.rightMargin = DisplayUtil.dip2px(10);
        lp.topMargin = 0;
        lp.bottomMargin = DisplayUtil.dip2px(10);
        for (int i = 0; i < listEvaluate.size(); i++) {
            TextView view = new TextView(getActivity());
            view.setPadding(DisplayUtil.dip2px(11), DisplayUtil.dip2px(5), DisplayUtil.dip2px(11), DisplayUtil.dip2px(5));
            // The count suffix is added only when getEval_num is non-null, so evaluate "X" with
            // count "3" shows "X•3" and with a null count shows "X".
            String s = TextUtils.isEmpty(listEvaluate.get(i).getEval_num()) && listEvaluate.get(i).getEval_num() == null ? "" : "•" + listEvaluate.get(i).getEval_num();
            view.setText(listEvaluate.get(i).getEvaluate() + s);
            view.setTextSize(14);
            view.setTextColor(getActivity().getResources().getColor(R.color.main_green));
            view.setBackground(getResources().getDrawable(R.drawable.circle_green_line));
            // Chips are appended on each call, so calling requestTeacherDetails again adds a
            // second full set to fl_evaluation.
            fl_evaluation.addView(view, lp);
        }
    }

    @OnClick({R.id.ll_displayIntroduction, R.id.ll_displayComments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_displayIntroduction:
                // Collapsing restores 4 lines and the down icon, while expanding allows 500 lines
                // and the up icon; the label text switches along with them.
                if (displayIntroduction) {
                    img_displayIntroduction.setImageResource(R.mipmap.ic_bottom_green);
                    tv_introduction.setMaxLines(4);
                    tv_displayIntroduction.setText("展开");
                } else {
                    img_displayIntroduction.setImageResource(R.mipmap.ic_top_green);
                    tv_introduction.setMaxLines(500);
                    tv_displayIntroduction.setText("收起");
                }
                // Flipped after the views change, so the flag records the state that is now shown.
                displayIntroduction = displayIntroduction == true ? false : true;
                break;
            case R.id.ll_displayComments:
                // Same toggle as the introduction, applied to the comments row, which is only
                // visible when the text exceeded 100 characters.
                if (displayComments) {
                    img_displayComments.setImageResource(R.mipmap.ic_bottom_green);
                    tv_comments.setMaxLines(4);
                    tv_displayComments.setText("展开");
                } else {
                    img_displayComments.setImageResource(R.mipmap.ic_top_green);
                    tv_comments.setMaxLines(500);
                    tv_displayComments.setText("收起");
                }
                displayComments = displayComments == true ? false : true;
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and detaches the click listeners; the binding throws if it is
        // unbound a second time.
        unbinder.unbind();
    }


}
