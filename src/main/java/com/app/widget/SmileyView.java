package com.app.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.DrawableIds;
import com.app.LayoutIds;

/**
 * 表情面板：网格列出所有表情，最后一格是删除键。点击表情把表情代码插入到绑定的输入框（显示为图片），
 * 删除键删掉光标前的一个表情或一个字。
 */
public class SmileyView extends LinearLayout implements AdapterView.OnItemClickListener {

	private EditText mEditText;
	private SmileyParser mParser;
	private String[] mCodes;
	private int[] mResIds;

	public SmileyView(Context context) {
		super(context);
		init(context);
	}

	public SmileyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mParser = SmileyParser.getInstance(context);
		mCodes = mParser.getSmileyCodes();
		mResIds = mParser.getSmileyResIds();
		GridView gridView = (GridView) LayoutInflater.from(context).inflate(LayoutIds.smiley_gridview, this, false);
		gridView.setAdapter(new SmileyAdapter());
		gridView.setOnItemClickListener(this);
		addView(gridView);
	}

	/**
	 * 绑定表情插入的输入框
	 */
	public void setEditText(EditText editText) {
		mEditText = editText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mEditText == null) {
			return;
		}
		if (position == mCodes.length) {
			// 删除键：删掉光标前的表情或字
			mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			return;
		}
		Editable editable = mEditText.getText();
		int start = Math.max(mEditText.getSelectionStart(), 0);
		int end = Math.max(mEditText.getSelectionEnd(), 0);
		editable.replace(Math.min(start, end), Math.max(start, end), mParser.parse(mCodes[position]));
	}

	private class SmileyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCodes.length + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < mCodes.length ? mCodes[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = (ImageView) LayoutInflater.from(getContext()).inflate(LayoutIds.face_pic_item, parent, false);
			}
			imageView.setImageResource(position < mCodes.length ? mResIds[position] : DrawableIds.delete_smiley);
			return imageView;
		}
	}
}
