/*
 * Runs one ad's playback. The constructor creates at most one base-asset handler, chosen by the
 * ad's base asset type, and adds an overlay handler when the ad lists images or timers; start,
 * pause, togglePlayPause and release then route to whichever handlers exist. Playback callbacks
 * feed percentage and absolute-time progress into timeline event dispatch through the static
 * player interface. layoutBaseAsset fits the base asset into the player and stores the rectangle
 * in public fields, which getAdViewViewablePercentage later reads to report how much of the asset
 * is visible.
 */
package com.calrefen.android.plugin.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.calrefen.android.plugin.sdk.YuMeAdInfo;
import com.calrefen.android.plugin.sdk.YuMeAssetType;
import com.calrefen.android.plugin.sdk.YuMeControlBarInfo;
import com.calrefen.android.plugin.sdk.YuMeImageInfo;
import com.calrefen.android.plugin.sdk.YuMeImageRegion;
import com.calrefen.android.plugin.sdk.YuMeOverlayType;
import com.calrefen.android.plugin.sdk.YuMePluginException;
import com.calrefen.android.plugin.sdk.YuMeTimelineEvent;
import com.calrefen.android.plugin.sdk.YuMeTimelineEventType;
import com.calrefen.android.plugin.sdk.YuMeTimerInfo;

import java.util.HashMap;
import java.util.List;

import unnamed.ImageState;
import unnamed.DebugLogger;
import unnamed.MraidHandler;
import unnamed.OverlayHandler;
import unnamed.BaseAssetStartOverlayTask;
import unnamed.VpaidHandler;
import unnamed.VideoHandler;
import unnamed.VideoState;
import unnamed.ImageHandler;

public class PlayHandler
{
	public ImageHandler imageHandler;
	public VideoHandler videoHandler;
	MraidHandler mraidHandler;
	private VpaidHandler vpaidHandler;
	public OverlayHandler overlayHandler;
	public YuMeAdInfo adInfo;

	/**
	 * When false, start skips launching the base asset and goes straight to orientation and
	 * overlays.
	 */
	boolean startEnabled;

	private PlayController playController;
	private FrameLayout container;

	/**
	 * Counts absolute-time callbacks since the last periodic timeline event and is reset to 0
	 * whenever one fires.
	 */
	private int mTimelineEventCounter;
	/**
	 * Holds the absolute-time seconds whose timeline events fired; it is created on the first
	 * match.
	 */
	private HashMap<Integer, Integer> mFiredAbsoluteEvents;

	/**
	 * Offset of the fitted base asset, set by layoutBaseAsset and read by
	 * getAdViewViewablePercentage; both stay 0 until the first layout.
	 */
	public int baseAssetX;
	public int baseAssetY;
	public int baseAssetDisplayWidth;
	public int baseAssetDisplayHeight;
	/**
	 * Displayed width divided by source width; for example, 640 shown from 1280 gives 0.5.
	 */
	public double baseAssetWidthScale;
	public boolean baseAssetStarted;

	/**
	 * Based on ad asset types it instantiates relevant playback handlers
	 */
	public PlayHandler(PlayController playController, FrameLayout containerVideo, YuMeAdInfo adInfo)
	{
		DebugLogger.a();

		startEnabled = true;

		this.mTimelineEventCounter = 0;
		this.mFiredAbsoluteEvents = null;

		this.baseAssetStarted = false;

		this.playController = playController;

		this.container = containerVideo;

		this.adInfo = adInfo;

		// The if-else chain builds at most one base handler, and a type outside these four leaves
		// all of them null, so later calls guard each handler with a null check.
		if (this.adInfo.eBaseAssetType == YuMeAssetType.IMAGE)
		{
			imageHandler = new ImageHandler(
			    this,
			    this.playController,
			    this.container);
		}
		else if (this.adInfo.eBaseAssetType == YuMeAssetType.VIDEO)
		{
			videoHandler = new VideoHandler(
			    this,
			    this.playController,
			    this.container,
			    adInfo.baseAssetDuration);
		}
		else if (this.adInfo.eBaseAssetType == YuMeAssetType.MRAID)
		{
			mraidHandler = new MraidHandler(
			    this,
			    this.playController,
			    this.container);
		}
		else if (this.adInfo.eBaseAssetType == YuMeAssetType.VPAID)
		{
			vpaidHandler = new VpaidHandler(
			    this,
			    this.playController,
			    this.container);
		}

		// The same images-or-timers test is repeated in start and release, so overlay work runs
		// only when this handler was created.
		if (this.adInfo.imagesList != null || this.adInfo.timersList != null)
		{
			overlayHandler = new OverlayHandler(
			    this,
			    this.playController,
			    this.container);
		}
	}

