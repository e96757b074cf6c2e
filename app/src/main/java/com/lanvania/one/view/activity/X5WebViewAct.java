/*
 * Shows a locally stored document inside a TbsReaderView that fills the rl_x5 container.
 * startAction passes the id and file type as extras, and initialize builds the reader view, reads
 * those extras and calls displayFile. displayFile asks preOpen whether the type can be shown and
 * opens the file from external storage if it can. If it can't, initX5 starts the X5 environment
 * once, and its callback calls displayFile again. The x5Tried flag is shared between these calls
 * and limits each instance to one X5 start.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.util.OnNoDoubleClickListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * 教材打开
 */

public class X5WebViewAct extends BaseActivity {

    @BindView(R.id.back_text)
    LinearLayout backText;
    @BindView(R.id.rl_x5)
    RelativeLayout rl_x5;
    /**
     * Created in initialize rather than bound, and stopped in onDestroy, so onDestroy expects
     * initialize to have run.
     */
    TbsReaderView tbsReaderView;
    private String appoint_id;
    private String type;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_webviews);
    }

    /**
     * fileType becomes the file extension and the type passed to preOpen, and appointId becomes the
     * file name under /mira/. NEW_TASK lets a non-activity Context start this, and CLEAR_TOP
     * closes any activities above an existing instance.
     */
    public static void startAction(Context mContext, String appointId, String fileType) {
        Intent intent = new Intent(mContext, X5WebViewAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("appoint_id", appointId);
        intent.putExtra("type", fileType);
        mContext.startActivity(intent);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // The back button is hidden, so its click listener only acts if the view is shown again.
        // System back finishes through onBackPressed.
        backText.setVisibility(View.GONE);
        // Reader actions are received but ignored.
        TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        };
        // The reader view is added to rl_x5 with MATCH_PARENT in both directions, so it fills the
        // container.
        tbsReaderView = new TbsReaderView(this, readerCallback);
        rl_x5.addView(tbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backText.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();

            }
        });
        // Both extras must be read before displayFile, which builds the path from them. A missing
        // extra is null and is concatenated into the path as "null".
        type = getIntent().getStringExtra("type");
        appoint_id = getIntent().getStringExtra("appoint_id");
        displayFile();

    }

    /**
     * Starts false. It is set before initX5 runs, so a second failed preOpen from the X5 callback
     * logs and stops instead of looping. That gives at most two preOpen attempts per instance.
     */
    private boolean x5Tried;

    private void displayFile() {
        Bundle bundle = new Bundle();
        // For example, appoint_id "12" and type "pdf" give <external storage>/mira/12.pdf.
        bundle.putString("filePath", Environment.getExternalStorageDirectory() + "/mira/" + appoint_id + "." + type);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen decides from the extension alone. When it is false, X5 is initialized once and
        // displayFile is tried again.
        boolean result = tbsReaderView.preOpen(type, false);
        if (result) {
            Log.e("aaaa", "教材可以打开: " + result);
            tbsReaderView.openFile(bundle);
        } else {
            if (!x5Tried) {
                x5Tried = true;
                initX5();
            }
            // Logged on every failed preOpen, including the retry after X5 has started.
            Log.e("aaaa", "教材不可以打开: " + result);
        }

    }

    private void initX5() {

        // 预加载反馈X5返回值
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("aaaa", " classX5初始化成功 " + b);
                // displayFile is retried whatever b is. If preOpen still fails, x5Tried prevents
                // another start.
                displayFile();
            }

            @Override
            public void onCoreInitFinished() {
                // The core-finished callback only logs, so the retry depends on onViewInitFinished
                // alone.
                Log.e("aaaa", " classappX5初始化失败");
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader view created in initialize after the base class has finished its own
        // teardown.
        tbsReaderView.onStop();

    }

    @Override
    public void onBackPressed() {

        // Closes the activity directly on back.
        finish();
    }
}
