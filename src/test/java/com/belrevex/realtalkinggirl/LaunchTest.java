/*
 * Launches MainActivity with native graphics so the frame buffer holds real pixels. It checks that
 * every Assets field is loaded, the menu is current and NEXT opens a dancing BabyScreen, and saves
 * the menu frame as a PNG.
 */
package com.belrevex.realtalkinggirl;

import static com.nanaghartey.framework.impl.GameDriver.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Also the program's start (see README): launches the game and writes the menu to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void launchLoadsEveryAssetAndShowsTheMenu() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		frames(activity, 0.1f);

		// getFields lists only public fields, which covers all of Assets, and the field name
		// labels any failure.
		for (Field asset : Assets.class.getFields())
			assertNotNull(asset.getName(), asset.get(null));
		assertTrue(activity.getCurrentScreen() instanceof MainMenuScreen);
		saveScreen(activity, "target/menu.png");
	}

	@Test
	public void nextOpensTheDancingCharacter() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		frames(activity, 0.1f);
		tap(activity, 240, 700);

		BabyScreen screen = (BabyScreen) activity.getCurrentScreen();
		frames(activity, 0.5f);
		assertTrue(screen.dancing);
		// An index above 0 means that after 0.5 s the dance is past its first frame.
		assertTrue(screen.dancingAnim.indexOf(screen.baby) > 0);
	}
}
