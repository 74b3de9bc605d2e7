/*
 * Carries out the screen's requests as the host activity. It plays a chosen song through
 * MediaPlayer, records a microphone take on a background thread into an in-memory buffer, and
 * plays that take back as 16-bit mono PCM. The song path also sets BabyScreen's static track
 * flags. Calls must come in this order: rec(), then clearing AndroidGame.Recording, then
 * playRec(), then stopPlaying(). pauseTrack and resumeTrack need a track already loaded.
 */
package com.belrevex.realtalkinggirl;

import java.io.ByteArrayOutputStream;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.Bundle;

import ads.Interstitial;

import com.nanaghartey.framework.Screen;
import com.nanaghartey.framework.impl.ActivityListener;
import com.nanaghartey.framework.impl.AndroidGame;

/**
 * The launcher activity: starts on LoadingScreen and does what BabyScreen asks through
 * ActivityListener.
 */
public class MainActivity extends AndroidGame implements ActivityListener {
	/**
	 * Shared by the recorder and the AudioTrack, so the take plays back at the speed it was
	 * recorded.
	 */
	static final int SAMPLE_RATE = 44100;

	Thread recThread;
	ByteArrayOutputStream take;
	AudioTrack player;
	MediaPlayer track;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 0);
	}

	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
	}

	@Override
	public void showInterstitial() {
		Interstitial.show();
	}

	/**
	 * Opens the device's picker for a song; onActivityResult plays the one chosen.
	 */
	@Override
	public void loadTrack() {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		// Frees the previous song's player before a new one is made in its place.
		if (track != null)
			track.release();
		track = MediaPlayer.create(this, data.getData());
		// create returns null when the chosen URI can't be prepared, and the flags then keep their
		// old values.
		if (track == null)
			return;
		track.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only TrackPlaying is cleared when the song ends; TrackLoaded stays true.
				BabyScreen.TrackPlaying = false;
			}

		});
		track.start();
		BabyScreen.TrackLoaded = BabyScreen.TrackPlaying = BabyScreen.shouldAnimate = true;
		BabyScreen.TrackState = 1;//track is playing
	}

	@Override
	public void pauseTrack() {
		track.pause();
	}

	@Override
	public void resumeTrack() {
		track.start();
	}

	/**
	 * Records the microphone on its own thread until Recording is cleared.
	 */
	@Override
	public void rec() throws Exception {
		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		final AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// Each call starts a fresh buffer. The thread writes to this local while playRec reads the
		// field, and both refer to the same stream.
		final ByteArrayOutputStream take = new ByteArrayOutputStream();
		recorder.startRecording();
		AndroidGame.Recording = true;
		this.take = take;
		recThread = new Thread(new Runnable() {

			@Override
			public void run() {
				byte[] buffer = new byte[bufferSize];
				while (AndroidGame.Recording) {
					int read = recorder.read(buffer, 0, buffer.length);
					// read can return 0 or a negative error code, so only positive counts are
					// appended.
					if (read > 0)
						take.write(buffer, 0, read);
				}
				recorder.stop();
				recorder.release();
			}

		});
		recThread.start();
	}

	/**
	 * Plays back the take that rec() recorded.
	 */
	@Override
	public void playRec() throws Exception {
		// Blocks until the loop sees Recording false and the recorder is released, which also
		// makes every written byte visible before toByteArray.
		recThread.join();
		byte[] samples = take.toByteArray();
		// Static mode is sized to the whole take, so it is written once and then played; for
		// example, 4 bytes hold two 16-bit samples.
		player = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, samples.length, AudioTrack.MODE_STATIC);
		player.write(samples, 0, samples.length);
		player.play();
	}

	@Override
	public void stopPlaying() throws Exception {
		player.stop();
		player.release();
	}
}
