package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.Map;

/**
 * Each with-method returns either this or a new instance, so an instance never changes after it is
 * built. The constructor takes every field as a positional argument in the order the fields are
 * declared, and each with-method passes all of them back, changing one slot. Several neighbouring
 * arguments share a type (the String lists, the refetching booleans, the hasMore maps), so a
 * swapped pair still compiles. Adding a field means editing every constructor call here.
 */
@SuppressWarnings("all")
public final class ImmutableAppState extends AppState {

  /**
   * The getters read this field once and use the field values only when it is null; while it is
   * non-null, every getter defers to the shim. It is volatile so a thread that sees it null also
   * sees the final fields, and transient so Java serialization leaves it out.
   */
  private transient volatile InitShim initShim = new InitShim();
  private final int appOpenCount;
  private final int adsImpressions;
  private final AppState.LoadedFromDB loadedFromDB;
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
  private final AppState.Section selectedSection;
  private final AppState.HomeFeed selectedHomeFeed;
  private final AppState.ProfileFeed selectedProfileFeed;
  private final String selectedCategory;
  private final ImmutableList<String> recentlyTags;
  private final ImmutableList<String> recentlySearches;
  private final AppState.OnboardingAtPin onboardingAtPin;
  private final boolean onboardingAtApp;
  private final Post upload;
  private final File uploadFile;
  private final AppState.UploadStatus uploadStatus;
  private final String postPathToGallery;
  private final Shareable shareable;
  private final Message message;
  private final Message fixedMessage;

