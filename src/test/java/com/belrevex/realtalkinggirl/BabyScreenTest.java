/*
 * Every test starts from the same setup: a fake microphone that yields SAMPLES once, a launched
 * MainActivity whose loading frames fill Assets, every Sound field wrapped to log its name in
 * played, and a tap on NEXT. Tests then tap the screen's hit areas and assert which mode flag,
 * pixmap or sound follows. Durations are checked by assertLasts on either side of a deadline.
 * AndroidGame.Recording is static, so it is cleared after each test.
 */
package com.belrevex.realtalkinggirl;

import static com.nanaghartey.framework.impl.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import ads.Interstitial;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nanaghartey.framework.Sound;
import com.nanaghartey.framework.impl.AndroidGame;

/**
 * The character screen's jobs, run through the launcher activity: touches go to its view and
 * frames run through its game loop. Timeouts are reached by moving the screen's own clocks back.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyScreenTest {
	/**
	 * Nanoseconds per second, the unit of System.nanoTime that animTime and recTime hold.
	 */
	static final long SECOND = 1000000000L;
	/**
	 * Four bytes make two 16-bit mono samples, and talk-back must write exactly these to the
	 * AudioTrack.
	 */
	static final byte[] SAMPLES = { 1, 2, 3, 4 };

	ActivityController<MainActivity> controller;
	MainActivity activity;
	BabyScreen screen;
	List<String> played = new ArrayList<String>();

	@Before
	public void openCharacterScreen() throws Exception {
		// The microphone hears SAMPLES once, then silence.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			boolean heard;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
				// Later reads return 0, which the recording loop skips, so the take holds exactly
				// SAMPLES.
				if (heard)
					return 0;
				heard = true;
				System.arraycopy(SAMPLES, 0, data, offset, SAMPLES.length);
				return SAMPLES.length;
			}
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Lets the loading screen fill Assets, so the loop below wraps loaded sounds rather than
		// null.
		frames(activity, 0.05f);
		// The sounds are wrapped before NEXT is tapped, so the character's opening sound is logged
		// too.
		for (Field field : Assets.class.getFields())
			if (field.getType() == Sound.class) {
				final Sound sound = (Sound) field.get(null);
				final String name = field.getName();
				field.set(null, new Sound() {
					@Override
					public void play(float volume) {
						played.add(name);
						sound.play(volume);
					}
				});
			}
		tap(activity, 240, 700);
		screen = (BabyScreen) activity.getCurrentScreen();
	}

	@After
	public void endTake() {
		// Ends any recording thread the screen started, since that loop runs while this flag is
		// true.
		AndroidGame.Recording = false;
	}

	/**
	 * Runs frames with the current mode started the given seconds ago.
	 */
	void startedAgo(float seconds) throws InterruptedException {
		// For example, startedAgo(2.7f) puts animTime 2.7e9 ns before now, then runs 0.05 s of
		// frames.
		screen.animTime = System.nanoTime() - (long) (seconds * SECOND);
		frames(activity, 0.05f);
	}

	void assertLasts(float seconds, BooleanSupplier mode) throws InterruptedException {
		// For assertLasts(3, …), the mode must be on at 2.7 s and off at 3.1 s.
		startedAgo(seconds - 0.3f);
		assertTrue(mode.getAsBoolean());
		startedAgo(seconds + 0.1f);
		assertFalse(mode.getAsBoolean());
	}

	String lastPlayed() {
		return played.get(played.size() - 1);
	}

	@Test
	public void startTalksDancesThenListens() throws Exception {
		assertEquals("iAmBabyBoy", lastPlayed());
		assertLasts(3, () -> screen.dancing);
		// After the 3 s opening dance, the listening pixmap shows and recording runs.
		assertSame(Assets.listening, screen.baby);
		assertTrue(AndroidGame.Recording);

		// A body tap restarts dancing for 6 s and leaves recording on.
		tap(activity, 260, 300);
		assertLasts(6, () -> screen.dancing);
		assertTrue(AndroidGame.Recording);
	}

	@Test
	public void talkBackPlaysTheTakeThenStartsAnother() throws Exception {
		final List<byte[]> written = new ArrayList<byte[]>();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.add(data));
		startedAgo(3.1f);
		// Moves recTime 13 s back, so the screen's recording deadline has passed during the next
		// frames.
		screen.recTime -= 13 * SECOND;
		frames(activity, 0.5f);

		assertFalse(AndroidGame.Recording);
		assertArrayEquals(SAMPLES, written.get(0));
		assertTrue(screen.talkingAnim.indexOf(screen.baby) > 0);

		// A second shift ends talk-back, and listening and recording start again.
		screen.recTime -= 13 * SECOND;
		frames(activity, 0.05f);
		assertSame(Assets.listening, screen.baby);
		assertTrue(AndroidGame.Recording);
	}

	@Test
	public void bodyCryingAndBottomTapsLastTheirTime() throws Exception {
		tap(activity, 260, 300);
		assertEquals("laughTwo", lastPlayed());
		assertLasts(6, () -> screen.dancing);

		// A tap at (250, 450) sets off crying and one at (234, 720) sets off farting, each lasting
		// 6 s.
		tap(activity, 250, 450);
		assertEquals("crying", lastPlayed());
		frames(activity, 0.3f);
		assertTrue(screen.cryingAnim.contains(screen.baby));
		assertLasts(6, () -> screen.crying);

		tap(activity, 234, 720);
		assertEquals("fart", lastPlayed());
		assertLasts(6, () -> screen.farting);
	}

	@Test
	public void bowlDropsThenCharacterEatsAndFarts() throws Exception {
		tap(activity, 420, 450);
		// After 1 s the bowl is mid-drop, and 0.8 s more brings it to rest at 820, where eating
		// starts.
		frames(activity, 1f);
		assertTrue(screen.bowlY > -80 && screen.bowlY < 240);

		frames(activity, 0.8f);
		assertEquals(820, screen.bowlY);
		assertEquals("eat", lastPlayed());
		assertLasts(4, () -> screen.feeding);
		// Farting follows once the 4 s of feeding end.
		assertTrue(screen.farting);
		assertEquals("fart", lastPlayed());
	}

	@Test
	public void ballBouncesForElevenSeconds() throws Exception {
		tap(activity, 430, 250);
		frames(activity, 0.3f);
		// The ball moves away from 198 while playing and is back at 198 when the 11 s end.
		assertNotEquals(198, screen.ballY);
		assertLasts(11, () -> screen.playingBall);
		assertEquals(198, screen.ballY);
	}

	@Test
	public void chosenTrackPlaysWithDancingUntilTheNextTap() throws Exception {
		startedAgo(3.1f);
		tap(activity, 430, 150);
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("audio/*", picker.getType());
		// This URI has no registered media, and the result must be taken without throwing.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none")));

		Uri song = Uri.parse("content://media/external/audio/media/1");
		// Registers a 60 s song so MediaPlayer.create can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, song), new MediaInfo(60000, 0));
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(song));
		frames(activity, 0.3f);
		assertTrue(activity.track.isPlaying());
		assertTrue(screen.dancingAnim.contains(screen.baby));

		// Pausing and resuming the activity pauses and restarts the song.
		controller.pause();
		assertFalse(activity.track.isPlaying());
		controller.resume();
		assertTrue(activity.track.isPlaying());

		// A body tap stops the song and moves TrackState from 1 to 2.
		tap(activity, 260, 300);
		assertFalse(activity.track.isPlaying());
		assertEquals(2, BabyScreen.TrackState);
	}

	@Test
	public void micShowsTheInterstitialAndOpensTheAssistant() throws Exception {
		int shown = Interstitial.shown;
		tap(activity, 430, 575);
		assertEquals(shown + 1, Interstitial.shown);
		assertEquals(PersonalAssistant.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A tap at (430, 345) opens a store search as an ACTION_VIEW intent.
		tap(activity, 430, 345);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://play.google.com/store/search?q=pub:SampleDeveloper", store.getDataString());
	}
}
