/*
 * Multi-choice dialog that shows the IdNamePair list passed as the "character_arr" argument in a
 * grid, with a title picked by the "flag" argument. Item clicks, confirm and root-view touches go
 * to same-package listener classes built with this dialog. Those classes can reach its
 * package-private list, adapter and callback.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.model.IdNamePair;
import com.app.profile.DictionaryCache;

import java.util.ArrayList;

public class CharacterDialog extends DialogFragment {
	ListReadyCallback pickerCallback;
	private GridView gridView;
	ArrayList<IdNamePair> characters;
	CharacterDialogAdapter adapter;
	private Button confirmButton;
	private String flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
		DictionaryCache.getInstance(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.character_dialog, container, false);
		TextView title = (TextView) v.findViewById(ViewIds.age_dialog_title);
		gridView = (GridView) v.findViewById(ViewIds.gridview);
		confirmButton = (Button) v.findViewById(ViewIds.btn_ok);
		flag = getArguments().getString("flag");
		// Only these two flags set a title; any other flag keeps the layout's own title text.
		if (flag.equals("change_nature_flag_range")) {
			title.setText("个性特征");
		} else if ("change_hobby_flag_range".equals(flag)) {
			title.setText("兴趣爱好");
		}
		loadCharacters();
		v.setOnTouchListener(new CharacterDialogTouchListener(this));
		return v;
	}

	private void loadCharacters() {
		characters = (ArrayList<IdNamePair>) getArguments().getSerializable(
				"character_arr");
		// Returns early when no list was passed or the fragment is detached, which leaves the grid
		// empty and the confirm button without a click listener.
		if (characters == null || getActivity() == null) {
			return;
		}
		// The adapter receives this dialog along with the list.
		adapter = new CharacterDialogAdapter(this,
				characters);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CharacterDialogItemClickListener(
				this));
		confirmButton.setOnClickListener(new CharacterDialogConfirmListener(
				this));
	}

	@Override
	public void onSaveInstanceState(Bundle args) {
		super.onSaveInstanceState(args);
	}

	@Override
	public void dismiss() {
		try {
			getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
		} catch (Exception e) {
			// Reached when getDialog() returns null or its dismiss throws; the base
			// DialogFragment.dismiss() runs instead.
			e.printStackTrace();
			super.dismiss();
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			// If the host already saved its state, the base show throws IllegalStateException. The
			// fallback adds the fragment with commitAllowingStateLoss so it still appears.
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(this, tag);
			transaction.commitAllowingStateLoss();
		}
	}

}
