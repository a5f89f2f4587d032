/*
 * List item variant of a post view: a thumbnail, a description and a like count. The description
 * and the likes text are cached from each bound or updated post, and they are written to their
 * TextViews only when they differ from what is shown. mediaRender sizes the ThumbView from the
 * post dimensions and decodes the thumbnail at that size. Tapping the thumb opens a reused popup
 * card showing the same post.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.helpers.LikeHelper;
import br.com.sellara.funnyshare.ui.helpers.PopupHelper;
import br.com.sellara.funnyshare.ui.utils.BitmapUtil;
import br.com.sellara.funnyshare.ui.views.generic.MessageView;
import br.com.sellara.funnyshare.ui.views.post.player.ThumbView;

public class SmallPostView extends PostView {

    private TextView mLikesTxt;
    private TextView mDescView;

    private ThumbView mThumb;
    private String mDesc;
    private CharSequence mLikes;
    private PopupPostView mPopupPostView;

    public SmallPostView(Context context) {
        super(context, AnalyticsParams.PostViewSource.SMALL);
    }

    @Override
    protected void inflate() {
        // The base inflate(id) inflates the layout, then runs findViews and then initializeViews,
        // so the click listener is attached after the views are found.
        inflate(R.layout.item_small_post);
    }

    @Override
    protected void findViews() {
        mThumb = (ThumbView) findViewById(R.id.small_post_thumb);
        mDescView = (TextView) findViewById(R.id.post_description);
        mLikesTxt = (TextView) findViewById(R.id.post_likes);
    }

    @Override
    protected void initializeViews() {
        mThumb.setOnClickListener(view -> showPostView());
    }

    @Override
    protected void initialState() {
        super.initialState();
        // Empty text values mean the next render clears the previous post's description and likes.
        mDesc = "";
        mLikes = "";
    }

    @Override
    protected void onBinded(Post post) {
        super.onBinded(post);
        // Binding and store updates share one handler, so the cached text always follows the
        // latest post.
        onSmallPostStateChange(post);
    }

    @Override
    protected void onStateChanged(Post post) {
        super.onStateChanged(post);
        onSmallPostStateChange(post);
    }

    private void onSmallPostStateChange(Post post) {
        mDesc = post.getDescription();
        mLikes = LikeHelper.getInstance().toText(post.getLikes());
    }

    @Override
    public void render() {
        // The base render may redraw the media. The text renders run on every call but skip
        // unchanged text, and onRendered runs last.
        super.render();

        descriptionRender();
        likeTxtRender();

        onRendered();
    }

    @Override
    protected void mediaRender() {
        // Sizes are written before decoding, because the decode reads them back from the
        // ThumbView. A post width or height of 0 lets the ThumbView getters fall back to the
        // drawable's intrinsic size.
        if (mMediaWidth != mThumb.getThumbWidth()) {
            mThumb.setThumbWidth(mMediaWidth);
        }

        if (mMediaHeight != mThumb.getThumbHeight()) {
            mThumb.setThumbHeight(mMediaHeight);
        }

        if (mThumbPath != null) {
            mThumb.setImageBitmap(BitmapUtil.decodeWithSize(mThumbPath,
                    mThumb.getThumbWidth(), mThumb.getThumbHeight()));
        }
    }

    private void descriptionRender() {
        // Skips setText when the view already shows this description.
        if (!mDescView.getText().equals(mDesc)) {
            mDescView.setText(mDesc);
        }
    }

    private void likeTxtRender() {
        if (!mLikesTxt.getText().equals(mLikes)) {
            mLikesTxt.setText(mLikes);
        }
    }

    private void showPostView() {
        // The popup is created lazily and reused.
        if (mPopupPostView == null) {
            mPopupPostView = new PopupPostView(getContext(), AnalyticsParams.PostViewSource.POPUP);
        }

        ViewParent viewParent = mPopupPostView.getParent();
        // A view can have only one parent, so the popup is detached from its previous container
        // before it is shown again.
        if (viewParent != null) {
            ((ViewGroup)viewParent).removeView(mPopupPostView);
        }

        // withPost rebinds only on a new id, so showing the same post again keeps the popup's
        // current state.
        PopupHelper.getInstance().show(mPopupPostView.withPost(this.mPost), 0.5f);
    }

    /**
     * Card variant shown in the popup. It adds a message view over the video box and returns
     * View.GONE from getExtraVis.
     */
    private class PopupPostView extends CardPostView {

        public PopupPostView(Context context, AnalyticsParams.PostViewSource postViewSource) {
            super(context, postViewSource);
        }

        @Override
        protected void initializeViews() {
            super.initializeViews();
            addMsgBoxView();
        }

        private void addMsgBoxView() {
            // The layout's post_video_box must be a RelativeLayout, or this cast throws.
            RelativeLayout rootView = (RelativeLayout)findViewById(R.id.post_video_box);
            MessageView messageView = new MessageView(getContext());
            messageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            rootView.addView(messageView);
        }

        @Override
        protected int getExtraVis(Post post) {
            return View.GONE;
        }
    }

}
