/*
 * Runs a character screen driven by a per-frame update and draw loop. Each down touch is matched
 * against fixed screen rectangles. A match switches the mode flags, moves the bowl and ball,
 * pauses a playing track through the listener, or starts another activity on the UI thread. While
 * shouldAnimate holds, frames step every Tick seconds, and each mode ends on a time limit measured
 * from animTime, which clears shouldAnimate. With shouldAnimate false and no feeding, the timed
 * record-and-playback cycle runs through the listener instead. present draws whatever frame, bowl
 * and ball position updateRunning left behind.
 */
package com.belrevex.realtalkinggirl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Input.TouchEvent;
import com.nanaghartey.framework.Pixmap;
import com.nanaghartey.framework.Screen;
import com.nanaghartey.framework.impl.ActivityListener;
import com.nanaghartey.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with the animated character. Touch regions pick one mode at a time (feeding, playingBall,
 * dancing, crying, farting, napping). When nothing animates and no feeding runs, it records
 * through listener and plays the take back.
 */
public class BabyScreen extends Screen {
	enum GameState{
		Running,
		Paused
	}
	
	/**
	 * Each tap region that sets one of these modes clears all the others.
	 */
	boolean feeding,playingBall,dancing,crying,farting,napping;
	/**
	 * shouldAnimate picks the path in updateRunning: true runs frame animation and mode timeouts,
	 * false runs the bowl drop or the record cycle.
	 */
	public static boolean shouldAnimate,BabyScreenOn,TrackPlaying,TrackLoaded;
	public static int  TrackState;
	/**
	 * Seconds per animation step, so 0.2 gives five frame changes per second; catchMangoTick paces
	 * the eating frames at half that rate.
	 */
	public static float Tick = 0.2f;
	public static float catchMangoTick = 0.4f;
	
	Activity activity;
	/**
	 * laughLength is the dancing time limit in seconds. It is 3 after the constructor and 6 after
	 * a dancing tap.
	 */
	float tickTime,laughLength,catchMangoTickTime;
	/**
	 * Pixels per second on both ball axes. At 0.016 s per frame a step is 11.2, stored as 11
	 * because compound assignment to an int truncates.
	 */
	static int ballVel = 700;
	/**
	 * Both hold System.nanoTime stamps, and 0 means not started; each is stamped lazily on the
	 * first frame that needs it.
	 */
	long animTime,recTime=0;
	int bowlX,bowlY,
	ballX,ballY;
	Pixmap baby;
	GameState state = GameState.Running;
	ArrayList<Pixmap> cryingAnim = new ArrayList<Pixmap>(4);
	ArrayList<Pixmap> dancingAnim = new ArrayList<Pixmap>(6);
	ArrayList<Pixmap> talkingAnim = new ArrayList<Pixmap>(4);
	ArrayList<Pixmap> fartAnim = new ArrayList<Pixmap>(8);
	ArrayList<Pixmap> eatAnim = new ArrayList<Pixmap>(3);
	int cryAnimCurrentFrame = 0,talkAnimCurrentFrame = 0,danceAnimCurrentFrame=0,
			fartAnimCurrentFrame = 0,eatAnimCurrentFrame = 0,feedingAnimCurrentFrame=0;
	ActivityListener listener;
	boolean recording,startRecording,ballGoneRight,ballGoneUp,recPlaying,playBounceSound;

