package com.base.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.IdRes;
import com.base.LayoutRes;
import com.base.StringRes;
import com.base.StyleRes;
import com.base.ui.BaseClipImageActivity;
import com.base.util.AppUtils;
import com.base.util.image.BitmapUtil;
import com.base.util.text.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 插入图片对话框: 拍照 / 从相册选取, 可选裁剪(头像)或多选。
 * uiType: 1 普通插图, 2 多选, 3 单张图片, 4 裁剪头像(显示头像标题)。
 */
public class InsertPictureDialog extends DialogFragment {

	public static final int UI_TYPE_NORMAL = 1;
	public static final int UI_TYPE_MULTIPLE = 2;
	public static final int UI_TYPE_SINGLE = 3;
	public static final int UI_TYPE_HEAD = 4;

	private static final String ARG_UI_TYPE = "uiType";
	private static final String ARG_CROP = "isCrop";
	private static final String ARG_IMAGE_PATH = "imagePath";
	private static final String ARG_MULTIPLE = "multiple";
	private static final String ARG_TYPE = "type";
	private static final String STATE_OUTPUT_PATH = "outputPath";

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	private static final int REQUEST_CROP = 3;

	private int uiType = UI_TYPE_NORMAL;
	private boolean isCrop;
	private boolean multiple;
	private int type;
	private String imagePath;
	/** 拍照或裁剪结果写入的文件 */
	private String outputPath;

	private final Handler handler = new Handler();

	private ImageAddListener imageAddListener;
	private SinglePictureListener singlePictureListener;
	private MultiPictureListener multiPictureListener;

	public static InsertPictureDialog newInstance(int uiType) {
		return newInstance(uiType, false);
	}

	/**
	 * @param imagePath 拍照/裁剪结果保存的文件路径
	 */
	public static InsertPictureDialog newInstance(int uiType, String imagePath) {
		InsertPictureDialog dialog = newInstance(uiType, false);
		dialog.getArguments().putString(ARG_IMAGE_PATH, imagePath);
		return dialog;
	}

