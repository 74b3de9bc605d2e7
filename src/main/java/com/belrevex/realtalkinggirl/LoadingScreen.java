/*
 * Loads every sound and image into the static Assets fields within one update call, while a
 * cancelable progress dialog shows on the UI thread. It then posts the dialog's dismissal and
 * switches to MainMenuScreen. update must set g and activity before calling loadAssets, which
 * reads both. Loading runs synchronously, so update does not return until every file is loaded.
 */
package com.belrevex.realtalkinggirl;

import android.app.Activity;
import android.app.ProgressDialog;

import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Graphics.PixmapFormat;
import com.nanaghartey.framework.Screen;

public class LoadingScreen extends Screen {
	Graphics g;
	Activity activity;	
	/**
	 * Static so the show and dismiss runnables share it; it stays null until the show runnable
	 * runs.
	 */
	static ProgressDialog progressD;
	
	public LoadingScreen(Game game) {
		super(game);	
		
	}

	@Override
	public void update(float deltaTime) {
		// Both fields are set here because loadAssets below needs the graphics object and the
		// activity.
		g = game.getGraphics();
		activity = ((Activity)game);
		// The dialog is created on the UI thread. loadAssets posts its dismiss there too, so it
		// runs after this runnable.
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				progressD = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
				progressD.setCancelable(true);
						
			}
			
		});
		
		loadAssets();
	}
	
	private void loadAssets(){
		Assets.crying = game.getAudio().newSound("crying.ogg");
		 Assets.fart = game.getAudio().newSound("cut_and_run_96k.ogg");
		 Assets.laughTwo = game.getAudio().newSound("laugh_two.ogg");
		 Assets.eat = game.getAudio().newSound("eating.ogg");
		 Assets.playball= game.getAudio().newSound("playball.ogg");
		 Assets.balling = game.getAudio().newSound("balling.ogg");
		 Assets.iAmBabyBoy = game.getAudio().newSound("baby_talk.ogg");	
		
		// The background has no transparency, so it uses RGB565, which has no alpha channel.
		// Sprites use ARGB4444 to keep their transparent pixels.
		Assets.background = g.newPixmap("bg.jpg", PixmapFormat.RGB565);
		Assets.cryingOne= g.newPixmap("crying_one.png", PixmapFormat.ARGB4444);
		Assets.cryingTwo= g.newPixmap("crying_two.png", PixmapFormat.ARGB4444);
		Assets.cryingThree= g.newPixmap("crying_three.png", PixmapFormat.ARGB4444);
		Assets.cryingFour= g.newPixmap("crying_four.png", PixmapFormat.ARGB4444);
		
		Assets.dancingOne= g.newPixmap("dancing_one.png", PixmapFormat.ARGB4444);
		Assets.dancingTwo= g.newPixmap("dancing_two.png", PixmapFormat.ARGB4444);
		Assets.dancingThree= g.newPixmap("dancing_three.png", PixmapFormat.ARGB4444);
		Assets.dancingFour= g.newPixmap("dancing_four.png", PixmapFormat.ARGB4444);
		Assets.dancingFive= g.newPixmap("dancing_five.png", PixmapFormat.ARGB4444);
		Assets.dancingSix= g.newPixmap("dancing_six.png", PixmapFormat.ARGB4444);
		
		
		Assets.next= g.newPixmap("next.png", PixmapFormat.ARGB4444);
		Assets.talkingOne= g.newPixmap("talking_one.png", PixmapFormat.ARGB4444);
		Assets.talkingTwo= g.newPixmap("talking_two.png", PixmapFormat.ARGB4444);
		Assets.talkingThree= g.newPixmap("talking_three.png", PixmapFormat.ARGB4444);
		Assets.talkingFour= g.newPixmap("talking_four.png", PixmapFormat.ARGB4444);
		Assets.talkingFive= g.newPixmap("talking_five.png", PixmapFormat.ARGB4444);
		Assets.listening = g.newPixmap("listening.png", PixmapFormat.ARGB4444);
		Assets.mic = g.newPixmap("mic.png", PixmapFormat.ARGB4444);
		Assets.crossPromo = g.newPixmap("cross_promo.png", PixmapFormat.ARGB4444);
		
		Assets.twitter= g.newPixmap("twitter.png", PixmapFormat.ARGB4444);
		Assets.fb= g.newPixmap("fb.png", PixmapFormat.ARGB4444);
		
		Assets.mango= g.newPixmap("mango.png", PixmapFormat.ARGB4444);
		Assets.playMusic = g.newPixmap("play_music.png",PixmapFormat.ARGB4444);
		Assets.ball = g.newPixmap("ball.png",PixmapFormat.ARGB4444);	
		Assets.more = g.newPixmap("more.png",PixmapFormat.ARGB4444);	
		
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// The dialog is cancelable, so the user may already have closed it. The null and
				// isShowing checks avoid dismissing a dialog that is gone.
				if(progressD != null && progressD.isShowing()) progressD.dismiss();
			}

		});
		// The main menu screen replaces this loading screen once every asset is set.
		game.setScreen(new MainMenuScreen(game));			
		
		
	}

	@Override
	public void present(float deltaTime) {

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
