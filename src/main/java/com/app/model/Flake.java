package com.app.model;

import android.graphics.Bitmap;

/**
 * 飘落动画(FlakeView)中的一片花瓣
 */
public class Flake {

	public float x, y;// 位置
	public float rotation;// 旋转角度
	public float speed;// 下落速度(像素/秒)
	public float rotationSpeed;// 旋转速度(度/秒)
	public int width, height;// 大小
	public Bitmap bitmap;// 按大小缩放后的图片

	/**
	 * 在[0, xRange)的水平范围内创建一片随机大小、位置、速度的花瓣
	 */
	public static Flake createFlake(float xRange, Bitmap originalBitmap) {
		Flake flake = new Flake();
		// 宽度在5到55之间，高度按原图比例
		flake.width = (int) (5 + (float) Math.random() * 50);
		float hwRatio = (float) originalBitmap.getHeight() / originalBitmap.getWidth();
		flake.height = Math.max(1, (int) (flake.width * hwRatio));
		// 水平位置在范围内随机
		flake.x = (float) Math.random() * (xRange - flake.width);
		// 垂直位置在屏幕顶部上方
		flake.y = 0 - (flake.height + (float) Math.random() * flake.height);
		// 每秒下落50到200像素
		flake.speed = 50 + (float) Math.random() * 150;
		// 初始角度在-90到90度之间，每秒旋转-45到45度
		flake.rotation = (float) Math.random() * 180 - 90;
		flake.rotationSpeed = (float) Math.random() * 90 - 45;
		flake.bitmap = Bitmap.createScaledBitmap(originalBitmap, flake.width, flake.height, true);
		return flake;
	}
}
