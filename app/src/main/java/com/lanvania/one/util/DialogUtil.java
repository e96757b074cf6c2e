/*
 * Static helpers that build and show modal dialogs from layout resources and wire their buttons
 * back to caller-supplied callbacks. Most methods show a MaterialDialog with a custom layout and
 * clear its window background so only the layout draws. They then look up child views by id, fill
 * in the text, and attach click handlers that run the caller's listener before dismissing. The
 * update prompt uses DialogPlus instead and returns the dialog, and the course confirmation loads
 * a teacher picture through Glide. No state is kept between calls; each call builds a new dialog.
 */
package com.lanvania.one.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.Presenter.SelectedCourseBean;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.util.StringUtil;
import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.VersionInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * Only static methods, so it is used without an instance. The ok/cancel variants differ mainly in
 * layout resource, cancelability and which texts they set.
 */
public class DialogUtil {

    /**
     * Confirm/cancel prompt using d_ok_cancel with the layout's own title and button labels. A
     * null listener is allowed, in which case confirm only dismisses. Back and outside touches
     * follow MaterialDialog's defaults here, since no cancelable flag is set.
     */
    public static void showNormalDialog(Context context, String message, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_ok_cancel, false)
                .show();
        // Replacing the window background with a transparent drawable removes the default dialog
        // frame, so the layout's own background and corners are what appear. The same line recurs
        // in the other MaterialDialog helpers below.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage = dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm = dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = dialog.getCustomView().findViewById(R.id.btnCancel);
        tvMessage.setText(message);
        // The listener runs before dismiss, so it still sees the dialog's views while they are
        // attached.
        btnConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        // Cancel only closes the dialog and never calls the listener, so callers get no signal for
        // a refusal.
        btnCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Same as showNormalDialog but also sets the title, and setCancelable(false) after show means
     * only the two buttons can close it, not back or an outside touch.
     */
    public static void showNormalDialogs(Context context, String title,String message, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_ok_cancel, false)
                .show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage = dialog.getCustomView().findViewById(R.id.tvMessage);
        TextView tvTitle = dialog.getCustomView().findViewById(R.id.tvTitle);
        Button btnConfirm = dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = dialog.getCustomView().findViewById(R.id.btnCancel);
        tvMessage.setText(message);
        tvTitle.setText(title);
        btnConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Identical flow to showNormalDialogs, but inflates d_ok_cancels, so the look comes from that
     * layout. It still expects tvTitle, tvMessage, btnConfirm and btnCancel ids in it.
     */
    public static void showNormalDialoga(Context context,String title,  String message, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_ok_cancels, false)
                .show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage = dialog.getCustomView().findViewById(R.id.tvMessage);
        TextView tvTitle = dialog.getCustomView().findViewById(R.id.tvTitle);
        Button btnConfirm = dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = dialog.getCustomView().findViewById(R.id.btnCancel);
        tvMessage.setText(message);
        tvTitle.setText(title);
        btnConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Same flow again with layout d_ok_cancelb; any change to the shared confirm/dismiss logic has
     * to be repeated in all these copies.
     */
    public static void showNormalDialogb(Context context,String title,  String message, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_ok_cancelb, false)
                .show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage = dialog.getCustomView().findViewById(R.id.tvMessage);
        TextView tvTitle =  dialog.getCustomView().findViewById(R.id.tvTitle);
        Button btnConfirm = dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = dialog.getCustomView().findViewById(R.id.btnCancel);
        tvMessage.setText(message);
        tvTitle.setText(title);
        btnConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
    }



    /**
     * Overload that also relabels the buttons. TextUtils.isEmpty treats both null and "" as empty,
     * so passing either keeps the label defined in the layout. For example, ("Delete?", "Yes",
     * null, l) changes only the confirm text.
     */
    public static void showNormalDialog(Context context, String message, String positiveText, String negativeText, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_ok_cancel, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage =  dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm =  dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel =  dialog.getCustomView().findViewById(R.id.btnCancel);
        tvMessage.setText(message);

        if (!TextUtils.isEmpty(positiveText)) {
            btnConfirm.setText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            btnCancel.setText(negativeText);
        }

        btnConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
    }
    /**
     * Prompt with a message, a second text and a count field. listener1 is shared by btnCancel and
     * tv_quxiao, and both of those dismiss the dialog. listener2 and listener3 serve the minus and
     * plus areas.
     */
    public static void showNormalDialogss(Context context, String message,String dengli, String num, final View.OnClickListener listener1, final View.OnClickListener listener2,final View.OnClickListener listener3) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_ok_cancel_tou, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage =  dialog.getCustomView().findViewById(R.id.tvMessage);
        TextView  tvdengli = dialog.getCustomView().findViewById(R.id.tvdengli);
        TextView tv_quxiao = dialog.getCustomView().findViewById(R.id.tv_quxiao);
        TextView item_product_num =  dialog.getCustomView().findViewById(R.id.item_product_num);
        Button btnCancel =  dialog.getCustomView().findViewById(R.id.btnCancel);
        LinearLayout item_btn_sub = dialog.getCustomView().findViewById(R.id.item_btn_sub);
        LinearLayout item_btn_add =  dialog.getCustomView().findViewById(R.id.item_btn_add);
        tvMessage.setText(message);
        tvdengli.setText(dengli);
        // The count is set once from num; nothing in this method updates it afterwards, so any
        // change after a minus or plus tap has to be written to the view from the listener.
        item_product_num.setText(num);
        btnCancel.setOnClickListener(view -> {
            if (listener1 != null) {
                listener1.onClick(view);
            }
            dialog.dismiss();
        });
        tv_quxiao.setOnClickListener(view -> {
            if (listener1 != null) {
                listener1.onClick(view);
            }
            dialog.dismiss();
        });
        // The minus and plus handlers deliberately do not dismiss, so the user can tap them
        // repeatedly while the dialog stays open.
        item_btn_sub.setOnClickListener(view -> {
            if (listener2 != null) {
                listener2.onClick(view);
            }

        });
        item_btn_add.setOnClickListener(view -> {
            if (listener3 != null) {
                listener3.onClick(view);
            }

        });
    }

    /**
     * Two-button dialog on d_ok_jiaocai with no text set from code. Unlike the other ok/cancel
     * helpers, cancel also has a callback: listener1 for cancel, listener2 for confirm, each run
     * before the dialog closes.
     */
    public static void showNormalDialogas(Context context,final View.OnClickListener listener1, final View.OnClickListener listener2) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_ok_jiaocai, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnConfirm =  dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel =  dialog.getCustomView().findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(view -> {
            if (listener1 != null) {
                listener1.onClick(view);
            }
            dialog.dismiss();
        });
        btnConfirm.setOnClickListener(view -> {
            if (listener2 != null) {
                listener2.onClick(view);
            }
            dialog.dismiss();
        });
    }

    /**
     * Convenience overload that passes a null dismiss listener, which simply leaves none attached.
     */
    public static void showMessageDialog(Context context, String message) {
        showMessageDialog(context, message, null);
    }

    /**
     * Single-button notice. The dismiss listener is attached to the dialog itself rather than the
     * button, so it fires for every way the dialog closes: the button, back, or an outside touch.
     */
    public static void showMessageDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_message, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage =  dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm = dialog.getCustomView().findViewById(R.id.btnConfirm);
        tvMessage.setText(message);
        dialog.setOnDismissListener(listener);
        btnConfirm.setOnClickListener(view -> dialog.dismiss());
    }



    /**
     * Same as the three-argument showMessageDialog except that outside touches no longer close it.
     * Back still can, and the dismiss listener then runs as well.
     */
    public static void showMessageDialoga(Context context, String message, DialogInterface.OnDismissListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_message, false)
                .show();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage =  dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm =  dialog.getCustomView().findViewById(R.id.btnConfirm);
        tvMessage.setText(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        btnConfirm.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Titled variant of the notice; passes a null dismiss listener to the four-argument overload.
     */
    public static void showTitleMessageDialog(Context context, String title,String message) {
        showTitleMessageDialog(context, title,message, null);
    }

    /**
     * Uses d_title_message, which must provide tvTitle, tvMessage and btnConfirm. Dismissal from
     * any source reaches the listener, as in showMessageDialog.
     */
    public static void showTitleMessageDialog(Context context, String title,String message, DialogInterface.OnDismissListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_title_message, false)
                .show();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.getCustomView().findViewById(R.id.tvTitle);
        TextView tvMessage =  dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm =  dialog.getCustomView().findViewById(R.id.btnConfirm);
        tvTitle.setText(title);
        tvMessage.setText(message);
        dialog.setOnDismissListener(listener);
        btnConfirm.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * The layout is inflated here and passed as a View so the child lookups can run on rootView
     * directly, before or without going through getCustomView().
     */
    public static void showCallPhoneDialog(Context context, String phoneNumber) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.d_call_phone, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(rootView, false)
                .show();
        assert dialog.getWindow() != null;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button cancel = ButterKnife.findById(rootView, R.id.btn_cannel);
        Button confirm = ButterKnife.findById(rootView, R.id.btn_confirm);
        // The number is shown exactly as given and reused unchanged to build the tel: URI below.
        TextView tvNum = ButterKnife.findById(rootView, R.id.tv_number);
        tvNum.setText(phoneNumber);
        cancel.setOnClickListener(view -> dialog.dismiss());
        confirm.setOnClickListener(view -> {
            // 用intent启动拨打电话
            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials immediately rather than opening the dialer, which is why the
            // CALL_PHONE permission check follows. For "10086" the URI is tel:10086.
            phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
            // Without the permission the tap just returns: no call starts, no permission request
            // is made, and the dialog stays open until cancel is pressed.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(phoneIntent);
            dialog.dismiss();
        });
    }

    /**
     * Titled confirm dialog on d_title_ok_cancel with optional button labels. A null or empty
     * label keeps the layout text, and cancel only dismisses.
     */
    public static void showNormalDialogWithTitle(Context context, String title, String message, String positiveText,
                                                 String negativeText, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.d_title_ok_cancel, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage =  dialog.getCustomView().findViewById(R.id.tvMessage);
        TextView tvTitle =  dialog.getCustomView().findViewById(R.id.tvTitle);
        Button btnConfirm =  dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel =  dialog.getCustomView().findViewById(R.id.btnCancel);
        tvTitle.setText(title);
        tvMessage.setText(message);

        if (!TextUtils.isEmpty(positiveText)) {
            btnConfirm.setText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            btnCancel.setText(negativeText);
        }

        btnConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Same as showNormalDialogWithTitle, but cancelable(false) is applied on the builder, so back
     * and outside touches cannot close it and the user must pick a button.
     */
    public static void showNormalDialogWithTitles(Context context, String title, String message, String positiveText,
                                                 String negativeText, final View.OnClickListener listener) {
        final MaterialDialog dialog =new MaterialDialog.Builder(context)
                .cancelable(false)
                .customView(R.layout.d_title_ok_cancel, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage = dialog.getCustomView().findViewById(R.id.tvMessage);
        TextView tvTitle = dialog.getCustomView().findViewById(R.id.tvTitle);
        Button btnConfirm = dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = dialog.getCustomView().findViewById(R.id.btnCancel);
        tvTitle.setText(title);
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(positiveText)) {
            btnConfirm.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            btnCancel.setText(negativeText);
        }
        btnConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * 检测更新
     */
    public static DialogPlus showUpdateAppView(final Context context, final VersionInfo versionInfo, final CommonCallBack commonCallBack) {
        // With a null context nothing is shown and null is returned, so callers must check the
        // result before dismissing it.
        if(context == null)return null;
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.d_update_app))
                .setBackgroundColorResId(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(versionInfo.getForces() != 1)
                .create();
        View view = dialogPlus.getHolderView();
        TextView tv_version = view.findViewById(R.id.tv_version);
        TextView contentText = view.findViewById(R.id.content_text);
        Button ensureBtn = view.findViewById(R.id.ensure_btn);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        View v_bottom = view.findViewById(R.id.v_bottom);
        // The version name is appended directly after the fixed prefix text, so its format comes
        // from VersionInfo as-is.
        tv_version.setText("发现新版本"+versionInfo.getVersionName());
        // For a forced update the cancel text is hidden and v_bottom is shown in its place,
        // leaving the confirm button as the only way out. Otherwise cancel is shown and v_bottom
        // hidden.
        if(versionInfo.getForces()==1){
            tv_cancel.setVisibility(View.GONE);
            v_bottom.setVisibility(View.VISIBLE);
        }else{
            tv_cancel.setVisibility(View.VISIBLE);
            v_bottom.setVisibility(View.GONE);
        }
        // An empty description falls back to a fixed placeholder text instead of leaving the
        // content area blank.
        contentText.setText(StringUtil.isEmpty(versionInfo.getDescription())? "暂无更新内容" : versionInfo.getDescription());
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the callback runs afterwards, so whatever the
                // callback starts happens with the prompt already closed.
                dialogPlus.dismiss();
                commonCallBack.getCallBack();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        // Shown only after every view is filled and wired. The instance is returned so the caller
        // can keep it, for example to dismiss it later.
        dialogPlus.show();
        return dialogPlus;
    }

    /**
     * Non-cancelable confirmation of a selected course. It shows the course and teacher names, a
     * formatted time, the level range and the teacher photo; confirm reports through
     * onCallBackListener, and cancel only closes.
     */
    public static void showSelectTextbookDialog(Context context, SelectedCourseBean selectedCourseBean, OnCallBackListener onCallBackListener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .cancelable(false)
                .customView(R.layout.d_select_textbook, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_textbookName =  dialog.getCustomView().findViewById(R.id.tv_textbookName);
        TextView tv_teacherName =  dialog.getCustomView().findViewById(R.id.tv_teacherName);
        RoundedImageView img_teacherPic = dialog.getCustomView().findViewById(R.id.img_teacherPic);
        TextView tv_reservationTime =  dialog.getCustomView().findViewById(R.id.tv_reservationTime);
        TextView tv_textbookCategory =  dialog.getCustomView().findViewById(R.id.tv_textbookCategory);
        TextView tv_cancel =  dialog.getCustomView().findViewById(R.id.tv_cancel);
        TextView tv_confirm =  dialog.getCustomView().findViewById(R.id.tv_confirm);
        tv_textbookName.setText(selectedCourseBean.getCourseName());
        tv_teacherName.setText(selectedCourseBean.getTeacherName());

        // getTime() must hold a date in yyyy-MM-dd, one space, then a time part. Part [0] is the
        // date, which TimeUtil.getWeekNumber also turns into a weekday shown in full-width
        // parentheses, and part [1] is appended last. A value with no space makes index [1] throw
        // ArrayIndexOutOfBoundsException.
        tv_reservationTime.setText(selectedCourseBean.getTime().split(" ")[0]+" （"+ TimeUtil.getWeekNumber(selectedCourseBean.getTime().split(" ")[0],"yyyy-MM-dd")+"） "+selectedCourseBean.getTime().split(" ")[1]);
        // Joins the first and last level names with a space. With one level the same name appears
        // twice, and an empty list throws when get(0) is called.
        tv_textbookCategory.setText(selectedCourseBean.getListLevel().get(0).getLevelName() + " " +selectedCourseBean.getListLevel().get(selectedCourseBean.getListLevel().size()-1).getLevelName());
        // Glide caches both the source and the transformed image on disk, crops to fill the
        // rounded view, and shows tou_zhan until the photo loads or if it fails.
        GlideApp.with(context).load(selectedCourseBean.getTeacherPic()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.tou_zhan).into(img_teacherPic);
        tv_confirm.setOnClickListener(view -> {
            // The callback always receives an empty string; it carries no data and only signals
            // that confirm was pressed.
            onCallBackListener.callBack("");
            dialog.dismiss();
        });
        // Cancel closes the dialog without notifying the listener.
        tv_cancel.setOnClickListener(view -> dialog.dismiss());
    }
}
