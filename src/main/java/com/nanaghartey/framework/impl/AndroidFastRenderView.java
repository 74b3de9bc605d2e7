package com.nanaghartey.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game loop. While the view has a surface, its thread runs frame() again and again: the
 * current screen's update and present, then the frame buffer drawn scaled onto the surface.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	AndroidGame game;
	Bitmap frameBuffer;
	Thread renderThread;
	volatile boolean running;
	boolean hasSurface;
	long startTime = System.nanoTime();
	Rect dstRect = new Rect();

	public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
		getHolder().addCallback(this);
	}

	public void resume() {
		if (!hasSurface || running)
			return;
		running = true;
		startTime = System.nanoTime();
		renderThread = new Thread(this);
		renderThread.start();
	}

	public void pause() {
		running = false;
		try {
			if (renderThread != null)
				renderThread.join();
		} catch (InterruptedException e) {
			// the thread ends on its own
		}
		renderThread = null;
	}

	@Override
	public void run() {
		while (running)
			frame();
	}

	/**
	 * One frame, with the seconds since the last one as deltaTime.
	 */
	public void frame() {
		float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
		startTime = System.nanoTime();
		game.getCurrentScreen().update(deltaTime);
		game.getCurrentScreen().present(deltaTime);
		Canvas canvas = getHolder().lockCanvas();
		if (canvas != null) {
			canvas.getClipBounds(dstRect);
			canvas.drawBitmap(frameBuffer, null, dstRect, null);
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		resume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		pause();
	}
}
