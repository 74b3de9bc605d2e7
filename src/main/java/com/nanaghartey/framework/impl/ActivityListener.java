package com.nanaghartey.framework.impl;

/**
 * What a screen asks of the activity that hosts it: the ad, the music track, and recording the
 * user's voice to play it back.
 */
public interface ActivityListener {
	public void showInterstitial();

	public void loadTrack();

	public void pauseTrack();

	public void resumeTrack();

	public void rec() throws Exception;

	public void playRec() throws Exception;

	public void stopPlaying() throws Exception;
}
