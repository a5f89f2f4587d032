/*
 * Adds home-feed rules on top of FetchableFeedView: the view also treats a change of the
 * database-load flag or of the selected home feed as a state change. After each switch of the
 * selected feed, once the state is loaded from the database, updateState asks the subclass to
 * refetch off the calling thread. mSelectedHomeFeed remembers the feed that last triggered a
 * refetch.
 */
package br.com.sellara.funnyshare.ui.views.feed.home;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.DatabaseInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.FetchableFeedView;

import com.umaplay.fluxxan.util.ThreadUtils;

public abstract class HomeFeedView extends FetchableFeedView {

    //#region Members
    private AppState.HomeFeed mSelectedHomeFeed;
    //#endregion

    //#region Constructor
    public HomeFeedView(Context context) {
        super(context);
    }

    public HomeFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //#endregion

    //#region Public Methods
    @Override
    public boolean hasStateChanged(AppState next, AppState prev) {
        boolean hasStateChanged = super.hasStateChanged(next, prev);

        // These checks run only when the parent reports no change, so they can add changes but
        // never hide one the parent found.
        if (!hasStateChanged) {
            boolean loadedFromDBChanged = !next.getLoadedFromDB().equals(prev.getLoadedFromDB());
            boolean selectedHomeFeedChanged = next.getSelectedHomeFeed() != prev.getSelectedHomeFeed();

            hasStateChanged = loadedFromDBChanged || selectedHomeFeedChanged;
        }

        return hasStateChanged;
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);

        // The field moves only once the database load is done, so a switch made before that stays
        // pending and fires on the first update after loading.
        if (mSelectedHomeFeed != state.getSelectedHomeFeed() &&
            DatabaseInterpreter.isLoadedFromDB(state)) {
            mSelectedHomeFeed = state.getSelectedHomeFeed();
            ThreadUtils.runInBackground(this::refetchPosts);
        }
    }

    protected abstract void refetchPosts();
    //#endregion
}
