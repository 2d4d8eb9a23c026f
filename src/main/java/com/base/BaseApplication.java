/*
 * Serves as the abstract application base: onCreate records the static instance, creates a
 * location client with a listener bound to this object, stores the screen size in AppPreferences
 * on first launch, keeps the display density and then runs AppInitializer. Location updates reach
 * registered LocationResultListener objects through notifyLocation. Three image loaders are built
 * lazily and share one Volley request queue, each with its own cache. Subclasses supply server
 * addresses, environment, platform info and device data, and buildEntity attaches that platform
 * info to outgoing request parameters.
 */
package com.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.base.callback.LocationResultListener;
import com.base.util.Logger;
import com.base.util.app.AppInitializer;
import com.base.util.file.FileNameUtils;
import com.base.util.http.RequestParams;
import com.base.util.image.AppImageLoader;
import com.base.util.image.AvatarImageCache;
import com.base.util.image.ImageCache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public abstract class BaseApplication extends Application {

	private static BaseApplication instance;

	private int densityDpi = -1;

	private float density = -1;

	public static Object sharedLock;

	public LocationClient locationClient;

	BDLocation location = null;

	private List<LocationResultListener> listeners;

	/**
	 * 最近一次定位成功的结果, 没有时为null
	 */
	public BDLocation getLocation() {
		return location;
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	/**
	 * The list is created on the first add; duplicates are kept, so a listener added twice is
	 * updated twice for each location.
	 */
	public void addListener(LocationResultListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<LocationResultListener>();
		}
		listeners.add(listener);
	}

	/**
	 * Passing null clears every listener instead of removing one; before any add the call does
	 * nothing.
	 */
	public void removeListener(LocationResultListener listener) {
		if (listeners != null) {
			if (listener == null) {
				listeners.clear();
			} else {
				listeners.remove(listener);
			}
		}
	}

    public void notifyLocation(BDLocation loc) {
        try {
            if (listeners != null) {
                // Iterating over a copy lets a listener add or remove listeners inside update
                // without breaking the loop; because the catch sits outside the loop, an exception
                // from one listener skips every listener after it.
                for (LocationResultListener locationListener : new ArrayList<LocationResultListener>(listeners)) {
                    locationListener.update(loc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The instance is set first because AppPreferences and the image loaders read it
            // through the static field during and after this method.
            setInstance(this);
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new AppLocationListener(this));
            FileNameUtils.init(this);

            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            AppPreferences sp = AppPreferences.getInstance();
            // A stored -1 means no size has been saved yet, so the display metrics are written
            // only on the first launch and later launches keep the stored values.
            int width = sp.getScreenWidth();
            if (width == -1) {
                sp.setScreenWidth(dm.widthPixels);
            }

            int height = sp.getScreenHeight();
            if (height == -1) {
                sp.setScreenHeight(dm.heightPixels);
            }

            // 宽大于高时交换保存的宽高
            if (width > height) {
                if (Logger.debugEnabled) {
                    Logger.debug("屏幕分辨率为出错，宽大于高了:" + width + "*" + height);
                }
                sp.setScreenWidth(height);
                sp.setScreenHeight(width);
            }

            // Until this runs, getDensity and getDensityDpi return their -1 defaults.
            this.setDensity(dm.density);
            this.setDensityDpi(dm.densityDpi);

            if (Logger.debugEnabled) {
                Logger.debug("屏幕分辨率为:" + sp.getScreenWidth() + "*" + sp.getScreenHeight());
                Logger.debug("当前密度为：" + this.densityDpi + " = " + this.density);
            }

            // AppInitializer runs last, after the instance, location client and screen data are in
            // place.
            AppInitializer.getInstance().init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BaseApplication getInstance() {
        return instance;
    }

	public static void setInstance(BaseApplication instance) {
		BaseApplication.instance = instance;
	}

	/**
	 * Synchronized on the application object. Null params give a null entity; otherwise
	 * platformInfo is added as URL-encoded UTF-8 JSON, falling back to the raw JSON text if
	 * encoding throws, and is left out when the subclass returns null.
	 */
	public synchronized HttpEntity buildEntity(RequestParams params) {
		HttpEntity entity = null;
		if (params != null) {
            JSONObject obj = getPlatformInfo();
			if (obj != null) {
				try {
					params.addParam("platformInfo", URLEncoder.encode(obj.toString(), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
					params.addParam("platformInfo", obj.toString());
				}
			}
			entity = params.toEntity(false);
		}
		return entity;
	}

	/**
	 * The abstract methods below are supplied by the concrete application class; buildEntity
	 * depends on getPlatformInfo.
	 */
	public abstract String buildUrl(boolean isHttps, String path);

	public abstract int getEnvironment();

	public abstract String getServerUrl();

	/**
	 * 是否为debug模式
	 * 
	 * @return
	 */
	public abstract boolean isDebug();

	public abstract JSONObject getPlatformInfo();

	public abstract String getAppVersion();

	public abstract String getChannel();

	public abstract String getChannelName();

	/** getDeviceId() 与 SDK 34 起的 Context.getDeviceId() (int) 冲突, 故改名 */
	public abstract String getAppDeviceId();

	public abstract String getAppKey();

	public int getDensityDpi() {
		return this.densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}

	public float getDensity() {
		return this.density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

    private AppImageLoader imageLoader;

    private AppImageLoader thumbnailLoader;

    private RequestQueue requestQueue;

    private ImageCache imageCache;

    private ImageCache thumbnailCache;

    private AvatarImageCache avatarLoader;

    private AppImageLoader avatarRequestLoader;

    /**
     * Calls initImageLoader, so fetching the queue also builds the main image cache and loader.
     */
    public RequestQueue getRequestQueue() {
        initImageLoader();
        return this.requestQueue;
    }

    public AppImageLoader getImageLoader() {
        initImageLoader();
        return this.imageLoader;
    }

    /**
     * The request queue is shared by all three init methods: whichever runs first creates it from
     * the static instance, and the others reuse it.
     */
    private void initImageLoader() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(instance);
        if (imageCache == null)
            imageCache = new ImageCache(ImageCache.getCacheSize());
        if (imageLoader == null)
            imageLoader = new AppImageLoader(requestQueue, imageCache);
    }

    public AppImageLoader getThumbnailLoader() {
        initThumbnailLoader();
        return this.thumbnailLoader;
    }

    private void initThumbnailLoader() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(instance);
        if (thumbnailCache == null)
            thumbnailCache = new ImageCache(ImageCache.getCacheSize(), true);
        if (thumbnailLoader == null)
            thumbnailLoader = new AppImageLoader(requestQueue, thumbnailCache);
    }

    /**
     * 清空缓存
     */
    public void clearImageCaches() {
        // Leaves the avatar cache alone, since clearAvatarCache handles that one; caches not yet
        // built are skipped.
        if (imageCache != null) {
            imageCache.clear();
        }
        if (thumbnailCache != null) {
            thumbnailCache.clear();
        }
    }

    public AppImageLoader getAvatarLoader() {
        initAvatarLoader();
        return this.avatarRequestLoader;
    }

    private void initAvatarLoader() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(instance);
        if (avatarLoader == null)
            avatarLoader = new AvatarImageCache(AvatarImageCache.getCacheSize());
        if (avatarRequestLoader == null)
            avatarRequestLoader = new AppImageLoader(requestQueue, avatarLoader);
    }

    public void clearAvatarCache() {
        if (avatarLoader != null) {
            avatarLoader.clear();
        }
    }

    /**
     * A plain settable int with no synchronization; nothing in this class reads it.
     */
    private int counter = 0;

    public int getCounter() {
        return this.counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
