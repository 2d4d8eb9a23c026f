package com.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.analytics.tracker.AnalyticsTracker;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.base.AnimRes;
import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.callback.ForegroundEvent;
import com.base.model.NotificationInfo;
import com.base.util.AppUtils;
import com.base.util.LoadingDialogManager;
import com.base.util.Logger;
import com.base.widget.DialogCancelListener;
import com.base.widget.ImageAddListener;
import com.base.widget.InsertPictureDialog;
import com.base.widget.LoadingDialog;
import com.base.widget.MultiPictureListener;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;
import com.base.widget.SinglePictureListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseActivity extends FragmentActivity {
    
    public static final String EXTRA_OPEN_ANIM_IN = "extra_open_anim_in";
    public static final String EXTRA_OPEN_ANIM_OUT = "extra_open_anim_out";
    public static final String EXTRA_CLOSE_ANIM_IN = "extra_close_anim_in";
    public static final String EXTRA_CLOSE_ANIM_OUT = "extra_close_anim_out";

    public Context mContext;

    private boolean isExit;

    protected int mDefaultOpenAnimationIn = AnimRes.activity_slide_in_right;

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean isExit) {
        this.isExit = isExit;
    }


    private LocationClient mLocClient = null;
    private boolean mLocationInit;
    private boolean mLocationSequency = false;
    // 连续定位时的请求间隔(毫秒)
    private int mScanSpan = mLocationSequency ? 10 * 60 * 1000 : 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(BaseApplication.sharedLock == null) {
        	
        }
        onRestoreInstanceState(savedInstanceState);
        mContext = getApplicationContext();
        configOpenAnimation();
    }

	private void configOpenAnimation() {
        int enterAnim = getIntent().getIntExtra(EXTRA_OPEN_ANIM_IN, mDefaultOpenAnimationIn);
        if (enterAnim != -1) {
            overridePendingTransition(enterAnim, getIntent().getIntExtra(EXTRA_OPEN_ANIM_OUT, AnimRes.activity_no_anim));
        }
    }

	private void configCloseAnimation() {
        int outAnim = getIntent().getIntExtra(EXTRA_CLOSE_ANIM_OUT, -1);
        if (outAnim == -1) {
            int enterAnim = getIntent().getIntExtra(EXTRA_OPEN_ANIM_IN, mDefaultOpenAnimationIn);
            if (enterAnim != -1 && enterAnim == AnimRes.activity_slide_in_right) {
                outAnim = AnimRes.activity_slide_out_right;
            }
        }
        if (outAnim != -1) {
            overridePendingTransition(getIntent().getIntExtra(EXTRA_CLOSE_ANIM_IN, AnimRes.activity_no_anim), outAnim);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        try{
            super.onBackPressed();
            configCloseAnimation();
        } catch (Exception e){
            e.printStackTrace();
            finish();
        }

    }

    @Override
    public void finish() {
        super.finish();
        configCloseAnimation();
    }

    @Override
    public void onResume() {
    	if(isTrace()) {
    		AnalyticsTracker.onPageStart((Context) this, (Fragment) null);
    	}
        super.onResume();
    }
    
    protected boolean isTrace() {
    	return true;
    }

    @Override
    public void onPause() {
    	if(isTrace()) {
    		AnalyticsTracker.onPageEnd(this);
    	}
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        BaseApplication application = BaseApplication.getInstance();
        application.setCounter(application.getCounter()+1);
        if(Logger.debugEnabled){
            PowerManager powerMgr = (PowerManager) getSystemService(POWER_SERVICE);
        	Logger.error("RunBackgoundFlag", "onStart runBackgoundFlag = "+application.getCounter() + ", isRunningForeground = " + AppUtils.isAppInForeground() + ", isScreenOn = " + powerMgr.isScreenOn());
        }
        if (application.getCounter() == 1) {
            AppPreferences app = AppPreferences.getInstance();
            boolean isRunningForeground = app.isRunningForeground();
            if(!isRunningForeground){
                app.setRunningForeground(true);
            }
            EventBus.getDefault().post(new ForegroundEvent(true));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseApplication application = BaseApplication.getInstance();
        application.setCounter(application.getCounter()-1);
        if(Logger.debugEnabled){
            PowerManager powerMgr = (PowerManager) getSystemService(POWER_SERVICE);
        	Logger.error("RunBackgoundFlag", "onStop runBackgoundFlag = "+application.getCounter() + ", isRunningForeground = " + AppUtils.isAppInForeground() + ", isScreenOn = " + powerMgr.isScreenOn());
        }
        if (application.getCounter() == 0) {
        	AppPreferences app = AppPreferences.getInstance();
        	boolean isInForegroundBackground = app.isRunningForeground();
        	if(isInForegroundBackground){
        		app.setRunningForeground(false);
        	}
            EventBus.getDefault().post(new ForegroundEvent(false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 取得ACTIVITY 名
     * @return  ACTIVITY SIMPLE NAME
     */
    public String getActivityName(){
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null){
            BaseApplication application = BaseApplication.getInstance();
            outState.putInt("densityDpi", application.getDensityDpi());
            outState.putFloat("density", application.getDensity());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
            BaseApplication application = BaseApplication.getInstance();
            if(application == null){
                application = ((BaseApplication)getApplicationContext());
                BaseApplication.setInstance(application);
            }
            application.setDensityDpi(savedInstanceState.getInt("densityDpi"));
            application.setDensity(savedInstanceState.getFloat("density"));
        }
    }

    public void showMessageDialog(String message) {
        NotificationInfo info = new NotificationInfo();
        info.setTitle(message);
        ArrayList<String> buttons = new ArrayList<String>();
        buttons.add("关闭");
        info.setButtons(buttons);
        showNotificationDialog(info);
    }



    public void showNotificationDialog(NotificationInfo info) {
        showNotificationDialog(info, null);
    }

    public void showNotificationDialog(NotificationInfo info, NotificationListener listener) {
        if(info != null){
        	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
	        if (prev != null) {
	            ft.remove(prev);
	        }
	        ft.addToBackStack(null);
	        
	        // Create and show the dialog.
	        NotificationDialog dialog = NotificationDialog.newInstance(info);
	        if(info.getStyle() == 1) {
	        	dialog.setCancelable(false);
	        }
	        
	        if(listener == null) {
	        	dialog.setButtons(info.getButtons(), new ActivityDialogListener(this));
	        } else {
	        	dialog.setButtons(info.getButtons(), listener);
	        }
	        dialog.show(getSupportFragmentManager(), "dialog");

        }
    }

    public LoadingDialog getLoadingDialog() {
        return LoadingDialogManager.getInstance().getDialog();
    }

    public void dismissLoadingDialog() {
        LoadingDialogManager.getInstance().dismissDialog();
    }

	public void onCompleteLoadingDialog(String msg, Drawable drawable) {
		LoadingDialogManager.getInstance().updateDialog(msg, drawable);
	}

    public void showLoadingDialog(String msg) {
        LoadingDialogManager.getInstance().showDialog( this, msg);
    }

    /**
     * 设置点击对话框之后的点击函数
     * @param callback
     */
    public void setOnBackCancelListener(DialogCancelListener callback) {
    	LoadingDialogManager.getInstance().setDialogCallback(callback);
    }
    
    public void showInsertPictureDialog(ImageAddListener listener) {
       showInsertPictureDialog(1, false, listener);
    }
    
    public void showNewUiInsertPictureDialog(int uiType, ImageAddListener listener) {
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        
        // Create and show the dialog.
        InsertPictureDialog ianerativeDialog = InsertPictureDialog.newInstance(uiType);
        ianerativeDialog.setImageAddListener(listener);
        ianerativeDialog.show(getSupportFragmentManager(), "InsertPicDialog");
    }
    
    
    public void showNewUiInsertPictureDialog(int uiType, ImageAddListener listener, String imagePath) {
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        
        // Create and show the dialog.
        InsertPictureDialog ianerativeDialog = InsertPictureDialog.newInstance(uiType, imagePath);
        ianerativeDialog.setImageAddListener(listener);
        ianerativeDialog.show(getSupportFragmentManager(), "InsertPicDialog");
    }
    
    public void showInsertSinglePictureDialog(ImageAddListener listener) {
    	showInsertPictureDialog(3, false, listener);
    }
    
    public void showInsertSinglePictureDialog(ImageAddListener listener, SinglePictureListener singleListener) {
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        
        // Create and show the dialog.
        InsertPictureDialog ianerativeDialog = InsertPictureDialog.newInstance(3, false);
        ianerativeDialog.setImageAddListener(listener);
        ianerativeDialog.setSinglePictureListener(singleListener);
        ianerativeDialog.show(getSupportFragmentManager(), "InsertPicDialog");
    }
    
    public void showInsertMultiplePictureDialog(int type, MultiPictureListener listener) {
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        
        // Create and show the dialog.
        InsertPictureDialog ianerativeDialog = InsertPictureDialog.newMultipleInstance(type, 2);
        ianerativeDialog.setMultiPictureListener(listener);
        ianerativeDialog.show(getSupportFragmentManager(), "InsertPicDialog");
    }
    
    public void showInsertCropHeadImageDialog(ImageAddListener listener) {
    	showInsertPictureDialog(4, true, listener);
    }
    
    private void showInsertPictureDialog(int uiType, boolean isCrop, ImageAddListener listener) {
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        
        // Create and show the dialog.
        InsertPictureDialog ianerativeDialog = InsertPictureDialog.newInstance(uiType, isCrop);
        ianerativeDialog.setImageAddListener(listener);
        ianerativeDialog.show(getSupportFragmentManager(), "InsertPicDialog");
    }
    
    protected void destroyViewGroupAndGC(ViewGroup root) {
    	if(root != null) {
    		destroyViewGroup(root);
    		gc();
    	}
    }
    
    protected void gc() {
        // 延迟100ms执行gc
        Handler handler = new Handler();
		handler.postDelayed(new GcRunnable(this), 100);
    }

    protected void destroyViewGroup(ViewGroup root) {
        try {
            int count = root.getChildCount();
            for(int i = 0; i < count; i ++) {
                View view = root.getChildAt(i);
                if(view instanceof ViewGroup) {
                    destroyViewGroup((ViewGroup) view);
                } else {
                    if(view instanceof ImageView) {
                        ImageView imgView = (ImageView)view;
                        Drawable drawable = imgView.getDrawable();
                        imgView.setImageDrawable(null);
                        destroyDrawable(drawable);
                    }
                }

                if(view != null) {
                    Drawable drawable = view.getBackground();
                    view.setBackgroundResource(0);
                    destroyDrawable(drawable);
                }
            }
            
            if (!(root instanceof AdapterView)) {
            	root.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void destroyDrawable(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
            	BitmapDrawable bm = (BitmapDrawable) drawable;
            	if(bm != null) {
            		bm.setCallback(null);
            		Bitmap bitmap = bm.getBitmap();
            		if (bitmap != null && !bitmap.isRecycled()) {
            			if(Logger.debugEnabled){
		                	Logger.error("destroyDrawable 释放之前" + bitmap.isRecycled());
            			}
	            		bitmap.recycle();
            			if(Logger.debugEnabled){
		                	Logger.error("destroyDrawable 释放了" + bitmap.isRecycled());
            			}
            		}
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

	 protected void startLocation() {
		 if (mLocClient == null) {
			 mLocClient = ((BaseApplication) getApplication()).getLocationClient();
	         setLocationOption();
	     }
	     if(mLocationInit) {
	     	 mLocClient.start();
        	 if(!mLocationSequency && mLocClient.isStarted()) {
        	 	mLocClient.requestLocation();
        	 }
	     } else {
	    	AppUtils.showShortToast("请设置定位相关的参数");
	     }
	 }
	 
	 
	 private void setLocationOption() {	
		   try {
	        LocationClientOption option = new LocationClientOption();
	        option.setLocationMode(LocationMode.Battery_Saving);// 设置定位模式
	        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
	        option.setScanSpan(mScanSpan);// 设置发起定位请求的间隔时间
	        option.setNeedDeviceDirect(false);// 不需要返回手机机头的方向
	        option.setIsNeedAddress(true);
	        mLocClient.setLocOption(option);
	        mLocationInit = true;
	       } catch(Exception e) {
	    	 e.printStackTrace();
	    	 mLocationInit = false;
	       }
	  }
	 
	 
	 public void stopLocation() {
		if(null == mLocClient) {
			mLocClient = ((BaseApplication) getApplication()).getLocationClient();
		}
        try {
		 	mLocClient.stop();
		} catch(Exception e) {
			e.printStackTrace();
		}
	 }
}
