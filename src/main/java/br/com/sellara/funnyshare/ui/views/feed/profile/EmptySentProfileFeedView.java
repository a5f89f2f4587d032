/*
 * Stands in for an empty sent profile feed with a fixed layout holding an intro video and an
 * upload button. It never reacts to state: hasStateChanged always returns false and updateState
 * ignores the state. The upload button hands the current flux state and the SENT_ONBOARD source to
 * UploadHelper.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;
import br.com.sellara.funnyshare.ui.react.ReactiveView;
import br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView;
import br.com.sellara.funnyshare.utils.ResourceUtil;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

@XmlTag
public class EmptySentProfileFeedView extends ReactiveView {
    public static final String EMPTY_SENT_PROFILE_VIEW_TAG = "EMPTY_SENT_PROFILE_VIEW_TAG";

    //#region Constructors
    public EmptySentProfileFeedView(Context context) {
        super(context);
    }

    public EmptySentProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySentProfileFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //#endregion

    @Override
    protected void inflate() {
        inflate(getContext(), R.layout.empty_sent_profile_feed, this);
        // Views are looked up in the layout just inflated, so this must follow the inflate call.
        initializeViews();
        setTag(EMPTY_SENT_PROFILE_VIEW_TAG);
    }

    //#region Custom View Initialization Methods
    private void initializeViews() {
        initializeEmptySentVideo();

        findViewById(R.id.call_to_upload_btn).setOnClickListener(v -> onUpload());
    }

    private void initializeEmptySentVideo() {
        VideoPlayerView playerView = (VideoPlayerView) findViewById(R.id.empty_sent_feed_post);
        // The player is set up only when the layout contains it, so a layout without the video
        // does not fail here.
        if (playerView != null) {
            playerView.withVideoPath(ResourceUtil.getRawFilePath(getContext(), R.raw.empty_sent_feed_call));
        }
    }
    //#endregion

    //#region Public Methods
    @Override
    public void render() {
        // Nothing comes from state; all content is set up once in inflate.
        onRendered();
    }
    //#endregion

    //#region Private Methods
    private void onUpload() {
        // The cast needs the view to be created with a FragmentActivity as its context; any other
        // context throws ClassCastException when the button is tapped.
        UploadHelper.getInstance().onUpload((FragmentActivity) getContext(),
            getFlux().getState(), AnalyticsParams.UploadViewSource.SENT_ONBOARD);
    }
    //#endregion

    //#region ReactiveView
    @Override
    public boolean hasStateChanged(AppState nextState, AppState prevState) {
        // Always false, so later state changes never re-render this view.
        return false;
    }

    @Override
    public void updateState(AppState state) {

    }
    //#endregion
}
