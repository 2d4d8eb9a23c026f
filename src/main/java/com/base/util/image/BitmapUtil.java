package com.base.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具: 按尺寸解码、按EXIF旋转、保存、裁圆、尺寸换算.
 */
public class BitmapUtil {

	/**
	 * 尺寸换算, unit 为 TypedValue.COMPLEX_UNIT_* (1 为 dip).
	 */
	public static float applyDimension(Context context, int unit, float value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(unit, value, dm);
	}

	/**
	 * 同 {@link #applyDimension(Context, int, float)}.
	 */
	public static float dpToPx(Context context, int unit, float value) {
		return applyDimension(context, unit, value);
	}

	// 使解码后的图片不小于 reqWidth*reqHeight 的最大2的幂缩小倍数; 宽或高<=0时不缩小
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 按所需尺寸缩小解码本地图片文件, 失败返回null.
	 */
	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 同 {@link #decodeFile(String, int, int)}.
	 */
	public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	/**
	 * 文件存在时按所需尺寸解码, 否则返回null.
	 */
	public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return decodeFile(path, reqWidth, reqHeight);
	}

	/**
	 * 按所需尺寸解码, 并按照片的EXIF方向摆正.
	 */
	public static Bitmap getBitmap(String path, int reqWidth, int reqHeight) {
		return rotate(decodeFile(path, reqWidth, reqHeight), readDegree(path));
	}

	/**
	 * 按屏幕尺寸解码, 并按照片的EXIF方向摆正.
	 */
	public static Bitmap loadRotatedBitmap(String path) {
		DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
		return getBitmap(path, dm.widthPixels, dm.heightPixels);
	}

	/**
	 * 照片的EXIF方向 (0, 90, 180, 270).
	 */
	private static int readDegree(String path) {
		if (path == null) {
			return 0;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	private static Bitmap rotate(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (rotated != bitmap) {
				bitmap.recycle();
			}
			return rotated;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return bitmap;
		}
	}

	/**
	 * 以省内存的方式(RGB_565)加载图片资源; 不是位图的资源按普通方式加载.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable loadDrawable(Context context, int resId) {
		Resources res = context.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = null;
		try {
			in = res.openRawResource(resId);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap != null) {
				return new BitmapDrawable(res, bitmap);
			}
		} catch (Exception e) {
			// 非位图资源, 下面按普通方式加载
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		return res.getDrawable(resId);
	}

	/**
	 * 保存图片到文件: 路径以.png结尾存为PNG, 否则存为JPEG.
	 *
	 * @return 是否保存成功
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || bitmap.isRecycled() || path == null || path.length() == 0) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean png = path.toLowerCase().endsWith(".png");
			boolean ok = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * 取图片中间的正方形, 裁成圆形.
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Rect src = new Rect(left, top, left + size, top + size);
		Rect dst = new Rect(0, 0, size, size);
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * 裁成圆角图片.
	 *
	 * @param radius 圆角半径, 单位px
	 */
	public static Bitmap toRoundCornerBitmap(Bitmap bitmap, float radius) {
		if (bitmap == null || radius <= 0) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * 同 {@link #toCircleBitmap(Bitmap)}.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		return toCircleBitmap(bitmap);
	}

	/**
	 * Uri对应的本地文件路径: file:// 直接取路径, content:// 查媒体库(查不到为null).
	 */
	public static String getFilePath(Uri uri, Context context) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return uri.getPath();
		}
		if ("content".equals(scheme)) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (index > -1) {
						return cursor.getString(index);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return null;
		}
		return uri.getPath();
	}
}
