/*
 * Draws the menu each frame and switches to BabyScreen on a finger down inside the NEXT button.
 */
package com.belrevex.realtalkinggirl;

import java.util.List;

import android.view.MotionEvent;

import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Input.TouchEvent;
import com.nanaghartey.framework.Screen;

/**
 * The menu: a tap on NEXT opens BabyScreen.
 */
public class MainMenuScreen extends Screen {

	public MainMenuScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		// The hit box is 140–340 by 650–750, edges included, and the tests tap its centre at (240,
		// 700). Returning after setScreen skips the rest of this frame's touches.
		for (TouchEvent event : touchEvents) {
			// Matches the NEXT button drawn at (140, 650).
			if ((event.type == MotionEvent.ACTION_DOWN) &&
					(event.x >= 140 && event.x <= 340) && (event.y >= 650 && event.y <= 750)) {
				game.setScreen(new BabyScreen(game));
				return;
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();

		// The background is drawn first, so the button is painted over it.
		g.drawPixmap(Assets.background, 0, 0);
		g.drawPixmap(Assets.next, 140, 650);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
