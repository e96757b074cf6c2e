/*
 * Shows one package's details: a cover image, name, prices, a usage summary and an HTML
 * description in a WebView inside a ScrollView. initialize reads the product id and a canClick
 * flag from the intent and calls loadProduct. Its response fills the views and calls init to
 * render the description. When canClick is true, the select row opens showTypeDialog, a bottom
 * popup listing prodLists. Picking an item there reloads the screen for that product and updates
 * prod_id and num. prod_id is the id handed to ServiceAgreementAct when buying, so it follows the
 * latest pick.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.SelectTimeItemApt;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.widget.IWebView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情
 */
public class SetmealDetailsAct extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.detailScrollview)
    ScrollView detailScrollview;
    @BindView(R.id.webview)
    IWebView webview;
    @BindView(R.id.rl_taotu)
    ImageView rlTaotu;
    @BindView(R.id.className)
    TextView className;
    @BindView(R.id.tv_lijian)
    TextView tvLijian;
    @BindView(R.id.tv_xianjia)
    TextView tvXianjia;
    @BindView(R.id.tv_meijie)
    TextView tv_meijie;
    @BindView(R.id.tv_yuanjiaKey)
    TextView tv_yuanjiaKey;
    @BindView(R.id.tv_yuanjianValue)
    TextView tv_yuanjianValue;
    @BindView(R.id.rl_goumai)
    RelativeLayout rlGoumai;
    @BindView(R.id.gq_jianjie)
    TextView gq_jianjie;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    /**
     * Position last picked in the popup, starting at 0; passed to the adapter as flg so the next
     * popup marks it.
     */
    private int num =0;
    List<String> str = new ArrayList<>();
    /**
     * Sibling products from the latest response; the popup lists these.
     */
    List<GetLivePlanList.ProdList> prodLists = new ArrayList<>();
    String prod_id;
    boolean isClick = false;
    /**
     * Read from the intent, false by default; it decides whether the select row opens the popup.
     */
    boolean canClick = false;
    public static void startAction(Context mContext, String prod_id, boolean canClick) {
        Intent intent = new Intent(mContext, SetmealDetailsAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("prod_id", prod_id);
        intent.putExtra("canClick", canClick);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_mealdeails);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        prod_id = getIntent().getStringExtra("prod_id");
        canClick = getIntent().getBooleanExtra("canClick",false);
        loadProduct(prod_id);

    }

    @OnClick({R.id.back_img, R.id.rl_goumai,R.id.ll_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.rl_goumai:
                // Uses prod_id, which onItemClick updates, so it carries the last picked product.
                ServiceAgreementAct.startAction(this,prod_id);
                break;
            case R.id.ll_select:
                if(canClick){
                    showTypeDialog(num);
                }
                break;
        }
    }

    /**
     * Product type from the last response, handed to the popup's adapter.
     */
    private  String    type;
    private void loadProduct(String productId) {
        // mRequest is shared, so each call replaces the id set by the previous one.
        mRequest.prod_id = productId;
        getUseCaseExecutor().setObservable(mHttpRepository.getProductDetail(mRequest))
                .execute(new DefaultSubscriber<GetLivePlanList>() {
                    @Override
                    public void onNext(GetLivePlanList product) {
                        super.onNext(product);

                        // The placeholder shows until the image arrives; DiskCacheStrategy.ALL
                        // keeps both the source and the resized image on disk.
                        GlideApp.with(SetmealDetailsAct.this).load(product.getProd_detail())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .fitCenter()
                                .placeholder(R.mipmap.changzhan)
                                .into(rlTaotu);
                        className.setText(product.getProd_name());
                        tvXianjia.setText(product.getPre_price());
                        prodLists = product.getProd_list();

                       // Both price strings must parse as numbers. A null or non-numeric value
                       // throws here, and the rest of the screen is not filled.
                       // The saving is rounded half-up to whole units. For example, "199" −
                       // "168.6" = 30.4 becomes 30.0 and shows as "立减30.0元".
                       double saving =  new BigDecimal(product.getPrice()).subtract(new BigDecimal(product.getPre_price())).setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();

                        // A zero saving hides the saving label and the struck-out original price;
                        // the texts below are still set either way.
                        if(String.valueOf(saving).equals("0.0")){
                            tvLijian.setVisibility(View.GONE);
                            tv_yuanjiaKey.setVisibility(View.GONE);
                            tv_yuanjianValue.setVisibility(View.GONE);
                        }else {
                            tvLijian.setVisibility(View.VISIBLE);
                            tv_yuanjiaKey.setVisibility(View.VISIBLE);
                            tv_yuanjianValue.setVisibility(View.VISIBLE);
                        }

                        tvLijian.setText("立减"+saving+"元");
                        tv_meijie.setText("(￥"+product.getOnce_price()+"/节)");
                        tv_yuanjianValue.setText(product.getPrice());
                        // Draws the original price with a line through it.
                        tv_yuanjianValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        // Each response reloads the description and registers the WebView
                        // listeners again.
                        init(product.getProd_desc());
                        type = product.getProd_type();
                        // Only the types intro, times and mons set this summary, and at most one
                        // of them matches; any other type leaves the current text, such as the one
                        // set in onItemClick.
                        if("intro".equals(product.getProd_type())){

                            gq_jianjie.setText(product.getTotal_num()+"次限时卡（有效期"+product.getValid_month()+"个月）");
                        }if("times".equals(product.getProd_type())){
                            gq_jianjie.setText(product.getTotal_num()+"次次卡（有效期"+product.getValid_month()+"个月）");
                        }if("mons".equals(product.getProd_type())){
                            gq_jianjie.setText(product.getTotal_num()+"次月卡（有效期"+product.getValid_month()+"个月）");
                        }
                    }
                });
    }

    private void init(String detail) {
        webview = findViewById(R.id.webview);
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Mixed-content mode only exists from API 21.
        if (Build.VERSION.SDK_INT>=21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        // With one pointer the ScrollView may take the gesture and scroll the page; with two or
        // more it is kept off, so the WebView gets gestures such as a pinch.
        webview.setITouch(new IWebView.ITouch() {
            @Override
            public void onTouchPointerSingle() {
                detailScrollview.requestDisallowInterceptTouchEvent(false);
            }
            @Override
            public void onTouchPointerMult() {
                detailScrollview.requestDisallowInterceptTouchEvent(true);
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);


        // Wraps the description in a page whose style caps images at the view width; the base URL
        // resolves relative links and images inside the description.
        webview.loadDataWithBaseURL("http://api.example/","<html><head><style>img{max-width:100% !important;}</style></head><body>"+detail+"</body></html>", "text/html", "utf-8", "");

        // Links tapped in the description open in this WebView, not in another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

    }


    /**
     * Builds and shows a bottom popup of prodLists with flg as the marked position; the window is
     * dimmed while the popup is up.
     */
    private void showTypeDialog(int flg) {
        isClick = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.create();
        final PopupWindow popupWindow;
        View view = View.inflate(this, R.layout.xuanze_time, null);
        TextView tvCancel = view.findViewById(R.id.btn1);
        TextView tvConfirm = view.findViewById(R.id.btn2);
        RecyclerView rlv_kaci = view.findViewById(R.id.rlv_kaci);
        LinearLayout ll_tanc = view.findViewById(R.id.ll_tanc);
        //初始化屏幕的宽高
        final int width = getResources().getDisplayMetrics().widthPixels;
        // The popup spans the full screen width and a third of its height; for example, 1080 x
        // 1920 pixels gives 1080 x 640.
        int height = getResources().getDisplayMetrics().heightPixels / 3;
        //给弹窗的内部布局设置宽高
        ViewGroup.LayoutParams lps = ll_tanc.getLayoutParams();
        lps.width = width;
        lps.height = height;
        ll_tanc.setLayoutParams(lps);
        popupWindow = new PopupWindow(view, width, height);
        // Focusable and touchable outside, so a tap outside the popup or the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        rlv_kaci.setLayoutManager(layoutManager);

        SelectTimeItemApt adapter = new SelectTimeItemApt(prodLists,this,flg,type);
        rlv_kaci.setAdapter(adapter);
        adapter.setOnItemClickLitener(new SelectTimeItemApt.OnItemClickListener() {

            @Override
            public void onItemClick(String time,String itemProdId,int position) {
                // loadProduct is asynchronous. When the response has a known type, its text
                // overwrites this one.
                gq_jianjie.setText(time);
                loadProduct(itemProdId);
                // Kept so the buy button and the next popup's reload use the picked product.
                prod_id = itemProdId;
                num =position;
                popupWindow.dismiss();
            }

        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        // Confirm only closes the popup; the choice was already applied in onItemClick.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Runs on every way of closing (cancel, confirm, item pick, outside tap) and restores full
        // opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Dims the activity to half opacity until the dismiss listener resets it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
