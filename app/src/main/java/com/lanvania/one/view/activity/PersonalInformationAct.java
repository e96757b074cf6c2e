/*
 * Shows and edits the signed-in user's profile: phone, avatar, nickname, sex and birthday.
 * initview loads the basic info from HttpRepository and fills the views, and the sex and birthday
 * pickers send each change straight to the server. Changing the avatar is a chain: a bottom popup
 * offers camera or album, a runtime permission is requested if needed, the image comes back in
 * onActivityResult, is compressed with Luban, shown with Glide and uploaded by onUpdateIcon. The
 * activity is registered on the default EventBus from initialize until onDestroy, and any
 * "NickNameAct" string event, including the one posted after an upload, reloads the profile.
 */
package com.lanvania.one.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.request.Birthday;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.model.request.Sex;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.net.UpdateUserIconRequest;
import com.lanvania.one.util.CropUtil;
import com.lanvania.one.util.FileCallBack;
import com.lanvania.one.util.ImageUtil;
import com.lanvania.one.util.PickUtil;
import com.lanvania.one.util.ResourceHelper;
import com.lanvania.one.util.SoftHideKeyBoardUtil;
import com.lanvania.one.util.TimeUtil;
import com.luck.picture.lib.compress.Luban;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

public class PersonalInformationAct extends BaseActivity {

