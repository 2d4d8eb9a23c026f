/*
 * Feeds a RecyclerView of photo thumbnails from an internal list of Image objects that callers can
 * prepend to, append to or clear. Binding first sets a placeholder and then loads the thumbnail.
 * Remote URLs go through the application's Volley ImageLoader, while a local path on an image
 * whose getIsMain() returns 10 is decoded directly. Images with getIsMain() of 10 are drawn with
 * checkImg layered over the bitmap. Each view's tag holds the URL it last bound, so loader
 * callbacks that arrive after the view was recycled are dropped.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.AAHLApplication;
import com.app.model.Image;
import com.app.ui.adapter.viewholder.SpaceImageListViewHolder;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.image.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class MyspaceImageListAdapter extends BaseRecyclerAdapter {

	/**
	 * The constructor always starts from a new list and copies the caller's entries into it, so
	 * later changes to the caller's list are not seen here.
	 */
	private List<Image> listImage;
	/**
	 * Read from resources in the constructor; defaultWidth is passed as both bounds for local
	 * decoding and for loader requests.
	 */
	private int defaultWidth = 0;
	private int defaultHeight = 0;
	/**
	 * Overlay drawn on top of the photo for images flagged as main, both for local files and for
	 * loaded bitmaps.
	 */
	Drawable checkImg = null;
	public MyspaceImageListAdapter(List<Image> list,Context context) {
		if(listImage==null){
			listImage = new ArrayList<Image>();
		}
		listImage.addAll(list);
		defaultWidth = (int) context
				.getResources()
				.getDimension(
						com.app.DimenRes.my_space_new_list_image_item_width);
		defaultHeight = (int) context
				.getResources()
				.getDimension(
						com.app.DimenRes.my_space_new_list_image_item_width);
	
		
		checkImg = context.getResources().getDrawable(com.app.DrawableIds.check_album_g);
		
	}
     public void clearData(){
    	 if(listImage!=null){
    		 listImage.clear();
    	 }
     }
	// 添加一张照片到集合开头
	public void addListImage(Image image) {
		if(listImage==null){
			listImage = new ArrayList<Image>();
		}
		if(image != null){
			// A null image is ignored; index 0 shifts every existing position by one, and no
			// change notification is sent from here.
			listImage.add(0,image);
		}
	}
	// 追加照片集合
	public void addListImage(List<Image> list) {
		if(listImage==null){
			listImage = new ArrayList<Image>();
		}
		if (list != null) {
			listImage.addAll(list);
		}
	}

	@Override
	public int getItemCount() {
		return listImage != null ? listImage.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {

		View view = View.inflate(AAHLApplication.getInstance(),
				com.app.LayoutIds.space_image_item, null);
		return new SpaceImageListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
		if(listImage == null || listImage.size() <= 0){
			return;
		}
		if (viewHolder instanceof SpaceImageListViewHolder) {
			SpaceImageListViewHolder holder = (SpaceImageListViewHolder) viewHolder;
			Image image = listImage.get(position);
			if (image == null) {
				return;
			}
			String thumbnailUrl = image.getThumbnailUrl();
			if (StringUtils.isEmpty(thumbnailUrl)) {
				return;
			}
			if (Logger.debugEnabled) {
				Logger.debug("position === " + position + " >> image.getIsMain()============="+image.getIsMain());
				Logger.debug("position === " + position + " >> thumbnailUrl =========onBindViewHolder=============" + thumbnailUrl);
			}
			// The tag records which URL this possibly recycled view should show; both loader
			// callbacks compare against it before touching the view.
			holder.imageView.setTag(thumbnailUrl);
			//设置封面照片
			boolean isMainPotho = image.getIsMain() == 10;
			if(isMainPotho){
				//默认显示封面图片 一直选中
				holder.imageView.setImageResource(com.app.DrawableIds.check_album_g);
			}else{
				//普通照片先显示默认图片
				holder.imageView.setImageResource(com.app.DrawableIds.picture_default);
			}
			if(isMainPotho){
				//根据图片是否为本地判断
				if(thumbnailUrl.startsWith("http")){
					//网络图片
					getBitmap(holder.imageView, thumbnailUrl, true, true);
					
				}else{
					//本地图片  显示 作为封面 对号
					Bitmap bitmap = BitmapUtil.decodeBitmap(thumbnailUrl, defaultWidth, defaultWidth); 
					Drawable[] array = new Drawable[2];
					array[0] = new BitmapDrawable(bitmap);
					array[1] = checkImg;
					LayerDrawable la = new LayerDrawable(array);
					holder.imageView.setImageDrawable(la);
				}
			}else{
				// Non-main images always go through the loader with isAgain true, whatever the
				// form of the URL.
				getBitmap(holder.imageView, thumbnailUrl, true, false);
			}
		}
	}
	/**
	 * @param isAgain 加载失败时是否重新下载一次
	 * @param isCheck 是否带对号
	 */
	final void getBitmap(final ImageView imageView,final String thumbnailUrl,final boolean isAgain,final boolean isCheck) {
		
		// The request is capped at defaultWidth in both dimensions; with isAgain true a failure
		// triggers one retry, and the retry passes false so it cannot repeat.
		if (Logger.debugEnabled) {
			Logger.debug(" imageLoader.get = defaultWidth " + defaultWidth
					+ ", defaultHeight " + defaultHeight);
		}
		AAHLApplication
				.getInstance()
				.getImageLoader().get(thumbnailUrl, new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						if (error != null) {
							String msg = error.getMessage();
							if (Logger.debugEnabled) {
								Logger.debug("msg ==onErrorResponse=== " + msg);
							}
							// A stack trace is printed only when the error has no message,
							// preferring the cause's trace when there is one.
							if (StringUtils.isEmpty(msg)) {
								Throwable throwable = error.getCause();
								if (throwable != null) {
									throwable.printStackTrace();
								} else {
									error.printStackTrace();
								}
							}
						}
						
						if(!StringUtils.isEmpty(thumbnailUrl)&&imageView!=null){
					         String tag = (String) imageView.getTag();
					         if(Logger.debugEnabled){		
					        	 Logger.debug("thumbnailUrl ==onErrorResponse===  "+thumbnailUrl+
					        			 "tag ===== "+tag);
								}
					        
					         boolean isEquals =false;
					         if(thumbnailUrl.equals(tag)){
					        	 isEquals =true;
					         }
					        
					         if(Logger.debugEnabled){			        
					        	 Logger.debug("msg ==onErrorResponse=== 重复下载  "+isAgain+
					        	 "isEquals ===== "+isEquals); 
					        
					         }
					         
					         // Retry only while the view still shows this URL; e.g. the first call
					         // with isAgain true fails, a second request runs with isAgain false,
					         // and if that also fails nothing more happens.
					         if(isAgain&&isEquals){					        	
					        	 getBitmap(imageView, thumbnailUrl, false,isCheck);
					         }
					       
					          
					      }
						

					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response,
							boolean isImmediate) {

						if (response == null || imageView == null) {
							return;
						}
						String requestUrl = response.getRequestUrl();
						String tag = (String) imageView.getTag();
						// Volley can call onResponse at once with a cached or null bitmap and
						// again when loading ends; a reply for a view since rebound to another URL
						// is dropped here.
						boolean isEquals = requestUrl.equals(tag);
						if (!isEquals) {
							// 重复图片
							return;
						}
						Bitmap bitmap = response.getBitmap();
						// A null bitmap leaves the placeholder shown.
						if (bitmap != null) {
							if(!isCheck){
								imageView.setImageBitmap(bitmap);
							}else{
								//是否带对号
								Drawable[] array = new Drawable[2];
								array[0] = new BitmapDrawable(bitmap);
								array[1] = checkImg;
								LayerDrawable la = new LayerDrawable(array);
								imageView.setImageDrawable(la);
							}
							
						}

					}

				}, defaultWidth, defaultWidth);
				 
	}
	
}
