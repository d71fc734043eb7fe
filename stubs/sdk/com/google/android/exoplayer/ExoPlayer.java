// Stand-in for ExoPlayer r1's player: prepares the sample sources off the main thread, reports READY, moves the position on the clock while playing and ends on-demand media at its duration.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the library, where ExoPlayer is an interface built by ExoPlayer.Factory with listeners
 * added later, this stub is a class given one listener, and it has no STATE_BUFFERING: it goes
 * from PREPARING straight to READY.
 */
public final class ExoPlayer
{
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;
    /** A duration not known, as for live media. */
    public static final long UNKNOWN_TIME = -1;
    /** A track index that turns a renderer off. */
    public static final int TRACK_DISABLED = -1;
    /** The track index a renderer plays unless told otherwise. */
    public static final int TRACK_DEFAULT = 0;

    /**
     * The library's listener also has onPlayWhenReadyCommitted, and its onPlayerError takes an
     * ExoPlaybackException rather than any Exception.
     */
    public interface Listener
    {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onPlayerError(Exception error);
    }

    /**
     * Events always arrive on the main looper, whereas the library uses the creating thread's
     * looper when it has one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endCheck = this::checkEnd;
    private final Listener listener;
    private TrackRenderer[] renderers;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private long duration = UNKNOWN_TIME;
    private long position;
    private long clockStart;

    public ExoPlayer(Listener listener)
    {
        this.listener = listener;
    }

    public void prepare(final TrackRenderer[] renderers)
    {
        this.renderers = renderers;
        setState(STATE_PREPARING);
        new Thread(() -> {
            long d = UNKNOWN_TIME;
            Exception error = null;
            Set<SampleSource> prepared = new HashSet<>();
            try
            {
                for (TrackRenderer r : renderers)
                {
                    if (r != null && prepared.add(r.source))
                    {
                        d = Math.max(d, r.source.prepare());
                    }
                }
            }
            catch (Exception e)
            {
                error = e;
            }
            final long fd = d;
            final Exception fe = error;
            handler.post(() -> onPrepared(fd, fe));
        }).start();
    }

    private void onPrepared(long duration, Exception error)
    {
        if (released)
        {
            return;
        }
        if (error != null)
        {
            state = STATE_IDLE;
            listener.onPlayerError(error);
            return;
        }
        this.duration = duration;
        // A seek made while preparing is kept; live media starts at its live edge, 0.
        position = Math.min(position, duration == UNKNOWN_TIME ? 0 : duration);
        clockStart = SystemClock.elapsedRealtime();
        setState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady)
    {
        if (this.playWhenReady != playWhenReady)
        {
            position = getCurrentPosition();
            clockStart = SystemClock.elapsedRealtime();
            this.playWhenReady = playWhenReady;
            setState(state);
        }
    }

    public boolean getPlayWhenReady()
    {
        return playWhenReady;
    }

    public void seekTo(long positionMs)
    {
        // Live media has no duration: its live edge is what has played so far, and no seek passes it.
        long limit = state < STATE_READY ? Long.MAX_VALUE : duration != UNKNOWN_TIME ? duration : getCurrentPosition();
        position = Math.max(0, Math.min(positionMs, limit));
        clockStart = SystemClock.elapsedRealtime();
        setState(state == STATE_ENDED && position < duration ? STATE_READY : state);
    }

    public long getDuration()
    {
        return duration;
    }

    public long getCurrentPosition()
    {
        long p = position + (playWhenReady && state == STATE_READY ? SystemClock.elapsedRealtime() - clockStart : 0);
        return duration == UNKNOWN_TIME ? p : Math.min(p, duration);
    }

    public void setSelectedTrack(int renderer, int track)
    {
        if (renderers != null && renderers[renderer] != null)
        {
            renderers[renderer].selectedTrack = track;
        }
    }

    public void release()
    {
        released = true;
        handler.removeCallbacks(endCheck);
    }

    private void setState(int state)
    {
        this.state = state;
        handler.removeCallbacks(endCheck);
        if (released)
        {
            return;
        }
        if (playWhenReady && state == STATE_READY && duration != UNKNOWN_TIME)
        {
            handler.postDelayed(endCheck, duration - getCurrentPosition());
        }
        listener.onPlayerStateChanged(playWhenReady, state);
    }

    private void checkEnd()
    {
        if (getCurrentPosition() >= duration)
        {
            position = duration;
            setState(STATE_ENDED);
        }
        else
        {
            setState(state);
        }
    }
}
