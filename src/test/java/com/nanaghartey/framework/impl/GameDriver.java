package com.nanaghartey.framework.impl;

import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap.CompressFormat;
import android.view.MotionEvent;

/**
 * Runs a game's frames through its render view, as its render thread does, and touches the view
 * as a finger would.
 */
public class GameDriver {

	public static void frames(AndroidGame game, float seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			game.renderView.frame();
			Thread.sleep(10);
		} while (System.nanoTime() < end);
	}

	/**
	 * Touches the view where frame buffer point (x, y) is shown, then runs a frame.
	 */
	public static void tap(AndroidGame game, int x, int y) {
		AndroidFastRenderView view = game.renderView;
		float viewX = (x + 0.5f) * view.getWidth() / 480, viewY = (y + 0.5f) * view.getHeight() / 800;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, viewX, viewY, 0));
		view.frame();
	}

	public static void saveScreen(AndroidGame game, String fileName) throws IOException {
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			game.renderView.frameBuffer.compress(CompressFormat.PNG, 100, out);
		}
	}
}