	/**
	 * @param isCrop 选取后是否进入裁剪界面
	 */
	public static InsertPictureDialog newInstance(int uiType, boolean isCrop) {
		InsertPictureDialog dialog = new InsertPictureDialog();
		Bundle args = new Bundle();
		args.putInt(ARG_UI_TYPE, uiType);
		args.putBoolean(ARG_CROP, isCrop);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * 多选图片
	 * @param type 回调 {@link MultiPictureListener} 时原样带回的类型
	 */
	public static InsertPictureDialog newMultipleInstance(int type, int uiType) {
		InsertPictureDialog dialog = newInstance(uiType, false);
		dialog.getArguments().putBoolean(ARG_MULTIPLE, true);
		dialog.getArguments().putInt(ARG_TYPE, type);
		return dialog;
	}

	public void setImageAddListener(ImageAddListener listener) {
		imageAddListener = listener;
	}

	public void setSinglePictureListener(SinglePictureListener listener) {
		singlePictureListener = listener;
	}

	public void setMultiPictureListener(MultiPictureListener listener) {
		multiPictureListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, StyleRes.AAHLTheme_Dialog);
		Bundle args = getArguments();
		if (args != null) {
			uiType = args.getInt(ARG_UI_TYPE, UI_TYPE_NORMAL);
			isCrop = args.getBoolean(ARG_CROP, false);
			multiple = args.getBoolean(ARG_MULTIPLE, false);
			type = args.getInt(ARG_TYPE, 0);
			imagePath = args.getString(ARG_IMAGE_PATH);
		}
		if (savedInstanceState != null) {
			outputPath = savedInstanceState.getString(STATE_OUTPUT_PATH);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutRes.insert_picture_dialog_layout, container, false);
		View head = root.findViewById(IdRes.picture_head);
		head.setVisibility(uiType == UI_TYPE_HEAD ? View.VISIBLE : View.GONE);
		root.findViewById(IdRes.take_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});
		root.findViewById(IdRes.local_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickPicture();
			}
		});
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_OUTPUT_PATH, outputPath);
	}

	/** 拍照, 照片写入 outputPath */
	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
			AppUtils.showShortToastRes(StringRes.str_dont_have_camera_app);
			return;
		}
		outputPath = newOutputPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** 从相册选取 */
	private void pickPicture() {
		Intent intent;
		if (multiple) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			if (Build.VERSION.SDK_INT >= 18) {
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			}
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
		}
		if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
			AppUtils.showShortToastRes(StringRes.str_cant_insert_album);
			return;
		}
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	/** 拍照/裁剪结果文件: 指定了 imagePath 用它, 否则放在缓存目录 */
	private String newOutputPath() {
		if (!StringUtils.isEmpty(imagePath)) {
			return imagePath;
		}
		File dir = getActivity().getExternalCacheDir();
		if (dir == null) {
			dir = getActivity().getCacheDir();
		}
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果可能在Activity恢复(onStart)之前送达, 此时不能提交Fragment事务, 推迟到消息队列中处理
		handler.post(new Runnable() {
			@Override
			public void run() {
				handleResult(requestCode, resultCode, data);
			}
		});
	}

	private void handleResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			dismissDialog();
			return;
		}
		ArrayList<String> paths = new ArrayList<String>();
		switch (requestCode) {
		case REQUEST_CAMERA:
			paths.add(outputPath);
			onPicturesPicked(paths);
			break;
		case REQUEST_ALBUM:
			if (data != null) {
				ClipData clipData = Build.VERSION.SDK_INT >= 16 ? data.getClipData() : null;
				if (multiple && clipData != null) {
					for (int i = 0; i < clipData.getItemCount(); i++) {
						addPath(paths, clipData.getItemAt(i).getUri());
					}
				} else {
					addPath(paths, data.getData());
				}
			}
			if (paths.isEmpty()) {
				AppUtils.showShortToastRes(StringRes.str_cant_insert_album);
				dismissDialog();
			} else {
				onPicturesPicked(paths);
			}
			break;
		case REQUEST_CROP:
			deliverPicture(outputPath);
			break;
		default:
			break;
		}
	}

	private void addPath(ArrayList<String> paths, Uri uri) {
		String path = BitmapUtil.getFilePath(uri, getActivity());
		if (!StringUtils.isEmpty(path)) {
			paths.add(path);
		}
	}

	private void onPicturesPicked(ArrayList<String> paths) {
		if (multiple) {
			if (multiPictureListener != null) {
				multiPictureListener.onPicturesSelected(type, paths);
			}
			dismissDialog();
		} else if (isCrop) {
			startCrop(paths.get(0));
		} else {
			deliverPicture(paths.get(0));
		}
	}

	/** 进入裁剪界面, 裁剪结果写入 outputPath */
	private void startCrop(String sourcePath) {
		String source = sourcePath;
		outputPath = newOutputPath();
		if (outputPath.equals(source)) {
			// 拍照文件与裁剪输出相同时另存裁剪结果
			outputPath = new File(new File(source).getParentFile(), "CROP_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		}
		Intent intent = new Intent(getActivity(), BaseClipImageActivity.class);
		intent.putExtra("imagePath", Uri.fromFile(new File(source)));
		intent.putExtra("imageOutput", Uri.fromFile(new File(outputPath)));
		startActivityForResult(intent, REQUEST_CROP);
	}

	private void deliverPicture(String path) {
		if (imageAddListener != null) {
			imageAddListener.onAddImageFinish(path, BitmapUtil.loadRotatedBitmap(path));
		}
		if (singlePictureListener != null) {
			singlePictureListener.onResult(path);
		}
		dismissDialog();
	}

	private void dismissDialog() {
		if (getDialog() == null || !isAdded()) {
			return;
		}
		try {
			dismiss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
