/*
 * Shows download progress for a URL. newInstance stores the URL and a type in the arguments.
 * onActivityCreated derives a file name in the app's download directory, creates the file, sets
 * its mode to 644 and starts the download; DownloadCallback gets the title, count and progress
 * views. The cancel button is hidden for type 1; for other types it cancels the returned HttpTask
 * through CancelDownloadClickListener.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.net.RequestApi;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;
import com.base.util.http.HttpTask;
import com.base.util.text.StringUtils;

import java.io.File;
import java.io.IOException;

public class DownloadDialog extends DialogFragment
{

	public DownloadDialog()
	{
	}

	/**
	 * The arguments survive fragment re-creation; onActivityCreated reads "url" and "type" back
	 * from them.
	 */
	public static DownloadDialog newInstance(int i, String s)
	{
		DownloadDialog downloaddialog = new DownloadDialog();
		Bundle bundle = new Bundle();
		bundle.putString("url", s);
		bundle.putInt("type", i);
		downloaddialog.setArguments(bundle);
		return downloaddialog;
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		View view = layoutinflater.inflate(LayoutIds.download_progress_layout, viewgroup, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		// Assumes the arguments from newInstance are present; getArguments would be null
		// otherwise.
		String s = getArguments().getString("url");
		int i = getArguments().getInt("type");
		TextView textview = (TextView)getView().findViewById(ViewIds.title);
		TextView textview1 = (TextView)getView().findViewById(ViewIds.download_count);
		ProgressBar progressbar = (ProgressBar)getView().findViewById(ViewIds.progress);
		Button button = (Button)getView().findViewById(ViewIds.btn_cancel);
		File file = FileNameUtils.getDownloadDir(getActivity());
		String s1 = file.getAbsolutePath();
		String fileName = FileNameUtils.getFileName(s);
		// When no file name can be derived, the method returns before any download starts and
		// leaves the views at their layout defaults.
		if (StringUtils.isEmpty(fileName))
			return;
		File file1 = new File(s1, fileName);
		if (!file1.exists())
			try
			{
				// A failure to create the file is only logged; the download still targets the same
				// path.
				file1.createNewFile();
			}
			catch (IOException ioexception)
			{
				ioexception.printStackTrace();
			}
		// 将下载文件权限设为 644
		ProcessBuilder processbuilder = new ProcessBuilder(new String[] {
			"chmod", "644", file1.getPath()
		});
		try
		{
			// The chmod process is started but never waited on, so it can finish after the
			// download has begun.
			processbuilder.start();
		}
		catch (IOException ioexception1)
		{
			ioexception1.printStackTrace();
		}
		// Size in bytes of whatever the file already holds, which is 0 for a newly created file.
		long diskCacheSize = FileNameUtils.getFileSize(file1);
		if (Logger.debugEnabled)
            Logger.error((new StringBuilder("getPath ===>")).append(file1.getPath()).append("diskCacheSize =============== ").append(diskCacheSize).append("=").append(FileNameUtils.formatSize(diskCacheSize)).toString());

        // Integer division to whole megabytes: 3,145,728 bytes gives 3, and anything under
        // 1,048,576 bytes gives 0.
        diskCacheSize = diskCacheSize / 1024L / 1024L;
        HttpTask httptask = RequestApi.getInstance().download(s, null, file1.getAbsolutePath(), true, 1000, new DownloadCallback(this, textview, textview1, progressbar, diskCacheSize, i, button));
        // Visibility 8 is View.GONE and 0 is View.VISIBLE.
        if (i == 1)
            button.setVisibility(8);
        else
            button.setVisibility(0);
        // Cancel works through the HttpTask returned by download, so the click listener is
        // attached only after the download has started.
        button.setOnClickListener(new CancelDownloadClickListener(this, httptask));

	}

	@Override
	public void show(FragmentManager fragmentmanager, String s)
	{
		try
		{
			super.show(fragmentmanager, s);
		}
		catch (IllegalStateException illegalstateexception)
		{
			// Same fallback as the normal path: if show throws IllegalStateException, the fragment
			// is added with commitAllowingStateLoss.
			illegalstateexception.printStackTrace();

			FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
			fragmenttransaction.add(this, s);
			fragmenttransaction.commitAllowingStateLoss();
		}
	}
	@Override
	public void dismiss()
	{
		try
		{
			getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			// Reached when getDialog() is null or its dismiss fails; it falls back to the
			// fragment's own dismiss.
			super.dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialoginterface)
	{
		super.onCancel(dialoginterface);
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		// Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
		setStyle(1, 0);
	}

	int count = 0;

	/** 用户点了取消下载 */
	private boolean cancelled = false;

	/**
	 * Only stores the flag; this class never reads it itself.
	 */
	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}


}
