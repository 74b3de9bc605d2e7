package com.nanaghartey.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;

import com.nanaghartey.framework.Audio;
import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Input;
import com.nanaghartey.framework.Screen;

/**
 * Hosts the game: the screens draw on a 480x800 frame buffer that AndroidFastRenderView shows
 * scaled to the device, and read touches in the same coordinates.
 */
public abstract class AndroidGame extends Activity implements Game {
	/**
	 * True while the microphone is recorded; clearing it ends the take.
	 */
	public static volatile boolean Recording;

	AndroidFastRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	Screen screen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap frameBuffer = Bitmap.createBitmap(480, 800, Config.RGB_565);
		renderView = new AndroidFastRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		audio = new AndroidAudio(this);
		input = new AndroidInput(renderView, frameBuffer.getWidth(), frameBuffer.getHeight());
		screen = getStartScreen();
		setContentView(renderView);
	}

	@Override
	public void onResume() {
		super.onResume();
		screen.resume();
		renderView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		renderView.pause();
		screen.pause();
		if (isFinishing())
			screen.dispose();
	}

	public abstract Screen getStartScreen();

	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen screen) {
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}
}
