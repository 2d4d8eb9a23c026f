/*
 * Draws a set of rotating flake bitmaps, driven by a repeating two-second ValueAnimator that
 * starts in onSizeChanged. addFlakes creates flakes from seven decoded bitmaps, and each frame
 * draws them from the flakes list; numFlakes tracks how many were added and bounds the draw loop.
 * onDraw also counts frames to work out an fps figure about once a second. postFrame queues
 * frameRunnable on the handler created with the view.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;

import com.app.DrawableIds;
import com.app.model.Flake;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class FlakeView extends View {
	int numFlakes = 0;
	ArrayList<Flake> flakes = new ArrayList<Flake>();
	ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
	int frameCount = 0;
	float fps = 0;
	long startTime, lastFpsTime;
	Matrix matrix = new Matrix();
	String fpsText = "";
	String debugText = "";
	Handler handler = new Handler();
	Runnable frameRunnable = null;
	Bitmap flakeBitmap1 = null;
	Bitmap flakeBitmap2 = null;
	Bitmap flakeBitmap3 = null;
	Bitmap flakeBitmap4 = null;
	Bitmap flakeBitmap5 = null;
	Bitmap flakeBitmap6 = null;
	Bitmap flakeBitmap7 = null;

	/**
	 * getNumFlakes reports at most this many, but addFlakes checks the count only before adding,
	 * so one call can go past it: at 45, addFlakes(10) leaves 55.
	 */
	static int MAX_FLAKES = 49;

	public int getNumFlakes() {
		return numFlakes > MAX_FLAKES ? MAX_FLAKES : numFlakes;
	}

	private void setNumFlakes(int numFlakes) {
		this.numFlakes = numFlakes;
		debugText = "numFlakes: " + this.numFlakes;
	}

	public FlakeView(Context context) {
		super(context);
		frameRunnable = new FrameRunnable(this);

		flakeBitmap1 = BitmapFactory.decodeResource(getResources(),
				DrawableIds.flake_1);
		flakeBitmap2 = BitmapFactory.decodeResource(getResources(),
				DrawableIds.flake_2);
		flakeBitmap3 = BitmapFactory.decodeResource(getResources(),
				DrawableIds.flake_3);
		flakeBitmap4 = BitmapFactory.decodeResource(getResources(),
				DrawableIds.flake_4);
		flakeBitmap5 = BitmapFactory.decodeResource(getResources(),
				DrawableIds.flake_5);
		flakeBitmap6 = BitmapFactory.decodeResource(getResources(),
				DrawableIds.flake_6);
		flakeBitmap7 = BitmapFactory.decodeResource(getResources(),
				DrawableIds.flake_7);

		animator.addUpdateListener(new FlakeUpdateListener(this));
		// -1 repeats the animation indefinitely
		animator.setRepeatCount(-1);
		animator.setDuration(2000L);
	}

	public void addFlakes(int num) {
		if(numFlakes <= MAX_FLAKES){
			for (int i = 0; i < num; ++i) {
				// Bitmaps are picked round-robin by index within this call, so i = 8 uses flake_2.
				if(i % 7 == 0){
					flakes.add(Flake.createFlake(getWidth(),flakeBitmap1));
				}else if(i % 7 == 1){
					flakes.add(Flake.createFlake(getWidth(),flakeBitmap2));
				}else if(i % 7 == 2){
					flakes.add(Flake.createFlake(getWidth(),flakeBitmap3));
				}else if(i % 7 == 3){
					flakes.add(Flake.createFlake(getWidth(),flakeBitmap4));
				}else if(i % 7 == 4){
					flakes.add(Flake.createFlake(getWidth(),flakeBitmap5));
				}else if(i % 7 == 5){
					flakes.add(Flake.createFlake(getWidth(),flakeBitmap6));
				}else {
					flakes.add(Flake.createFlake(getWidth(),flakeBitmap7));
				}
			}
			setNumFlakes(numFlakes + num);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A size change discards all flakes and restarts the animator and the fps timing.
		// addFlakes(0) adds nothing, so no flakes are drawn until addFlakes is called again.
		flakes.clear();
		numFlakes = 0;
		addFlakes(0);
		animator.cancel();
		startTime = lastFpsTime = System.currentTimeMillis();
		frameCount = 0;
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < numFlakes; ++i) {
			Flake flake = flakes.get(i);
			// Rotates each bitmap about its own centre: move the centre to the origin, rotate,
			// then place it at (x, y) plus half its size.
			matrix.setTranslate(-flake.width / 2, -flake.height / 2);
	        matrix.postRotate(flake.rotation);
	        matrix.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
	        canvas.drawBitmap(flake.bitmap, matrix, null);
		}

		frameCount++;
		long time = System.currentTimeMillis();
		if (time - lastFpsTime > 1000) {
			// For example, 45 frames over 1500 ms gives 30 fps, after which the counting window
			// restarts.
			fps = frameCount / ((time - lastFpsTime) / 1000f);
			fpsText = "fps: " + fps;
			lastFpsTime = time;
			frameCount = 0 ;
		}
	}

	public void postFrame() {
		// Runs frameRunnable on the handler's thread as soon as its queue allows.
		handler.postDelayed(frameRunnable, 0);
	}
}
