/*
 * Wraps a platform MediaPlayer in a SurfaceView, so that one object is both the view and the
 * player. setVideoPath releases any earlier player and builds a new one that reports back to this
 * view. The view then forwards prepared, completion, error and buffering events to whichever
 * listeners the host has set. A start or seekTo that comes before preparation is recorded in
 * startWhenPrepared or seekWhenPrepared and carried out in onPrepared, and release clears both.
 * The surface callbacks keep holder current and attach it to the live player or detach it, so the
 * picture appears whether the surface is created before or after setVideoPath.
 */
package com.drarimex.sjkj.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The players' video view, over the host's MediaPlayer. A seek or start asked for before the
 * media is prepared is kept and done once it is. It reports to MediaPlayer listeners (catch-up,
 * live) and to IMediaPlayer ones (video on demand).
 */
public class VideoView extends SurfaceView implements IMediaPlayer, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

	/** Told how much of the stream is buffered, in percent. */
	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}

	/**
	 * Null until setVideoPath runs and null again after release; the other methods check prepared
	 * or null before they touch it.
	 */
	private MediaPlayer player;
	private SurfaceHolder holder;
	/**
	 * prepared becomes true only in onPrepared; until then, calls are deferred or answered with
	 * default values.
	 */
	private boolean prepared, startWhenPrepared;
	/**
	 * A position in ms, where 0 means no pending seek, because onPrepared only seeks for values
	 * above 0.
	 */
	private int seekWhenPrepared;
	/** 0 hardware, 1 software; the host's player chooses its decoder itself. */
	public int decodeMode;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private IMediaPlayer.OnPreparedListener mediaPreparedListener;
	private IMediaPlayer.OnCompletionListener mediaCompletionListener;
	private OnPlayingBufferCacheListener bufferCacheListener;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registering for surface callbacks is what keeps holder in step with the real surface.
		getHolder().addCallback(this);
	}

	public void setVideoPath(String path) {
		// Drops the old player together with any pending start or seek, so a new path never
		// inherits them.
		release();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnBufferingUpdateListener(this);
		// The info listener is read at this point, so a listener set after this call reaches only
		// the next player.
		player.setOnInfoListener(infoListener);
		// If no surface exists yet, surfaceCreated attaches it later.
		if (holder != null) {
			player.setDisplay(holder);
		}
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			// A bad path or a bad state is reported through the same error route as a playback
			// failure, and prepared stays false.
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void start() {
		if (prepared) {
			player.start();
		} else {
			// Kept until onPrepared, which starts the player at that point.
			startWhenPrepared = true;
		}
	}

	public void seekTo(int msec) {
		if (prepared) {
			player.seekTo(msec);
		} else {
			// Only the most recent requested position is kept.
			seekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		// Returns false instead of touching a null player before preparation or after release.
		return prepared && player.isPlaying();
	}

	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		// -1 marks an unknown length; a caller that divides it by 1000 gets 0.
		return prepared ? player.getDuration() : -1;
	}

	public void stopPlayback() {
		release();
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		// Pending requests are cleared as well, so a later start waits for a fresh prepare.
		prepared = startWhenPrepared = false;
		seekWhenPrepared = 0;
	}

	/**
	 * Another decoder ends the current playback, as the stream must be opened again; the
	 * IMediaPlayer completion listener is told so.
	 */
	public void setDecodeMode(int mode) {
		// A change while a player exists takes effect through post, after the current call
		// returns; decodeMode is updated at once in either case.
		if (mode != decodeMode && player != null) {
			post(() -> {
				release();
				if (mediaCompletionListener != null) {
					// The IMediaPlayer listener receives this view, just as it does at a natural
					// end.
					mediaCompletionListener.onCompletion(this);
				}
			});
		}
		decodeMode = mode;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		mediaPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		mediaCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
		bufferCacheListener = listener;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		// Seeks before starting, so playback begins at the stored position.
		if (seekWhenPrepared > 0) {
			mp.seekTo(seekWhenPrepared);
		}
		if (startWhenPrepared) {
			mp.start();
		}
		// Both kinds of listener are told; the IMediaPlayer one receives this view in place of the
		// platform player.
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
		if (mediaPreparedListener != null) {
			mediaPreparedListener.onPrepared(this);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
		if (mediaCompletionListener != null) {
			mediaCompletionListener.onCompletion(this);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// With no listener set, the error counts as handled (true), so the platform player does
		// not also call onCompletion.
		return errorListener == null || errorListener.onError(mp, what, extra);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (bufferCacheListener != null) {
			bufferCacheListener.onPlayingBufferCache(percent);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Detaching keeps the player from drawing to a surface that is gone; surfaceCreated
		// attaches the next one.
		holder = null;
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
