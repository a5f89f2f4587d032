/*
 * Works out which screen or feed is selected from the section, home-feed and profile-feed enums in
 * AppState, plus whether some post lists are empty. The search and tag checks look only at list
 * contents, not at the section. So they can be true at the same time as a home, category or
 * profile check.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;

final public class NavigationInterpreter {

  private NavigationInterpreter() {
  }

  public static boolean isHomeFeedSelected(AppState appState) {
    return appState.getSelectedSection().equals(AppState.Section.HOME);
  }

  public static boolean isCategoryFeedSelected(AppState appState) {
    // EXPLORE with an empty selected category is not a category feed.
    return appState.getSelectedSection().equals(AppState.Section.EXPLORE) &&
            !appState.getSelectedCategory().isEmpty();
  }

  public static boolean isSearchFeedSelected(AppState appState) {
    return !appState.getSearchPosts().isEmpty();
  }

  public static boolean isTagFeedSelected(AppState appState) {
    return !appState.getRecentlyTags().isEmpty();
  }

  public static boolean isProfileFeedSelected(AppState appState) {
    return appState.getSelectedSection().equals(AppState.Section.PROFILE);
  }

  /**
   * TOP only counts while the HOME section is selected, so a stored TOP choice is ignored
   * elsewhere.
   */
  public static boolean isTopHomeFeedSelected(AppState appState) {
    return isHomeFeedSelected(appState) &&
            appState.getSelectedHomeFeed().equals(AppState.HomeFeed.TOP);
  }

  public static boolean isFreshHomeFeedSelected(AppState appState) {
    return isHomeFeedSelected(appState) &&
            appState.getSelectedHomeFeed().equals(AppState.HomeFeed.FRESH);
  }

  public static boolean isPinnedProfileFeedSelected(AppState appState) {
    // With PROFILE and PINNED selected, exactly one of this method and the empty-pinned method
    // below is true, split on whether pinnedPosts is empty.
    return isProfileFeedSelected(appState) && appState.getSelectedProfileFeed().
            equals(AppState.ProfileFeed.PINNED) && !appState.getPinnedPosts().isEmpty();
  }

  public static boolean isEmptyPinnedProfileFeedSelected(AppState appState) {
    return isProfileFeedSelected(appState) && appState.getSelectedProfileFeed().
            equals(AppState.ProfileFeed.PINNED) && appState.getPinnedPosts().isEmpty();
  }

  public static boolean isSentProfileFeedSelected(AppState appState) {
    // Sent follows the same split as pinned: this method requires posts, and the empty variant
    // below requires none.
    return isProfileFeedSelected(appState) && appState.getSelectedProfileFeed().
            equals(AppState.ProfileFeed.SENT) && !appState.getSentPosts().isEmpty();
  }

  public static boolean isEmptySentProfileFeedSelected(AppState appState) {
    return isProfileFeedSelected(appState) && appState.getSelectedProfileFeed().
            equals(AppState.ProfileFeed.SENT) && appState.getSentPosts().isEmpty();
  }

}