	public BabyScreen(Game game) {
		super(game);
		
		// The game object must be both an ActivityListener and an Activity, or these casts throw
		// ClassCastException.
		listener = (ActivityListener)game;
		activity = ((Activity)game);
		laughLength = 3f;
		animTime = 0;
		BabyScreenOn = true;
		baby = Assets.dancingOne;
		farting=feeding=playingBall=crying=startRecording = recPlaying = napping= false;
		// The screen opens dancing with shouldAnimate true, so the record cycle starts once the
		// 3-second dance ends.
		dancing = true;
		 Assets.iAmBabyBoy.play(1);
		AndroidGame.Recording = false;
		animTime = 0;
		tickTime = catchMangoTickTime = 0;
		TrackPlaying = false;
		shouldAnimate = true;
		ballGoneUp = false;
		playBounceSound = true;
		// Rest positions line up with the feeding tap region (370, 400) and the ball tap region
		// (380, 198), so tapping the drawn bowl or ball hits its region.
		bowlX = 370;
		bowlY = 400;
		ballX = 380;
		ballY = 198;
		cryingAnim.add(Assets.cryingOne);
		cryingAnim.add(Assets.cryingTwo);
		cryingAnim.add(Assets.cryingThree);
		cryingAnim.add(Assets.cryingFour);
		// Six dancing frames are loaded, but the frame counter wraps at 4, so only the first four
		// are shown.
		dancingAnim.add(Assets.dancingOne);
		dancingAnim.add(Assets.dancingTwo);
		dancingAnim.add(Assets.dancingThree);
		dancingAnim.add(Assets.dancingFour);
		dancingAnim.add(Assets.dancingFive);
		dancingAnim.add(Assets.dancingSix);
		// Five talking frames, cycled with % 5 during playback.
		talkingAnim.add(Assets.talkingOne);
		talkingAnim.add(Assets.talkingTwo);
		talkingAnim.add(Assets.talkingThree);
		talkingAnim.add(Assets.talkingFour);
		talkingAnim.add(Assets.talkingFive);
		fartAnim.add(Assets.dancingFour);
		fartAnim.add(Assets.dancingOne);
		fartAnim.add(Assets.dancingOne);
		eatAnim.add(Assets.cryingOne);
		eatAnim.add(Assets.dancingOne);
		eatAnim.add(Assets.dancingTwo);
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		if(state == GameState.Running)
			updateRunning(touchEvents,deltaTime);	
	}
	