	/**
	 * Starts the base asset (image, MRAID or VPAID) and the overlays
	 */
	final boolean start()
	{
		// With startEnabled false nothing here runs, and the method continues to orientation and
		// overlays and returns true.
		if (startEnabled)
		{
			boolean bStart = false;

			// A null URL leaves bStart false, as does a VIDEO base type, which has no branch here.
			if (adInfo.baseAssetUrl != null)
			{
				if (adInfo.eBaseAssetType == YuMeAssetType.IMAGE)
				{
					bStart = imageHandler.a(adInfo.baseAssetUrl);
				}
				else if (adInfo.eBaseAssetType == YuMeAssetType.MRAID)
				{
					bStart = mraidHandler.a();
				}
				else if (adInfo.eBaseAssetType == YuMeAssetType.VPAID)
				{
					bStart = vpaidHandler.a();
				}
			}

			// On failure the method returns before orientation is changed or overlays start.
			if (!bStart)
			{
				return false;
			}
		}

		applyBaseAssetOrientation();

		if (adInfo.imagesList != null || adInfo.timersList != null)
		{
			overlayHandler.a();
		}

		return true;
	}

	/**
	 * Release all video resources
	 * It releases Image, video and overlays
	 */
	final void release()
	{
		// Only the first non-null handler is released; since the constructor creates at most one,
		// that is the ad's base handler.
		if (imageHandler != null)
		{
			imageHandler.c();
		}
		else if (videoHandler != null)
		{
			videoHandler.h();
		}
		else if (mraidHandler != null)
		{
			mraidHandler.c();
		}
		else if (vpaidHandler != null)
		{
			vpaidHandler.c();
		}
		if (adInfo.imagesList != null || adInfo.timersList != null)
		{
			PlayController.c.a(this);
		}
		if (PlayController.k != null)
		{
			PlayController.c.a(container);
		}
	}

	/**
	 * Pauses the current playing instance of the ad
	 */
	final void pause()
	{
		// Each handler is checked on its own, so overlays pause together with the base asset.
		if (videoHandler != null)
		{
			videoHandler.d();
		}
		if (imageHandler != null)
		{
			imageHandler.a();
		}
		if (overlayHandler != null)
		{
			overlayHandler.c();
		}
		if (mraidHandler != null)
		{
			mraidHandler.d();
		}
		if (vpaidHandler != null)
		{
			vpaidHandler.d();
		}
	}

	public YuMeAdInfo getAdInfo()
	{
		return adInfo;
	}

	public final void handlePlaybackPercentage(int playBackTimePercentage)
	{
		if (adInfo != null)
		{
			// A percentage of 0 marks the base asset as started, posts a task to the UI thread
			// and, when periodic events are on, reports an untyped event with value 0.
			if (playBackTimePercentage == 0)
			{
				// Mark the base asset as started and notify the UI thread
				baseAssetStarted = true;
				PlayController.c.runOnUiThread(new BaseAssetStartOverlayTask(PlayController.c));

				if (adInfo.timelineEventInterval > 0)
				{
					try
					{
						YuMePlayerInterfaceImpl.a.YuMePluginPlayer_TimelineEventOccured(
						    YuMeTimelineEventType.NONE,
						    0);
					}
					catch (YuMePluginException e)
					{
						e.printStackTrace();
					}
				}
			}

			if (adInfo.timelineEventsList != null)
			{
				// Only the first event in the list that matches both type and percentage fires per
				// call. A repeated call with the same percentage fires that event again.
				for (int i = 0, size = adInfo.timelineEventsList.size(); i < size; i++)
				{
					YuMeTimelineEvent event = adInfo.timelineEventsList.get(i);

					if (event != null && event.eEventType == YuMeTimelineEventType.PLAYBACK_PERCENTAGE && event.value == playBackTimePercentage)
					{
						try
						{
							YuMePlayerInterfaceImpl.a.YuMePluginPlayer_TimelineEventOccured(event.eEventType, event.eventId);
						}
						catch (YuMePluginException e)
						{
							e.printStackTrace();
						}

						break;
					}
				}
			}
		}
	}

