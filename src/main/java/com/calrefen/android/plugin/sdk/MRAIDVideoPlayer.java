/*
 * Drives one MRAID video ad through the SDK video player and reports its progress to the host. The
 * constructor caches the host's listener and posts a runnable to the activity's UI thread.
 * startVideo starts playback, sets the playing flag and starts a repeating timer task. Player
 * status callbacks cancel that timer and forward started, failed or completed events to the host's
 * player interface. onPlaybackFinished stops the player and, on timeout or failure, tells the
 * cached ad listener. The playing flag, timer, layout and elapsed count are state shared by these
 * paths.
 */
package com.calrefen.android.plugin.sdk;

import android.content.Context;
import android.widget.RelativeLayout;

import com.calrefen.android.sdk.YuMePlayerException;
import com.calrefen.android.sdk.YuMeSDKVideoPlayerInterface;
import com.calrefen.android.sdk.YuMeVideoPlaybackStatus;

import java.util.Timer;

import unnamed.Logger;
import unnamed.VideoStartTimerTask;
import unnamed.AdHost;
import unnamed.AdCompletionListener;
import unnamed.PluginActivity;
import unnamed.ActivityUiRunnable;

public class MRAIDVideoPlayer implements YuMeSDKVideoPlayerInterface {
	public static Logger log = Logger.getInstance();
	
	private String	videoUrl= null;
	private RelativeLayout videoLayout = null;
	private boolean playing = false;
	private Timer startTimer = null;
	/**
	 * Public counter that onPlaybackFinished resets to zero for every status except TIMED_OUT.
	 */
	public int elapsedSeconds = 0;
	/* object instances used by the plugin */
	private AdHost adHost;
	public AdCompletionListener adListener;
	
	public MRAIDVideoPlayer(String myVideoUrl, AdHost hostObjects) {
		videoUrl = myVideoUrl;
		adHost = hostObjects;
		
		// Read once here, so later changes to the host's listener field do not reach
		// notifyAdCompleted.
		adListener = adHost.adCompletionListener;
		
		PluginActivity activity = adHost.activity;
		// The runnable is only posted, so the constructor returns before it runs.
		activity.runOnUiThread(new ActivityUiRunnable(activity));
    }
	
	public void startVideo() {
        try {
        	// If Start throws, playing stays false and no start timer is scheduled, so a later
        	// stopVideo does nothing; the player interface is told the video failed.
        	videoLayout = adHost.videoPlayer.YuMeVideoPlayer_Start(videoUrl, false, 30, this) ;
			playing = true;
			scheduleStartTimer();
		} catch (YuMePlayerException e) {
			e.printStackTrace();
			adHost.playerInterface.YuMePlayer_MRAIDVideoCompleted(YuMePlaybackStatus.FAILED) ;
		}
	}

	@Override
	public Context YuMeSDKVideoPlayer_GetApplicationContext() {
		return adHost.contextProvider.getApplicationContext();
		}

	@Override
	public Context YuMeSDKVideoPlayer_GetActivityContext() {
		return adHost.contextProvider.getActivityContext();
	}

	@Override
	public void YuMeSDKVideoPlayer_PlaybackStatus(YuMeVideoPlaybackStatus status, String message) {
		
		log.debug("Received Video PlayBack Status: "+status);

		if(status == YuMeVideoPlaybackStatus.STARTED) {
			// STARTED and FAILED cancel the start timer; COMPLETED leaves the timer alone and only
			// clears playing.
			stopStartTimer();
			adHost.playerInterface.YuMePlayer_MRAIDVideoStarted(videoLayout) ;
		} else if(status == YuMeVideoPlaybackStatus.FAILED) {
			stopStartTimer();
			adHost.playerInterface.YuMePlayer_MRAIDVideoCompleted(YuMePlaybackStatus.FAILED) ;
		} else if(status == YuMeVideoPlaybackStatus.COMPLETED) {
			// Clearing the flag makes a later stopVideo skip the player's Stop call.
			playing = false;
			adHost.playerInterface.YuMePlayer_MRAIDVideoCompleted(YuMePlaybackStatus.COMPLETED) ;
		} 
	}
	
	/** Stop MRAID Video player start timeout timer
	*/
	
	public final void stopStartTimer() {
		
		if( startTimer != null) {
			log.debug("Stopping MRAID Video Play Start Timer...");

			startTimer.cancel();
			// A cancelled Timer cannot take new tasks, so the field is cleared for
			// scheduleStartTimer to build a fresh one.
			startTimer = null;
		}
	}
	
	/** Starts the MRAID video play start timer, ticking every second.
	 */
	private synchronized void scheduleStartTimer() {
		// A second call while a timer exists schedules nothing more.
		if( startTimer == null) {
			log.debug("Starting Video Play Start Timer...");

			startTimer = new Timer();
			// A delay of 0 and a period of 1000 ms run the task at once, then about every second
			// until cancelled.
			startTimer.schedule(new VideoStartTimerTask(this), 0, 1000);
		}
	}

	public final void onPlaybackFinished(YuMePlaybackStatus status) {
		log.info("********** playbackFinished called from Player with status: " + status + " ***********");
		
		if( status == YuMePlaybackStatus.TIMED_OUT ){
			log.error("Ad Play Timed Out.");
			// The timeout path keeps videoLayout and elapsedSeconds as they are.
			stopVideo();
			notifyAdCompleted(status);
		} else {
			videoLayout = null;
			elapsedSeconds = 0;
			
			if(status == YuMePlaybackStatus.COMPLETED) {
				log.debug("MRAID Video Play Completed Successfully.");
				// Success stops the player without notifying the ad listener; any other status
				// only resets the layout and counter.
				stopVideo();
				
			} else if( status == YuMePlaybackStatus.FAILED ) {
				log.error("Ad Play Failed.");
				stopVideo();
				notifyAdCompleted(status);	
			}
		}
	}
	
	/** Stops the video player if it is playing. */

	public final void stopVideo() {
		
		if(playing) {
			log.debug("Stopping Video Player.");

			try {
				adHost.videoPlayer.YuMeVideoPlayer_Stop();
			} catch (YuMePlayerException e) {
				// A failed Stop is only printed; playing is still cleared below.
				e.printStackTrace();
			}

			playing = false;
		} 
	}
	
	/** Notifies the ad listener that ad playback has completed.
	 */

	private void notifyAdCompleted(YuMePlaybackStatus status) {
		
		// notify ad completed to the listener
		adListener.onAdCompleted(status);
		log.debug("Handle Ad Play Completed ."+status);
	}
}
