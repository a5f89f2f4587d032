/*
 * Shows a muted video on a TextureView and exposes it through MediaController.MediaPlayerControl.
 * setVideoPath parses the URI, reads the video size from metadata when none is set, and opens a
 * MediaPlayer. Opening only proceeds once a Surface exists, and onSurfaceTextureAvailable reopens
 * the video at that point. mCurrentState follows the player's callbacks, while mTargetState
 * records what the caller asked for, so a start or seek issued before preparation is replayed in
 * onPrepared or onSurfaceTextureSizeChanged. onMeasure fits the view to the video's aspect ratio
 * within optional height limits.
 */
package br.com.sellara.funnyshare.ui.views.post.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.ui.utils.ViewUtil;

import java.io.IOException;

public class VideoView extends TextureView implements
        MediaController.MediaPlayerControl,
        TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    /**
     * isInPlaybackState treats PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as the states
     * where calls reach the MediaPlayer.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri mUri;
    /**
     * The extreme defaults leave onMeasure's aspect-ratio height unclamped until setMinHeight or
     * setMaxHeight is called.
     */
    private int mMaxHeight = Integer.MAX_VALUE;
    private int mMinHeight = Integer.MIN_VALUE;

    private int mCurrentState;
    private int mTargetState;

    private Surface mSurface = null;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Video size in pixels, where 0 means unknown; it is filled from metadata, from player
     * callbacks or by the setters, and read by onMeasure.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mCurrentBufferPercentage;
    private boolean mCanPause;
    /**
     * A value of 0 means no pending seek.
     */
    private int mSeekWhenPrepared;  // recording the seek position while preparing

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public VideoView(final Context context) {
        super(context);

        setSurfaceTextureListener(this);
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the video size for an UNSPECIFIED spec and the spec size
        // otherwise.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);

        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Height follows the width at the video's ratio and is clamped, then width is
            // recomputed from it. For example, a 1920x1080 video in a 1080 px slot gives height
            // 1080*1080/1920 = 607 and width 607*1920/1080 = 1079, and with a max height of 500
            // the width is 888.
            height = Math.min(
                    Math.max(
                            width * mVideoHeight / mVideoWidth,
                            mMinHeight
                    ),
                    mMaxHeight
            );
            width = height * mVideoWidth / mVideoHeight;
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoPath(String path) {
        // The view is shown here because stopPlayback hides it.
        setVisibility(VISIBLE);

        mUri = Uri.parse(path);
        // Presetting both sizes skips the metadata read; otherwise the size is read now, so the
        // first layout already has the video's proportions.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            initializeDimension();
        }

        // A new video starts from the beginning, discarding any seek stored for the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void stopPlayback() {
        setVisibility(INVISIBLE);

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // Both states return to IDLE, so a later surface size change will not restart
            // playback.
            release(true);
        }

        ViewUtil.clearSurface(mSurface);
    }

    private void initializeDimension() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Missing metadata makes extractMetadata return null and parseInt throw, and the catch
            // turns that into 0x0 so onMeasure falls back to the measure spec.
            mediaMetadataRetriever.setDataSource(getContext(), mUri);

            mVideoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            mVideoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (final Exception e) {
            mVideoWidth = mVideoHeight = 0;
        } finally {
            // Read or not, the retriever lets go of its native resources.
            try {
                mediaMetadataRetriever.release();
            } catch (final Exception ignored) {
            }
        }
    }

    private void openVideo() {
        // Whichever of setVideoPath and onSurfaceTextureAvailable runs second actually opens the
        // player.
        if (mUri == null || mSurface == null) {
            return;
        }

        // When a previous player existed, releasing it also resets mTargetState to IDLE, dropping
        // a start() requested before the new path was set.
        release(true);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), mUri);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Playback stays muted; no other code here changes the volume.
            mMediaPlayer.setVolume(0, 0);

            setMockedPlaybackSpeed();

            // Until onPrepared runs, isInPlaybackState is false, so control calls are only
            // recorded.
            mMediaPlayer.prepareAsync();

            mCurrentState = STATE_PREPARING;
        } catch (final IOException | IllegalStateException | IllegalArgumentException ex) {
            // Setup failures go through the same path as player errors, so the client's error
            // listener sees MEDIA_ERROR_UNKNOWN.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * On API 23 and later, and only when MyApp.isTestingMode() is true, this sets the current
     * player's speed to 0.01.
     */
    private void setMockedPlaybackSpeed() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (MyApp.isTestingMode()) {
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(0.01f));
            }
        }
    }

    public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        // The size is read from the player, and a 0 dimension leaves the buffer and layout
        // untouched.
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();

        if (mVideoWidth != 0 && mVideoHeight != 0) {
            getSurfaceTexture().setDefaultBufferSize(mVideoWidth, mVideoHeight);
            requestLayout();
        }
    }

    public void onPrepared(final MediaPlayer mp) {
        // mCanPause is never cleared, not even by release or reopening.
        mCurrentState = STATE_PREPARED;
        mCanPause = true;

        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mMediaPlayer);
        }

        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();

        // Because the state is now PREPARED, seekTo reaches the player and clears the stored
        // value.
        int seekToPosition = mSeekWhenPrepared;
        if (seekToPosition != 0) {
            seekTo(seekToPosition);
        }
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            getSurfaceTexture().setDefaultBufferSize(mVideoWidth, mVideoHeight);
            // Playback starts only if start() was requested earlier; otherwise the player stays
            // prepared.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        } else {
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    }

    public void onCompletion(final MediaPlayer mp) {
        // PLAYBACK_COMPLETED still counts as a playback state, so a later start() reuses this
        // player.
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        mTargetState = STATE_PLAYBACK_COMPLETED;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    public boolean onInfo(final MediaPlayer player, final int what, final int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(player, what, extra);
        }
        return true;
    }

    public boolean onError(final MediaPlayer player, final int what, final int extra) {
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion; the ERROR state blocks control calls until a video is reopened.
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mMediaPlayer, what, extra);
        }
        return true;
    }

    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        mCurrentBufferPercentage = percent;
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(final MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(final MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /**
     * Starts the pending playback once the surface has a valid size.
     */
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        final boolean isValidState = (mTargetState == STATE_PLAYING);
        final boolean hasValidSize = (width > 0 && height > 0);
        // start() only reaches the player once it is prepared; before that, it just keeps the
        // target state.
        if (mMediaPlayer != null && isValidState && hasValidSize) {
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            start();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        mSurface = new Surface(surface);

        openVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {

        // The Surface is nulled so openVideo cannot reuse it, and returning true lets the
        // TextureView release the SurfaceTexture.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        release(true);
        return true;
    }

    /**
     * With no player, nothing changes, not even the states.
     */
    private void release(final boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // The target becomes PAUSED in every case, which keeps onPrepared from auto-starting.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }

        // Returns -1 while no prepared player exists.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(final int millis) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(millis);
            mSeekWhenPrepared = 0;
        } else {
            // Because 0 means "none", seeking to 0 before preparation has no effect.
            mSeekWhenPrepared = millis;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    /**
     * @return <code>true</code> if the player is in the idle state.
     */
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    @Override
    public boolean canPause() {
        // This stays false until the first onPrepared.
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * onPrepared and onVideoSizeChanged overwrite preset sizes with the player's values.
     */
    public void setVideoHeight(int videoHeight) {
        mVideoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        mVideoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * These clamps apply on the next measure pass, which these setters do not request.
     */
    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }
}
