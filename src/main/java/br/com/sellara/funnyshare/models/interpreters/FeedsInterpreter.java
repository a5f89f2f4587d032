/*
 * Answers questions about the post lists held in AppState: home feeds, category and tag feeds, and
 * the per-key paging and refetch flags. Maps keyed by category or tag may lack a key. Each method
 * turns a missing key into a fixed default, so callers never get null back. Empty lists are
 * returned in place of absent entries.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

final public class FeedsInterpreter {

  private FeedsInterpreter() {
  }

  public static boolean isSelectedHomeFeedEmpty(AppState appState) {
    // Any home feed other than TOP reads the fresh list.
    if (appState.getSelectedHomeFeed().equals(AppState.HomeFeed.TOP)) {
      return appState.getTopPosts().isEmpty();
    } else {
      return appState.getFreshPosts().isEmpty();
    }
  }

  public static boolean isSelectedCategoryFeedEmpty(AppState appState) {
    // A category with no entry in the map counts as an empty feed.
    if (appState.getCategoriesPosts().containsKey(appState.getSelectedCategory())) {
      return appState.getCategoriesPosts().get(appState.getSelectedCategory()).isEmpty();
    }

    return true;
  }

  public static boolean isRecentlyTagFeedEmpty(AppState appState) {
    // The left check ensures recentlyTags is not empty before getLast runs. Without it, getLast
    // would throw on an empty list. Only the last tag in the list is checked.
    if (NavigationInterpreter.isTagFeedSelected(appState) &&
            appState.getTagsPosts().containsKey(Iterables.getLast(appState.getRecentlyTags()))) {
      return appState.getTagsPosts().get(Iterables.getLast(appState.getRecentlyTags())).isEmpty();
    }

    return true;
  }

  public static ImmutableList<String> getCategoryPosts(AppState appState, String category) {
    if (appState.getCategoriesPosts().containsKey(category)) {
      return appState.getCategoriesPosts().get(category);
    }

    // A new empty list is returned in place of null for an unknown category.
    return ImmutableList.<String>builder().build();
  }

  public static ImmutableList<String> getTagPosts(AppState appState, String tag) {
    // A null tag is treated like an unknown one.
    if (tag != null && appState.getTagsPosts().containsKey(tag)) {
      return appState.getTagsPosts().get(tag);
    }

    return ImmutableList.<String>builder().build();
  }

  /**
   * With no entry for the category, it is assumed to have more posts. Only an explicit false stops
   * it.
   */
  public static boolean hasMoreCategoryPosts(AppState appState, String category) {
    if (appState.getHasMoreCategoryPosts().containsKey(category)) {
      return appState.getHasMoreCategoryPosts().get(category);
    }

    return true;
  }

  /**
   * With no entry, the category is not refetching.
   */
  public static boolean isCategoryRefetching(AppState appState, String category) {
    if (appState.getCategoryRefetching().containsKey(category)) {
      return appState.getCategoryRefetching().get(category);
    }

    return false;
  }

  /**
   * Same default as for categories: an unknown tag reports more posts.
   */
  public static boolean hasMoreTagPosts(AppState appState, String tag) {
    if (appState.getHasMoreTagPosts().containsKey(tag)) {
      return appState.getHasMoreTagPosts().get(tag);
    }

    return true;
  }

  /**
   * With no entry, the tag is not refetching.
   */
  public static boolean isTagRefetching(AppState appState, String tag) {
    if (appState.getTagRefetching().containsKey(tag)) {
      return appState.getTagRefetching().get(tag);
    }

    return false;
  }
}