	public final void handleAbsoluteTime(int playBackTime)
	{
		if (adInfo != null)
		{
			if (adInfo.timelineEventInterval > 0)
			{
				// Fire a periodic event every timelineEventInterval calls
				boolean bFireEvent = false;

				// With an interval of 1, every call with a time above 0 fires and the counter is
				// unused. Otherwise calls are counted, not seconds: with interval 5 the 5th, 10th
				// and so on call fires and reports the current playBackTime.
				if (adInfo.timelineEventInterval == 1)
				{
					bFireEvent = playBackTime > 0;
				}
				else
				{
					++mTimelineEventCounter;

					if (mTimelineEventCounter == adInfo.timelineEventInterval)
					{
						bFireEvent = true;
					}
				}

				if (bFireEvent)
				{
					// The reset starts the next period from zero, which also clears any count left
					// over from the interval-1 path.
					mTimelineEventCounter = 0;

					try
					{
						YuMePlayerInterfaceImpl.a.YuMePluginPlayer_TimelineEventOccured(YuMeTimelineEventType.NONE, playBackTime);
					}
					catch (YuMePluginException e)
					{
						e.printStackTrace();
					}
				}
			}

			if (adInfo.timelineEventsList != null)
			{
				for (int i = 0, size = adInfo.timelineEventsList.size(); i < size; i++)
				{
					YuMeTimelineEvent event = adInfo.timelineEventsList.get(i);

					// As with percentages, only the first matching event fires per call, and its
					// time is then recorded in the map.
					if (event != null && event.eEventType == YuMeTimelineEventType.ABSOLUTE_TIME_IN_SECONDS && event.value == playBackTime)
					{
						try
						{
							YuMePlayerInterfaceImpl.a.YuMePluginPlayer_TimelineEventOccured(event.eEventType, event.eventId);
						}
						catch (YuMePluginException e)
						{
							e.printStackTrace();
						}

						if (mFiredAbsoluteEvents == null)
						{
							mFiredAbsoluteEvents = new HashMap<Integer, Integer>();
						}

						mFiredAbsoluteEvents.put(playBackTime, playBackTime);

						break;
					}
				}
			}
		}
	}

	public final boolean isBaseAssetClickable()
	{
		if (adInfo != null)
		{
			return adInfo.bIsBaseAssetClickable;
		}

		return false;
	}

	public final boolean isBaseAssetSwipable()
	{
		if (adInfo != null)
		{
			return adInfo.bIsBaseAssetSwipable;
		}

		return false;
	}

	public final int getBaseAssetID()
	{
		if (adInfo != null)
		{
			return adInfo.baseAssetID;
		}

		return 0;
	}

	public final YuMeControlBarInfo getControlBarInfo()
	{
		if (adInfo != null)
		{
			return adInfo.controlBarInfo;
		}

		return null;
	}

	public final boolean hasControlBarInfo()
	{
		return adInfo.controlBarInfo != null;
	}

	public final List<YuMeImageInfo> getImagesList()
	{
		if (adInfo != null)
		{
			return adInfo.imagesList;
		}

		return null;
	}

