/*
 * Renders one post as a card with a video player, like, pin, share, save and extras buttons, a
 * description, a date, a like count and tags. When a post is bound or its state changes,
 * onStateChange copies its fields into the m* fields. updateState reacts to share, gallery and
 * recently-tags changes in the AppState. render then pushes the fields to the views, and each
 * *Render helper writes only when the view differs. The media path is read asynchronously from
 * DataManager, or a download is started first. User actions go through the *Actions singletons,
 * and their results come back through state.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.AnalyticsActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.actions.ShareActions;
import br.com.sellara.funnyshare.actions.SystemActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;
import br.com.sellara.funnyshare.models.interpreters.PostInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.TagActivity;
import br.com.sellara.funnyshare.ui.helpers.EmailHelper;
import br.com.sellara.funnyshare.ui.helpers.LikeHelper;
import br.com.sellara.funnyshare.ui.helpers.ShareHelper;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.utils.ResourcesUtil;
import br.com.sellara.funnyshare.ui.utils.TextUtil;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;
import br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView;
import br.com.sellara.funnyshare.ui.views.tags.PostTagsView;

import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CardPostView extends PostView
        implements VideoPlayerView.OnAnimationListener, PopupMenu.OnMenuItemClickListener {

    private String[] mTags;
    private int mExtraVis;
    private View mBottomBar;
    private int mRestartVis;
    /**
     * Stays null until the post file is found on disk. Player clicks and the view metric are
     * ignored while it is null.
     */
    private String mMediaPath;

    private ImageView mLike;
    private ImageView mLikeAnim;
    private ImageButton mPin;
    private ImageButton mShare;
    private ImageButton mSaveToGallery;
    private ImageButton mExtra;
    private ImageButton mRestart;
    private VideoPlayerView mPlayer;
    private TextView mDescView;
    private TextView mLikesTxt;
    private TextView mDateView;
    private PostTagsView mTagsView;
    private int mBottomBarVis;
    private boolean mPlaying;
    private boolean mLiked;
    private boolean mPinned;
    /**
     * Set only by a like tap and cleared when the animation starts, so likes that arrive through
     * state alone change without animation.
     */
    private boolean mRunLikeAnim;
    private CharSequence mLikes;
    private CharSequence mDate;
    private String mDesc;
    private int mRecentlyTagsSize;
    /**
     * Together with mRecentlyTagsSize, this detects the recently-tags list growing after a tag
     * tap, which opens TagActivity.
     */
    private boolean mWasTagClicked;

    public CardPostView(Context context, AnalyticsParams.PostViewSource source) {
        super(context, source);
    }

    @Override
    protected void inflate() {
        super.inflate(R.layout.item_card_post);
    }

    @Override
    protected void initialState() {
        super.initialState();
        mMediaPath = null;
        mRestartVis = View.GONE;
        mExtraVis = View.GONE;
        mBottomBarVis = View.GONE;
        mLiked = false;
        mPinned = false;
        mPlaying = false;
        mRunLikeAnim = false;
        mDate = "";
        mLikes = "";
        mDesc = "";
        // An empty array rather than null, so tagsRender can call equals and read length before
        // any post is bound.
        mTags = new String[0];
        mWasTagClicked = false;
        mRecentlyTagsSize = 0;
    }

    @Override
    protected void findViews() {
        mPlayer = (VideoPlayerView) findViewById(R.id.player);
        mLikeAnim = (ImageView) findViewById(R.id.img_like_anim);
        mRestart = (ImageButton) findViewById(R.id.btn_restart);
        mLike = (ImageView) findViewById(R.id.img_like);
        mPin = (ImageButton) findViewById(R.id.btn_pin);
        mShare = (ImageButton) findViewById(R.id.btn_share);
        mSaveToGallery = (ImageButton) findViewById(R.id.btn_save_to_gallery);
        mExtra = (ImageButton) findViewById(R.id.btn_extra);
        mDescView = (TextView) findViewById(R.id.post_description);
        mLikesTxt = (TextView) findViewById(R.id.post_likes);
        mDateView = (TextView) findViewById(R.id.post_date);
        mTagsView = (PostTagsView) findViewById(R.id.tags);
        mBottomBar = findViewById(R.id.bottom_box_bar);
    }

    @Override
    protected void initializeViews() {
        // Clicks before the media path is known are ignored.
        mPlayer.setOnClickListener(v -> {
            if (mMediaPath != null) {
                PostActions.getInstance().click(mPost, mSource);
            }
        });

        mRestart.setOnClickListener(v -> {
            mPlayer.reset();
            PostActions.getInstance().reset(mPost, mSource);
        });

        findViewById(R.id.btn_like).setOnClickListener(v -> onLike());
        // The views' tags hold the last rendered Boolean. The like and pin render methods call
        // getTag().equals, so these must be set before the first render.
        mLike.setTag(mLiked);
        mLikesTxt.setTag(mLiked);

        mPin.setOnClickListener( v ->
            PostActions.getInstance().pin(mPost, mSource));
        mPin.setTag(mPinned);

        mShare.setOnClickListener(v ->
                ShareActions.getInstance().prepareShare(
                        mPost.getId(), Shareable.Type.VIDEO, Shareable.Mode.WITH_TITLE, mSource));

        mSaveToGallery.setOnClickListener(v ->
                SystemActions.getInstance().savePostToGallery(mPost, mSource));

        // Bottom bar visibility waits for tag inflation, so render may skip it; this callback
        // reapplies it once the tags are inflated.
        mTagsView.setTagsInflaterListener(() -> bottomBarRender());

        mTagsView.setTagsViewClickListener(this::onTagClick);

        mExtra.setOnClickListener(this::showExtras);
    }

    public void setMaxVideoPlayerHeight(int height) {
        mPlayer.setMaxHeight(height);
    }

    public void setMinVideoPlayerHeight(int height) {
        mPlayer.setMinHeight(height);
    }

    public void setDescriptionTextSize(int sp) {
        mDescView.setTextSize(sp);
    }

    public void setDateSize(int sp) {
        mDateView.setTextSize(sp);
    }

    @Override
    public void render() {
        // The parent render runs first, then each piece, and onRendered runs last.
        super.render();
        playerRender();
        descRender();
        restartRender();
        likeRender();
        pinRender();
        dateRender();
        extraRender();
        tagsRender();
        bottomBarRender();
        onRendered();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the two handled items, so other menu items stay unhandled.
        switch (item.getItemId()) {
            case R.id.action_report:
                EmailHelper.getInstance().send(getContext(), getReportTitle());
                return true;
            case R.id.action_share_without_title:
                ShareActions.getInstance().prepareShare(
                        mPost.getId(), Shareable.Type.VIDEO, Shareable.Mode.WITHOUT_TITLE, mSource);
                return true;
        }

        return false;
    }

    @Override
    public boolean hasStateChanged(AppState newState, AppState oldState) {
        // Adds three AppState parts to the parent's change check; each getter must return
        // non-null.
        return super.hasStateChanged(newState, oldState)  ||
                !newState.getShareable().equals(oldState.getShareable()) ||
                !newState.getPostPathToGallery().equals(oldState.getPostPathToGallery()) ||
                !newState.getRecentlyTags().equals(oldState.getRecentlyTags());
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        onShareableStateChanged(state.getShareable());
        onGalleryStateChanged(state.getPostPathToGallery());
        onRecentlyTagsStateChanged(state.getRecentlyTags().size());
    }

    /**
     * The view metric counts only once a media path exists, meaning a thumbnail-only animation is
     * not counted.
     */
    @Override
    public void onAnimationCompleted() {
        if (mMediaPath != null) {
            onPostViewMetric();
        }
    }

    private void setMediaState(Post post) {
        // The callback may run off the main thread, so its result is applied on the main thread,
        // and only while the card is still bound to the post. If the file is missing, the post is
        // reported and mMediaPath keeps its old value.
        DataManager.getInstance().asyncReadPostFile(post.getId(), mediaPath -> ThreadUtils.runOnMain(() -> {
            // A null or missing path reports the post as lacking its file; render still runs so
            // the card reflects the current state.
            if (mediaPath != null && new File(mediaPath).exists()) {
                if (post.getId().equals(mPost.getId())) {
                    mMediaPath = mediaPath;
                    mRefreshMedia = true;
                }
            } else {
                PostActions.getInstance().postFileNotExists(post);
            }
            render();
        }));
        // Registers for animation completion, which leads to onPostViewMetric.
        mPlayer.addAnimationListener(this);
    }

    @Override
    protected void onBinded(Post post) {
        // A post that still needs its file downloads in the background. When it later reaches a
        // downloaded status, onStateChanged reaches setMediaState through onFileDownloaded.
        if (PostInterpreter.isToDownloadFile(post)) {
            ThreadUtils.runInBackground(() -> PostActions.getInstance().startPostDownload(post));
        } else {
            setMediaState(post);
        }
        super.onBinded(post);
        onStateChange(post);
    }

    @Override
    protected void onStateChanged(Post post) {
        super.onStateChanged(post);
        // Reads the media only after a status change to downloaded, and only while no path is set.
        // The mMediaPath check stops repeated reads for later state changes.
        onFileDownloaded(post);
        onStateChange(post);
    }

    private void onRecentlyTagsStateChanged(int size) {
        // For example, if the list had 3 tags and a tap on a tag grows it to 4, TagActivity opens
        // once and the flag resets. Growth without a tap is ignored. The size is recorded either
        // way, so each growth is measured from the last update.
        if (mWasTagClicked && mRecentlyTagsSize < size) {
            mWasTagClicked = false;
            getContext().startActivity(new Intent(getContext(), TagActivity.class));
        }
        mRecentlyTagsSize = size;
    }

    private void onFileDownloaded(Post post) {
        if (!post.getStatus().equals(mPost.getStatus()) &&
                PostInterpreter.isFileDownloaded(post) && mMediaPath == null) {
            setMediaState(post);
        }
    }

    /**
     * Derives every display field from the post; render later compares these fields against the
     * views.
     */
    private void onStateChange(Post post) {
        mLiked = post.getLiked();
        mPinned = post.getPinned();
        mPlaying = isPlaying(post);
        mDesc = post.getDescription();
        mDate = TextUtil.utcDateToLocalizedText(post.getCreatedAt());
        mLikes = LikeHelper.getInstance().toLargeText(getContext(), post.getLikes());
        mTags = post.getTags();
        mRestartVis = getRestartVis(post);
        mExtraVis = getExtraVis(post);
        mBottomBarVis = getBottomBarVis(post);
    }

    private void onShareableStateChanged(Shareable shareable) {
        if (ShareHelper.getInstance().hasShareableStateChanged(shareable)) {
            ShareHelper.getInstance().onShare(getContext(), shareable);
        }
    }

    private void onGalleryStateChanged(String pathToGallery) {
        if (SystemHelper.getInstance().hasPostToGalleryStateChanged(pathToGallery)) {
            // The cast requires the card to be hosted in a FragmentActivity.
            SystemHelper.getInstance().onPostToGallery((FragmentActivity) getContext(),
                    pathToGallery, mSource);
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Drops the loaded video and flags the media for refresh, so it reloads when the card is
        // shown again.
        mRefreshMedia = true;
        mPlayer.clearVideo();
    }

    @Override
    protected void mediaRender() {
        // Dimensions and playing status are written only when they differ. The thumbnail and video
        // are set or cleared on every call, depending on whether their paths are null.
        if (mMediaWidth != mPlayer.getMediaWidth()) {
            mPlayer.setMediaWidth(mMediaWidth);
        }

        if (mMediaHeight != mPlayer.getMediaHeight()) {
            mPlayer.setMediaHeight(mMediaHeight);
        }

        if (mPlayer.isPlaying() != mPlaying) {
            mPlayer.withPlayingStatus(mPlaying);
        }

        if (mThumbPath != null) {
           mPlayer.withThumbPath(mThumbPath);
        } else {
            mPlayer.clearThumb();
        }

        if (mMediaPath != null) {
            mPlayer.withVideoPath(mMediaPath);
        } else {
            mPlayer.clearVideo();
        }
    }

    private void playerRender() {
        if (mPlayer.isPlaying() != mPlaying) {
            if (mPlaying) {
                mPlayer.play();
            } else {
                mPlayer.pause();
            }
        }
    }

    private void descRender() {
        if (!mDescView.getText().equals(mDesc)) {
            mDescView.setText(mDesc);
        }
    }

    private void restartRender() {
        if (mRestart.getVisibility() != mRestartVis) {
            mRestart.setVisibility(mRestartVis);
        }
    }

    private void dateRender() {
        if (!mDateView.getText().equals(mDate)) {
            mDateView.setText(mDate);
        }
    }

    private void bottomBarRender() {
        // Skipped until the tags are inflated; the inflater listener set in initializeViews
        // retries it.
        if (mBottomBar.getVisibility() != mBottomBarVis && mTagsView.isTagsInflated()) {
            mBottomBar.setVisibility(mBottomBarVis);
        }
    }

    private void extraRender() {
        if (mExtra.getVisibility() != mExtraVis) {
            mExtra.setVisibility(mExtraVis);
        }
    }

    private void likeRender() {
        // If the liked state changed and a tap requested animation, runLikeAnim updates the icon
        // and text when its first animation ends. Otherwise they update at once. When the liked
        // state is unchanged, only the count text is refreshed, because the number of likes can
        // change on its own.
        if (!mLike.getTag().equals(mLiked)) {
            if (mLiked && mRunLikeAnim) {
                runLikeAnim();
            } else {
                likeImgRender();
                likeTxtRender();
            }
        } else {
            likeTxtRender();
        }
    }

    private void likeImgRender() {
        // The tag is a Boolean, and mLiked is autoboxed for equals.
        if (!mLike.getTag().equals(mLiked)) {
            mLike.setTag(mLiked);
            mLike.setImageResource(LikeHelper.getInstance().iconLikeResource(mLiked));
        }
    }

    private void likeTxtRender() {
        if (!mLikesTxt.getText().equals(mLikes)) {
            mLikesTxt.setText(mLikes);
        }
        if (!mLikesTxt.getTag().equals(mLiked)) {
            mLikesTxt.setTag(mLiked);
            mLikesTxt.setTextColor(LikeHelper.getInstance().textLikeColor(getContext(), mLiked));
        }
    }

    private void tagsRender() {
        if (!mTagsView.getTags().equals(mTags)) {
            mTagsView.setTags(mTags);
            // An empty tag array hides the tag row entirely.
            if (mTags.length > 0) {
                mTagsView.setVisibility(View.VISIBLE);
            } else {
                mTagsView.setVisibility(View.GONE);
            }
        }
    }

    private void onTagClick(String tag) {
        mWasTagClicked = true;

        NavigationActions.getInstance().changeTagFeed(tag);
    }

    private void onLike() {
        mRunLikeAnim = true;
        // A sign-in dialog replaces the like for signed-out users and receives the post id and
        // source. The animation flag is set either way.
        if (!SignInInterpreter.isLoggedIn(getFlux().getState())) {
            showSignInDialog();
        } else {
            PostActions.getInstance().like(mPost, mSource);
        }
    }

    private void showSignInDialog() {
        Map<String, Object> params = new HashMap<>();
        params.put("PARAM_ID", mPost.getId());
        params.put("PARAM_POST_VIEW_SOURCE", mSource);

        new SignInDialog().show(
                ((FragmentActivity) getContext()), AnalyticsParams.SignInViewSource.LIKE, params);
    }

    private void runLikeAnim() {
        // Clearing the flag first lets one tap produce at most one animation. The like_off
        // animation plays first, and its end callback swaps the icon and then plays like_in and
        // liked.
        mRunLikeAnim = false;
        Animation off = AnimationUtils.loadAnimation(getContext(), R.anim.like_off);
        off.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                likeImgRender();
                likeTxtRender();

                mLike.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.like_in));
                mLikeAnim.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.liked));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (MyApp.isTestingMode()) {
            // A zero duration in testing mode makes the end callback, and with it the icon update,
            // happen straight away.
            off.setDuration(0);
        }

        mLike.startAnimation(off);
    }

    private void pinRender() {
        if (!mPin.getTag().equals(mPinned)) {
            mPin.setTag(mPinned);
            mPin.setImageDrawable(pinnedImg());
        }
    }

    private Drawable pinnedImg() {
        return mPinned
                ? ResourcesUtil.getDrawable(getContext(), R.drawable.icon_pin_active)
                : ResourcesUtil.getDrawable(getContext(), R.drawable.icon_pin);
    }

    private boolean isPlaying(Post post) {
        // Any status other than PAUSED counts as playing.
        return post.getStatus() != Post.Status.PAUSED;
    }

    private int getRestartVis(Post post) {
        return (post.getStatus() == Post.Status.PAUSED) ? View.VISIBLE : View.GONE;
    }

    private int getBottomBarVis(Post post) {
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout while the file downloads.
        return PostInterpreter.isFileDownloaded(post) ? View.VISIBLE : View.INVISIBLE;
    }

    protected int getExtraVis(Post post) {
        return PostInterpreter.isFileDownloaded(post) ? View.VISIBLE : View.INVISIBLE;
    }

    private void showExtras(View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.postbox_itens, popup.getMenu());

        popup.setOnMenuItemClickListener(this);

        popup.show();
    }

    private String getReportTitle() {
        // The report title's format string receives the post id.
        return String.format(getContext().getString(R.string.report_mail_title), mPost.getId());
    }

    private void onPostViewMetric() {
        // The listener is removed before the event is sent, so each registration reports at most
        // one view.
        mPlayer.removeAnimationListener(this);
        AnalyticsActions.getInstance().postView(mPost.getId(), mSource);
    }
}
