/*
 * Reducer that keeps the rate-prompt trigger in AppState: a score, a show count, shown and muted
 * flags, and the place where the prompt should next appear. The score goes up by one each time an
 * app state load finishes, successfully or not, and drops to zero when the prompt is viewed. It
 * registers itself on the dispatcher to receive beforeDispatch calls for the load actions. Like,
 * pin and save-to-gallery actions made from a feed card set the place to AT_ACTION, while sharing
 * from a card and sending an upload set it to AT_RESUME.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.Trigger;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import java.util.Map;

public class RateTriggerReducer extends BaseAnnotatedReducer<AppState> implements DispatchListener {

    /**
     * The reducer must be built with the dispatcher that runs it; otherwise beforeDispatch is
     * never called and the load actions lose their ordering.
     */
    public RateTriggerReducer(DispatcherImpl dispatcher) {
        dispatcher.addDispatchListener(this);
    }

    /**
     * Required by DispatchListener; nothing is done after a dispatch.
     */
    @Override
    public void afterDispatch(Action action, Object state, Boolean accepted, Boolean changed) {
    }

    @Override
    public void onDispatchException(Action action, Exception e) {
    }

    @Override
    public void beforeDispatch(Action action, Object state) {
        // Let AppStateReducer apply the loaded state before the score is updated
        if (action.Type.equals("APP_STATE_LOADED") ||
                action.Type.equals("APP_STATE_LOAD_FAILED")) {
            // Only the two load actions wait; every other action runs in the dispatcher's default
            // order.
            waitFor(AppStateReducer.class, null);
        }
    }

    @BindAction("APP_STATE_LOADED")
    public AppState stateLoaded(AppState state, Object payload) {
        // Adds one to the score of the trigger as loaded, e.g. a saved score of 3 becomes 4; the
        // failed-load handler below does the same.
        return AppStateReducer.appStateFrom(state).rateTrigger(
                rateTriggerFrom(state).score(state.getRateTrigger().getScore() + 1).build()
        ).build();
    }

    @BindAction("APP_STATE_LOAD_FAILED")
    public AppState stateNotLoaded(AppState state, Object payload) {
        return AppStateReducer.appStateFrom(state).rateTrigger(
                rateTriggerFrom(state).score(state.getRateTrigger().getScore() + 1).build()
        ).build();
    }


    // Prompt
    @BindAction("RATE_VIEW")
    public AppState appRateShow(AppState state, Object payload) {
        // Viewing the prompt sets shown, resets the score and counts the view, e.g. score 7 and
        // showCount 1 become score 0 and showCount 2.
        return AppStateReducer.appStateFrom(state).rateTrigger(
                rateTriggerFrom(state).shown(true).score(0).showCount(state.getRateTrigger().getShowCount() + 1).build()
        ).build();
    }

    @BindAction("RATE_ACCEPT")
    public AppState appRated(AppState state, Object payload) {
        // Accepting only sets muted; score, show count and place are kept.
        return AppStateReducer.appStateFrom(state).rateTrigger(
                rateTriggerFrom(state).muted(true).build()
        ).build();
    }


    // Feed
    @BindAction("POST_LIKE")
    public AppState rateMomentOnLikeFromFeed(AppState state, Map<String, Object> payload) {
        return rateMomentOnPostActionFromFeed(state, payload, Trigger.Place.AT_ACTION);
    }

    @BindAction("POST_PIN")
    public AppState rateMomentOnPinFromFeed(AppState state, Map<String, Object> payload) {
        return rateMomentOnPostActionFromFeed(state, payload, Trigger.Place.AT_ACTION);
    }

    @BindAction("SAVE_POST_TO_GALLERY_SUCCESS")
    public AppState rateMomentOnSaveToGalleryFromFeed(AppState state, Map<String, Object> payload) {
        return rateMomentOnPostActionFromFeed(state, payload, Trigger.Place.AT_ACTION);
    }

    @BindAction("PREPARE_SHARE")
    public AppState rateMomentOnShareFromFeed(AppState state, Map<String, Object> payload) {
        return rateMomentOnPostActionFromFeed(state, payload, Trigger.Place.AT_RESUME);
    }

    private AppState rateMomentOnPostActionFromFeed(AppState state, Map<String, Object> payload, Trigger.Place showAt) {
        // The payload must carry the view source under "PARAM_POST_VIEW_SOURCE"; only actions made
        // from a CARD change the trigger, and any other source returns the state as is.
        AnalyticsParams.PostViewSource postViewSource = (AnalyticsParams.PostViewSource) payload
                .get("PARAM_POST_VIEW_SOURCE");

        if (!postViewSource.equals(AnalyticsParams.PostViewSource.CARD)) {
            return state;
        }

        return rateTriggerFromWithShowAt(state, showAt);
    }


    // Upload
    @BindAction("SEND_UPLOAD")
    public AppState rateMomentOnSendUpload(AppState state, Object payload) {
        // No upload-status check is made here, so the place is set on every SEND_UPLOAD.
        return rateTriggerFromWithShowAt(state, Trigger.Place.AT_RESUME);
    }


    // Utils
    private ImmutableAppState rateTriggerFromWithShowAt(AppState state, Trigger.Place showAt) {
        // Only showAt is changed; the score, counts and flags are copied from the current trigger.
        return AppStateReducer.appStateFrom(state).rateTrigger(
                rateTriggerFrom(state).showAt(showAt).build()
        ).build();
    }

    private ImmutableTrigger.Builder rateTriggerFrom(AppState state) {
        return ImmutableTrigger.builder().from(state.getRateTrigger());
    }

}