	public final boolean hasFullScreenTimer()
	{
		// Applies only to image ads. The result is true when any timer has no background image, is
		// visible at start, lasts the whole base asset duration, has every placement field at -1,
		// sits in the bottom-left region and has overlay type NONE.
		if (adInfo != null && adInfo.eBaseAssetType == YuMeAssetType.IMAGE)
		{
			if (adInfo.timersList != null)
			{
				for (int i = 0, size = adInfo.timersList.size(); i < size; i++)
				{
					YuMeTimerInfo tInfo = adInfo.timersList.get(i);

					if (tInfo != null)
					{
						if (tInfo.backgroundImgURL == null && tInfo.bIsVisibleAtStart && tInfo.duration == adInfo.baseAssetDuration &&
						    tInfo.heightPercent == -1 && tInfo.widthPercent == -1 && tInfo.xPercent == -1 && tInfo.yPercent == -1 &&
						    tInfo.eRegion == YuMeImageRegion.BOTTOM_LEFT && tInfo.positionInRegion == -1 && tInfo.zIndex == -1 &&
						    tInfo.eType == YuMeOverlayType.NONE)
						{
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	final void resetPlayback()
	{
		// Makes the same image-handler and PlayController calls that release makes, but keys the
		// second one on the overlay handler existing.
		if (imageHandler != null)
		{
			imageHandler.c();
		}

		if (overlayHandler != null)
		{
			PlayController.c.a(this);
		}
	}

	final void togglePlayPause()
	{
		if (imageHandler != null)
		{
			// A paused image or video resumes through its handler, and any other state goes
			// through start. MRAID and VPAID ads are not toggled here.
			if (imageHandler.i == ImageState.PAUSED)
			{
				imageHandler.b();
			}
			else
			{
				start();
			}
		}
		else if (videoHandler != null)
		{
			if (videoHandler.d == VideoState.PAUSED)
			{
				videoHandler.f();
			}
			else
			{
				start();
			}
		}
	}

	public void handleBaseAssetStartedEvent()
	{
		if (overlayHandler != null)
		{
			overlayHandler.f();
		}
	}

	public void setControlBarVisibility(boolean bVisible, boolean bAnimated, boolean bRemoveControlBarOnHide)
	{
		if (overlayHandler != null)
		{
			if (bVisible)
			{
				overlayHandler.c(bAnimated);
				ImageHandler.g = false;
			}
			else
			{
				overlayHandler.a(bAnimated, bRemoveControlBarOnHide);
				VideoHandler.b = false;
			}
		}
	}

	public void setOverlaysVisibility(boolean bVisible)
	{
		if (overlayHandler != null)
		{
			overlayHandler.b(bVisible);
		}
	}

	final boolean isOverlayShowing()
	{
		// Returns false whenever there is no overlay handler.
		return (overlayHandler != null && overlayHandler.b != null && !overlayHandler.b.f);
	}

	final void applyBaseAssetOrientation()
	{
		if (adInfo != null)
		{
			Activity activity = (Activity) PlayController.A();

			if (activity != null)
			{
				int currentOrientation = activity.getRequestedOrientation();
				// -1 means no change. A target is set only when the activity's requested
				// orientation differs from it, so an activity already locked to the target is left
				// alone.
				int newOrientation = -1;

				switch (adInfo.eBaseAssetOrientation)
				{
					case LANDSCAPE_ONLY:
					{
						if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						{
							newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						}
					}
					break;

					case PORTRAIT_ONLY:
					{
						if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						{
							newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						}
					}
					break;

					case PORTRAIT_LANDSCAPE:
					{
						if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR)
						{
							// PORTRAIT_LANDSCAPE maps to SENSOR, which lets the device rotate
							// between both orientations. Any other enum value leaves -1.
							newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
						}
					}
					break;
				}

				if (newOrientation != -1)
				{
					PlayController.B();

					playController.d(newOrientation);
				}
			}
		}
	}

	/**
	 * Resizes video to fit the screen keeping aspect ratio
	 *
	 */
	public final void layoutBaseAsset(int baseAssetWidth, int baseAssetHeight, boolean start)
	{
		int x = 0, y = 0;
		int newWidth = playController.getPlayerWidth();
		int newHeight = playController.getPlayerHeight();

		// If either source size is 0 or negative, the asset fills the whole player at the origin.
		if (baseAssetWidth > 0 && baseAssetHeight > 0)
		{
			double deviceScreenRatio = (double) newWidth / (double) newHeight;
			double baseAssetRatio = (double) baseAssetWidth / (double) baseAssetHeight;

			// The asset is scaled to fit when it reaches either player dimension, or whenever
			// start is true; a smaller asset otherwise keeps its native size and is centered.
			// Example: a 1000x500 player (ratio 2.0) and a 1280x720 asset (1.78) take the else
			// branch. The multiplier is 500/720, the scaled width is (int) 888.9 = 888, and x =
			// (1000-888)/2 = 56.
			if ((baseAssetWidth >= newWidth || baseAssetHeight >= newHeight) || start)
			{
				if (baseAssetRatio > deviceScreenRatio)
				{
					// Keep width; scale and center y
					double multiplier = (double) newWidth / (double) baseAssetWidth;

					// The compound assignment narrows back to int. Example: a 1920x800 asset in a
					// 1000x500 player has 800*0.5208 = 416.67, giving 416, so y = (500-416)/2 =
					// 42.
					baseAssetHeight *= multiplier;

					y = (int) (((double) newHeight - (double) baseAssetHeight) / 2.0);

					newHeight = baseAssetHeight;
				}
				else
				{
					// Keep height; scale and center x
					double multiplier = (double) newHeight / (double) baseAssetHeight;

					int scaledWidth = (int) (baseAssetWidth * multiplier);

					x = (int) (((double) newWidth - (double) scaledWidth) / 2.0);

					newWidth = scaledWidth;
				}
			}
			else
			{
				x = (int) (((double) newWidth - (double) baseAssetWidth) / 2.0);
				y = (int) (((double) newHeight - (double) baseAssetHeight) / 2.0);

				newWidth = baseAssetWidth;
				newHeight = baseAssetHeight;
			}
		}

		baseAssetDisplayHeight = newHeight;
		baseAssetDisplayWidth = newWidth;

		baseAssetX = x;
		baseAssetY = y;

		// In the native-size branch the display and source widths are equal, so the scale is 1.0.
		baseAssetWidthScale = (double) baseAssetDisplayWidth / (double) baseAssetWidth;

		if (overlayHandler != null)
		{
			overlayHandler.a(false);
		}
	}

	final boolean isAdViewFocused()
	{
		boolean isAdViewFocused = false;

		// A null or non-visible container counts as unfocused. When the root view does not hold
		// focus the ad is still treated as focused; window focus is consulted only when the root
		// holds focus.
		if (container != null && container.getVisibility() == View.VISIBLE)
		{
			if (container.getRootView().hasFocus())
			{
				isAdViewFocused = container.getRootView().hasWindowFocus();
			}
			else
			{
				isAdViewFocused = true;
			}
		}

		return isAdViewFocused;
	}

	public int getAdViewViewablePercentage()
	{
		int[] viewLocation = new int[2];
		// The container's window position gives one rectangle, and the fields last set by
		// layoutBaseAsset give the other. Before any layout the asset size is 0, so the result is
		// 0.
		container.getLocationInWindow(viewLocation);

		int controlBarX = viewLocation[0];
		int controlBarY = viewLocation[1];
		int controlBarWidth = container.getWidth();
		int controlBarHeight = container.getHeight();
		int baseAssetX = this.baseAssetX;
		int baseAssetY = this.baseAssetY;
		int baseAssetWidth = baseAssetDisplayWidth;
		int baseAssetHeight = baseAssetDisplayHeight;

		return calculateAdViewViewablePercentage(
		    controlBarX,
		    controlBarY,
		    controlBarWidth,
		    controlBarHeight,
		    baseAssetX,
		    baseAssetY,
		    baseAssetWidth,
		    baseAssetHeight);
	}

	/**
	 * Returns the share of the base asset's area, 0 to 100, that overlaps the container rectangle.
	 * If either base asset size is 0 it returns 0. Example: container (0,0) 1000x500 and asset
	 * (0,100) 1000x600 give 1000x400 visible, 400000*100/600000 = 66.
	 */
	public int calculateAdViewViewablePercentage(
	    int controlBarX,
	    int controlBarY,
	    int controlBarWidth,
	    int controlBarHeight,
	    int baseAssetX,
	    int baseAssetY,
	    int baseAssetWidth,
	    int baseAssetHeight)
	{
		int viewablePercent = 0;

		int cWidth = 0;
		int cHeight = 0;
		int offsetX = baseAssetX - controlBarX;
		int offsetY = baseAssetY - controlBarY;

		if (baseAssetWidth != 0 && baseAssetHeight != 0)
		{
			// This overlap test accepts the asset only when its top-left corner lies inside the
			// container widened left and up by the asset's own size. Otherwise cWidth and cHeight
			// stay 0 and the result is 0.
			if ((controlBarX - baseAssetWidth) <= baseAssetX && (controlBarX + controlBarWidth) >= baseAssetX &&
			    (controlBarY - baseAssetHeight) <= baseAssetY && (controlBarY + controlBarHeight) >= baseAssetY)
			{
				// An asset starting at or below the container top is visible from its top to the
				// container bottom, clamped to between 0 and its height. An asset starting above
				// is visible from the container top to the asset bottom, capped at the container
				// height.
				if (offsetY >= 0)
				{
					cHeight = (controlBarY + controlBarHeight) - baseAssetY;

					if (cHeight < 0)
					{
						cHeight = 0;
					}

					if (cHeight > baseAssetHeight)
					{
						cHeight = baseAssetHeight;
					}
				}
				else
				{
					cHeight = (baseAssetY + baseAssetHeight) - controlBarY;

					if (cHeight > controlBarHeight)
					{
						cHeight = controlBarHeight;
					}
				}

				// The width follows the same rule as the height, using the x offset.
				if (offsetX >= 0)
				{
					cWidth = (controlBarX + controlBarWidth) - baseAssetX;

					if (cWidth < 0)
					{
						cWidth = 0;
					}

					if (cWidth > baseAssetWidth)
					{
						cWidth = baseAssetWidth;
					}
				}
				else
				{
					cWidth = (baseAssetX + baseAssetWidth) - controlBarX;

					if (cWidth > controlBarWidth)
					{
						cWidth = controlBarWidth;
					}
				}
			}

			int baseAssetPixels = baseAssetWidth * baseAssetHeight;
			int viewablePixels = cWidth * cHeight;

			// Casting to long keeps viewablePixels*100 from overflowing an int before the
			// division, and integer division truncates, so 66.67 becomes 66.
			viewablePercent = (int) ((long) viewablePixels * 100 / baseAssetPixels);
		}

		return viewablePercent;
	}
}
