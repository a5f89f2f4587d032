/*
 * Frame that stacks a video view, a thumbnail and a loader, and shows whichever one fits the
 * playback state. Callers set sizes, a thumb path, a video path and the play state. render()
 * derives what is visible from flags that the player's listeners set. Before the player is
 * prepared, the thumb and possibly the loader are shown. Once it is prepared, playback starts or
 * pauses according to mIsPlaying, and after the first frame renders, the thumb and loader are
 * hidden. Registered listeners are notified when playback completes.
 */
package br.com.sellara.funnyshare.ui.views.post.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.ui.utils.BitmapUtil;
import br.com.sellara.funnyshare.ui.views.generic.TestDrawable;

import com.bartoszlipinski.xmltag.annotations.XmlTag;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

@XmlTag
public class VideoPlayerView extends FrameLayout {

    private ThumbView mThumbView;
    private VideoView mVideoView;
    private View mLoaderView;

    private Bitmap mBitmapThumb;

    private int mMaxHeight = Integer.MAX_VALUE;
    private int mMinHeight = Integer.MIN_VALUE;
    private int mMediaWidth = 0;
    private int mMediaHeight = 0;

    /**
     * mPrepared and mRenderingStart are set by the video view's listeners and cleared on each new
     * path or clear. mIsPlaying starts true so a prepared video starts by itself. mVideoNotSet
     * stays true until the first path and keeps the loader showing.
     */
    private boolean mWithLoader = false;
    private boolean mPrepared = false;
    private boolean mRenderingStart = false;
    private boolean mIsPlaying = true;
    private boolean mVideoNotSet = true;

