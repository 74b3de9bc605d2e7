/*
 * Implements Audio with one SoundPool of up to 20 simultaneous streams, and volume keys control
 * the music stream. Each newSound call loads an asset into the pool and returns a Sound that
 * replays it by id.
 */
package com.nanaghartey.framework.impl;

import java.io.IOException;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.nanaghartey.framework.Audio;
import com.nanaghartey.framework.Sound;

/**
 * Loads sounds from assets/ into a SoundPool.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Sound newSound(String fileName) {
		// The descriptor closes after loading, and a missing asset becomes a RuntimeException
		// naming the file.
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			final int soundId = soundPool.load(descriptor, 0);
			return new Sound() {
				@Override
				public void play(float volume) {
					// Plays at the same volume on both sides, with priority 0, no loop and normal
					// rate.
					soundPool.play(soundId, volume, volume, 0, 0, 1);
				}
			};
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
