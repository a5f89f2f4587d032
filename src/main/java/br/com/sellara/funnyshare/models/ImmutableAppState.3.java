package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.Map;

/**
 * All fields are final, and each with-method either returns this or builds a complete new
 * instance, so no field is ever reassigned after construction. Collections are held as Guava
 * immutable types, which lets successive copies share them instead of copying each one again.
 */
public final class ImmutableAppState extends AppState {
  private final int appOpenCount;
  private final int adsImpressions;
  private final LoadedFromDB loadedFromDB;
  private final boolean wasRwPermissionAsked;
  private final Trigger rateTrigger;
  private final Trigger interstitialTrigger;
  private final Connectivity connectivity;
  private final User user;
  private final ImmutableMap<String, Post> posts;
  private final ImmutableList<String> freshPosts;
  private final ImmutableList<String> topPosts;
  private final ImmutableList<String> pinnedPosts;
  private final ImmutableList<String> sentPosts;
  /**
   * The inner lists are ImmutableList as well, so the whole map can be passed from copy to copy
   * without exposing a modifiable inner list.
   */
  private final ImmutableMap<String, ImmutableList<String>> categoriesPosts;
  private final ImmutableMap<String, ImmutableList<String>> tagsPosts;
  private final ImmutableList<String> searchPosts;
  private final boolean freshRefetching;
  private final boolean topRefetching;
  private final boolean searchRefetching;
  private final ImmutableMap<String, Boolean> categoryRefetching;
  private final ImmutableMap<String, Boolean> tagRefetching;
  private final boolean hasMoreFreshPosts;
  private final boolean hasMoreTopPosts;
  private final ImmutableMap<String, Boolean> hasMoreCategoryPosts;
  private final ImmutableMap<String, Boolean> hasMoreTagPosts;
  private final boolean hasMoreSearchPosts;
  private final Section selectedSection;
  private final HomeFeed selectedHomeFeed;
  private final ProfileFeed selectedProfileFeed;
  private final String selectedCategory;
  private final ImmutableList<String> recentlyTags;
  private final ImmutableList<String> recentlySearches;
  private final OnboardingAtPin onboardingAtPin;
  private final boolean onboardingAtApp;
  private final Post upload;
  /**
   * Passed along by reference in every with-method here; no copy of the File object is made.
   */
  private final File uploadFile;
  private final UploadStatus uploadStatus;
  private final String postPathToGallery;
  private final Shareable shareable;
  private final Message message;
  private final Message fixedMessage;
  /**
   * Copy the current immutable object by setting a value for the {@link AppState#searchPosts() searchPosts} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withSearchPosts(String... elements) {
    // The varargs form has no identity shortcut, so every call builds a new state even when the
    // contents match. Calling it with no arguments yields an empty list, and a null element throws
    // NullPointerException.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        newValue, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#searchPosts() searchPosts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of searchPosts elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withSearchPosts(Iterable<String> elements) {
    // Only the very same Iterable instance short-circuits. An equal list held in a different
    // object still produces a new state and a fresh copy.
    if (this.searchPosts == elements) return this;
    // The copy detaches the state from the caller's iterable, so later changes to that source are
    // not seen here. Guava throws NullPointerException for a null iterable or any null element,
    // before a state is built.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    // Arguments are positional. Each with-method differs from the others only in the one slot it
    // replaces; here it is the sixteenth. A value of the same type placed in the wrong slot
    // compiles without error.
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        newValue, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#freshRefetching() freshRefetching} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freshRefetching
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withFreshRefetching(boolean value) {
    // A primitive comparison: setting the flag to its current value returns the same instance. An
    // unchanged flag therefore leaves the state reference-equal to the old one.
    if (this.freshRefetching == value) return this;
    // freshRefetching, topRefetching and searchRefetching occupy three adjacent boolean slots.
    // Swapping two of them would compile and silently set the wrong flag.
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        value, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#topRefetching() topRefetching} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for topRefetching
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withTopRefetching(boolean value) {
    if (this.topRefetching == value) return this;
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        value, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#searchRefetching() searchRefetching} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for searchRefetching
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withSearchRefetching(boolean value) {
    if (this.searchRefetching == value) return this;
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        value, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#categoryRefetching() categoryRefetching} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to set as the categoryRefetching map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withCategoryRefetching(Map<String, ? extends Boolean> entries) {
    // Identity test only: a different map with equal entries still builds a new state.
    if (this.categoryRefetching == entries) return this;
    // Guava's ImmutableMap.copyOf keeps the source map's iteration order. It throws
    // NullPointerException for a null map, key or value.
    ImmutableMap<String, Boolean> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        newValue, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#tagRefetching() tagRefetching} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to set as the tagRefetching map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withTagRefetching(Map<String, ? extends Boolean> entries) {
    // Same rules as withCategoryRefetching: only the identical map instance returns this.
    if (this.tagRefetching == entries) return this;
    // The copy keeps the source iteration order and rejects null keys or values, so the stored map
    // never holds null.
    ImmutableMap<String, Boolean> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        newValue, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#hasMoreFreshPosts() hasMoreFreshPosts} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hasMoreFreshPosts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withHasMoreFreshPosts(boolean value) {
    // The flag is compared by value, so a repeated value returns this and allocates nothing.
    if (this.hasMoreFreshPosts == value) return this;
    // hasMoreFreshPosts and hasMoreTopPosts are adjacent boolean slots, so an exchanged argument
    // would not be caught by the compiler.
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        value, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#hasMoreTopPosts() hasMoreTopPosts} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hasMoreTopPosts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withHasMoreTopPosts(boolean value) {
    // A repeated value returns this, just as in withHasMoreFreshPosts.
    if (this.hasMoreTopPosts == value) return this;
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        value, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#hasMoreCategoryPosts() hasMoreCategoryPosts} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to set as the hasMoreCategoryPosts map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withHasMoreCategoryPosts(Map<String, ? extends Boolean> entries) {
    // Identity test only: a distinct map with the same entries still yields a new state.
    if (this.hasMoreCategoryPosts == entries) return this;
    // Null keys or values in the source throw NullPointerException here, before the new state
    // exists.
    ImmutableMap<String, Boolean> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        newValue, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#hasMoreTagPosts() hasMoreTagPosts} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to set as the hasMoreTagPosts map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withHasMoreTagPosts(Map<String, ? extends Boolean> entries) {
    // Identity test only, as in withHasMoreCategoryPosts.
    if (this.hasMoreTagPosts == entries) return this;
    // The copy keeps the source iteration order and throws on a null map, key or value.
    ImmutableMap<String, Boolean> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        newValue, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#hasMoreSearchPosts() hasMoreSearchPosts} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hasMoreSearchPosts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withHasMoreSearchPosts(boolean value) {
    // A repeated value returns this unchanged.
    if (this.hasMoreSearchPosts == value) return this;
    // hasMoreSearchPosts is the last boolean before the enum slots. The other hasMore slots around
    // it are maps, so an argument in the wrong position there would fail to compile.
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        value, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#selectedSection() selectedSection} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for selectedSection
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withSelectedSection(Section value) {
    // The identity test runs before the null check, so null is rejected only when it differs from
    // the current value. Any differing non-null value always produces a new copy.
    if (this.selectedSection == value) return this;
    // A differing null throws NullPointerException with the message "selectedSection" before any
    // copy is made.
    Section newValue = Preconditions.checkNotNull(value, "selectedSection");
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        newValue, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#selectedHomeFeed() selectedHomeFeed} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for selectedHomeFeed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withSelectedHomeFeed(HomeFeed value) {
    // Same order as withSelectedSection: the identity test comes first, so the null check only
    // ever sees values that differ from the current one.
    if (this.selectedHomeFeed == value) return this;
    HomeFeed newValue = Preconditions.checkNotNull(value, "selectedHomeFeed");
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        newValue, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#selectedProfileFeed() selectedProfileFeed} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for selectedProfileFeed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withSelectedProfileFeed(ProfileFeed value) {
    // Identity test first, then the null check. A repeated value returns this without allocating.
    if (this.selectedProfileFeed == value) return this;
    ProfileFeed newValue = Preconditions.checkNotNull(value, "selectedProfileFeed");
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        newValue, 
        this.selectedCategory, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#selectedCategory() selectedCategory} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for selectedCategory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppState withSelectedCategory(String value) {
    // Unlike the enum setters, this compares by content, so an equal but distinct string also
    // returns this. String.equals returns false for null, so a null argument always gets past this
    // test and reaches the null check below.
    if (this.selectedCategory.equals(value)) return this;
    // A null category throws NullPointerException with the message "selectedCategory", and no new
    // state is built.
    String newValue = Preconditions.checkNotNull(value, "selectedCategory");
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        newValue, 
        this.recentlyTags, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#recentlyTags() recentlyTags} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withRecentlyTags(String... elements) {
    // No identity shortcut: each call builds a new state, and no arguments give an empty list. A
    // null element throws NullPointerException.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        newValue, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#recentlyTags() recentlyTags} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of recentlyTags elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withRecentlyTags(Iterable<String> elements) {
    // Only the identical Iterable instance returns this. Equal contents in another object are
    // copied again.
    if (this.recentlyTags == elements) return this;
    // Element order follows the iterable's iteration order. A null iterable or element throws
    // before any state is built.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        newValue, 
        this.recentlySearches, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#recentlySearches() recentlySearches} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withRecentlySearches(String... elements) {
    // Always builds a new state. An empty call stores an empty list, and a null element throws
    // NullPointerException.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        newValue, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#recentlySearches() recentlySearches} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of recentlySearches elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withRecentlySearches(Iterable<String> elements) {
    // Only the identical Iterable instance short-circuits.
    if (this.recentlySearches == elements) return this;
    // The copy preserves iteration order and rejects null elements, so the stored list never
    // contains null.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(
        this.appOpenCount, 
        this.adsImpressions, 
        this.loadedFromDB, 
        this.wasRwPermissionAsked, 
        this.rateTrigger, 
        this.interstitialTrigger, 
        this.connectivity, 
        this.user, 
        this.posts, 
        this.freshPosts, 
        this.topPosts, 
        this.pinnedPosts, 
        this.sentPosts, 
        this.categoriesPosts, 
        this.tagsPosts, 
        this.searchPosts, 
        this.freshRefetching, 
        this.topRefetching, 
        this.searchRefetching, 
        this.categoryRefetching, 
        this.tagRefetching, 
        this.hasMoreFreshPosts, 
        this.hasMoreTopPosts, 
        this.hasMoreCategoryPosts, 
        this.hasMoreTagPosts, 
        this.hasMoreSearchPosts, 
        this.selectedSection, 
        this.selectedHomeFeed, 
        this.selectedProfileFeed, 
        this.selectedCategory, 
        this.recentlyTags, 
        newValue, 
        this.onboardingAtPin, 
        this.onboardingAtApp, 
        this.upload, 
        this.uploadFile, 
        this.uploadStatus, 
        this.postPathToGallery, 
        this.shareable, 
        this.message, 
        this.fixedMessage);
  }
}