	/**
	 * Touches are handled first. Then, in order, come the record cycle, the bowl drop and the
	 * animation, so a mode set by a tap already affects this same frame.
	 */
	private void updateRunning(List<TouchEvent> touchEvents,float deltaTime){
		
		int len = touchEvents.size();
		TouchEvent event = null;

		// The regions from the mic to the left dancing one form one else-if chain, so a tap inside
		// several of them takes the first: crying wins over the dancing and feeding regions that
		// overlap it. The playMusic region is tested on its own.
		for(int l=0;l < len;l++){
			
			try{
				event = touchEvents.get(l);
			}catch(Exception e){
				//Do nothing
			}
			
			// Only down touches act. This region matches the mic button drawn at (380, 520).
			if((event.type == MotionEvent.ACTION_DOWN)&&
						(event.x>=380 && event.x<=480) && (event.y >= 520 && event.y <= 630)){
				
				listener.showInterstitial();
				
				// The activity start is posted with runOnUiThread, after showInterstitial is
				// called on the current thread.
				activity.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						activity.startActivity(new Intent(activity,PersonalAssistant.class));						
					}
					
				});
				
			}else if((event.type == MotionEvent.ACTION_DOWN)&&
					(event.x>=107 && event.x<=387) && (event.y >= 391 && event.y <= 518)){
				Assets.crying.play(1);
							
				shouldAnimate = true;				
				farting = feeding = playingBall = dancing = napping = false;
			    crying = true;
			    AndroidGame.Recording = false;
			    // A playing track must stop when a mode starts, because TrackPlaying on its own
			    // also drives the dance frames below.
			    if(TrackPlaying){
			    	TrackPlaying = false;
			    	TrackState = 2;//track is paused
					listener.pauseTrack();
			    }		    
				
				// Crying moves the bowl to (370, 225) and the ball to (343, 175), unlike the other
				// modes.
				bowlX = 370;
				bowlY = 225;
				ballX = 343;
				ballY = 175;	
			}
			
			 else if((event.type == MotionEvent.ACTION_DOWN)&&
				(event.x>=143 && event.x<=380) && (event.y >= 180 && event.y <= 670)){
				Assets.laughTwo.play(1);
				laughLength = 6f;						
				shouldAnimate = true;
				dancing = true;
				feeding = playingBall = crying = farting = napping = false;
				AndroidGame.Recording = false;
				if(TrackPlaying){
			    	TrackPlaying = false;
			    	TrackState = 2;//track is paused
					listener.pauseTrack();
			    }	
				bowlX = 370;
				bowlY = 400;
				ballX = 380;
				ballY = 198;
			}
			else if((event.type == MotionEvent.ACTION_DOWN)&&
					(event.x>=149 && event.x<=319) && (event.y >= 674 && event.y <= 780)){
					Assets.fart.play(1);					
				
					shouldAnimate = true;
					farting = true;
					feeding = playingBall = dancing = crying = napping = false;
					AndroidGame.Recording = false;
					if(TrackPlaying){
				    	TrackPlaying = false;
				    	TrackState = 2;//track is paused
						listener.pauseTrack();
				    }	
					bowlX = 370;
					bowlY = 400;
					ballX = 380;
					ballY = 198;					
				}
			else if((event.type == MotionEvent.ACTION_DOWN)&&
						(event.x>=370 && event.x<=480) && (event.y >= 400 && event.y <= 510)){
					
					// The bowl jumps to (190, -80) and then falls at 200 px/s until it reaches y
					// 240. That is 320 px, about 1.6 s, with shouldAnimate false until it lands.
					bowlX = 190;
					bowlY = -80;
					shouldAnimate = false;
					baby = Assets.talkingThree;
					feeding = true;
					playingBall = farting = dancing = crying = napping = false;
					AndroidGame.Recording = false;
					if(TrackPlaying){
				    	TrackPlaying = false;
				    	TrackState = 2;//track is paused
						listener.pauseTrack();
				    }	
					ballX = 380;
					ballY = 198;
					 
				}
			else if((event.type == MotionEvent.ACTION_DOWN)&&
						(event.x>=380 && event.x<=480) && (event.y >= 198 && event.y <= 298)){
					
					shouldAnimate = true;
					feeding = false;
					playingBall = true;
					// Re-enables bounce sounds, which the 7-second ball timeout turns off.
					playBounceSound = true;
					farting = dancing = crying = napping = false;
					AndroidGame.Recording = false;
					if(TrackPlaying){
				    	TrackPlaying = false;
				    	TrackState = 2;//track is paused
						listener.pauseTrack();
				    }	
					bowlX = 370;
					bowlY = 400;
					ballX = 380;
					ballY = 198;
				}
			else if((event.type == MotionEvent.ACTION_DOWN)&&
						(event.x>=0 && event.x<=172) && (event.y >= 280 && event.y <= 585)){
					Assets.laughTwo.play(1);
					laughLength = 6f;						
					shouldAnimate = true;
					dancing = true;
					feeding = playingBall = crying = farting = napping = false;
					AndroidGame.Recording = false;
					if(TrackPlaying){
				    	TrackPlaying = false;
				    	TrackState = 2;//track is paused
						listener.pauseTrack();
				    }	
					bowlX = 370;
					bowlY = 400;
					ballX = 380;
					ballY = 198;
					
				}
			// This is a separate if, so it is also tested when an earlier region matched. It
			// clears every mode but leaves shouldAnimate as it was.
			if((event.type == MotionEvent.ACTION_DOWN)&&
						(event.x>=380 && event.x<=480) && (event.y >= 100 && event.y <= 201)){
					
					listener.loadTrack();
					if(TrackPlaying){
				    	TrackPlaying = false;
				    	TrackState = 2;//track is paused
						listener.pauseTrack();
				    }	
					feeding = playingBall = farting = dancing = crying = napping = false;					
					AndroidGame.Recording = false;
					bowlX = 370;
					bowlY = 400;
					ballX = 380;
					ballY = 198;
				}
			
			if(event.type == MotionEvent.ACTION_DOWN){
				// Every down touch restarts the current mode's time limit, even one outside all
				// regions, because animTime is stamped again on the next animated frame.
				animTime = 0;
				  // Matches the "more" button drawn at (385, 300). It opens a store search page
				  // through an ACTION_VIEW intent.
				  if((event.x>=385 && event.x<=480) && (event.y >= 300 && event.y <= 390)){						
					activity.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							 activity.startActivity(new Intent(
				           				 Intent.ACTION_VIEW, 
				           				 Uri.parse("http://play.google.com/store/search?q=pub:SampleDeveloper")));							
						}
						
					});
					
				}  
			}
		}
		
		// The record cycle is timed from recTime. rec() runs once, and playRec() runs at 13 s with
		// talking frames. The listening image shows from 24 s, and stopPlaying() runs at 26 s.
		// Then recTime goes back to 0 and startRecording to false, so the next frame starts a new
		// take. A mode or a pause that interrupts a take before playback resets them the same way.
		if(!shouldAnimate && !feeding){			
			if(!recPlaying){
				baby = Assets.listening;
			}
			if(!startRecording){
				startRecording = true; 
				recPlaying = false;
				// recTime is only stamped when it is 0, so it keeps the start time of the current
				// take.
				if(recTime == 0){
					recTime = System.nanoTime();
				}
				try {
					listener.rec();
				} catch (Exception e) {
					//Do nothing							
				}				
			} 
			
			// For example, a take stamped 13.5 s ago gives 13.5, which is at least 13, so playback
			// starts on this frame.
			float recTimeElapsed = (System.nanoTime() - recTime)/1000000000.0f;
			
			if( recTimeElapsed >= 13f && !recPlaying){
				recPlaying = true;
				AndroidGame.Recording = false;
				try {
					listener.playRec();
				} catch (Exception e) {
					//Do nothing							
				}
				
			}					
			
			if(recPlaying){
				tickTime += deltaTime;
				// The while loop catches up when frames are slow. With deltaTime 0.5 and tickTime
				// 0, it steps twice and leaves 0.1.
				while(tickTime > Tick){
					tickTime -= Tick;
					// The pre-increment comes first, so from frame 0 the first image shown is
					// index 1, then 2, 3, 4, 0.
					talkAnimCurrentFrame = ++talkAnimCurrentFrame % 5;
					baby = talkingAnim.get(talkAnimCurrentFrame);
				}			
			}
			
			if(recPlaying && recTimeElapsed >= 24f){
				baby = Assets.listening;
			}
			
			if(recPlaying && recTimeElapsed >= 26f){		
				startRecording = false;
				recTime = 0;
				try {
					listener.stopPlaying();
				} catch (Exception e) {
					//Do nothing							
				}	
			}	
		}		
		
		if(feeding && !shouldAnimate){			
						
			if(bowlY < 240){	
				if(bowlY >= 400){
					catchMangoTickTime += deltaTime;
					while(catchMangoTickTime > catchMangoTick){
						catchMangoTickTime -= catchMangoTick;
						feedingAnimCurrentFrame = ++feedingAnimCurrentFrame%2;
						baby = eatAnim.get(feedingAnimCurrentFrame);
					}	
				}
				// The float step is truncated into the int. At 0.016 s, -80 plus 3.2 gives -76.8,
				// stored as -76.
				bowlY += 200f*deltaTime;				
			}else{
				// Clamping to exactly 240 lets the equality test below detect the landing.
				bowlY = 240;						
			}
			if(bowlY == 240){
				// Parking the bowl and setting shouldAnimate hands feeding over to the animation
				// block, where its 4-second limit runs.
				bowlX = -400; 
				bowlY = 820; 
				shouldAnimate = true;
				Assets.eat.play(1);	
			}
		}		
		
		if(shouldAnimate){
			if(!recPlaying){
				startRecording = false;
				recTime = 0;
			}
					
			tickTime += deltaTime;
			while(tickTime > Tick){
				tickTime -= Tick;
				// TrackPlaying alone is enough to show dance frames, even with no mode flag set.
				if(dancing || TrackPlaying){
					danceAnimCurrentFrame = ++danceAnimCurrentFrame % 4;				
				}else if(crying){
					cryAnimCurrentFrame = ++cryAnimCurrentFrame % 4;
				}else if(farting){					
					// Farting reuses the dance counter and dance frames.
					danceAnimCurrentFrame = ++danceAnimCurrentFrame % 4;
				}				
				if(dancing || TrackPlaying){
					baby = dancingAnim.get(danceAnimCurrentFrame);
				}else if(farting){					
					baby = dancingAnim.get(danceAnimCurrentFrame);
				}else if(crying){						
					baby = cryingAnim.get(cryAnimCurrentFrame);						
				} else if(feeding){						
					baby = Assets.cryingOne;
				}							
			}
			
			if(playingBall){				
				// Vertical bounce between y 350 and 658, with the bounce sound only at 658.
				if(ballGoneUp){
					if(ballY < 658){					
						ballY += ballVel*deltaTime;	
					}else{
						ballY = 658;
						ballGoneUp = false;
						 if(playBounceSound)Assets.balling.play(1);
					}						
				}else{
					if(ballY > 350){					
						ballY -= ballVel*deltaTime;							
					}else{
						ballY = 350;
						ballGoneUp = true;
					}						
				}
				
				// Horizontal bounce between x 100 and 260. Each end swaps the character image,
				// overriding the frame chosen above in this same update.
				if(ballGoneRight){
					if(ballX > 100){					
						ballX -= ballVel*deltaTime;	
					}else{
						ballX = 100;
						ballGoneRight = false;						
						if(playBounceSound)Assets.balling.play(1);
						baby = Assets.dancingFour;
					}	
						
				}else{
					if(ballX < 260){					
						ballX += ballVel*deltaTime;	
					}else{
						ballX = 260;
						ballGoneRight = true;
						baby = Assets.dancingOne;
					}						
				}				
			}
		  
		  if(animTime == 0){
				animTime = System.nanoTime();
			}
			
			float timeElapsed = (System.nanoTime() - animTime)/1000000000.0f;
			
			// Each timeout clears shouldAnimate and returns, so the next update enters the record
			// cycle.
			if(dancing && timeElapsed > laughLength){
				baby = Assets.dancingOne;
				shouldAnimate = false;
				dancing = false;
				return;
			}else if(farting &&  timeElapsed > 6f){
				baby = Assets.dancingOne;
				shouldAnimate = false;
				farting = false;		
				return;
			}else if(crying &&  timeElapsed > 6f ){	
				baby = Assets.talkingThree;
				shouldAnimate = false;
				crying = false;				
				return;
			}else if(feeding && timeElapsed > 4f){				
				 // After 4 s of eating, feeding turns straight into farting. animTime goes back to
				 // 0, so the fart gets its own fresh 6-second limit, and TrackPlaying is cleared.
				 animTime = 0;				
				 farting = true;
				 feeding= playingBall= dancing = crying= TrackPlaying = false;
				 Assets.fart.play(1);			
				bowlX = 370;
				bowlY = 400;				
				 return;
			}else if(napping && timeElapsed > 7f){
				baby = Assets.dancingOne;
				shouldAnimate = false;
				napping = false;
				return; 
			}
			
			else if(playingBall){
				// Clearing playBounceSound also silences the bounce sounds for the rest of the
				// round. It is set again when ball play starts or ends.
				if(timeElapsed > 7f && playBounceSound){
					playBounceSound = false;
					Assets.playball.play(1);					
				}
				// After 11 s the ball stops and returns to its rest position.
				if(timeElapsed > 11f){
					baby = Assets.dancingTwo;
					shouldAnimate = false;
					playingBall = false;
					ballGoneUp = false;
					ballX = 380;
					ballY = 198;
					playBounceSound = true;
					return; 
				}				
			}
		}  	
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
				
		// Drawing order sets layering: the background first, then the buttons, then the character,
		// bowl, ball and music button on top.
		g.drawPixmap(Assets.background, 0, 0);
		
		g.drawPixmap(Assets.more,385,300);
		g.drawPixmap(Assets.mic,380,520);
		
		if (state == GameState.Running){			
			
			g.drawPixmap(baby,-20,200);				
			g.drawPixmap(Assets.mango,bowlX,bowlY);				
			g.drawPixmap(Assets.ball,ballX,ballY);	
			g.drawPixmap(Assets.playMusic,380,100);
		}
	}

	@Override
	public void pause() {
	 // TrackPlaying is left set, so resume can restart the same track.
	 if(TrackPlaying){
	    listener.pauseTrack();
	 }
		AndroidGame.Recording = false;
		// A take already in playback is kept. An unfinished recording restarts from scratch on the
		// next record frame.
		if(!recPlaying){
			startRecording = false;
			recTime = 0;
		}
		Assets.laughTwo.play(0);
		 
	}

	@Override
	public void resume() {
		if(TrackPlaying){
		 listener.resumeTrack();
		}
		
	}

	@Override
	public void dispose() {		
	}

}
