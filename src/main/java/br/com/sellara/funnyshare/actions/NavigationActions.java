/*
 * Turns navigation requests into Fluxxan actions. Section and feed changes carry the chosen enum
 * value or string, while the clear and close actions carry no payload. Unlike MessageActions,
 * every method here dispatches on the caller's thread. The single instance is built on the first
 * getInstance call and injects itself into the app's Fluxxan in its constructor, before any method
 * can dispatch.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class NavigationActions extends BaseActionCreator {

    /**
     * The payload type depends on the sending method: CHANGE_SECTION carries an AppState.Section,
     * CHANGE_HOME_FEED an AppState.HomeFeed, and the category, tag and search changes a plain
     * String.
     */
    public final static String CHANGE_SECTION = "CHANGE_SECTION";
    public final static String CHANGE_HOME_FEED = "CHANGE_HOME_FEED";
    public final static String CHANGE_PROFILE_FEED = "CHANGE_PROFILE_FEED";
    public final static String CHANGE_CATEGORY_FEED = "CHANGE_CATEGORY_FEED";
    public final static String CHANGE_TAG_FEED = "CHANGE_TAG_FEED";
    public final static String CHANGE_SEARCH_FEED = "CHANGE_SEARCH_FEED";
    public final static String CLEAR_CATEGORY_FEED = "CLEAR_CATEGORY_FEED";
    public final static String CLEAR_SEARCH_FEED = "CLEAR_SEARCH_FEED";
    public final static String CLEAR_TAG_FEED = "CLEAR_TAG_FEED";
    public static final String CLOSE_TAGS = "CLOSE_TAGS";

    private static NavigationActions sInstance;

    public static NavigationActions getInstance() {
        if (sInstance == null)
            sInstance = new NavigationActions();

        return sInstance;
    }

    private NavigationActions() {
        MyApp.getFluxxan().inject(this);
    }

    public void changeSection(AppState.Section section) {
        dispatch(new Action<>(CHANGE_SECTION, section));
    }

    public void changeHomeFeed(AppState.HomeFeed homeFeed) {
        dispatch(new Action<>(CHANGE_HOME_FEED, homeFeed));
    }

    public void changeProfileFeed(AppState.ProfileFeed profileFeed) {
        dispatch(new Action<>(CHANGE_PROFILE_FEED, profileFeed));
    }

    /**
     * The category is sent as its id string, not as an object, and the tag and search feeds
     * likewise pass the raw tag or query text.
     */
    public void changeCategoryFeed(String id) {
        dispatch(new Action<>(CHANGE_CATEGORY_FEED, id));
    }

    public void changeTagFeed(String tag) {
        dispatch(new Action<>(CHANGE_TAG_FEED, tag));
    }

    public void changeSearchFeed(String query) {
        dispatch(new Action<>(CHANGE_SEARCH_FEED, query));
    }

    public void clearCategoryFeed(){
        dispatch(new Action<>(CLEAR_CATEGORY_FEED));
    }

    public void clearSearchFeed(){
        dispatch(new Action<>(CLEAR_SEARCH_FEED));
    }

    public void clearTagFeed(){
        dispatch(new Action<>(CLEAR_TAG_FEED));
    }

    public void closeTags(){
        dispatch(new Action<>(CLOSE_TAGS));
    }
}
