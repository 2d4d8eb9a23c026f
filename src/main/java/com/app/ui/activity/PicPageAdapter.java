/*
 * Supplies the ViewPager pages for the image list held by ImagePreviewActivity. For each page it
 * inflates a layout and starts a background task that loads the thumbnail off the main thread. On
 * the main thread it shows the thumbnail or a fallback drawable, derives a target size from the
 * screen width, stores it in the activity's defaultWidth and defaultHeight, and then loads the
 * full image. The adapter reads listImage, the thumbnail sizes, roundAdius and mContext from the
 * activity, so these must be set before pages are created.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.Image;
import com.base.AppPreferences;
import com.base.task.BackgroundTask;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.image.BitmapUtil;

public class PicPageAdapter extends PagerAdapter
{

	/**
	 * Shared activity whose fields drive every page; the adapter keeps no data of its own.
	 */
	private final ImagePreviewActivity activity;

	public PicPageAdapter(ImagePreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the pager shows no pages.
		if (activity.listImage != null)
		{
			return activity.listImage.size();
		}
		else
		{
			return 0;
		}
	}

	// Always rebuild pages when the data set changes
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}

	public Image getItem(int position)
	{
		// An index at or past the end returns null, and instantiateItem then starts no loading
		// task.
		if (activity.listImage != null && position < activity.listImage.size())
		{
			return activity.listImage.get(position);
		}
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Inflated without a parent; it is attached to the pager only after the loading task has
		// started.
		View rootLayout = View.inflate(activity.mContext, LayoutIds.image_item, null);
		final ImageView imageView = (ImageView) rootLayout.findViewById(ViewIds.image_view);
		final Image image = getItem(position);
		if (imageView != null && image != null)
		{
			// Only used to decide whether the minimum size is applied; it may be null.
			final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();

			// Shows the cached thumbnail first, then loads the full image
			BackgroundTask<Void, Void, Bitmap> task = new BackgroundTask<Void, Void, Bitmap>()
			{
				@Override
				protected Bitmap doInBackground(Void... params)
				{
					String thumbnailUrl = image.getThumbnailUrl();
					Bitmap result;
					// A positive roundAdius selects the loader overload that also takes the corner
					// radius.
					if (activity.roundAdius > 0)
					{
						result = AAHLApplication.getInstance().getImageLoader().loadBitmap(thumbnailUrl, activity.thumbnailImageWidth, activity.thumbnailImageHeight, activity.roundAdius);
					}
					else
					{
						result = AAHLApplication.getInstance().getImageLoader().loadBitmap(thumbnailUrl, activity.thumbnailImageWidth, activity.thumbnailImageHeight);
					}
					if (Logger.debugEnabled)
					{
						Logger.error("缓存中是否有该图片：" + result + ", thumbnailImageWidth " + activity.thumbnailImageWidth + ", thumbnailImageHeight " + activity.thumbnailImageHeight);
					}
					return result;
				}

				@Override
				protected void onPostExecute(Bitmap result)
				{
					// Whichever bitmap ends up here is passed twice to the activity's image
					// listener for the full image load.
					Bitmap defaultImage = null;
					if (result != null)
					{
						defaultImage = result;
						imageView.setImageBitmap(defaultImage);
						if (params != null)
						{
							imageView.setMinimumHeight(activity.thumbnailImageHeight);
							imageView.setMinimumWidth(activity.thumbnailImageWidth);
						}
					}
					else
					{
						// With no cached thumbnail, a bundled placeholder drawable is shown
						// instead.
						defaultImage = BitmapFactory.decodeResource(activity.mContext.getResources(), DrawableIds.download_image_bg_0);

						imageView.setImageBitmap(defaultImage);
						if (params != null)
						{
							imageView.setMinimumHeight(activity.thumbnailImageHeight);
							imageView.setMinimumWidth(activity.thumbnailImageWidth);
						}
					}

					int screenWidth = AppPreferences.getInstance().getScreenWidth();
					// Padding is doubled to cover both the left and right sides.
					float padding = activity.getResources().getDimension(DimenRes.image_preview_left_right_padding) * 2;
					int imageWidth = (int) (screenWidth - padding);
					if (Logger.debugEnabled)
					{
						Logger.error("screenWidth === " + screenWidth + ", padding " + padding + imageWidth);
					}
					// Target size keeps a 9:11 aspect ratio
					if (imageWidth > 0)
					{
						// Integer division rounds the width down to a multiple of 9. For example,
						// imageWidth 1000 gives 111, so defaultWidth is 999 and defaultHeight is
						// 1221. A width that is not positive leaves the previous values.
						activity.defaultWidth = imageWidth / 9 * 9;
						activity.defaultHeight = imageWidth / 9 * 11;
					}
					if (Logger.debugEnabled)
					{
						Logger.error("imageViewWidth === " + imageView.getWidth() + "defaultWidth ==== " + activity.defaultWidth + ", defaultHeight ==== " + activity.defaultHeight);
					}
					String imageUrl = image.getImageUrl();
					imageView.setTag(imageUrl);
					if (!StringUtils.isEmpty(imageUrl))
					{
						// URLs starting with "http" (https included) go to the asynchronous
						// loader, tagged with the activity's simple class name. Any other value is
						// treated as a local path and decoded here on the main thread.
						if (imageUrl.startsWith("http"))
						{
							AAHLApplication.getInstance().getImageLoader().loadImageWithTag(imageUrl, ImagePreviewActivity.class.getSimpleName(), activity.getImageListener(imageView, defaultImage, defaultImage), activity.defaultWidth, activity.defaultHeight);
						}
						else
						{
							// Local file path
							try
							{
								Bitmap originalBitmap = BitmapUtil.getBitmap(imageUrl, activity.defaultWidth, activity.defaultWidth);
								imageView.setImageBitmap(originalBitmap);

								try
								{
									// This assumes the image's parent is a FrameLayout; any
									// exception here is printed and the decoded bitmap stays
									// shown.
									View progressView = ((FrameLayout) imageView.getParent()).findViewById(ViewIds.image_progress);
									progressView.setVisibility(View.GONE);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							catch (Exception e)
							{
								// If decoding fails, the thumbnail or placeholder stays in place.
								e.printStackTrace();
							}
						}
					}
				}
			};
			// One task runs per instantiated page; destroyItem does not cancel it.
			task.execute();
		}
		((ViewPager) container).addView(rootLayout);
		return rootLayout;

	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Each page's key object is its root view, so matching is by that view.
		return view.equals(object);
	}
}
