/*
 * Shows a list of notices, each row with a reformatted time and content that may carry an HTML
 * anchor. For such content, the text before the anchor fills the main line, the href becomes the
 * row's click target, and the anchor text fills the cause line. Data arrives through setData,
 * which appends, or onRefreshUpData, which replaces, and upDataItem removes entries by id.
 * CauseOnClickListener routes a clicked URL either to a web view through the hosting activity or
 * to a specific activity.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.Notice;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SoldierAuthActivity;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
	Context mContext;
	private ArrayList<Notice> arrayList;

	public NotificationAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Creates the list on first use, then appends. A null argument leaves existing data as is, and
	 * passing the same notices twice adds them twice.
	 */
	public void setData(ArrayList<Notice> arrayList) {
		if (null == this.arrayList) {
			this.arrayList = new ArrayList<Notice>();
		}
		if (null != arrayList) {
			this.arrayList.addAll(arrayList);
		}
	}
	public void setFragment(Fragment fragment){
	}

	// 下拉刷新数据
	public void onRefreshUpData(ArrayList<Notice> arrayList) {
		// Replaces the reference with the caller's list directly. Null makes getCount return 0.
		this.arrayList = arrayList;
	}

	/**
	 * 更新条目
	 */
	public void upDataItem(long id) {
		// Removes only the first notice with a matching id, and the break right after removal
		// stops the for-each loop from iterating over the changed list. Ids of zero or less are
		// ignored.
		if (id > 0) {
			for (Notice notice : arrayList) {
				if (id == notice.getId()) {
					arrayList.remove(notice);
					break;
				}
			}
		}
	}

	public int getCount() {
		return arrayList != null ? arrayList.size() : 0;
	}

	public Object getItem(int position) {
		if (arrayList != null && arrayList.size() > 0) {
			return arrayList.get(position);
		}
		return null;
	}

	public long getItemId(int id) {
		// The row position doubles as the id, so ids shift whenever the list changes.
		return id;
	}

	class ViewHolder {
		TextView itemTextView, causeTextView, time;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its three text views are cached in a ViewHolder tag only when no
		// recycled view is supplied.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, LayoutIds.notification_item_layout,
					null);
			holder.itemTextView = (TextView) view
					.findViewById(ViewIds.text_view);
			holder.causeTextView = (TextView) view
					.findViewById(ViewIds.text_view_cause);
			holder.time = (TextView) view.findViewById(ViewIds.dynamic_time);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();
		if (arrayList != null && arrayList.size() > 0) {

			Notice notice = arrayList.get(pos);
			if (notice != null) {
				String content = notice.getContent();
				String time = notice.getTime();
				String fromat = "";
				// The format handed to reformat depends on whether the time falls today, within
				// this year, or earlier.
				if (DateUtils.isToday(time)) {
					fromat = "";// 时间在当天
				} else if (DateUtils.isThisYear(time)) {
					fromat = "";// 时间是今年内的
				}
				time = DateUtils.reformat(time, fromat);
				holder.time.setText(time);
				Logger.debug("content ==== " + content);
				if (!StringUtils.isEmpty(content)) {
					String causeStr = "", urlStr = "";
					if (content.contains("<a href=") && content.contains("")) {
						if(content.contains("")){
							content = content.replace("", "");							
						}
						String str = content.substring(0, content.indexOf(""));
						Spanned causespan = Html.fromHtml(str);
						holder.itemTextView.setText(causespan);
						holder.causeTextView.setVisibility(View.VISIBLE);
						// 重定向地址
						if (content.contains("'")) {
							content = content.replace("'", "");
						}
						if (content.contains("\"")) {
							content = content.replace("\"", "");
						}
						urlStr = "";
						// After quotes are stripped, the URL runs from the end of "<a href=" (8
						// characters) to the first ">". For "see <a href=x.html>why</a>", preCount
						// is 4, the start is 12, lastCount is 18 and urlStr is "x.html". A ">"
						// before the anchor fails the bounds check and leaves urlStr empty.
						int preIndex = 8;// "<a href=" 的长度
						int preCount = content.indexOf("<a href=");
						int lastCount = content.indexOf(">");
						if((preCount + preIndex  >=0) &&(preCount + preIndex < content.length()) && lastCount > 0 &&( lastCount <= content.length()) &&(preCount + preIndex< lastCount)){
							try {
								urlStr = content.substring(preCount + preIndex, lastCount);
							} catch (Exception e) {
								e.printStackTrace();
								// 如果出错直接显示源字符串
								Spanned plhtml = Html.fromHtml(content);
								holder.itemTextView.setText(plhtml);
								holder.causeTextView.setVisibility(View.GONE);
							}
						}

						
						Logger.debug("position === " + pos + " ,url ======= "
								+ urlStr);
					// The listener is set or cleared on every bind because rows are recycled, so a
					// reused row must not keep another notice's URL.
					if (!StringUtils.isEmpty(urlStr)) {
						view
								.setOnClickListener(new CauseOnClickListener(
										urlStr));
					} else {
						view.setOnClickListener(null);
					}
						causeStr = "";
						preCount = content.indexOf(">");
						lastCount = content.indexOf("");
						// The same bounds check as for the URL stops substring from throwing. When
						// it fails, causeStr stays empty and setText is skipped.
						if((preCount + 1 >=0) &&(preCount + 1< content.length()) && lastCount > 0 &&(lastCount <= content.length()) &&(preCount +1< lastCount)){							
							try {
								causeStr = content.substring(preCount + 1, lastCount);								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (!StringUtils.isEmpty(causeStr)) {
							if(causeStr.contains("")){
								causeStr = causeStr.replace("", "");
							}
							holder.causeTextView.setText(causeStr);
						}
					} else {
						// Content without an anchor is rendered as HTML, with the cause line
						// hidden and no click action.
						Spanned plhtml = Html.fromHtml(content);
						holder.itemTextView.setText(plhtml);
						holder.causeTextView.setVisibility(View.GONE);
						view.setOnClickListener(null);
					}

				}

			}
		}

		// Returning false leaves long presses unconsumed.
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		return view;
	}

	class CauseOnClickListener implements View.OnClickListener {
	
		/**
		 * Each row gets its own listener holding that row's URL.
		 */
		private String mUrl;

		public CauseOnClickListener(String url) {
			this.mUrl = url;
		}

		@Override
		public void onClick(View v) {
			// The click is tracked before any routing, even when no branch below matches.
			AnalyticsTracker.trackEvent(mContext, "lookCauseClick");

			// 点击事件跳转到相应页面
			if(Logger.debugEnabled){
				Logger.error("重定向url RedirectURLSpan "+mUrl);
			}
			if(!StringUtils.isEmpty(mUrl)){
				// The web branch casts mContext to AAHLBaseActivity, so the adapter must be built
				// with that kind of activity. In the else branch, the lowercased URL is tested by
				// substring in order, the first match wins, and a URL matching none does nothing.
				// The photo-reason page is opened with a leading "/".
				if (mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("")) { // 网络地址，打开WEBVIEW
					((AAHLBaseActivity)mContext).showWebViewActivity(mUrl, "");
				} else {
					if (mUrl.toLowerCase().indexOf("prove_upload.jwml") > -1) {
						Intent intent = new Intent(mContext, SoldierAuthActivity.class);
						mContext.startActivity(intent);
					}else if(mUrl.toLowerCase().indexOf("") > -1){
						Intent intent = new Intent();
						intent.setClass(mContext, HomeActivity.class);
						intent.putExtra("from", "mySpace");
						mContext.startActivity(intent);
					}
					else if(mUrl.toLowerCase().indexOf("javascript:window.aahl.switch2Setting()") > -1){
						Intent intent = new Intent(mContext, AvoidInterferenceActivity.class);
						mContext.startActivity(intent);
					}
					else if(mUrl.toLowerCase().indexOf("resources/photo-reason.html") > -1){
						((AAHLBaseActivity)mContext).showWebViewActivity("/" + mUrl, "");
					}
				}
			}
		}
	}
}