    private final List<OnAnimationListener> mOnAnimationListeners = new ArrayList<>();

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(attrs);
    }

    private void inflate(AttributeSet attrs) {
        // Attributes are read first because initializeViews passes the height bounds to the
        // children.
        initalizeAttributes(attrs);
        initializeViews();

        // Children added later draw on top: the loader is above the thumb, and the thumb is above
        // the video.
        addView(mVideoView);
        addView(mThumbView);
        addView(mLoaderView);
    }

    private void initalizeAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FitMediaView);
        mMinHeight = ta.getDimensionPixelSize(R.styleable.FitMediaView_minHeight, mMinHeight);
        mMaxHeight = ta.getDimensionPixelSize(R.styleable.FitMediaView_maxHeight, mMaxHeight);

        // Two styled arrays are used: FitMediaView for the height bounds and VideoPlayerView for
        // the loader flag.
        TypedArray ta2 = getContext().obtainStyledAttributes(attrs, R.styleable.VideoPlayerView);
        mWithLoader = ta2.getBoolean(R.styleable.VideoPlayerView_withLoader, mWithLoader);
        ta.recycle();
        ta2.recycle();
    }


    private void initializeViews() {
        initializeLoaderView();
        initializeThumbView();
        initalizeVideoView();
    }

    private void initializeThumbView() {
        mThumbView = new ThumbView(getContext());
        mThumbView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbView.setMaxHeight(mMaxHeight);
        mThumbView.setMinHeight(mMinHeight);
        mThumbView.setTag(ThumbView.THUMBVIEW_TAG);
    }

    private void initializeLoaderView() {
        mLoaderView = LayoutInflater.from(getContext()).inflate(R.layout.loader, null);
        // The looping animation is skipped in testing mode.
        if (!MyApp.isTestingMode()) {
            final ImageView dashedView = (ImageView) mLoaderView.findViewById(R.id.dashed);
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dashed_loop);
            dashedView.startAnimation(operatingAnim);
        }
        final GifImageView gView = (GifImageView) mLoaderView.findViewById(R.id.g_loader);
        gView.setImageDrawable(createGifLoader());
        mLoaderView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The loader starts hidden. loaderRenderIn reveals it.
        mLoaderView.setVisibility(View.INVISIBLE);
    }

    private void initalizeVideoView() {
        mVideoView = new VideoView(getContext());
        mVideoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setMinHeight(mMinHeight);
        mVideoView.setMaxHeight(mMaxHeight);
        // Preparing triggers render, which starts or pauses playback according to mIsPlaying.
        mVideoView.setOnPreparedListener((mp) -> {
            mPrepared = true;
            render();
        });
        mVideoView.setOnInfoListener((MediaPlayer mp, int what, int extra) -> {
            // Only the first-frame event is consumed, and it lets render hide the thumb and
            // loader.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mRenderingStart = true;
                render();
                return true;
            }
            return false;
        });
        // These listeners are notified on video completion, after a render.
        mVideoView.setOnCompletionListener((MediaPlayer mp) -> {
            render();
            notifyAnimationListeners();
        });
    }

    public int getMediaWidth() {
        // 0 falls back to the size the video view reports. If that is still 0, the call is retried
        // on the next request.
        if (mMediaWidth == 0) {
            mMediaWidth = mVideoView.getVideoWidth();
        }
        return mMediaWidth;
    }

    public void setMediaWidth(int width) {
        mMediaWidth = width;
        // Forwarded to both children so they measure with the same media size.
        mVideoView.setVideoWidth(width);
        mThumbView.setThumbWidth(width);
    }

    public int getMediaHeight() {
        if (mMediaHeight == 0) {
            mMediaHeight = mVideoView.getVideoHeight();
        }
        return mMediaHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        mThumbView.setMaxHeight(maxHeight);
        mVideoView.setMaxHeight(maxHeight);
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
        mThumbView.setMinHeight(minHeight);
        mVideoView.setMinHeight(minHeight);
    }


    public void setMediaHeight(int height) {
        mMediaHeight = height;
        mVideoView.setVideoHeight(height);
        mThumbView.setThumbHeight(height);
    }

    public void withThumbPath(final String thumbPath) {
        // Reads the size fields as stored, so setMediaWidth and setMediaHeight must be called
        // first for the decode to use the post size. The decode runs on the caller's thread, and
        // only render is posted to the main thread.
        mBitmapThumb = BitmapUtil.decodeWithSize(thumbPath, mMediaWidth,
                mMediaHeight);
        ThreadUtils.runOnMain(() -> render());
    }

    public void clearThumb() {
        mBitmapThumb = null;
        ThreadUtils.runOnMain(() -> render());
    }

    public void withVideoPath(final String videoPath) {
        ThreadUtils.runOnMain(() -> {
            // The flags are reset before the new path is set, so render shows the thumb and loader
            // until the new video prepares.
            mPrepared = false;
            mRenderingStart = false;
            mVideoView.setVideoPath(videoPath);
            mVideoNotSet = false;
            render();
        });
    }

    public void withVideoPath(final String videoPath, MediaPlayer.OnErrorListener listener) {
        // The error listener is registered before the path is set, so it is in place when
        // preparation begins.
        mVideoView.setOnErrorListener(listener);
        withVideoPath(videoPath);
    }

    public void withPlayingStatus(boolean isPlaying) {
        // Does not render. The new state takes effect on the next render.
        mIsPlaying = isPlaying;
    }

    public void clearVideo() {
        ThreadUtils.runOnMain(() -> {
            mPrepared = false;
            mRenderingStart = false;
            mVideoView.stopPlayback();
            render();
        });
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void play() {
        mIsPlaying = true;
        render();
    }

    public void pause() {
        mIsPlaying = false;
        render();
    }

    public void reset() {
        // Seeks to the start, then play renders, which restarts playback if the video is prepared.
        mVideoView.seekTo(0);
        play();
    }

    public void stop() {
        // Unlike clearVideo, this leaves the flags unchanged and does not render.
        mVideoView.stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first. The frame's own size is replaced only once the media
        // size is known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getMediaWidth() > 0 && getMediaHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 with 640x360 media gives 1080*360/640 = 607 after integer
            // division, then clamped to the bounds.
            int height = Math.min(Math.max((width * getMediaHeight()) / getMediaWidth(), mMinHeight), mMaxHeight);

            setMeasuredDimension(width, height);
        }
    }

    public void render() {
        if (mPrepared) {
            if (mIsPlaying) {
                mVideoView.start();
            } else {
                mVideoView.pause();
            }

            if (mRenderingStart) {
                thumbRenderOut();
                loaderRenderOut();
            }
        } else {
            thumbRenderIn();
            // Before preparation, the loader is shown when no video has been set yet, or when
            // playback is wanted and the video view's isIdle() is false. This branch never hides
            // the loader.
            if ((mIsPlaying && !mVideoView.isIdle()) || mVideoNotSet) {
                loaderRenderIn();
            }
        }
    }

    private void thumbRenderIn() {
        if (mBitmapThumb != null) {
            mThumbView.setImageBitmap(mBitmapThumb);
            mThumbView.setVisibility(View.VISIBLE);
        } else {
            mThumbView.setVisibility(View.INVISIBLE);
        }
    }

    private void thumbRenderOut() {
        mThumbView.setVisibility(View.INVISIBLE);
    }

    private void loaderRenderIn() {
        if (mWithLoader) {
            // The entry animation plays only when the loader turns visible, so repeated renders do
            // not restart it.
            if (!MyApp.isTestingMode() && mLoaderView.getVisibility() != View.VISIBLE) {
                mLoaderView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loader_in));
            }
            mLoaderView.setVisibility(View.VISIBLE);
        } else {
            mLoaderView.setVisibility(View.INVISIBLE);
        }
    }

    private void loaderRenderOut() {
        // The exit animation plays only when the loader was visible.
        if (!MyApp.isTestingMode() && mLoaderView.getVisibility() == View.VISIBLE) {
            mLoaderView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loader_out));
        }
        mLoaderView.setVisibility(View.INVISIBLE);
    }

    private Drawable createGifLoader() {
        try {
            return new TestDrawable(getContext().getResources(), R.drawable.loader_g);
        } catch (IOException e) {
            // On failure the GIF view gets a null drawable.
            return null;
        }
    }

    public interface OnAnimationListener {

        void onAnimationCompleted();
    }

    public void addAnimationListener(OnAnimationListener listener) {
        synchronized (mOnAnimationListeners) {
            // Listeners are kept unique, and adding the same one twice has no effect.
            if (!mOnAnimationListeners.contains(listener)) {
                mOnAnimationListeners.add(listener);
            }
        }
    }

    public void removeAnimationListener(OnAnimationListener listener) {
        synchronized (mOnAnimationListeners) {
            if (mOnAnimationListeners.contains(listener)) {
                mOnAnimationListeners.remove(listener);
            }
        }
    }

    private void notifyAnimationListeners() {
        synchronized (mOnAnimationListeners) {
            // A copy, as a listener may remove itself while notified.
            for (OnAnimationListener listener : new ArrayList<>(mOnAnimationListeners)) {
                listener.onAnimationCompleted();
            }
        }
    }
}