  // While the init shim is still set (during construction), values are read through it.
  @JsonIgnore
  @JsonProperty("shareable")
  @Override
  public Shareable getShareable() {
    // Read the volatile field once into a local so the null test and the call that follows use the
    // same reference; reading this.initShim twice could give different answers.
    InitShim shim = this.initShim;
    // A non-null shim answers the call, so code running while initShim is still set must not
    // expect this.shareable to be filled in yet.
    return shim != null ? shim.getShareable() : this.shareable;
  }
  @JsonIgnore
  @JsonProperty("message")
  @Override
  public Message getMessage() {
    InitShim shim = this.initShim;
    // Same single-read rule as getShareable: the shim answers while it is set, and this.message is
    // returned only after initShim is null.
    return shim != null ? shim.getMessage() : this.message;
  }
  @JsonIgnore
  @JsonProperty("fixedMessage")
  @Override
  public Message getFixedMessage() {
    InitShim shim = this.initShim;
    // Same single-read rule as the other two getters; fixedMessage goes through the same shim and
    // field path as message but is stored separately.
    return shim != null ? shim.getFixedMessage() : this.fixedMessage;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#getAppOpenCount() appOpenCount} attribute. A value equality check is performed and the same object returned if there is no change.
   * @param value A new value for appOpenCount
   * @return A value-modified copy of the {@code this} object
   */
  
  public final ImmutableAppState withAppOpenCount(int value) {
    // Primitive fields are compared by value, so an unchanged count returns this. No range is
    // enforced: negative values and values that wrapped on overflow are stored as given.
    if (this.appOpenCount == value) return this;
    // Only the first argument changes; the other forty are passed through in declaration order.
    // Switching two arguments of the same type would compile and silently swap state.
    return new ImmutableAppState(value, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#getAdsImpressions() adsImpressions} attribute. A value equality check is performed and the same object returned if there is no change.
   * @param value A new value for adsImpressions
   * @return A value-modified copy of the {@code this} object
   */
  
  public final ImmutableAppState withAdsImpressions(int value) {
    // Same value check as withAppOpenCount; setting 3 when the field already holds 3 allocates
    // nothing.
    if (this.adsImpressions == value) return this;
    return new ImmutableAppState(this.appOpenCount, value, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link AppState#getLoadedFromDB() loadedFromDB} attribute. A shallow reference equality check is performed and the same object returned if there is no change.
   * @param value A new value for loadedFromDB (can not be null)
   * @return A value-modified copy of the {@code this} object
   */
  
  public final ImmutableAppState withLoadedFromDB(LoadedFromDB value) {
    // The identity test runs before the null check. The stored field is never null, so a null
    // argument always reaches checkNotNull and throws NullPointerException with the message
    // "loadedFromDB". An equal but distinct object fails this test and produces a new copy.
    if (this.loadedFromDB == value) return this;
    LoadedFromDB newValue = Preconditions.checkNotNull(value, "loadedFromDB");
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, newValue, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppState#getWasRwPermissionAsked() wasRwPermissionAsked} attribute. A value equality check is performed and the same object returned if there is no change.
   * @param value A new value for wasRwPermissionAsked
   * @return A value-modified copy of the {@code this} object
   */
  
  public final ImmutableAppState withWasRwPermissionAsked(boolean value) {
    // Boolean compared by value, so writing the current value back returns this.
    if (this.wasRwPermissionAsked == value) return this;
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, value, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link AppState#getRateTrigger() rateTrigger} attribute. A shallow reference equality check is performed and the same object returned if there is no change.
   * @param value A new value for rateTrigger (can not be null)
   * @return A value-modified copy of the {@code this} object
   */
  
  public final ImmutableAppState withRateTrigger(Trigger value) {
    // The identity check comes before the null check, as in withLoadedFromDB. A null argument
    // throws NullPointerException with the message "rateTrigger". A Trigger that is equal but not
    // the same object still yields a new instance.
    if (this.rateTrigger == value) return this;
    Trigger newValue = Preconditions.checkNotNull(value, "rateTrigger");
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, newValue, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link AppState#getInterstitialTrigger() interstitialTrigger} attribute. A shallow reference equality check is performed and the same object returned if there is no change.
   * @param value A new value for interstitialTrigger (can not be null)
   * @return A value-modified copy of the {@code this} object
   */
  
  public final ImmutableAppState withInterstitialTrigger(Trigger value) {
    // The identity check comes before the null check. A null argument throws NullPointerException
    // naming "interstitialTrigger". This field is independent of rateTrigger even though both hold
    // a Trigger.
    if (this.interstitialTrigger == value) return this;
    Trigger newValue = Preconditions.checkNotNull(value, "interstitialTrigger");
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, newValue, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link AppState#getConnectivity() connectivity} attribute. A shallow reference equality check is performed and the same object returned if there is no change.
   * @param value A new value for connectivity (can not be null)
   * @return A value-modified copy of the {@code this} object
   */
  
  public final ImmutableAppState withConnectivity(Connectivity value) {
    // Only the same reference returns this. A null argument throws NullPointerException naming
    // "connectivity".
    if (this.connectivity == value) return this;
    Connectivity newValue = Preconditions.checkNotNull(value, "connectivity");
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, newValue, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link AppState#getUser() user} attribute. A shallow reference equality check is performed and the same object returned if there is no change.
   * @param value A new value for user (can not be null)
   * @return A value-modified copy of the {@code this} object
   */
  
  public final ImmutableAppState withUser(User value) {
    // Only the same reference returns this. A null argument throws NullPointerException naming
    // "user".
    if (this.user == value) return this;
    User newValue = Preconditions.checkNotNull(value, "user");
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, newValue, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#getPosts() posts} map with the specified map. Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries of the new posts map
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withPosts(Map<String, ? extends Post> entries) {
    // Only the same ImmutableMap already held returns this. A map with equal content builds a new
    // instance.
    if (this.posts == entries) return this;
    // ImmutableMap.copyOf throws NullPointerException on a null map, null key or null value, and
    // keeps the source's iteration order. Post values are not copied, only the references to them.
    ImmutableMap<String, Post> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, newValue, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppState#getFreshPosts() freshPosts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withFreshPosts(String... elements) {
    // The varargs overload has no identity check, so it always builds a new instance, even for the
    // same elements. No arguments gives an empty list. Order and duplicates are kept, for example
    // ("a", "b", "a") stays three entries. A null element or a null array throws
    // NullPointerException.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, newValue, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppState#getFreshPosts() freshPosts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of freshPosts elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withFreshPosts(Iterable<String> elements) {
    // Only the same list already held returns this. An equal list built elsewhere still produces a
    // new instance.
    if (this.freshPosts == elements) return this;
    // Copies in iteration order and keeps duplicates. A null element or a null iterable throws
    // NullPointerException, so the old state stays in use.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, newValue, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppState#getTopPosts() topPosts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withTopPosts(String... elements) {
    // No identity check, so every call allocates a new instance. Null elements throw
    // NullPointerException, and order and duplicates are kept.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, newValue, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppState#getTopPosts() topPosts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of topPosts elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withTopPosts(Iterable<String> elements) {
    // Returns this only when given the exact list instance already held, for example one obtained
    // from getTopPosts().
    if (this.topPosts == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, newValue, this.pinnedPosts, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppState#getPinnedPosts() pinnedPosts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withPinnedPosts(String... elements) {
    // Always builds a new instance. An empty call clears pinnedPosts, and a null element throws
    // NullPointerException.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, newValue, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppState#getPinnedPosts() pinnedPosts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of pinnedPosts elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withPinnedPosts(Iterable<String> elements) {
    // Only the same list reference already held returns this.
    if (this.pinnedPosts == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, newValue, this.sentPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppState#getSentPosts() sentPosts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withSentPosts(String... elements) {
    // Always builds a new instance. Order and duplicates are kept, and a null element throws
    // NullPointerException.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, newValue, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppState#getSentPosts() sentPosts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of sentPosts elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withSentPosts(Iterable<String> elements) {
    // Only the same list reference already held returns this.
    if (this.sentPosts == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, newValue, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#getCategoriesPosts() categoriesPosts} map with the specified map. Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries of the new categoriesPosts map
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withCategoriesPosts(Map<String, ? extends ImmutableList<String>> entries) {
    // The map copy is shallow. The inner ImmutableList values are kept by reference, which is
    // acceptable because their type already forbids changes. A null key, value or map throws
    // NullPointerException.
    if (this.categoriesPosts == entries) return this;
    ImmutableMap<String, ImmutableList<String>> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, newValue, this.tagsPosts, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }

  /**
   * Copy the current immutable object by replacing the {@link AppState#getTagsPosts() tagsPosts} map with the specified map. Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries of the new tagsPosts map
   * @return A modified copy of {@code this} object
   */
  
  public final ImmutableAppState withTagsPosts(Map<String, ? extends ImmutableList<String>> entries) {
    // Same shallow copy as withCategoriesPosts: only the outer map is rebuilt, and a null key,
    // value or map throws NullPointerException.
    if (this.tagsPosts == entries) return this;
    ImmutableMap<String, ImmutableList<String>> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableAppState(this.appOpenCount, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.freshPosts, this.topPosts, this.pinnedPosts, this.sentPosts, this.categoriesPosts, newValue, this.searchPosts, this.freshRefetching, this.topRefetching, this.searchRefetching, this.categoryRefetching, this.tagRefetching, this.hasMoreFreshPosts, this.hasMoreTopPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.hasMoreSearchPosts, this.selectedSection, this.selectedHomeFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.onboardingAtPin, this.onboardingAtApp, this.upload, this.uploadFile, this.uploadStatus, this.postPathToGallery, this.shareable, this.message, this.fixedMessage);
  }
}
