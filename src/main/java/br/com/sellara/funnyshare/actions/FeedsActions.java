/*
 * Dispatches feed-loading requests for five feeds: fresh, top, category, tag and search. fetch
 * methods send the matching FETCHING type with no payload. refetch methods send the REFETCHING
 * type with RefetchType.MANUAL, and autoRefetch methods send the same type with AUTO. Handlers
 * therefore tell user-started and automatic refreshes apart only by the payload. The auto variants
 * cover fresh, top, category and tag. The FETCHED, REFETCHED and failure types are declared for
 * other code to dispatch; no method here sends them.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams.RefetchType;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class FeedsActions extends BaseActionCreator {
    public static final String FRESH_FETCHING = "FRESH_FETCHING";
    public static final String FRESH_FETCHED = "FRESH_FETCHED";

    public static final String TOP_FETCHING = "TOP_FETCHING";
    public static final String TOP_FETCHED = "TOP_FETCHED";

    public static final String CATEGORY_FETCHING = "CATEGORY_FETCHING";
    public static final String CATEGORY_FETCHED = "CATEGORY_FETCHED";

    public static final String TAG_FETCHING = "TAG_FETCHING";
    public static final String TAG_FETCHED = "TAG_FETCHED";

    public static final String SEARCH_FETCHING = "SEARCH_FETCHING";
    public static final String SEARCH_FETCHED = "SEARCH_FETCHED";

    /**
     * One failure type is shared by all five initial fetches, while each feed has its own
     * REFETCH_FAILED type.
     */
    public static final String FETCH_FAILED = "FETCH_FAILED";

    public static final String CATEGORY_REFETCHING = "CATEGORY_REFETCHING";
    public static final String CATEGORY_REFETCHED = "CATEGORY_REFETCHED";
    public static final String CATEGORY_REFETCH_FAILED = "CATEGORY_REFETCH_FAILED";

    public static final String FRESH_REFETCHING = "FRESH_REFETCHING";
    public static final String FRESH_REFETCHED = "FRESH_REFETCHED";
    public static final String FRESH_REFETCH_FAILED = "FRESH_REFETCH_FAILED";

    public static final String SEARCH_REFETCHING = "SEARCH_REFETCHING";
    public static final String SEARCH_REFETCHED = "SEARCH_REFETCHED";
    public static final String SEARCH_REFETCH_FAILED = "SEARCH_REFETCH_FAILED";

    public static final String TAG_REFETCHING = "TAG_REFETCHING";
    public static final String TAG_REFETCHED = "TAG_REFETCHED";
    public static final String TAG_REFETCH_FAILED = "TAG_REFETCH_FAILED";

    public static final String TOP_REFETCHING = "TOP_REFETCHING";
    public static final String TOP_REFETCHED = "TOP_REFETCHED";
    public static final String TOP_REFETCH_FAILED = "TOP_REFETCH_FAILED";

    private static FeedsActions sInstance;

    private FeedsActions() {
        MyApp.getFluxxan().inject(this);
    }

    public static FeedsActions getInstance() {
        if (sInstance == null) {
            sInstance = new FeedsActions();
        }

        return sInstance;
    }

    /**
     * No payload; anything the request needs beyond the feed kind must come from the state.
     */
    public void fetchFresh() {
        dispatch(new Action<>(FRESH_FETCHING));
    }

    public void fetchTop() {
        dispatch(new Action<>(TOP_FETCHING));
    }

    public void fetchCategory() {
        dispatch(new Action<>(CATEGORY_FETCHING));
    }

    public void fetchTag() {
        dispatch(new Action<>(TAG_FETCHING));
    }

    public void fetchSearch() {
        dispatch(new Action<>(SEARCH_FETCHING));
    }

    /**
     * MANUAL marks a refresh the user asked for; it shares FRESH_REFETCHING with autoRefetchFresh.
     */
    public void refetchFresh() {
        dispatch(new Action<>(FRESH_REFETCHING, RefetchType.MANUAL));
    }

    public void refetchTop() {
        dispatch(new Action<>(TOP_REFETCHING, RefetchType.MANUAL));
    }

    public void refetchCategory() {
        dispatch(new Action<>(CATEGORY_REFETCHING, RefetchType.MANUAL));
    }

    public void refetchTag() {
        dispatch(new Action<>(TAG_REFETCHING, RefetchType.MANUAL));
    }

    public void refetchSearch() {
        dispatch(new Action<>(SEARCH_REFETCHING, RefetchType.MANUAL));
    }

    /**
     * Same action type as refetchFresh, but AUTO tells consumers that no user asked for this
     * refresh.
     */
    public void autoRefetchFresh() {
        dispatch(new Action<>(FRESH_REFETCHING, RefetchType.AUTO));
    }

    public void autoRefetchTop() {
        dispatch(new Action<>(TOP_REFETCHING, RefetchType.AUTO));
    }

    public void autoRefetchCategory() {
        dispatch(new Action<>(CATEGORY_REFETCHING, RefetchType.AUTO));
    }

    public void autoRefetchTag() {
        dispatch(new Action<>(TAG_REFETCHING, RefetchType.AUTO));
    }

}
