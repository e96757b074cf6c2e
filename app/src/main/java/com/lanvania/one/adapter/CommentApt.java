/*
 * Shows evaluation entries in a list, each row with an avatar, material name, nickname, evaluation
 * text, a date-and-label line and the insert time. Entries build up in mDatas through addData and
 * leave through removeItem or clearData, each of which refreshes the list at once. Long-pressing
 * the evaluation text copies it to the clipboard.
 */
package com.lanvania.one.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.util.ToastUitl;
import com.lanvania.one.R;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.util.ImageUtil;
import com.lanvania.one.util.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentApt extends BaseApt{

	/**
	 * getCount, getItem and getView all read this list, so only entries appended by addData are
	 * shown.
	 */
	private List<MateriaLevelList.MateriaLevelListInfo> mDatas = new ArrayList<>();
	private Context context;
	private String type;

	public CommentApt(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Drops the entry at position after the base call; a position outside 0..size-1 makes the list
	 * throw IndexOutOfBoundsException.
	 */
	@Override
	public void removeItem(int position) {
		super.removeItem(position);

		mDatas.remove(position);
		this.notifyDataSetChanged();
	}


	@Override
	public void clearData(){
		super.clearData();
		mDatas.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int i) {
		return mDatas.get(i);
	}

	/**
	 * Ids equal positions, so after removeItem every later row's id shifts down by one.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Appends the page's entries after those already held instead of replacing them; a null from
	 * getList makes addAll throw NullPointerException.
	 */
	public void addData(MateriaLevelList modelList){
		mDatas.addAll(modelList.getList());
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		final Holder viewHolder;
		if (view == null) {
			viewHolder =new Holder();
			view=layoutInflater.inflate(R.layout.i_comm,null);
			viewHolder.initView(view);
			view.setTag(viewHolder);
		}else {
			viewHolder= (Holder) view.getTag();
		}
		ImageUtil.touxiang(context,mDatas.get(i).getPic(),viewHolder.image);
		viewHolder.tv_jiaocai.setText(mDatas.get(i).getMaterial_name_ch()+mDatas.get(i).getMaterial_name_en());
		viewHolder.tea_name.setText(mDatas.get(i).getNick_name());
		viewHolder.tv_neirong.setText(mDatas.get(i).getEvaluate());
		viewHolder.tv_time.setText(mDatas.get(i).getExp_date()+"（"+ DateUtils.getDayOfWeek(mDatas.get(i).getExp_date())+"）"+mDatas.get(i).getValue_label());
		// insert_time is read as seconds and multiplied by 1000 for milliseconds, so "1" becomes
		// 1000 ms; a non-numeric value throws NumberFormatException.
		viewHolder.tea_time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDHMSS,Long.parseLong(mDatas.get(i).getInsert_time())*1000));
		// Each bind replaces the listener left on a recycled row, and the text is read at press
		// time, so the copy matches the row now shown.
		viewHolder.tv_neirong.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("simple text", viewHolder.tv_neirong.getText().toString());
				clipboard.setPrimaryClip(clip);
				ToastUitl.showShort("已复制");
				return false;
			}
		});
		return view;
	}
	class Holder{
		private RoundedImageView image;
		private TextView tea_name, tv_neirong, tv_jiaocai, tv_time, tea_time;

		void initView(View view){
			image = view.findViewById(R.id.image);
			tea_name = view.findViewById(R.id.tea_name);
			tv_neirong = view.findViewById(R.id.tv_neirong);
			tv_jiaocai = view.findViewById(R.id.tv_jiaocai);
			tv_time = view.findViewById(R.id.tv_time);
			tea_time = view.findViewById(R.id.tea_time);
		}
	}
}
