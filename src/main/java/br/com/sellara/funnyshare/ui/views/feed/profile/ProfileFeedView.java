/*
 * Base for the profile grid feeds that widens GridFeedView's change check, so a switch of the
 * selected profile feed also counts as a change. The pinned and sent views therefore re-render on
 * such a switch even when their own post lists are unchanged.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.views.feed.GridFeedView;

public abstract class ProfileFeedView extends GridFeedView {

    //#region Constructors
    public ProfileFeedView(Context context) {
        super(context);
    }

    public ProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //#endregion

    //#region Public Methods
    @Override
    public boolean hasStateChanged(AppState nextState, AppState prevState) {
        return super.hasStateChanged(nextState, prevState) ||
            nextState.getSelectedProfileFeed() != prevState.getSelectedProfileFeed();
    }
    //#endregion
}
