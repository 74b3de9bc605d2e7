/*
 * Holds every game sound and image in public static fields, so all screens share one loaded copy.
 * Each field is null until assigned, and LaunchTest checks that none stays null.
 */
package com.belrevex.realtalkinggirl;

import com.nanaghartey.framework.Pixmap;
import com.nanaghartey.framework.Sound;

/**
 * The sounds and images that LoadingScreen loads for the other screens.
 */
public class Assets {
	public static Sound crying, fart, laughTwo, eat, playball, balling, iAmBabyBoy;

	public static Pixmap background, cryingOne, cryingTwo, cryingThree, cryingFour,
			dancingOne, dancingTwo, dancingThree, dancingFour, dancingFive, dancingSix,
			next, talkingOne, talkingTwo, talkingThree, talkingFour, talkingFive, listening,
			mic, crossPromo, twitter, fb, mango, playMusic, ball, more;
}