	@BindView(R.id.image)
	RoundedImageView image;
	@BindView(R.id.ed_day)
	TextView edDay;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.back_img)
	LinearLayout backImg;
	@BindView(R.id.ed_ceping)
	TextView edCeping;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.ed_xingbie)
	TextView edXingbie;
	@BindView(R.id.rl_name)
	RelativeLayout rl_name;
	@BindView(R.id.rl_xingbie)
	RelativeLayout rlXingbie;
	@BindView(R.id.rl_shengri)
	RelativeLayout rlShengri;
	private ResourceHelper mResourceHelper;
	/**
	 * Upload request reused for every avatar upload; onUpdateIcon overwrites its file field each
	 * time.
	 */
	private UpdateUserIconRequest mRequest;
	private HttpRepository mHttpRepository;
	/**
	 * Request body for the profile load in initview, reused on every reload.
	 */
	private GetContentListRequest mRequests;
	private Sex mSex;
	private Birthday mbirthday;

	private static final int REQ_ALBUM = 100;
	private static final int REQ_CAMERA = 200;
	private static final int REQ_CAMERA_PERMISSION = 1;
	private static final int REQ_CROP = 300;
	/**
	 * Where the current image is expected: set to a fresh URI before the camera or album opens,
	 * replaced by the album's resolved file path, and saved across recreation so a camera result
	 * still finds it.
	 */
	private Uri profileImageUri;
	private String sex;
	private String lecturerIdentity;
	/**
	 * Latest Luban output; the same file is both displayed and uploaded.
	 */
	private File avatarFile;

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		SetStatusBarColor(Color.parseColor("#FFFFFF"));
		setContentView(R.layout.act_personal_information);
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		if (savedInstanceState != null) {
			// 相机打开期间界面被重建时，拍照结果仍写在原来的 URI
			profileImageUri = savedInstanceState.getParcelable("profileImageUri");
		}
		// 注册
		EventBus.getDefault().register(this);

		// 防止键盘遮挡
		SoftHideKeyBoardUtil.assistActivity(this);

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		// These objects must exist before initview runs, since it reads mHttpRepository and
		// mRequests.
		mResourceHelper = new ResourceHelper(this);
		mHttpRepository = HttpRepository.getInstance();
		mRequest = new UpdateUserIconRequest();
		mRequests = new GetContentListRequest();
		mSex = new Sex();
		mbirthday = new Birthday();

		initview();
	}

	@OnClick({R.id.image, R.id.back_img, R.id.rl_name, R.id.rl_xingbie, R.id.rl_shengri})
	public void onViewClicked(View view) {
		switch (view.getId()) {

			case R.id.image:
				showTypeDialog();
				break;
			case R.id.back_img:
				finish();
				// Notifies other EventBus subscribers that this screen is closing; this class's
				// own handler ignores this string, so it triggers no reload here.
				EventBus.getDefault().post("PersonalInformationAct");
				break;

			case R.id.rl_name:

				startActivity(NickNameAct.class);

				break;
			case R.id.rl_xingbie:

				// The picked index is what gets sent: 女 is index 0 and 男 is index 1, matching how
				// initview maps "0" and "1" back to text. For example, picking 男 calls
				// editUserSex("1").
				String[] sexes = {"女", "男"};
				PickUtil.optionPickera(PersonalInformationAct.this, sexes, new OptionPicker.OnOptionPickListener() {
					@Override
					public void onOptionPicked(int index, String item) {
						edXingbie.setText(item);
						editUserSex(String.valueOf(index));
					}
				});

				break;

			case R.id.rl_shengri:

				PickUtil.yearPickere(PersonalInformationAct.this, new DatePicker.OnYearMonthDayPickListener() {
					@Override
					public void onDatePicked(String year, String month, String day) {
						// The view is updated before the server call, so it shows the new date
						// even if the request fails. The date is sent as year, month and day
						// joined by dashes.
						edDay.setText(year + "-" + month + "-" + day);
						editUserInfo(year + "-" + month + "-" + day);
					}
				});
				break;

		}
	}

	/**
	 * Reloads the profile from the server without a loading indicator. It is called once at start
	 * and again for every "NickNameAct" event. A null result leaves all views unchanged.
	 */
	private void initview() {
		//        初始化手机号
		tvPhone.setText(DataUtil.getPhone(this));

		((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
				.setObservable(mHttpRepository.getUserBasicInfo(mRequests))
				.execute(new DefaultSubscriber<MemberInfo>() {
					@Override
					public void onNext(MemberInfo memberInfo) {
						super.onNext(memberInfo);
						if (memberInfo != null) {

							ImageUtil.touxiang(PersonalInformationAct.this, memberInfo.getAvatar(), image);

							if (TextUtils.isEmpty(memberInfo.getSex()) && memberInfo.getSex() == null) {
								edXingbie.setText("未设置");
							} else {
								// Sex "0" shows 女 and "1" shows 男; any other non-empty value
								// leaves the previous text in place.
								if ("0".equals(memberInfo.getSex())) {
									edXingbie.setText("女");

								}
								if ("1".equals(memberInfo.getSex())) {
									edXingbie.setText("男");
								}
							}

							// A missing nickname shows 未设置.
							tv_name.setText((!TextUtils.isEmpty(memberInfo.getNick_name()) && memberInfo.getNick_name() != null) ? memberInfo.getNick_name() : "未设置");

							// The birthday is a count of seconds: empty or "0" means unset,
							// otherwise it is multiplied by 1000 into milliseconds before
							// formatting, e.g. "86400" becomes 86400000 ms.
							edDay.setText(((!TextUtils.isEmpty(memberInfo.getBirthday()) && memberInfo.getBirthday() != null && !"0".equals(memberInfo.getBirthday())) ? TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(memberInfo.getBirthday()) * 1000) : "未设置"));


						}
					}
				});
	}

	/**
	 * Uploads the compressed avatar. UseCaseSubscriber reports the result and triggers a profile
	 * reload on success or error.
	 */
	public void onUpdateIcon(File image) {
		mRequest.file = image;
		getUseCaseExecutor().setObservable(mHttpRepository.uploadAvatar(mRequest)).execute(new UseCaseSubscriber());
	}

	//修改设置生日
	public void editUserInfo(final String birthday) {

		// mbirthday is reused across calls; only its birthday field changes.
		mbirthday.birthday = birthday;

		getUseCaseExecutor().setObservable(mHttpRepository.editUserInfoBir(mbirthday)).execute(new DefaultSubscriber<Object>() {
			@Override
			public void onNext(Object response) {
				super.onNext(response);
				showMessage("设置完成！");
			}
		});
	}

	//修改设置性别
	public void editUserSex(final String sex) {

		// Sex is sent as the picker index string, "0" or "1".
		mSex.sex = sex;

		getUseCaseExecutor().setObservable(mHttpRepository.editUserInfoSex(mSex)).execute(new DefaultSubscriber<Object>() {
			@Override
			public void onNext(Object response) {
				super.onNext(response);
				showMessage("设置完成！");
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in initialize; without it, a camera result after recreation would
		// have no URI to read.
		outState.putParcelable("profileImageUri", profileImageUri);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so profileImageUri keeps the URI set before the picker
		// opened.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQ_CAMERA:
				case REQ_ALBUM:


					// An album pick returns a content URI that is resolved to a file path here.
					// When a camera result carries no data, the URI set in openCamera is used as
					// is.
					if (data != null && data.getData() != null) {
						Uri tmpUri = data.getData();
						String thePath = CropUtil.getPath(this, tmpUri);
						if (thePath == null) {
							showMessage("无法读取该图片");
							return;
						}
						// Replacing the URI with a file URI lets the later getPath() calls read it
						// as a file path.
						profileImageUri = Uri.fromFile(new File(thePath));
					}

					ImageUtil.lubanPic(mContext, profileImageUri.getPath(), new FileCallBack() {
						@Override
						public void getCallBack(String filePath) {

							// Luban compresses synchronously here, and the first output file is
							// taken. On IOException nothing is shown or uploaded.
							try {
                                avatarFile = Luban.with(getContext()).load(new File(profileImageUri.getPath())).get().get(0);
							} catch (IOException e) {
								e.printStackTrace();
								return;
							}

							// Shows the compressed file in the avatar view before the upload
							// finishes.
							GlideApp.with(PersonalInformationAct.this)
									.load(avatarFile)
									.dontTransform()
									.dontAnimate()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.centerCrop()
									.placeholder(R.mipmap.tou_zhan)
									.into((ImageView) findViewById(R.id.image));

							onUpdateIcon(avatarFile);
						}
					});


					break;
			}
		}
	}

	private void openCamera() {
		// The target URI is stored before launching because onActivityResult reads it back when
		// the camera returns.
		profileImageUri = mResourceHelper.generateProfileImageUri();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, profileImageUri);
		startActivityForResult(intent, REQ_CAMERA);
	}

	private void openAlbum() {
		// A fresh URI is set here as well; it is kept only if the album result carries no data
		// URI.
		profileImageUri = mResourceHelper.generateProfileImageUri();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, profileImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, REQ_ALBUM);
	}

	/**
	 * Builds a bottom popup with gallery, camera and cancel choices. It spans the full screen
	 * width and a third of the height, e.g. a 1920 px tall screen gives 640 px.
	 */
	private void showTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.create();

		View view = View.inflate(this, R.layout.paizhao, null);
		TextView tv_select_gallery = view.findViewById(R.id.btn1);
		TextView tv_select_camera = view.findViewById(R.id.btn2);
		TextView btn_pop_cancel = view.findViewById(R.id.btn_pop_cancel);
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = (getResources().getDisplayMetrics().heightPixels * 1) / 3;

		final PopupWindow popupWindow = new PopupWindow(view, width, height);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		tv_select_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPhoto();
				popupWindow.dismiss();
			}
		});
		tv_select_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
				popupWindow.dismiss();
			}
		});

		btn_pop_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		// The window is dimmed to half alpha while the popup shows; this listener restores full
		// alpha on every dismissal path, including touches outside the popup.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);

		//显示
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	private void takePhoto() {
		// Runtime permission is only requested from Android 6.0 (M) on; older versions open the
		// camera directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// REQ_CAMERA_PERMISSION (1) is the camera permission request code.
				// onRequestPermissionsResult matches it to reopen the camera.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA_PERMISSION);
			} else {
				openCamera();
			}
		} else {
			openCamera();
		}
	}

	/**
	 * 选择图片
	 */
	private void selectPhoto() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Request code 2 is the storage request that onRequestPermissionsResult matches in
				// order to reopen the album.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			} else {
				openAlbum();
			}
		} else {
			openAlbum();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == REQ_CAMERA_PERMISSION) {
			// grantResults can be empty when the request is interrupted, hence the length check
			// before indexing.
			if (grantResults.length > 0 && (grantResults[0]) == (PackageManager.PERMISSION_GRANTED)) {
				openCamera();
			} else {
				showMessage("请在设置中打开储存权限");
			}
		}

		if (requestCode == 2) {
			if (grantResults.length > 0 && (grantResults[0]) == (PackageManager.PERMISSION_GRANTED)) {
				openAlbum();
			} else {
				showMessage("请在设置中打开相册权限");
			}
		}
	}


	//    联网过程中的回调方法；
	private class UseCaseSubscriber extends DefaultSubscriber<Object> {

		/**
		 * Success shows 保存成功 and posts "NickNameAct", which reaches onEventMainThread and reloads
		 * the profile.
		 */
		@Override
		public void onNext(Object s) {
			super.onNext(s);
			showMessage("保存成功");
			EventBus.getDefault().post("NickNameAct");
		}

		@Override
		public void onError(Throwable e) {
			// Errors also post "NickNameAct", so the views are refreshed from the server's data
			// even when the upload fails.
			super.onError(e);
			EventBus.getDefault().post("NickNameAct");
			Log.e("异常", e.toString());

		}

		@Override
		public void onCompleted() {
			super.onCompleted();
		}
	}

	/**
	 * EventBus delivers this on the main thread because of its method name; only the "NickNameAct"
	 * string triggers a reload.
	 */
	public void onEventMainThread(String content) {
		if ("NickNameAct".equals(content)) {
			initview();
		}

	}

	@Override
	protected void onDestroy() {
		// Matches the register in initialize, so the activity stays subscribed until it is
		// destroyed.
		super.onDestroy();
		//反注册
		EventBus.getDefault().unregister(this);

	}


}
