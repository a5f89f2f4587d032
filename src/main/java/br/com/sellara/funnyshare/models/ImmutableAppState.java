package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Immutable snapshot of the app state. Instances are made by one of two private constructors, and
 * both leave initShim null. After construction every getter returns its final field.
 *
 * Each with-method returns either this or a new instance, so an instance never changes after it is
 * built. The constructor takes every field as a positional argument in the order the fields are
 * declared, and each with-method passes all of them back, changing one slot. Several neighbouring
 * arguments share a type (the String lists, the refetching booleans, the hasMore maps), so a
 * swapped pair still compiles. Adding a field means editing every constructor call here.
 *
 * All fields are final, and each with-method either returns this or builds a complete new
 * instance, so no field is ever reassigned after construction. Collections are held as Guava
 * immutable types, which lets successive copies share them instead of copying each one again.
 *
 * Snapshot of the whole app state. Every field is final, and collections are held as Guava
 * immutable types, so nobody can change an instance after it is built. Every reference field is
 * assumed non-null: equalTo and hashCode call methods on each one without a null check. A change
 * is made by a withX method, which returns a copy.
 *
 * Every field is final and every collection is a Guava immutable type. The contents of the lists
 * and maps cannot change after construction, but objects such as Post, User or File are held as
 * they were given.
 *
 * Immutable form of AppState, built only through Builder or filled from JSON via Json. Collection
 * attributes are held as Guava immutable types, so callers cannot change a built state through its
 * getters.
 *
 * Immutable snapshot of {@link AppState}. Its inner init shim builds each value lazily
 * and guards against init cycles.
 *
 * Every attribute field is final. InitShim resolves their values while an instance is constructed,
 * falling back to the AppState getters for defaults.
 */
@SuppressWarnings("all")
public final class ImmutableAppState
    extends AppState {
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;
  /**
   * The getters read this field once and use the field values only when it is null; while it is
   * non-null, every getter defers to the shim. It is volatile so a thread that sees it null also
   * sees the final fields, and transient so Java serialization leaves it out.
   */
  // Holds attribute values while the instance is being built; cleared once the final fields are set.
  private transient volatile InitShim initShim = new InitShim();
  /**
   * All fields are final and are assigned once when the instance is made.
   * The collection fields use Guava immutable types, so nothing holding this snapshot can add,
   * remove or replace their entries.
   */
  private final int appOpenCount;
  private final int adsImpressions;
  private final AppState.LoadedFromDB loadedFromDB;
  private final boolean wasRwPermissionAsked;
  private final Trigger rateTrigger;
  private final Trigger interstitialTrigger;
  private final Connectivity connectivity;
  private final User user;
  /**
   * Maps and lists here are Guava immutable collections. Handing them to a copy shares the same
   * instance, which is harmless because neither side can mutate it.
   * Held as ImmutableMap and ImmutableList, so neither the state nor its callers can change these
   * collections after construction.
   */
  private final ImmutableMap<String, Post> posts;
  private final ImmutableList<String> freshPosts;
  private final ImmutableList<String> topPosts;
  private final ImmutableList<String> pinnedPosts;
  private final ImmutableList<String> sentPosts;
  /**
   * The inner lists are ImmutableList as well, so the whole map can be passed from copy to copy
   * without exposing a modifiable inner list.
   * The per-key values are ImmutableList too, so neither the map nor any nested list can be
   * changed through this state.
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
  private final AppState.Section selectedSection;
  private final AppState.HomeFeed selectedHomeFeed;
  private final AppState.ProfileFeed selectedProfileFeed;
  private final String selectedCategory;
  private final ImmutableList<String> recentlyTags;
  private final ImmutableList<String> recentlySearches;
  private final AppState.OnboardingAtPin onboardingAtPin;
  private final boolean onboardingAtApp;
  private final Post upload;
  /**
   * Passed along by reference in every with-method here; no copy of the File object is made.
   */
  private final File uploadFile;
  private final AppState.UploadStatus uploadStatus;
  private final String postPathToGallery;
  private final Shareable shareable;
  private final Message message;
  private final Message fixedMessage;
  
  /**
   * Builds the state from a builder. Only attributes the builder reports as given are pushed into
   * the shim. Every final field is then read back from the shim, so an attribute the builder left
   * out takes whatever the shim returns for it.
   */
  private ImmutableAppState(ImmutableAppState.Builder builder) {
    // int and boolean attributes are checked with IsSet flags, because 0 or false can't tell an
    // unset value from a given one.
    if (builder.appOpenCountIsSet()) {
      initShim.appOpenCount(builder.appOpenCount);
    }
    if (builder.adsImpressionsIsSet()) {
      initShim.adsImpressions(builder.adsImpressions);
    }
    // Reference attributes count as unset when the builder holds null, so null can't be passed
    // through explicitly; the shim's value is used instead.
    if (builder.loadedFromDB != null) {
      initShim.loadedFromDB(builder.loadedFromDB);
    }
    if (builder.wasRwPermissionAskedIsSet()) {
      initShim.wasRwPermissionAsked(builder.wasRwPermissionAsked);
    }
    if (builder.rateTrigger != null) {
      initShim.rateTrigger(builder.rateTrigger);
    }
    if (builder.interstitialTrigger != null) {
      initShim.interstitialTrigger(builder.interstitialTrigger);
    }
    if (builder.connectivity != null) {
      initShim.connectivity(builder.connectivity);
    }
    if (builder.user != null) {
      initShim.user(builder.user);
    }
    if (builder.postsIsSet()) {
      // Collection attributes are built from the builder's accumulators before they reach the
      // shim. Later changes to the builder don't reach this instance.
      initShim.posts(builder.posts.build());
    }
    if (builder.freshPostsIsSet()) {
      initShim.freshPosts(builder.freshPosts.build());
    }
    if (builder.topPostsIsSet()) {
      initShim.topPosts(builder.topPosts.build());
    }
    if (builder.pinnedPostsIsSet()) {
      initShim.pinnedPosts(builder.pinnedPosts.build());
    }
    if (builder.sentPostsIsSet()) {
      initShim.sentPosts(builder.sentPosts.build());
    }
    if (builder.categoriesPostsIsSet()) {
      initShim.categoriesPosts(builder.categoriesPosts.build());
    }
    if (builder.tagsPostsIsSet()) {
      initShim.tagsPosts(builder.tagsPosts.build());
    }
    if (builder.searchPostsIsSet()) {
      initShim.searchPosts(builder.searchPosts.build());
    }
    if (builder.freshRefetchingIsSet()) {
      initShim.freshRefetching(builder.freshRefetching);
    }
    if (builder.topRefetchingIsSet()) {
      initShim.topRefetching(builder.topRefetching);
    }
    if (builder.searchRefetchingIsSet()) {
      initShim.searchRefetching(builder.searchRefetching);
    }
    if (builder.categoryRefetchingIsSet()) {
      initShim.categoryRefetching(builder.categoryRefetching.build());
    }
    if (builder.tagRefetchingIsSet()) {
      initShim.tagRefetching(builder.tagRefetching.build());
    }
    if (builder.hasMoreFreshPostsIsSet()) {
      initShim.hasMoreFreshPosts(builder.hasMoreFreshPosts);
    }
    if (builder.hasMoreTopPostsIsSet()) {
      initShim.hasMoreTopPosts(builder.hasMoreTopPosts);
    }
    if (builder.hasMoreCategoryPostsIsSet()) {
      initShim.hasMoreCategoryPosts(builder.hasMoreCategoryPosts.build());
    }
    if (builder.hasMoreTagPostsIsSet()) {
      initShim.hasMoreTagPosts(builder.hasMoreTagPosts.build());
    }
    if (builder.hasMoreSearchPostsIsSet()) {
      initShim.hasMoreSearchPosts(builder.hasMoreSearchPosts);
    }
    if (builder.selectedSection != null) {
      initShim.selectedSection(builder.selectedSection);
    }
    if (builder.selectedHomeFeed != null) {
      initShim.selectedHomeFeed(builder.selectedHomeFeed);
    }
    if (builder.selectedProfileFeed != null) {
      initShim.selectedProfileFeed(builder.selectedProfileFeed);
    }
    if (builder.selectedCategory != null) {
      initShim.selectedCategory(builder.selectedCategory);
    }
    if (builder.recentlyTagsIsSet()) {
      initShim.recentlyTags(builder.recentlyTags.build());
    }
    if (builder.recentlySearchesIsSet()) {
      initShim.recentlySearches(builder.recentlySearches.build());
    }
    if (builder.onboardingAtPin != null) {
      initShim.onboardingAtPin(builder.onboardingAtPin);
    }
    if (builder.onboardingAtAppIsSet()) {
      initShim.onboardingAtApp(builder.onboardingAtApp);
    }
    if (builder.upload != null) {
      initShim.upload(builder.upload);
    }
    if (builder.uploadFile != null) {
      initShim.uploadFile(builder.uploadFile);
    }
    if (builder.uploadStatus != null) {
      initShim.uploadStatus(builder.uploadStatus);
    }
    if (builder.postPathToGallery != null) {
      initShim.postPathToGallery(builder.postPathToGallery);
    }
    if (builder.shareable != null) {
      initShim.shareable(builder.shareable);
    }
    if (builder.message != null) {
      initShim.message(builder.message);
    }
    if (builder.fixedMessage != null) {
      initShim.fixedMessage(builder.fixedMessage);
    }
    // All setter calls above come before the first read here, so each read sees the full builder
    // input. A new attribute needs a setter call above and a read here, kept in that order.
    this.appOpenCount = initShim.getAppOpenCount();
    this.adsImpressions = initShim.getAdsImpressions();
    this.loadedFromDB = initShim.getLoadedFromDB();
    this.wasRwPermissionAsked = initShim.getWasRwPermissionAsked();
    this.rateTrigger = initShim.getRateTrigger();
    this.interstitialTrigger = initShim.getInterstitialTrigger();
    this.connectivity = initShim.getConnectivity();
    this.user = initShim.getUser();
    this.posts = initShim.getPosts();
    this.freshPosts = initShim.getFreshPosts();
    this.topPosts = initShim.getTopPosts();
    this.pinnedPosts = initShim.getPinnedPosts();
    this.sentPosts = initShim.getSentPosts();
    this.categoriesPosts = initShim.getCategoriesPosts();
    this.tagsPosts = initShim.getTagsPosts();
    this.searchPosts = initShim.getSearchPosts();
    this.freshRefetching = initShim.getFreshRefetching();
    this.topRefetching = initShim.getTopRefetching();
    this.searchRefetching = initShim.getSearchRefetching();
    this.categoryRefetching = initShim.getCategoryRefetching();
    this.tagRefetching = initShim.getTagRefetching();
    this.hasMoreFreshPosts = initShim.getHasMoreFreshPosts();
    this.hasMoreTopPosts = initShim.getHasMoreTopPosts();
    this.hasMoreCategoryPosts = initShim.getHasMoreCategoryPosts();
    this.hasMoreTagPosts = initShim.getHasMoreTagPosts();
    this.hasMoreSearchPosts = initShim.getHasMoreSearchPosts();
    this.selectedSection = initShim.getSelectedSection();
    this.selectedHomeFeed = initShim.getSelectedHomeFeed();
    this.selectedProfileFeed = initShim.getSelectedProfileFeed();
    this.selectedCategory = initShim.getSelectedCategory();
    this.recentlyTags = initShim.getRecentlyTags();
    this.recentlySearches = initShim.getRecentlySearches();
    this.onboardingAtPin = initShim.getOnboardingAtPin();
    this.onboardingAtApp = initShim.getOnboardingAtApp();
    this.upload = initShim.getUpload();
    this.uploadFile = initShim.getUploadFile();
    this.uploadStatus = initShim.getUploadStatus();
    this.postPathToGallery = initShim.getPostPathToGallery();
    this.shareable = initShim.getShareable();
    this.message = initShim.getMessage();
    this.fixedMessage = initShim.getFixedMessage();
    // From here on, getters skip the shim and return the final fields. The shim's staged values
    // are no longer referenced by this instance.
    this.initShim = null;
  }
  
  /**
   * Assigns every attribute exactly as given, without null checks or defaults and without going
   * through the shim. The collection parameters are already Guava immutable types, so no copy is
   * made here.
   */
  private ImmutableAppState(
      int appOpenCount,
      int adsImpressions,
      AppState.LoadedFromDB loadedFromDB,
      boolean wasRwPermissionAsked,
      Trigger rateTrigger,
      Trigger interstitialTrigger,
      Connectivity connectivity,
      User user,
      ImmutableMap<String, Post> posts,
      ImmutableList<String> freshPosts,
      ImmutableList<String> topPosts,
      ImmutableList<String> pinnedPosts,
      ImmutableList<String> sentPosts,
      ImmutableMap<String, ImmutableList<String>> categoriesPosts,
      ImmutableMap<String, ImmutableList<String>> tagsPosts,
      ImmutableList<String> searchPosts,
      boolean freshRefetching,
      boolean topRefetching,
      boolean searchRefetching,
      ImmutableMap<String, Boolean> categoryRefetching,
      ImmutableMap<String, Boolean> tagRefetching,
      boolean hasMoreFreshPosts,
      boolean hasMoreTopPosts,
      ImmutableMap<String, Boolean> hasMoreCategoryPosts,
      ImmutableMap<String, Boolean> hasMoreTagPosts,
      boolean hasMoreSearchPosts,
      Section selectedSection,
      HomeFeed selectedHomeFeed,
      ProfileFeed selectedProfileFeed,
      String selectedCategory,
      ImmutableList<String> recentlyTags,
      ImmutableList<String> recentlySearches,
      OnboardingAtPin onboardingAtPin,
      boolean onboardingAtApp,
      Post upload,
      File uploadFile,
      UploadStatus uploadStatus,
      String postPathToGallery,
      Shareable shareable,
      Message message,
      Message fixedMessage) {
    this.appOpenCount = appOpenCount;
    this.adsImpressions = adsImpressions;
    this.loadedFromDB = loadedFromDB;
    this.wasRwPermissionAsked = wasRwPermissionAsked;
    this.rateTrigger = rateTrigger;
    this.interstitialTrigger = interstitialTrigger;
    this.connectivity = connectivity;
    this.user = user;
    this.posts = posts;
    this.freshPosts = freshPosts;
    this.topPosts = topPosts;
    this.pinnedPosts = pinnedPosts;
    this.sentPosts = sentPosts;
    this.categoriesPosts = categoriesPosts;
    this.tagsPosts = tagsPosts;
    this.searchPosts = searchPosts;
    this.freshRefetching = freshRefetching;
    this.topRefetching = topRefetching;
    this.searchRefetching = searchRefetching;
    this.categoryRefetching = categoryRefetching;
    this.tagRefetching = tagRefetching;
    this.hasMoreFreshPosts = hasMoreFreshPosts;
    this.hasMoreTopPosts = hasMoreTopPosts;
    this.hasMoreCategoryPosts = hasMoreCategoryPosts;
    this.hasMoreTagPosts = hasMoreTagPosts;
    this.hasMoreSearchPosts = hasMoreSearchPosts;
    this.selectedSection = selectedSection;
    this.selectedHomeFeed = selectedHomeFeed;
    this.selectedProfileFeed = selectedProfileFeed;
    this.selectedCategory = selectedCategory;
    this.recentlyTags = recentlyTags;
    this.recentlySearches = recentlySearches;
    this.onboardingAtPin = onboardingAtPin;
    this.onboardingAtApp = onboardingAtApp;
    this.upload = upload;
    this.uploadFile = uploadFile;
    this.uploadStatus = uploadStatus;
    this.postPathToGallery = postPathToGallery;
    this.shareable = shareable;
    this.message = message;
    this.fixedMessage = fixedMessage;
    // The field initializer created a shim even on this path. Clearing it makes the getters return
    // the fields just assigned rather than the shim's values.
    this.initShim = null;
  }
  
  /**
   * @return number of times the user opened the app
   */
  @JsonProperty("appOpenCount")
  @Override
  public int getAppOpenCount() {
    // The volatile initShim is read once into a local. That way the null check and the call use
    // the same reference, even if the constructor clears the field in between. While a
    // builder-based constructor runs, the value comes from the shim. Once it has finished, the
    // final field is returned. All getters below follow this pattern.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAppOpenCount()
        : this.appOpenCount;
  }
  
  /**
   * @return number of ads impressions
   */
  @JsonProperty("adsImpressions")
  @Override
  public int getAdsImpressions() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAdsImpressions()
        : this.adsImpressions;
  }
  
  @JsonIgnore
  @JsonProperty("loadedFromDB")
  @Override
  public AppState.LoadedFromDB getLoadedFromDB() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLoadedFromDB()
        : this.loadedFromDB;
  }
  
  /**
   * Returns true if {@code RW} permission was asked before
   */
  @JsonProperty("wasRwPermissionAsked")
  @Override
  public boolean getWasRwPermissionAsked() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getWasRwPermissionAsked()
        : this.wasRwPermissionAsked;
  }
  
  @JsonProperty("rateTrigger")
  @Override
  public Trigger getRateTrigger() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRateTrigger()
        : this.rateTrigger;
  }
  
  @JsonIgnore
  @JsonProperty("interstitialTrigger")
  @Override
  public Trigger getInterstitialTrigger() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getInterstitialTrigger()
        : this.interstitialTrigger;
  }
  
  /**
   * @return info about app connectivity
   */
  @JsonIgnore
  @JsonProperty("connectivity")
  @Override
  public Connectivity getConnectivity() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getConnectivity()
        : this.connectivity;
  }
  
  @JsonProperty("user")
  @Override
  public User getUser() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUser()
        : this.user;
  }
  
  /**
   * Posts keyed by String. The list and map attributes below also hold String entries.
   */
  @JsonProperty("posts")
  @Override
  public ImmutableMap<String, Post> getPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPosts()
        : this.posts;
  }
  
  @JsonProperty("freshPosts")
  @Override
  public ImmutableList<String> getFreshPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getFreshPosts()
        : this.freshPosts;
  }
  
  @JsonProperty("topPosts")
  @Override
  public ImmutableList<String> getTopPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopPosts()
        : this.topPosts;
  }
  
  @JsonProperty("pinnedPosts")
  @Override
  public ImmutableList<String> getPinnedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinnedPosts()
        : this.pinnedPosts;
  }
  
  @JsonProperty("sentPosts")
  @Override
  public ImmutableList<String> getSentPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSentPosts()
        : this.sentPosts;
  }
  
  /**
   * One String list per String key. Each value is an ImmutableList, so the nested lists can't be
   * changed through this state either.
   */
  @JsonProperty("categoriesPosts")
  @Override
  public ImmutableMap<String, ImmutableList<String>> getCategoriesPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoriesPosts()
        : this.categoriesPosts;
  }
  
  @JsonIgnore
  @JsonProperty("tagsPosts")
  @Override
  public ImmutableMap<String, ImmutableList<String>> getTagsPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTagsPosts()
        : this.tagsPosts;
  }
  
  @JsonIgnore
  @JsonProperty("searchPosts")
  @Override
  public ImmutableList<String> getSearchPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSearchPosts()
        : this.searchPosts;
  }
  
  @JsonIgnore
  @JsonProperty("freshRefetching")
  @Override
  public boolean getFreshRefetching() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getFreshRefetching()
        : this.freshRefetching;
  }
  
  @JsonIgnore
  @JsonProperty("topRefetching")
  @Override
  public boolean getTopRefetching() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopRefetching()
        : this.topRefetching;
  }
  
  @JsonIgnore
  @JsonProperty("searchRefetching")
  @Override
  public boolean getSearchRefetching() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSearchRefetching()
        : this.searchRefetching;
  }
  
  /**
   * Per-key Boolean flags. A key that is absent yields null from Map.get, not false, so callers
   * have to handle a missing key.
   */
  @JsonIgnore
  @JsonProperty("categoryRefetching")
  @Override
  public ImmutableMap<String, Boolean> getCategoryRefetching() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoryRefetching()
        : this.categoryRefetching;
  }
  
  @JsonIgnore
  @JsonProperty("tagRefetching")
  @Override
  public ImmutableMap<String, Boolean> getTagRefetching() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTagRefetching()
        : this.tagRefetching;
  }
  
  @JsonIgnore
  @JsonProperty("hasMoreFreshPosts")
  @Override
  public boolean getHasMoreFreshPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreFreshPosts()
        : this.hasMoreFreshPosts;
  }
  
  @JsonIgnore
  @JsonProperty("hasMoreTopPosts")
  @Override
  public boolean getHasMoreTopPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreTopPosts()
        : this.hasMoreTopPosts;
  }
  
  @JsonIgnore
  @JsonProperty("hasMoreCategoryPosts")
  @Override
  public ImmutableMap<String, Boolean> getHasMoreCategoryPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreCategoryPosts()
        : this.hasMoreCategoryPosts;
  }
  
  @JsonIgnore
  @JsonProperty("hasMoreTagPosts")
  @Override
  public ImmutableMap<String, Boolean> getHasMoreTagPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreTagPosts()
        : this.hasMoreTagPosts;
  }
  
  @JsonIgnore
  @JsonProperty("hasMoreSearchPosts")
  @Override
  public boolean getHasMoreSearchPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreSearchPosts()
        : this.hasMoreSearchPosts;
  }
  
  @JsonIgnore
  @JsonProperty("selectedSection")
  @Override
  public AppState.Section getSelectedSection() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedSection()
        : this.selectedSection;
  }
  
  @JsonProperty("selectedHomeFeed")
  @Override
  public AppState.HomeFeed getSelectedHomeFeed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedHomeFeed()
        : this.selectedHomeFeed;
  }
  
  /**
   * @return selected feed in profile
   */
  @JsonProperty("selectedProfileFeed")
  @Override
  public AppState.ProfileFeed getSelectedProfileFeed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedProfileFeed()
        : this.selectedProfileFeed;
  }
  
  /**
   * @return currently selected category if any
   */
  @JsonIgnore
  @JsonProperty("selectedCategory")
  @Override
  public String getSelectedCategory() {
    // Returned as stored, and null when the builder left it unset and the shim supplied no value.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedCategory()
        : this.selectedCategory;
  }
  
  @JsonIgnore
  @JsonProperty("recentlyTags")
  @Override
  public ImmutableList<String> getRecentlyTags() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRecentlyTags()
        : this.recentlyTags;
  }
  
  @JsonProperty("recentlySearches")
  @Override
  public ImmutableList<String> getRecentlySearches() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRecentlySearches()
        : this.recentlySearches;
  }
  
  @JsonProperty("onboardingAtPin")
  @Override
  public AppState.OnboardingAtPin getOnboardingAtPin() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOnboardingAtPin()
        : this.onboardingAtPin;
  }
  
  @JsonProperty("onboardingAtApp")
  @Override
  public boolean getOnboardingAtApp() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOnboardingAtApp()
        : this.onboardingAtApp;
  }
  
  @JsonIgnore
  @JsonProperty("upload")
  @Override
  public Post getUpload() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUpload()
        : this.upload;
  }
  
  @JsonIgnore
  @JsonProperty("uploadFile")
  @Override
  public File getUploadFile() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUploadFile()
        : this.uploadFile;
  }
  
  @JsonIgnore
  @JsonProperty("uploadStatus")
  @Override
  public AppState.UploadStatus getUploadStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUploadStatus()
        : this.uploadStatus;
  }
  
  @JsonIgnore
  @JsonProperty("postPathToGallery")
  @Override
  public String getPostPathToGallery() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPostPathToGallery()
        : this.postPathToGallery;
  }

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
  /**
   * Copy the current immutable object by setting a value for the {@link AppState#getSearchPosts() searchPosts} attribute.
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
   * Copy the current immutable object by replacing the {@link AppState#getSearchPosts() searchPosts} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getFreshRefetching() freshRefetching} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getTopRefetching() topRefetching} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getSearchRefetching() searchRefetching} attribute.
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
   * Copy the current immutable object by replacing the {@link AppState#getCategoryRefetching() categoryRefetching} map with the specified map.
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
   * Copy the current immutable object by replacing the {@link AppState#getTagRefetching() tagRefetching} map with the specified map.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getHasMoreFreshPosts() hasMoreFreshPosts} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getHasMoreTopPosts() hasMoreTopPosts} attribute.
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
   * Copy the current immutable object by replacing the {@link AppState#getHasMoreCategoryPosts() hasMoreCategoryPosts} map with the specified map.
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
   * Copy the current immutable object by replacing the {@link AppState#getHasMoreTagPosts() hasMoreTagPosts} map with the specified map.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getHasMoreSearchPosts() hasMoreSearchPosts} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getSelectedSection() selectedSection} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getSelectedHomeFeed() selectedHomeFeed} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getSelectedProfileFeed() selectedProfileFeed} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getSelectedCategory() selectedCategory} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getRecentlyTags() recentlyTags} attribute.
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
   * Copy the current immutable object by replacing the {@link AppState#getRecentlyTags() recentlyTags} attribute.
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
   * Copy the current immutable object by setting a value for the {@link AppState#getRecentlySearches() recentlySearches} attribute.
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
   * Copy the current immutable object by replacing the {@link AppState#getRecentlySearches() recentlySearches} attribute.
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

  /**
   * Copy the current immutable object with a value for the {@code onboardingAtPin} attribute.
   * @param value A new value for onboardingAtPin
   * @return A modified copy or the {@code this} object
   * @throws NullPointerException if {@code value} is null
   */
  public final ImmutableAppState withOnboardingAtPin(OnboardingAtPin value) {
    // The shortcut compares references, not equals(). A value that is equal but a different object
    // still produces a new instance. A null value never matches the non-null field, so it always
    // goes on to checkNotNull and throws.
    if (this.onboardingAtPin == value) return this;
    // The null check runs after the identity test. That order only works because the stored field
    // is never null.
    OnboardingAtPin newValue = Preconditions.checkNotNull(value, "onboardingAtPin");
    // Arguments are positional and must follow the constructor's parameter order exactly. Many
    // neighbours share a type (booleans, String lists, String-to-Boolean maps), so swapping two of
    // them still compiles and silently moves a value into the wrong attribute.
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
        this.recentlySearches,
        newValue,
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
   * Copy the current immutable object with a value for the {@code onboardingAtApp} attribute.
   * @param value A new value for onboardingAtApp
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAppState withOnboardingAtApp(boolean value) {
    // A primitive boolean cannot be null, so unlike the other withX methods there is no
    // checkNotNull here.
    if (this.onboardingAtApp == value) return this;
    // Only the onboardingAtApp slot takes the new value; every other argument passes through
    // unchanged. The positional-order rule noted for withOnboardingAtPin applies here too.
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
        this.recentlySearches,
        this.onboardingAtPin,
        value,
        this.upload,
        this.uploadFile,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message,
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object with a value for the {@code upload} attribute.
   * @param value A new value for upload
   * @return A modified copy or the {@code this} object
   * @throws NullPointerException if {@code value} is null
   */
  public final ImmutableAppState withUpload(Post value) {
    // This is an identity comparison, so the same Post instance returns this and an equal but
    // distinct Post makes a copy. A null value falls through to checkNotNull and throws.
    if (this.upload == value) return this;
    Post newValue = Preconditions.checkNotNull(value, "upload");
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
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp,
        newValue,
        this.uploadFile,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message,
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object with a value for the {@code uploadFile} attribute.
   * @param value A new value for uploadFile
   * @return A modified copy or the {@code this} object
   * @throws NullPointerException if {@code value} is null
   */
  public final ImmutableAppState withUploadFile(File value) {
    // This is an identity check on File, not equals(). Two File objects for the same path still
    // produce a new instance.
    if (this.uploadFile == value) return this;
    File newValue = Preconditions.checkNotNull(value, "uploadFile");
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
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp,
        this.upload,
        newValue,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message,
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object with a value for the {@code uploadStatus} attribute.
   * @param value A new value for uploadStatus
   * @return A modified copy or the {@code this} object
   * @throws NullPointerException if {@code value} is null
   */
  public final ImmutableAppState withUploadStatus(UploadStatus value) {
    // The reference comparison sends a null value past this line to checkNotNull.
    if (this.uploadStatus == value) return this;
    UploadStatus newValue = Preconditions.checkNotNull(value, "uploadStatus");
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
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp,
        this.upload,
        this.uploadFile,
        newValue,
        this.postPathToGallery,
        this.shareable,
        this.message,
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object with a value for the {@code postPathToGallery} attribute.
   * @param value A new value for postPathToGallery
   * @return A modified copy or the {@code this} object
   * @throws NullPointerException if {@code value} is null
   */
  public final ImmutableAppState withPostPathToGallery(String value) {
    // Unlike the other withX methods, this uses equals(), so an equal string with different
    // identity still returns this. It depends on the stored field being non-null. equals(null)
    // returns false, so a null value reaches checkNotNull and throws instead of being stored.
    if (this.postPathToGallery.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "postPathToGallery");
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
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp,
        this.upload,
        this.uploadFile,
        this.uploadStatus,
        newValue,
        this.shareable,
        this.message,
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object with a value for the {@code shareable} attribute.
   * @param value A new value for shareable
   * @return A modified copy or the {@code this} object
   * @throws NullPointerException if {@code value} is null
   */
  public final ImmutableAppState withShareable(Shareable value) {
    // This is an identity check. An equal Shareable that is a separate object still yields a new
    // instance.
    if (this.shareable == value) return this;
    Shareable newValue = Preconditions.checkNotNull(value, "shareable");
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
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp,
        this.upload,
        this.uploadFile,
        this.uploadStatus,
        this.postPathToGallery,
        newValue,
        this.message,
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object with a value for the {@code message} attribute.
   * @param value A new value for message
   * @return A modified copy or the {@code this} object
   * @throws NullPointerException if {@code value} is null
   */
  public final ImmutableAppState withMessage(Message value) {
    // message and fixedMessage share the Message type. Passing the value into the wrong slot below
    // would compile without error.
    if (this.message == value) return this;
    Message newValue = Preconditions.checkNotNull(value, "message");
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
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp,
        this.upload,
        this.uploadFile,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        newValue,
        this.fixedMessage);
  }

  /**
   * Copy the current immutable object with a value for the {@code fixedMessage} attribute.
   * @param value A new value for fixedMessage
   * @return A modified copy or the {@code this} object
   * @throws NullPointerException if {@code value} is null
   */
  public final ImmutableAppState withFixedMessage(Message value) {
    // This is an identity check. Only the last constructor argument changes in the copy.
    if (this.fixedMessage == value) return this;
    Message newValue = Preconditions.checkNotNull(value, "fixedMessage");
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
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp,
        this.upload,
        this.uploadFile,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAppState} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // The identity check avoids comparing the 41 attributes when both references are the same
    // object. Anything that is not an ImmutableAppState, including other AppState implementations,
    // is never equal.
    if (this == another) return true;
    return another instanceof ImmutableAppState
        && equalTo((ImmutableAppState) another);
  }

  /**
   * Primitives are compared with ==, everything else with equals(). ImmutableList equality depends
   * on element order, so the same post keys in a different order make the states unequal.
   * ImmutableMap equality ignores entry order. This method must cover the same attributes as
   * hashCode, or equal states could hash differently.
   */
  private boolean equalTo(ImmutableAppState another) {
    return appOpenCount == another.appOpenCount
        && adsImpressions == another.adsImpressions
        && loadedFromDB.equals(another.loadedFromDB)
        && wasRwPermissionAsked == another.wasRwPermissionAsked
        && rateTrigger.equals(another.rateTrigger)
        && interstitialTrigger.equals(another.interstitialTrigger)
        && connectivity.equals(another.connectivity)
        && user.equals(another.user)
        && posts.equals(another.posts)
        && freshPosts.equals(another.freshPosts)
        && topPosts.equals(another.topPosts)
        && pinnedPosts.equals(another.pinnedPosts)
        && sentPosts.equals(another.sentPosts)
        && categoriesPosts.equals(another.categoriesPosts)
        && tagsPosts.equals(another.tagsPosts)
        && searchPosts.equals(another.searchPosts)
        && freshRefetching == another.freshRefetching
        && topRefetching == another.topRefetching
        && searchRefetching == another.searchRefetching
        && categoryRefetching.equals(another.categoryRefetching)
        && tagRefetching.equals(another.tagRefetching)
        && hasMoreFreshPosts == another.hasMoreFreshPosts
        && hasMoreTopPosts == another.hasMoreTopPosts
        && hasMoreCategoryPosts.equals(another.hasMoreCategoryPosts)
        && hasMoreTagPosts.equals(another.hasMoreTagPosts)
        && hasMoreSearchPosts == another.hasMoreSearchPosts
        && selectedSection.equals(another.selectedSection)
        && selectedHomeFeed.equals(another.selectedHomeFeed)
        && selectedProfileFeed.equals(another.selectedProfileFeed)
        && selectedCategory.equals(another.selectedCategory)
        && recentlyTags.equals(another.recentlyTags)
        && recentlySearches.equals(another.recentlySearches)
        && onboardingAtPin.equals(another.onboardingAtPin)
        && onboardingAtApp == another.onboardingAtApp
        && upload.equals(another.upload)
        && uploadFile.equals(another.uploadFile)
        && uploadStatus.equals(another.uploadStatus)
        && postPathToGallery.equals(another.postPathToGallery)
        && shareable.equals(another.shareable)
        && message.equals(another.message)
        && fixedMessage.equals(another.fixedMessage);
  }

  /**
   * Computes a hash code from attributes: {@code appOpenCount}, {@code adsImpressions}, {@code loadedFromDB}, {@code wasRwPermissionAsked}, {@code rateTrigger}, {@code interstitialTrigger}, {@code connectivity}, {@code user}, {@code posts}, {@code freshPosts}, {@code topPosts}, {@code pinnedPosts}, {@code sentPosts}, {@code categoriesPosts}, {@code tagsPosts}, {@code searchPosts}, {@code freshRefetching}, {@code topRefetching}, {@code searchRefetching}, {@code categoryRefetching}, {@code tagRefetching}, {@code hasMoreFreshPosts}, {@code hasMoreTopPosts}, {@code hasMoreCategoryPosts}, {@code hasMoreTagPosts}, {@code hasMoreSearchPosts}, {@code selectedSection}, {@code selectedHomeFeed}, {@code selectedProfileFeed}, {@code selectedCategory}, {@code recentlyTags}, {@code recentlySearches}, {@code onboardingAtPin}, {@code onboardingAtApp}, {@code upload}, {@code uploadFile}, {@code uploadStatus}, {@code postPathToGallery}, {@code shareable}, {@code message}, {@code fixedMessage}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Starts at 527, which is 31 * 17, then folds each attribute in by multiplying by 17 and
    // adding. int overflow simply wraps, and that is harmless for a hash. For example,
    // appOpenCount 3 and adsImpressions 2 give 527 + 3 = 530, then 530 * 17 + 2 = 9012. The
    // attribute order matters to the result, so adding or reordering lines changes every hash.
    int h = 527 + appOpenCount;
    h = h * 17 + adsImpressions;
    h = h * 17 + loadedFromDB.hashCode();
    // Guava's Booleans.hashCode matches Boolean.hashCode, giving 1231 for true and 1237 for false.
    // A flag flip therefore changes the running total by 6 at this step before later
    // multiplications.
    h = h * 17 + Booleans.hashCode(wasRwPermissionAsked);
    h = h * 17 + rateTrigger.hashCode();
    h = h * 17 + interstitialTrigger.hashCode();
    h = h * 17 + connectivity.hashCode();
    h = h * 17 + user.hashCode();
    h = h * 17 + posts.hashCode();
    h = h * 17 + freshPosts.hashCode();
    h = h * 17 + topPosts.hashCode();
    h = h * 17 + pinnedPosts.hashCode();
    h = h * 17 + sentPosts.hashCode();
    h = h * 17 + categoriesPosts.hashCode();
    h = h * 17 + tagsPosts.hashCode();
    h = h * 17 + searchPosts.hashCode();
    h = h * 17 + Booleans.hashCode(freshRefetching);
    h = h * 17 + Booleans.hashCode(topRefetching);
    h = h * 17 + Booleans.hashCode(searchRefetching);
    h = h * 17 + categoryRefetching.hashCode();
    h = h * 17 + tagRefetching.hashCode();
    h = h * 17 + Booleans.hashCode(hasMoreFreshPosts);
    h = h * 17 + Booleans.hashCode(hasMoreTopPosts);
    h = h * 17 + hasMoreCategoryPosts.hashCode();
    h = h * 17 + hasMoreTagPosts.hashCode();
    h = h * 17 + Booleans.hashCode(hasMoreSearchPosts);
    h = h * 17 + selectedSection.hashCode();
    h = h * 17 + selectedHomeFeed.hashCode();
    h = h * 17 + selectedProfileFeed.hashCode();
    h = h * 17 + selectedCategory.hashCode();
    h = h * 17 + recentlyTags.hashCode();
    h = h * 17 + recentlySearches.hashCode();
    h = h * 17 + onboardingAtPin.hashCode();
    h = h * 17 + Booleans.hashCode(onboardingAtApp);
    h = h * 17 + upload.hashCode();
    h = h * 17 + uploadFile.hashCode();
    h = h * 17 + uploadStatus.hashCode();
    h = h * 17 + postPathToGallery.hashCode();
    h = h * 17 + shareable.hashCode();
    h = h * 17 + message.hashCode();
    h = h * 17 + fixedMessage.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AppState} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The label is "AppState", not the concrete class name. omitNullValues drops null attributes
    // from the output, and primitives always print.
    return MoreObjects.toStringHelper("AppState")
        .omitNullValues()
        .add("appOpenCount", appOpenCount)
        .add("adsImpressions", adsImpressions)
        .add("loadedFromDB", loadedFromDB)
        .add("wasRwPermissionAsked", wasRwPermissionAsked)
        .add("rateTrigger", rateTrigger)
        .add("interstitialTrigger", interstitialTrigger)
        .add("connectivity", connectivity)
        .add("user", user)
        .add("posts", posts)
        .add("freshPosts", freshPosts)
        .add("topPosts", topPosts)
        .add("pinnedPosts", pinnedPosts)
        .add("sentPosts", sentPosts)
        .add("categoriesPosts", categoriesPosts)
        .add("tagsPosts", tagsPosts)
        .add("searchPosts", searchPosts)
        .add("freshRefetching", freshRefetching)
        .add("topRefetching", topRefetching)
        .add("searchRefetching", searchRefetching)
        .add("categoryRefetching", categoryRefetching)
        .add("tagRefetching", tagRefetching)
        .add("hasMoreFreshPosts", hasMoreFreshPosts)
        .add("hasMoreTopPosts", hasMoreTopPosts)
        .add("hasMoreCategoryPosts", hasMoreCategoryPosts)
        .add("hasMoreTagPosts", hasMoreTagPosts)
        .add("hasMoreSearchPosts", hasMoreSearchPosts)
        .add("selectedSection", selectedSection)
        .add("selectedHomeFeed", selectedHomeFeed)
        .add("selectedProfileFeed", selectedProfileFeed)
        .add("selectedCategory", selectedCategory)
        .add("recentlyTags", recentlyTags)
        .add("recentlySearches", recentlySearches)
        .add("onboardingAtPin", onboardingAtPin)
        .add("onboardingAtApp", onboardingAtApp)
        .add("upload", upload)
        .add("uploadFile", uploadFile)
        .add("uploadStatus", uploadStatus)
        .add("postPathToGallery", postPathToGallery)
        .add("shareable", shareable)
        .add("message", message)
        .add("fixedMessage", fixedMessage)
        .toString();
  }

  /**
   * Creates an instance from its JSON form; only attributes present in the JSON are set.
   * @param json The JSON-bound instance
   * @return An immutable AppState instance
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableAppState fromJson(Json json) {
    // Jackson first binds the JSON into the Json holder and then hands it to this method
    // (delegating mode). Only attributes actually present are copied onto the builder. Anything
    // left unset is handled by the builder when build() runs.
    ImmutableAppState.Builder builder = ImmutableAppState.builder();
    // Primitives cannot signal absence with null, so an explicit IsSet flag tells a missing key
    // apart from a key holding 0 or false.
    if (json.appOpenCountIsSet) {
      builder.appOpenCount(json.appOpenCount);
    }
    if (json.adsImpressionsIsSet) {
      builder.adsImpressions(json.adsImpressions);
    }
    // Reference attributes use null to mean absent, so a JSON null and a missing key are treated
    // the same and the builder is not called.
    if (json.loadedFromDB != null) {
      builder.loadedFromDB(json.loadedFromDB);
    }
    if (json.wasRwPermissionAskedIsSet) {
      builder.wasRwPermissionAsked(json.wasRwPermissionAsked);
    }
    if (json.rateTrigger != null) {
      builder.rateTrigger(json.rateTrigger);
    }
    if (json.interstitialTrigger != null) {
      builder.interstitialTrigger(json.interstitialTrigger);
    }
    if (json.connectivity != null) {
      builder.connectivity(json.connectivity);
    }
    if (json.user != null) {
      builder.user(json.user);
    }
    // Collections are gated by their IsSet flag rather than a null test, so a key that is present
    // is forwarded even when its bound value is null.
    if (json.postsIsSet) {
      builder.posts(json.posts);
    }
    if (json.freshPostsIsSet) {
      builder.freshPosts(json.freshPosts);
    }
    if (json.topPostsIsSet) {
      builder.topPosts(json.topPosts);
    }
    if (json.pinnedPostsIsSet) {
      builder.pinnedPosts(json.pinnedPosts);
    }
    if (json.sentPostsIsSet) {
      builder.sentPosts(json.sentPosts);
    }
    if (json.categoriesPostsIsSet) {
      builder.categoriesPosts(json.categoriesPosts);
    }
    if (json.tagsPostsIsSet) {
      builder.tagsPosts(json.tagsPosts);
    }
    if (json.searchPostsIsSet) {
      builder.searchPosts(json.searchPosts);
    }
    if (json.freshRefetchingIsSet) {
      builder.freshRefetching(json.freshRefetching);
    }
    if (json.topRefetchingIsSet) {
      builder.topRefetching(json.topRefetching);
    }
    if (json.searchRefetchingIsSet) {
      builder.searchRefetching(json.searchRefetching);
    }
    if (json.categoryRefetchingIsSet) {
      builder.categoryRefetching(json.categoryRefetching);
    }
    if (json.tagRefetchingIsSet) {
      builder.tagRefetching(json.tagRefetching);
    }
    if (json.hasMoreFreshPostsIsSet) {
      builder.hasMoreFreshPosts(json.hasMoreFreshPosts);
    }
    if (json.hasMoreTopPostsIsSet) {
      builder.hasMoreTopPosts(json.hasMoreTopPosts);
    }
    if (json.hasMoreCategoryPostsIsSet) {
      builder.hasMoreCategoryPosts(json.hasMoreCategoryPosts);
    }
    if (json.hasMoreTagPostsIsSet) {
      builder.hasMoreTagPosts(json.hasMoreTagPosts);
    }
    if (json.hasMoreSearchPostsIsSet) {
      builder.hasMoreSearchPosts(json.hasMoreSearchPosts);
    }
    if (json.selectedSection != null) {
      builder.selectedSection(json.selectedSection);
    }
    if (json.selectedHomeFeed != null) {
      builder.selectedHomeFeed(json.selectedHomeFeed);
    }
    if (json.selectedProfileFeed != null) {
      builder.selectedProfileFeed(json.selectedProfileFeed);
    }
    if (json.selectedCategory != null) {
      builder.selectedCategory(json.selectedCategory);
    }
    if (json.recentlyTagsIsSet) {
      builder.recentlyTags(json.recentlyTags);
    }
    if (json.recentlySearchesIsSet) {
      builder.recentlySearches(json.recentlySearches);
    }
    if (json.onboardingAtPin != null) {
      builder.onboardingAtPin(json.onboardingAtPin);
    }
    if (json.onboardingAtAppIsSet) {
      builder.onboardingAtApp(json.onboardingAtApp);
    }
    if (json.upload != null) {
      builder.upload(json.upload);
    }
    if (json.uploadFile != null) {
      builder.uploadFile(json.uploadFile);
    }
    if (json.uploadStatus != null) {
      builder.uploadStatus(json.uploadStatus);
    }
    if (json.postPathToGallery != null) {
      builder.postPathToGallery(json.postPathToGallery);
    }
    if (json.shareable != null) {
      builder.shareable(json.shareable);
    }
    if (json.message != null) {
      builder.message(json.message);
    }
    if (json.fixedMessage != null) {
      builder.fixedMessage(json.fixedMessage);
    }
    // Any check the builder makes on required or non-null attributes happens here, so malformed
    // JSON fails at this call rather than inside the setters above.
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AppState} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AppState instance
   */
  public static ImmutableAppState copyOf(AppState instance) {
    // An existing ImmutableAppState is returned as the same instance, not copied. This is sound
    // because it cannot change.
    if (instance instanceof ImmutableAppState) {
      return (ImmutableAppState) instance;
    }
    // Any other AppState has its attribute values read through the builder and frozen into a new
    // immutable instance.
    return ImmutableAppState.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@code ImmutableAppState} instances.
   * @return A new builder
   */
  public static ImmutableAppState.Builder builder() {
    // Each call returns a fresh builder. Builders are not shared between callers.
    return new ImmutableAppState.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAppState ImmutableAppState}.
   * {@code optBits} records which optional attributes have been set.
   * Collects attribute values before build. A setter may be called more than once; the last value
   * wins, and an optBits bit, once set, stays set.
   */
  public static final class Builder {
    /**
     * A single-bit mask held in a long, so several such constants can be combined in one long bit
     * set without overlapping.
     */
    private static final long OPT_BIT_ADS_IMPRESSIONS = 0x2L;
    private static final long OPT_BIT_APP_OPEN_COUNT = 0x1L;
    private static final long OPT_BIT_WAS_RW_PERMISSION_ASKED = 0x4L;
    private static final long OPT_BIT_POSTS = 0x8L;
    private static final long OPT_BIT_FRESH_POSTS = 0x10L;
    private static final long OPT_BIT_TOP_POSTS = 0x20L;
    private static final long OPT_BIT_PINNED_POSTS = 0x40L;
    private static final long OPT_BIT_SENT_POSTS = 0x80L;
    private static final long OPT_BIT_CATEGORIES_POSTS = 0x100L;
    private static final long OPT_BIT_TAGS_POSTS = 0x200L;
    private static final long OPT_BIT_SEARCH_POSTS = 0x400L;
    private static final long OPT_BIT_FRESH_REFETCHING = 0x800L;
    private static final long OPT_BIT_TOP_REFETCHING = 0x1000L;
    private static final long OPT_BIT_SEARCH_REFETCHING = 0x2000L;
    private static final long OPT_BIT_CATEGORY_REFETCHING = 0x4000L;
    private static final long OPT_BIT_TAG_REFETCHING = 0x8000L;
    private static final long OPT_BIT_HAS_MORE_FRESH_POSTS = 0x10000L;
    private static final long OPT_BIT_HAS_MORE_TOP_POSTS = 0x20000L;
    private static final long OPT_BIT_HAS_MORE_CATEGORY_POSTS = 0x40000L;
    private static final long OPT_BIT_HAS_MORE_TAG_POSTS = 0x80000L;
    private static final long OPT_BIT_HAS_MORE_SEARCH_POSTS = 0x100000L;
    private static final long OPT_BIT_RECENTLY_TAGS = 0x200000L;
    private static final long OPT_BIT_RECENTLY_SEARCHES = 0x400000L;
    private static final long OPT_BIT_ONBOARDING_AT_APP = 0x800000L;
    /**
     * Each optional attribute owns one bit, which its setters OR in and never clear. Twenty-four
     * bits are in use, from 0x1 through 0x800000, which leaves forty free in the long. Attributes
     * guarded by checkNotNull, such as user or selectedSection, have no bit here.
     * Bitmask recording which optional attributes were given a value. Bit 0 (0x1) is appOpenCount
     * and bit 23 (0x800000) is onboardingAtApp, one bit each in declaration order. The 24 flags
     * fit well inside a long.
     */
    private long optBits;

    /**
     * Scalars hold Java defaults (0, false, null) until they are set. optBits is the only record
     * that tells an explicit 0 or false from an untouched field.
     */
    private int appOpenCount;
    private int adsImpressions;
    private AppState.LoadedFromDB loadedFromDB;
    private boolean wasRwPermissionAsked;
    private Trigger rateTrigger;
    private Trigger interstitialTrigger;
    private Connectivity connectivity;
    private User user;
    /**
     * Collection builders start empty and are never null. from() and the add and put methods
     * append to them, and only the replacing setters swap in a new builder.
     */
    private ImmutableMap.Builder<String, Post> posts = ImmutableMap.builder();
    private ImmutableList.Builder<String> freshPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> topPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> pinnedPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> sentPosts = ImmutableList.builder();
    private ImmutableMap.Builder<String, ImmutableList<String>> categoriesPosts = ImmutableMap.builder();
    private ImmutableMap.Builder<String, ImmutableList<String>> tagsPosts = ImmutableMap.builder();
    private ImmutableList.Builder<String> searchPosts = ImmutableList.builder();
    private boolean freshRefetching;
    private boolean topRefetching;
    private boolean searchRefetching;
    private ImmutableMap.Builder<String, Boolean> categoryRefetching = ImmutableMap.builder();
    private ImmutableMap.Builder<String, Boolean> tagRefetching = ImmutableMap.builder();
    private boolean hasMoreFreshPosts;
    private boolean hasMoreTopPosts;
    private ImmutableMap.Builder<String, Boolean> hasMoreCategoryPosts = ImmutableMap.builder();
    private ImmutableMap.Builder<String, Boolean> hasMoreTagPosts = ImmutableMap.builder();
    private boolean hasMoreSearchPosts;
    private AppState.Section selectedSection;
    private HomeFeed selectedHomeFeed;
    private ProfileFeed selectedProfileFeed;
    private String selectedCategory;
    private ImmutableList.Builder<String> recentlyTags = ImmutableList.builder();
    private ImmutableList.Builder<String> recentlySearches = ImmutableList.builder();
    /**
     * Reference fields stay null until their setter runs, so null itself marks "not given" and
     * needs no bit in optBits.
     */
    private OnboardingAtPin onboardingAtPin;
    /**
     * A primitive cannot be null, so false here cannot tell "set to false" from "never set"; bit
     * 0x800000 in optBits carries that difference.
     */
    private boolean onboardingAtApp;
    private Post upload;
    private File uploadFile;
    private UploadStatus uploadStatus;
    private String postPathToGallery;
    private Shareable shareable;
    private Message message;
    private Message fixedMessage;

    /**
     * Private, so only code within ImmutableAppState can create a Builder.
     */
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AppState} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AppState instance) {
      // The copy goes through the public setters and keeps their checks. A null required attribute
      // on the source throws NullPointerException naming that attribute, and the builder keeps
      // whatever was copied before it.
      Preconditions.checkNotNull(instance, "instance");
      // Every optional setter marks its bit, so a copied state counts all its optional attributes
      // as set, including those the source held at 0 or false.
      appOpenCount(instance.getAppOpenCount());
      adsImpressions(instance.getAdsImpressions());
      loadedFromDB(instance.getLoadedFromDB());
      wasRwPermissionAsked(instance.getWasRwPermissionAsked());
      rateTrigger(instance.getRateTrigger());
      interstitialTrigger(instance.getInterstitialTrigger());
      connectivity(instance.getConnectivity());
      user(instance.getUser());
      // Collections are merged with putAll and addAll, not replaced. Calling from() on a builder
      // that already holds entries, or calling it twice, appends list elements again and repeats
      // map keys. ImmutableMap.Builder does not reject repeated keys here; it throws
      // IllegalArgumentException when the map is built.
      putAllPosts(instance.getPosts());
      addAllFreshPosts(instance.getFreshPosts());
      addAllTopPosts(instance.getTopPosts());
      addAllPinnedPosts(instance.getPinnedPosts());
      addAllSentPosts(instance.getSentPosts());
      putAllCategoriesPosts(instance.getCategoriesPosts());
      putAllTagsPosts(instance.getTagsPosts());
      addAllSearchPosts(instance.getSearchPosts());
      freshRefetching(instance.getFreshRefetching());
      topRefetching(instance.getTopRefetching());
      searchRefetching(instance.getSearchRefetching());
      putAllCategoryRefetching(instance.getCategoryRefetching());
      putAllTagRefetching(instance.getTagRefetching());
      hasMoreFreshPosts(instance.getHasMoreFreshPosts());
      hasMoreTopPosts(instance.getHasMoreTopPosts());
      putAllHasMoreCategoryPosts(instance.getHasMoreCategoryPosts());
      putAllHasMoreTagPosts(instance.getHasMoreTagPosts());
      hasMoreSearchPosts(instance.getHasMoreSearchPosts());
      selectedSection(instance.getSelectedSection());
      selectedHomeFeed(instance.getSelectedHomeFeed());
      selectedProfileFeed(instance.getSelectedProfileFeed());
      selectedCategory(instance.getSelectedCategory());
      addAllRecentlyTags(instance.getRecentlyTags());
      addAllRecentlySearches(instance.getRecentlySearches());
      onboardingAtPin(instance.getOnboardingAtPin());
      onboardingAtApp(instance.getOnboardingAtApp());
      upload(instance.getUpload());
      uploadFile(instance.getUploadFile());
      uploadStatus(instance.getUploadStatus());
      postPathToGallery(instance.getPostPathToGallery());
      shareable(instance.getShareable());
      message(instance.getMessage());
      fixedMessage(instance.getFixedMessage());
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getAppOpenCount() appOpenCount} attribute.
     * @param appOpenCount The value for appOpenCount 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appOpenCount")
    public final Builder appOpenCount(int appOpenCount) {
      this.appOpenCount = appOpenCount;
      // Calling the setter again overwrites the value; the bit is already set and stays set.
      optBits |= OPT_BIT_APP_OPEN_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getAdsImpressions() adsImpressions} attribute.
     * @param adsImpressions The value for adsImpressions 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("adsImpressions")
    public final Builder adsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      // Bit 0x2 marks adsImpressions as set. It sits between OPT_BIT_APP_OPEN_COUNT (0x1) and
      // OPT_BIT_WAS_RW_PERMISSION_ASKED (0x4), so no new constant may take 0x2, or two attributes
      // would report each other as set.
      optBits |= OPT_BIT_ADS_IMPRESSIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getLoadedFromDB() loadedFromDB} attribute.
     * @param loadedFromDB The value for loadedFromDB 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("loadedFromDB")
    public final Builder loadedFromDB(LoadedFromDB loadedFromDB) {
      // Required attributes have no bit in optBits. Null is rejected here instead, so the field is
      // null only while it has never been set.
      this.loadedFromDB = Preconditions.checkNotNull(loadedFromDB, "loadedFromDB");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getWasRwPermissionAsked() wasRwPermissionAsked} attribute.
     * @param wasRwPermissionAsked The value for wasRwPermissionAsked 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("wasRwPermissionAsked")
    public final Builder wasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      optBits |= OPT_BIT_WAS_RW_PERMISSION_ASKED;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getRateTrigger() rateTrigger} attribute.
     * @param rateTrigger The value for rateTrigger 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rateTrigger")
    public final Builder rateTrigger(Trigger rateTrigger) {
      this.rateTrigger = Preconditions.checkNotNull(rateTrigger, "rateTrigger");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getInterstitialTrigger() interstitialTrigger} attribute.
     * @param interstitialTrigger The value for interstitialTrigger 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("interstitialTrigger")
    public final Builder interstitialTrigger(Trigger interstitialTrigger) {
      this.interstitialTrigger = Preconditions.checkNotNull(interstitialTrigger, "interstitialTrigger");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getConnectivity() connectivity} attribute.
     * @param connectivity The value for connectivity 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connectivity")
    public final Builder connectivity(Connectivity connectivity) {
      this.connectivity = Preconditions.checkNotNull(connectivity, "connectivity");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getUser() user} attribute.
     * @param user The value for user 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("user")
    public final Builder user(User user) {
      this.user = Preconditions.checkNotNull(user, "user");
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getPosts() posts} map.
     * @param key The key in the posts map
     * @param value The associated value in the posts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putPosts(String key, Post value) {
      // A null key or value throws NullPointerException at once, although this overload's doc does
      // not say so.
      this.posts.put(key, value);
      optBits |= OPT_BIT_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getPosts() posts} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putPosts(Map.Entry<String, ? extends Post> entry) {
      // The entry's key and value are read here, and a null in either throws NullPointerException.
      this.posts.put(entry);
      optBits |= OPT_BIT_POSTS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AppState#getPosts() posts} map. Nulls are not permitted
     * @param posts The posts elements that will be used to copy elements into the map for posts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("posts")
    public final Builder posts(Map<String, ? extends Post> posts) {
      // Replacing swaps in a new empty builder, and entries put before this call are discarded.
      // The bit is set before the copy, so an empty map still counts as given.
      this.posts = ImmutableMap.builder();
      optBits |= OPT_BIT_POSTS;
      return putAllPosts(posts);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AppState#getPosts() posts} map. Nulls are not permitted
     * @param posts The posts that will be added to the posts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllPosts(Map<String, ? extends Post> posts) {
      // ImmutableMap.Builder keeps insertion order. A key put earlier is not overwritten by a
      // later put; the duplicate throws IllegalArgumentException only when the map is built.
      this.posts.putAll(posts);
      optBits |= OPT_BIT_POSTS;
      return this;
    }

    /**
     * Adds one element to {@link AppState#getFreshPosts() freshPosts} list.
     * @param element A freshPosts element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addFreshPosts(String element) {
      // ImmutableList.Builder rejects a null element with NullPointerException. Duplicate ids are
      // kept, and the list holds them in the order they were added.
      this.freshPosts.add(element);
      optBits |= OPT_BIT_FRESH_POSTS;
      return this;
    }

    /**
     * Adds elements to {@link AppState#getFreshPosts() freshPosts} list.
     * @param elements An array of freshPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addFreshPosts(String... elements) {
      // A zero-length array adds nothing but still marks freshPosts as set. A null array or a null
      // element throws NullPointerException.
      this.freshPosts.add(elements);
      optBits |= OPT_BIT_FRESH_POSTS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AppState#getFreshPosts() freshPosts} list.
     * @param elements An iterable of freshPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freshPosts")
    public final Builder freshPosts(Iterable<String> elements) {
      // Jackson binds the freshPosts JSON property to this method, so a deserialized list replaces
      // earlier elements instead of appending. addAllFreshPosts sets the bit, so an empty iterable
      // still marks freshPosts as given.
      this.freshPosts = ImmutableList.builder();
      return addAllFreshPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getFreshPosts() freshPosts} list.
     * @param elements An iterable of freshPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllFreshPosts(Iterable<String> elements) {
      // A null iterable or a null element throws NullPointerException. Order follows the
      // iterable's iteration order.
      this.freshPosts.addAll(elements);
      optBits |= OPT_BIT_FRESH_POSTS;
      return this;
    }

    /**
     * Adds one element to {@link AppState#getTopPosts() topPosts} list.
     * @param element A topPosts element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTopPosts(String element) {
      this.topPosts.add(element);
      optBits |= OPT_BIT_TOP_POSTS;
      return this;
    }

    /**
     * Adds elements to {@link AppState#getTopPosts() topPosts} list.
     * @param elements An array of topPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTopPosts(String... elements) {
      this.topPosts.add(elements);
      optBits |= OPT_BIT_TOP_POSTS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AppState#getTopPosts() topPosts} list.
     * @param elements An iterable of topPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("topPosts")
    public final Builder topPosts(Iterable<String> elements) {
      this.topPosts = ImmutableList.builder();
      return addAllTopPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getTopPosts() topPosts} list.
     * @param elements An iterable of topPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllTopPosts(Iterable<String> elements) {
      this.topPosts.addAll(elements);
      optBits |= OPT_BIT_TOP_POSTS;
      return this;
    }

    /**
     * Adds one element to {@link AppState#getPinnedPosts() pinnedPosts} list.
     * @param element A pinnedPosts element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPinnedPosts(String element) {
      this.pinnedPosts.add(element);
      optBits |= OPT_BIT_PINNED_POSTS;
      return this;
    }

    /**
     * Adds elements to {@link AppState#getPinnedPosts() pinnedPosts} list.
     * @param elements An array of pinnedPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPinnedPosts(String... elements) {
      this.pinnedPosts.add(elements);
      optBits |= OPT_BIT_PINNED_POSTS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AppState#getPinnedPosts() pinnedPosts} list.
     * @param elements An iterable of pinnedPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pinnedPosts")
    public final Builder pinnedPosts(Iterable<String> elements) {
      this.pinnedPosts = ImmutableList.builder();
      return addAllPinnedPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getPinnedPosts() pinnedPosts} list.
     * @param elements An iterable of pinnedPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllPinnedPosts(Iterable<String> elements) {
      this.pinnedPosts.addAll(elements);
      optBits |= OPT_BIT_PINNED_POSTS;
      return this;
    }

    /**
     * Adds one element to {@link AppState#getSentPosts() sentPosts} list.
     * @param element A sentPosts element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSentPosts(String element) {
      this.sentPosts.add(element);
      optBits |= OPT_BIT_SENT_POSTS;
      return this;
    }

    /**
     * Adds elements to {@link AppState#getSentPosts() sentPosts} list.
     * @param elements An array of sentPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSentPosts(String... elements) {
      this.sentPosts.add(elements);
      optBits |= OPT_BIT_SENT_POSTS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AppState#getSentPosts() sentPosts} list.
     * @param elements An iterable of sentPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sentPosts")
    public final Builder sentPosts(Iterable<String> elements) {
      this.sentPosts = ImmutableList.builder();
      return addAllSentPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getSentPosts() sentPosts} list.
     * @param elements An iterable of sentPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllSentPosts(Iterable<String> elements) {
      this.sentPosts.addAll(elements);
      optBits |= OPT_BIT_SENT_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getCategoriesPosts() categoriesPosts} map.
     * @param key The key in the categoriesPosts map
     * @param value The associated value in the categoriesPosts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCategoriesPosts(String key, ImmutableList<String> value) {
      // The value type is ImmutableList, so a list stored under a category cannot change after it
      // is put. Each key may occur once across all puts before build.
      this.categoriesPosts.put(key, value);
      optBits |= OPT_BIT_CATEGORIES_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getCategoriesPosts() categoriesPosts} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCategoriesPosts(Map.Entry<String, ? extends ImmutableList<String>> entry) {
      this.categoriesPosts.put(entry);
      optBits |= OPT_BIT_CATEGORIES_POSTS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AppState#getCategoriesPosts() categoriesPosts} map. Nulls are not permitted
     * @param categoriesPosts The categoriesPosts elements that will be used to copy elements into the map for categoriesPosts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("categoriesPosts")
    public final Builder categoriesPosts(Map<String, ? extends ImmutableList<String>> categoriesPosts) {
      // Jackson binds the categoriesPosts JSON property here. A deserialized map replaces every
      // entry put earlier instead of merging with it.
      this.categoriesPosts = ImmutableMap.builder();
      optBits |= OPT_BIT_CATEGORIES_POSTS;
      return putAllCategoriesPosts(categoriesPosts);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AppState#getCategoriesPosts() categoriesPosts} map. Nulls are not permitted
     * @param categoriesPosts The categoriesPosts that will be added to the categoriesPosts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllCategoriesPosts(Map<String, ? extends ImmutableList<String>> categoriesPosts) {
      // The inner lists are added as given. A key already present from from() or an earlier put
      // leads to IllegalArgumentException when the map is built.
      this.categoriesPosts.putAll(categoriesPosts);
      optBits |= OPT_BIT_CATEGORIES_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getTagsPosts() tagsPosts} map.
     * @param key The key in the tagsPosts map
     * @param value The associated value in the tagsPosts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putTagsPosts(String key, ImmutableList<String> value) {
      this.tagsPosts.put(key, value);
      optBits |= OPT_BIT_TAGS_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getTagsPosts() tagsPosts} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putTagsPosts(Map.Entry<String, ? extends ImmutableList<String>> entry) {
      this.tagsPosts.put(entry);
      optBits |= OPT_BIT_TAGS_POSTS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AppState#getTagsPosts() tagsPosts} map. Nulls are not permitted
     * @param tagsPosts The tagsPosts elements that will be used to copy elements into the map for tagsPosts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tagsPosts")
    public final Builder tagsPosts(Map<String, ? extends ImmutableList<String>> tagsPosts) {
      // Jackson binds the tagsPosts JSON property here. A deserialized map replaces every entry
      // put earlier instead of merging with it.
      this.tagsPosts = ImmutableMap.builder();
      optBits |= OPT_BIT_TAGS_POSTS;
      return putAllTagsPosts(tagsPosts);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AppState#getTagsPosts() tagsPosts} map. Nulls are not permitted
     * @param tagsPosts The tagsPosts that will be added to the tagsPosts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllTagsPosts(Map<String, ? extends ImmutableList<String>> tagsPosts) {
      // A tag key already present from from() or an earlier put leads to IllegalArgumentException
      // when the map is built.
      this.tagsPosts.putAll(tagsPosts);
      optBits |= OPT_BIT_TAGS_POSTS;
      return this;
    }

    /**
     * Adds one element to {@link AppState#getSearchPosts() searchPosts} list.
     * @param element A searchPosts element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSearchPosts(String element) {
      this.searchPosts.add(element);
      optBits |= OPT_BIT_SEARCH_POSTS;
      return this;
    }

    /**
     * Adds elements to {@link AppState#getSearchPosts() searchPosts} list.
     * @param elements An array of searchPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSearchPosts(String... elements) {
      this.searchPosts.add(elements);
      optBits |= OPT_BIT_SEARCH_POSTS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AppState#getSearchPosts() searchPosts} list.
     * @param elements An iterable of searchPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("searchPosts")
    public final Builder searchPosts(Iterable<String> elements) {
      // A deserialized or replaced list discards earlier search results. An empty iterable still
      // marks searchPosts as set.
      this.searchPosts = ImmutableList.builder();
      return addAllSearchPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getSearchPosts() searchPosts} list.
     * @param elements An iterable of searchPosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllSearchPosts(Iterable<String> elements) {
      this.searchPosts.addAll(elements);
      optBits |= OPT_BIT_SEARCH_POSTS;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getFreshRefetching() freshRefetching} attribute.
     * @param freshRefetching The value for freshRefetching 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freshRefetching")
    public final Builder freshRefetching(boolean freshRefetching) {
      // An explicit false still sets the bit, so false given here differs from a value never
      // given.
      this.freshRefetching = freshRefetching;
      optBits |= OPT_BIT_FRESH_REFETCHING;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getTopRefetching() topRefetching} attribute.
     * @param topRefetching The value for topRefetching 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("topRefetching")
    public final Builder topRefetching(boolean topRefetching) {
      this.topRefetching = topRefetching;
      optBits |= OPT_BIT_TOP_REFETCHING;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getSearchRefetching() searchRefetching} attribute.
     * @param searchRefetching The value for searchRefetching 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("searchRefetching")
    public final Builder searchRefetching(boolean searchRefetching) {
      this.searchRefetching = searchRefetching;
      optBits |= OPT_BIT_SEARCH_REFETCHING;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getCategoryRefetching() categoryRefetching} map.
     * @param key The key in the categoryRefetching map
     * @param value The associated value in the categoryRefetching map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCategoryRefetching(String key, boolean value) {
      // The primitive value is boxed to Boolean, so this overload cannot pass a null value, but a
      // null key still throws NullPointerException.
      this.categoryRefetching.put(key, value);
      optBits |= OPT_BIT_CATEGORY_REFETCHING;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getCategoryRefetching() categoryRefetching} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCategoryRefetching(Map.Entry<String, ? extends Boolean> entry) {
      this.categoryRefetching.put(entry);
      optBits |= OPT_BIT_CATEGORY_REFETCHING;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AppState#getCategoryRefetching() categoryRefetching} map. Nulls are not permitted
     * @param categoryRefetching The categoryRefetching elements that will be used to copy elements into the map for categoryRefetching
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("categoryRefetching")
    public final Builder categoryRefetching(Map<String, ? extends Boolean> categoryRefetching) {
      // Starting a new builder drops every category flag put earlier, including those copied by
      // from().
      this.categoryRefetching = ImmutableMap.builder();
      optBits |= OPT_BIT_CATEGORY_REFETCHING;
      return putAllCategoryRefetching(categoryRefetching);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AppState#getCategoryRefetching() categoryRefetching} map. Nulls are not permitted
     * @param categoryRefetching The categoryRefetching that will be added to the categoryRefetching map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllCategoryRefetching(Map<String, ? extends Boolean> categoryRefetching) {
      // A key mapped to false is kept as an entry, so "false" and "absent" stay distinct for
      // readers of categoryRefetching.
      this.categoryRefetching.putAll(categoryRefetching);
      optBits |= OPT_BIT_CATEGORY_REFETCHING;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getTagRefetching() tagRefetching} map.
     * @param key The key in the tagRefetching map
     * @param value The associated value in the tagRefetching map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putTagRefetching(String key, boolean value) {
      this.tagRefetching.put(key, value);
      optBits |= OPT_BIT_TAG_REFETCHING;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getTagRefetching() tagRefetching} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putTagRefetching(Map.Entry<String, ? extends Boolean> entry) {
      this.tagRefetching.put(entry);
      optBits |= OPT_BIT_TAG_REFETCHING;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AppState#getTagRefetching() tagRefetching} map. Nulls are not permitted
     * @param tagRefetching The tagRefetching elements that will be used to copy elements into the map for tagRefetching
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tagRefetching")
    public final Builder tagRefetching(Map<String, ? extends Boolean> tagRefetching) {
      // Starting a new builder drops every tag flag put earlier, including those copied by from().
      this.tagRefetching = ImmutableMap.builder();
      optBits |= OPT_BIT_TAG_REFETCHING;
      return putAllTagRefetching(tagRefetching);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AppState#getTagRefetching() tagRefetching} map. Nulls are not permitted
     * @param tagRefetching The tagRefetching that will be added to the tagRefetching map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllTagRefetching(Map<String, ? extends Boolean> tagRefetching) {
      this.tagRefetching.putAll(tagRefetching);
      optBits |= OPT_BIT_TAG_REFETCHING;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getHasMoreFreshPosts() hasMoreFreshPosts} attribute.
     * @param hasMoreFreshPosts The value for hasMoreFreshPosts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hasMoreFreshPosts")
    public final Builder hasMoreFreshPosts(boolean hasMoreFreshPosts) {
      // An explicit false still sets the bit, so "no more fresh posts" given here differs from a
      // value never given.
      this.hasMoreFreshPosts = hasMoreFreshPosts;
      optBits |= OPT_BIT_HAS_MORE_FRESH_POSTS;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getHasMoreTopPosts() hasMoreTopPosts} attribute.
     * @param hasMoreTopPosts The value for hasMoreTopPosts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hasMoreTopPosts")
    public final Builder hasMoreTopPosts(boolean hasMoreTopPosts) {
      this.hasMoreTopPosts = hasMoreTopPosts;
      optBits |= OPT_BIT_HAS_MORE_TOP_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getHasMoreCategoryPosts() hasMoreCategoryPosts} map.
     * @param key The key in the hasMoreCategoryPosts map
     * @param value The associated value in the hasMoreCategoryPosts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putHasMoreCategoryPosts(String key, boolean value) {
      this.hasMoreCategoryPosts.put(key, value);
      optBits |= OPT_BIT_HAS_MORE_CATEGORY_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getHasMoreCategoryPosts() hasMoreCategoryPosts} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putHasMoreCategoryPosts(Map.Entry<String, ? extends Boolean> entry) {
      this.hasMoreCategoryPosts.put(entry);
      optBits |= OPT_BIT_HAS_MORE_CATEGORY_POSTS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AppState#getHasMoreCategoryPosts() hasMoreCategoryPosts} map. Nulls are not permitted
     * @param hasMoreCategoryPosts The hasMoreCategoryPosts elements that will be used to copy elements into the map for hasMoreCategoryPosts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hasMoreCategoryPosts")
    public final Builder hasMoreCategoryPosts(Map<String, ? extends Boolean> hasMoreCategoryPosts) {
      // Starting a new builder drops every category entry put earlier. The bit is set even when
      // the given map is empty.
      this.hasMoreCategoryPosts = ImmutableMap.builder();
      optBits |= OPT_BIT_HAS_MORE_CATEGORY_POSTS;
      return putAllHasMoreCategoryPosts(hasMoreCategoryPosts);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AppState#getHasMoreCategoryPosts() hasMoreCategoryPosts} map. Nulls are not permitted
     * @param hasMoreCategoryPosts The hasMoreCategoryPosts that will be added to the hasMoreCategoryPosts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllHasMoreCategoryPosts(Map<String, ? extends Boolean> hasMoreCategoryPosts) {
      this.hasMoreCategoryPosts.putAll(hasMoreCategoryPosts);
      optBits |= OPT_BIT_HAS_MORE_CATEGORY_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getHasMoreTagPosts() hasMoreTagPosts} map.
     * @param key The key in the hasMoreTagPosts map
     * @param value The associated value in the hasMoreTagPosts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putHasMoreTagPosts(String key, boolean value) {
      this.hasMoreTagPosts.put(key, value);
      optBits |= OPT_BIT_HAS_MORE_TAG_POSTS;
      return this;
    }

    /**
     * Put one entry to the {@link AppState#getHasMoreTagPosts() hasMoreTagPosts} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putHasMoreTagPosts(Map.Entry<String, ? extends Boolean> entry) {
      this.hasMoreTagPosts.put(entry);
      optBits |= OPT_BIT_HAS_MORE_TAG_POSTS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AppState#getHasMoreTagPosts() hasMoreTagPosts} map. Nulls are not permitted
     * @param hasMoreTagPosts The hasMoreTagPosts elements that will be used to copy elements into the map for hasMoreTagPosts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hasMoreTagPosts")
    public final Builder hasMoreTagPosts(Map<String, ? extends Boolean> hasMoreTagPosts) {
      // Starting a new builder drops every tag entry put earlier. The bit is set even when the
      // given map is empty.
      this.hasMoreTagPosts = ImmutableMap.builder();
      optBits |= OPT_BIT_HAS_MORE_TAG_POSTS;
      return putAllHasMoreTagPosts(hasMoreTagPosts);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AppState#getHasMoreTagPosts() hasMoreTagPosts} map. Nulls are not permitted
     * @param hasMoreTagPosts The hasMoreTagPosts that will be added to the hasMoreTagPosts map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllHasMoreTagPosts(Map<String, ? extends Boolean> hasMoreTagPosts) {
      this.hasMoreTagPosts.putAll(hasMoreTagPosts);
      optBits |= OPT_BIT_HAS_MORE_TAG_POSTS;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getHasMoreSearchPosts() hasMoreSearchPosts} attribute.
     * @param hasMoreSearchPosts The value for hasMoreSearchPosts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hasMoreSearchPosts")
    public final Builder hasMoreSearchPosts(boolean hasMoreSearchPosts) {
      this.hasMoreSearchPosts = hasMoreSearchPosts;
      optBits |= OPT_BIT_HAS_MORE_SEARCH_POSTS;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getSelectedSection() selectedSection} attribute.
     * @param selectedSection The value for selectedSection 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedSection")
    public final Builder selectedSection(Section selectedSection) {
      // Null is rejected, so an unset section is detectable only as a null field, never as a
      // stored null.
      this.selectedSection = Preconditions.checkNotNull(selectedSection, "selectedSection");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getSelectedHomeFeed() selectedHomeFeed} attribute.
     * @param selectedHomeFeed The value for selectedHomeFeed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedHomeFeed")
    public final Builder selectedHomeFeed(HomeFeed selectedHomeFeed) {
      this.selectedHomeFeed = Preconditions.checkNotNull(selectedHomeFeed, "selectedHomeFeed");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getSelectedProfileFeed() selectedProfileFeed} attribute.
     * @param selectedProfileFeed The value for selectedProfileFeed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedProfileFeed")
    public final Builder selectedProfileFeed(ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = Preconditions.checkNotNull(selectedProfileFeed, "selectedProfileFeed");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getSelectedCategory() selectedCategory} attribute.
     * @param selectedCategory The value for selectedCategory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedCategory")
    public final Builder selectedCategory(String selectedCategory) {
      // Only null is rejected; an empty string passes.
      this.selectedCategory = Preconditions.checkNotNull(selectedCategory, "selectedCategory");
      return this;
    }

    /**
     * Adds one element to {@link AppState#getRecentlyTags() recentlyTags} list.
     * @param element A recentlyTags element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRecentlyTags(String element) {
      this.recentlyTags.add(element);
      optBits |= OPT_BIT_RECENTLY_TAGS;
      return this;
    }

    /**
     * Adds elements to {@link AppState#getRecentlyTags() recentlyTags} list.
     * @param elements An array of recentlyTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRecentlyTags(String... elements) {
      this.recentlyTags.add(elements);
      optBits |= OPT_BIT_RECENTLY_TAGS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AppState#getRecentlyTags() recentlyTags} list.
     * @param elements An iterable of recentlyTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("recentlyTags")
    public final Builder recentlyTags(Iterable<String> elements) {
      // Replacing drops tags added earlier, including those copied by from(). An empty iterable
      // still marks recentlyTags as set.
      this.recentlyTags = ImmutableList.builder();
      return addAllRecentlyTags(elements);
    }

    /**
     * Adds elements to {@link AppState#getRecentlyTags() recentlyTags} list.
     * @param elements An iterable of recentlyTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRecentlyTags(Iterable<String> elements) {
      // Elements are appended after any already present, so calling from() and then this method
      // yields the copied tags followed by the new ones.
      this.recentlyTags.addAll(elements);
      optBits |= OPT_BIT_RECENTLY_TAGS;
      return this;
    }

    /**
     * Adds one element to {@link AppState#getRecentlySearches() recentlySearches} list.
     * @param element A recentlySearches element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRecentlySearches(String element) {
      this.recentlySearches.add(element);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }

    /**
     * Adds elements to {@link AppState#getRecentlySearches() recentlySearches} list.
     * @param elements An array of recentlySearches elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRecentlySearches(String... elements) {
      this.recentlySearches.add(elements);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AppState#getRecentlySearches() recentlySearches} list.
     * @param elements An iterable of recentlySearches elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("recentlySearches")
    public final Builder recentlySearches(Iterable<String> elements) {
      // Replacing drops searches added earlier, including those copied by from(). An empty
      // iterable still marks recentlySearches as set.
      this.recentlySearches = ImmutableList.builder();
      return addAllRecentlySearches(elements);
    }

    /**
     * Adds elements to {@link AppState#getRecentlySearches() recentlySearches} list.
     * @param elements An iterable of recentlySearches elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRecentlySearches(Iterable<String> elements) {
      // Elements are appended after any already present. Repeated strings are kept, and no length
      // limit applies here.
      this.recentlySearches.addAll(elements);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getOnboardingAtPin() onboardingAtPin} attribute.
     * @param onboardingAtPin The value for onboardingAtPin 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("onboardingAtPin")
    public final Builder onboardingAtPin(OnboardingAtPin onboardingAtPin) {
      // Null is rejected at once with a NullPointerException whose message is the attribute name,
      // rather than failing later inside build.
      this.onboardingAtPin =
          Preconditions.checkNotNull(onboardingAtPin, "onboardingAtPin");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getOnboardingAtApp() onboardingAtApp} attribute.
     * @param onboardingAtApp The value for onboardingAtApp 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("onboardingAtApp")
    public final Builder onboardingAtApp(boolean onboardingAtApp) {
      this.onboardingAtApp = onboardingAtApp;
      // Must be kept in step with onboardingAtAppIsSet, which tests the same bit. Setting false
      // still sets the bit, so an explicit false counts as given.
      optBits |= OPT_BIT_ONBOARDING_AT_APP;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getUpload() upload} attribute.
     * @param upload The value for upload
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("upload")
    public final Builder upload(Post upload) {
      // Same null rule as the other reference setters: the message names the attribute, and a
      // rejected call leaves the previous value in place.
      this.upload = Preconditions.checkNotNull(upload, "upload");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getUploadFile() uploadFile} attribute.
     * @param uploadFile The value for uploadFile
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("uploadFile")
    public final Builder uploadFile(File uploadFile) {
      this.uploadFile = Preconditions.checkNotNull(uploadFile, "uploadFile");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getUploadStatus() uploadStatus} attribute.
     * @param uploadStatus The value for uploadStatus 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("uploadStatus")
    public final Builder uploadStatus(UploadStatus uploadStatus) {
      this.uploadStatus = Preconditions.checkNotNull(uploadStatus, "uploadStatus");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getPostPathToGallery() postPathToGallery} attribute.
     * @param postPathToGallery The value for postPathToGallery
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("postPathToGallery")
    public final Builder postPathToGallery(String postPathToGallery) {
      this.postPathToGallery = Preconditions.checkNotNull(postPathToGallery, "postPathToGallery");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getShareable() shareable} attribute.
     * @param shareable The value for shareable 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("shareable")
    public final Builder shareable(Shareable shareable) {
      this.shareable = Preconditions.checkNotNull(shareable, "shareable");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getMessage() message} attribute.
     * @param message The value for message
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("message")
    public final Builder message(Message message) {
      this.message = Preconditions.checkNotNull(message, "message");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getFixedMessage() fixedMessage} attribute.
     * @param fixedMessage The value for fixedMessage
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("fixedMessage")
    public final Builder fixedMessage(Message fixedMessage) {
      this.fixedMessage = Preconditions.checkNotNull(fixedMessage, "fixedMessage");
      return this;
    }

    /**
     * Builds a new {@link ImmutableAppState ImmutableAppState}.
     * @return An immutable instance of AppState
     */
    public ImmutableAppState build() {
      // Each call builds a new instance from the builder's current values, so the builder can be
      // changed and built again.
      return new ImmutableAppState(this);
    }

    /**
     * The IsSet helpers only read optBits. Each mask has to match the bit its setter ORs in, or a
     * set value will read as missing.
     */
    private boolean appOpenCountIsSet() {
      return (optBits & OPT_BIT_APP_OPEN_COUNT) != 0;
    }

    private boolean adsImpressionsIsSet() {
      return (optBits & OPT_BIT_ADS_IMPRESSIONS) != 0;
    }

    private boolean wasRwPermissionAskedIsSet() {
      return (optBits & OPT_BIT_WAS_RW_PERMISSION_ASKED) != 0;
    }

    private boolean postsIsSet() {
      return (optBits & OPT_BIT_POSTS) != 0;
    }

    private boolean freshPostsIsSet() {
      return (optBits & OPT_BIT_FRESH_POSTS) != 0;
    }

    private boolean topPostsIsSet() {
      return (optBits & OPT_BIT_TOP_POSTS) != 0;
    }

    private boolean pinnedPostsIsSet() {
      return (optBits & OPT_BIT_PINNED_POSTS) != 0;
    }

    private boolean sentPostsIsSet() {
      return (optBits & OPT_BIT_SENT_POSTS) != 0;
    }

    private boolean categoriesPostsIsSet() {
      return (optBits & OPT_BIT_CATEGORIES_POSTS) != 0;
    }

    private boolean tagsPostsIsSet() {
      return (optBits & OPT_BIT_TAGS_POSTS) != 0;
    }

    private boolean searchPostsIsSet() {
      return (optBits & OPT_BIT_SEARCH_POSTS) != 0;
    }

    private boolean freshRefetchingIsSet() {
      return (optBits & OPT_BIT_FRESH_REFETCHING) != 0;
    }

    private boolean topRefetchingIsSet() {
      return (optBits & OPT_BIT_TOP_REFETCHING) != 0;
    }

    private boolean searchRefetchingIsSet() {
      return (optBits & OPT_BIT_SEARCH_REFETCHING) != 0;
    }

    private boolean categoryRefetchingIsSet() {
      return (optBits & OPT_BIT_CATEGORY_REFETCHING) != 0;
    }

    private boolean tagRefetchingIsSet() {
      return (optBits & OPT_BIT_TAG_REFETCHING) != 0;
    }

    private boolean hasMoreFreshPostsIsSet() {
      return (optBits & OPT_BIT_HAS_MORE_FRESH_POSTS) != 0;
    }

    private boolean hasMoreTopPostsIsSet() {
      return (optBits & OPT_BIT_HAS_MORE_TOP_POSTS) != 0;
    }

    private boolean hasMoreCategoryPostsIsSet() {
      return (optBits & OPT_BIT_HAS_MORE_CATEGORY_POSTS) != 0;
    }

    private boolean hasMoreTagPostsIsSet() {
      return (optBits & OPT_BIT_HAS_MORE_TAG_POSTS) != 0;
    }

    private boolean hasMoreSearchPostsIsSet() {
      return (optBits & OPT_BIT_HAS_MORE_SEARCH_POSTS) != 0;
    }

    private boolean recentlyTagsIsSet() {
      return (optBits & OPT_BIT_RECENTLY_TAGS) != 0;
    }

    private boolean recentlySearchesIsSet() {
      return (optBits & OPT_BIT_RECENTLY_SEARCHES) != 0;
    }

    /**
     * Paired with the 0x800000 OR in onboardingAtApp(boolean).
     */
    private boolean onboardingAtAppIsSet() {
      return (optBits & OPT_BIT_ONBOARDING_AT_APP) != 0;
    }
  }

  /**
   * Mutable holder that Jackson fills when reading an AppState from JSON.
   * Its getters are not supported.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends AppState {
    OnboardingAtPin onboardingAtPin;
    Message fixedMessage;
    Message message;
    boolean onboardingAtApp;
    /**
     * The IsSet flags tell a missing JSON key from one present with a default-looking value such
     * as 0 or false. Only the matching setter sets them.
     */
    boolean onboardingAtAppIsSet;
    Post upload;
    File uploadFile;
    UploadStatus uploadStatus;
    String postPathToGallery;
    Shareable shareable;
    int adsImpressions;
    boolean adsImpressionsIsSet;
    int appOpenCount;
    boolean appOpenCountIsSet;
    Map<String, ImmutableList<String>> categoriesPosts;
    boolean categoriesPostsIsSet;
    Map<String, Boolean> categoryRefetching;
    boolean categoryRefetchingIsSet;
    /**
     * Reference fields without an IsSet partner use null to mean "absent from the JSON".
     */
    Connectivity connectivity;
    boolean freshPostsIsSet;
    boolean freshRefetching;
    boolean freshRefetchingIsSet;
    Map<String, Boolean> hasMoreCategoryPosts;
    boolean hasMoreCategoryPostsIsSet;
    boolean hasMoreFreshPosts;
    boolean hasMoreFreshPostsIsSet;
    boolean hasMoreSearchPosts;
    boolean hasMoreSearchPostsIsSet;
    Map<String, Boolean> hasMoreTagPosts;
    boolean hasMoreTagPostsIsSet;
    boolean hasMoreTopPosts;
    boolean hasMoreTopPostsIsSet;
    Trigger interstitialTrigger;
    LoadedFromDB loadedFromDB;
    boolean pinnedPostsIsSet;
    Map<String, Post> posts;
    boolean postsIsSet;
    Trigger rateTrigger;
    boolean recentlySearchesIsSet;
    boolean recentlyTagsIsSet;
    boolean searchPostsIsSet;
    boolean searchRefetching;
    boolean searchRefetchingIsSet;
    String selectedCategory;
    HomeFeed selectedHomeFeed;
    ProfileFeed selectedProfileFeed;
    Section selectedSection;
    boolean sentPostsIsSet;
    Map<String, Boolean> tagRefetching;
    boolean tagRefetchingIsSet;
    Map<String, ImmutableList<String>> tagsPosts;
    boolean tagsPostsIsSet;
    boolean topPostsIsSet;
    boolean topRefetching;
    boolean topRefetchingIsSet;
    User user;
    boolean wasRwPermissionAsked;
    boolean wasRwPermissionAskedIsSet;
    /**
     * Lists start empty, so a missing key gives an empty list instead of null. An explicit JSON
     * null still reaches the setter, which stores null and marks the list as set.
     */
    List<String> freshPosts = ImmutableList.of();
    List<String> topPosts = ImmutableList.of();
    List<String> pinnedPosts = ImmutableList.of();
    List<String> sentPosts = ImmutableList.of();
    List<String> searchPosts = ImmutableList.of();
    List<String> recentlyTags = ImmutableList.of();
    List<String> recentlySearches = ImmutableList.of();

    /**
     * Each setter stores the value and raises its IsSet flag together; a new setter must do both,
     * or the value would count as missing.
     */
    @JsonProperty("appOpenCount")
    public void setAppOpenCount(int appOpenCount) {
      this.appOpenCount = appOpenCount;
      this.appOpenCountIsSet = true;
    }

    @JsonProperty("adsImpressions")
    public void setAdsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      this.adsImpressionsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("loadedFromDB")
    public void setLoadedFromDB(LoadedFromDB loadedFromDB) {
      this.loadedFromDB = loadedFromDB;
    }

    @JsonProperty("wasRwPermissionAsked")
    public void setWasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      this.wasRwPermissionAskedIsSet = true;
    }

    @JsonProperty("rateTrigger")
    public void setRateTrigger(Trigger rateTrigger) {
      this.rateTrigger = rateTrigger;
    }

    @JsonIgnore
    @JsonProperty("interstitialTrigger")
    public void setInterstitialTrigger(Trigger interstitialTrigger) {
      this.interstitialTrigger = interstitialTrigger;
    }

    @JsonIgnore
    @JsonProperty("connectivity")
    public void setConnectivity(Connectivity connectivity) {
      this.connectivity = connectivity;
    }

    @JsonProperty("user")
    public void setUser(User user) {
      this.user = user;
    }

    @JsonProperty("posts")
    public void setPosts(Map<String, Post> posts) {
      // The map is stored as Jackson supplies it, with no copy made here.
      this.posts = posts;
      this.postsIsSet = true;
    }

    @JsonProperty("freshPosts")
    public void setFreshPosts(List<String> freshPosts) {
      this.freshPosts = freshPosts;
      this.freshPostsIsSet = true;
    }

    @JsonProperty("topPosts")
    public void setTopPosts(List<String> topPosts) {
      this.topPosts = topPosts;
      this.topPostsIsSet = true;
    }

    @JsonProperty("pinnedPosts")
    public void setPinnedPosts(List<String> pinnedPosts) {
      this.pinnedPosts = pinnedPosts;
      this.pinnedPostsIsSet = true;
    }

    @JsonProperty("sentPosts")
    public void setSentPosts(List<String> sentPosts) {
      this.sentPosts = sentPosts;
      this.sentPostsIsSet = true;
    }

    @JsonProperty("categoriesPosts")
    public void setCategoriesPosts(Map<String, ImmutableList<String>> categoriesPosts) {
      this.categoriesPosts = categoriesPosts;
      this.categoriesPostsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("tagsPosts")
    public void setTagsPosts(Map<String, ImmutableList<String>> tagsPosts) {
      this.tagsPosts = tagsPosts;
      this.tagsPostsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("searchPosts")
    public void setSearchPosts(List<String> searchPosts) {
      this.searchPosts = searchPosts;
      this.searchPostsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("freshRefetching")
    public void setFreshRefetching(boolean freshRefetching) {
      this.freshRefetching = freshRefetching;
      this.freshRefetchingIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("topRefetching")
    public void setTopRefetching(boolean topRefetching) {
      this.topRefetching = topRefetching;
      this.topRefetchingIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("searchRefetching")
    public void setSearchRefetching(boolean searchRefetching) {
      this.searchRefetching = searchRefetching;
      this.searchRefetchingIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("categoryRefetching")
    public void setCategoryRefetching(Map<String, Boolean> categoryRefetching) {
      this.categoryRefetching = categoryRefetching;
      this.categoryRefetchingIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("tagRefetching")
    public void setTagRefetching(Map<String, Boolean> tagRefetching) {
      this.tagRefetching = tagRefetching;
      this.tagRefetchingIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("hasMoreFreshPosts")
    public void setHasMoreFreshPosts(boolean hasMoreFreshPosts) {
      this.hasMoreFreshPosts = hasMoreFreshPosts;
      this.hasMoreFreshPostsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("hasMoreTopPosts")
    public void setHasMoreTopPosts(boolean hasMoreTopPosts) {
      this.hasMoreTopPosts = hasMoreTopPosts;
      this.hasMoreTopPostsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("hasMoreCategoryPosts")
    public void setHasMoreCategoryPosts(Map<String, Boolean> hasMoreCategoryPosts) {
      this.hasMoreCategoryPosts = hasMoreCategoryPosts;
      this.hasMoreCategoryPostsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("hasMoreTagPosts")
    public void setHasMoreTagPosts(Map<String, Boolean> hasMoreTagPosts) {
      this.hasMoreTagPosts = hasMoreTagPosts;
      this.hasMoreTagPostsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("hasMoreSearchPosts")
    public void setHasMoreSearchPosts(boolean hasMoreSearchPosts) {
      this.hasMoreSearchPosts = hasMoreSearchPosts;
      this.hasMoreSearchPostsIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("selectedSection")
    public void setSelectedSection(Section selectedSection) {
      this.selectedSection = selectedSection;
    }

    @JsonProperty("selectedHomeFeed")
    public void setSelectedHomeFeed(HomeFeed selectedHomeFeed) {
      this.selectedHomeFeed = selectedHomeFeed;
    }

    @JsonProperty("selectedProfileFeed")
    public void setSelectedProfileFeed(ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = selectedProfileFeed;
    }

    @JsonIgnore
    @JsonProperty("selectedCategory")
    public void setSelectedCategory(String selectedCategory) {
      this.selectedCategory = selectedCategory;
    }

    @JsonIgnore
    @JsonProperty("recentlyTags")
    public void setRecentlyTags(List<String> recentlyTags) {
      this.recentlyTags = recentlyTags;
      this.recentlyTagsIsSet = true;
    }

    @JsonProperty("recentlySearches")
    public void setRecentlySearches(List<String> recentlySearches) {
      this.recentlySearches = recentlySearches;
      this.recentlySearchesIsSet = true;
    }

    @JsonProperty("onboardingAtPin")
    public void setOnboardingAtPin(OnboardingAtPin onboardingAtPin) {
      this.onboardingAtPin = onboardingAtPin;
    }

    @JsonProperty("onboardingAtApp")
    public void setOnboardingAtApp(boolean onboardingAtApp) {
      this.onboardingAtApp = onboardingAtApp;
      this.onboardingAtAppIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("upload")
    public void setUpload(Post upload) {
      this.upload = upload;
    }

    @JsonIgnore
    @JsonProperty("uploadFile")
    public void setUploadFile(File uploadFile) {
      this.uploadFile = uploadFile;
    }

    @JsonIgnore
    @JsonProperty("uploadStatus")
    public void setUploadStatus(UploadStatus uploadStatus) {
      this.uploadStatus = uploadStatus;
    }

    @JsonIgnore
    @JsonProperty("postPathToGallery")
    public void setPostPathToGallery(String postPathToGallery) {
      this.postPathToGallery = postPathToGallery;
    }

    @JsonIgnore
    @JsonProperty("shareable")
    public void setShareable(Shareable shareable) {
      this.shareable = shareable;
    }

    @JsonIgnore
    @JsonProperty("message")
    public void setMessage(Message message) {
      this.message = message;
    }

    @JsonIgnore
    @JsonProperty("fixedMessage")
    public void setFixedMessage(Message fixedMessage) {
      this.fixedMessage = fixedMessage;
    }

    /**
     * Every getter throws UnsupportedOperationException. This object only carries parsed values,
     * so it must never be handed out or read as an AppState.
     */
    @Override
    public int getAppOpenCount() { throw new UnsupportedOperationException(); }

    @Override
    public int getAdsImpressions() { throw new UnsupportedOperationException(); }

    @Override
    public LoadedFromDB getLoadedFromDB() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getWasRwPermissionAsked() { throw new UnsupportedOperationException(); }

    @Override
    public Trigger getRateTrigger() { throw new UnsupportedOperationException(); }

    @Override
    public Trigger getInterstitialTrigger() { throw new UnsupportedOperationException(); }

    @Override
    public Connectivity getConnectivity() { throw new UnsupportedOperationException(); }

    @Override
    public User getUser() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, Post> getPosts() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getFreshPosts() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getTopPosts() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getPinnedPosts() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getSentPosts() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, ImmutableList<String>> getCategoriesPosts() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, ImmutableList<String>> getTagsPosts() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getSearchPosts() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getFreshRefetching() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getTopRefetching() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getSearchRefetching() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, Boolean> getCategoryRefetching() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, Boolean> getTagRefetching() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getHasMoreFreshPosts() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getHasMoreTopPosts() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, Boolean> getHasMoreCategoryPosts() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, Boolean> getHasMoreTagPosts() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getHasMoreSearchPosts() { throw new UnsupportedOperationException(); }

    @Override
    public Section getSelectedSection() { throw new UnsupportedOperationException(); }

    @Override
    public HomeFeed getSelectedHomeFeed() { throw new UnsupportedOperationException(); }

    @Override
    public ProfileFeed getSelectedProfileFeed() { throw new UnsupportedOperationException(); }

    @Override
    public String getSelectedCategory() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getRecentlyTags() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getRecentlySearches() { throw new UnsupportedOperationException(); }

    @Override
    public OnboardingAtPin getOnboardingAtPin() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getOnboardingAtApp() { throw new UnsupportedOperationException(); }

    @Override
    public Post getUpload() { throw new UnsupportedOperationException(); }

    @Override
    public File getUploadFile() { throw new UnsupportedOperationException(); }

    @Override
    public UploadStatus getUploadStatus() { throw new UnsupportedOperationException(); }

    @Override
    public String getPostPathToGallery() { throw new UnsupportedOperationException(); }

    @Override
    public Shareable getShareable() { throw new UnsupportedOperationException(); }

    @Override
    public Message getMessage() { throw new UnsupportedOperationException(); }

    @Override
    public Message getFixedMessage() { throw new UnsupportedOperationException(); }

  }

  /**
   * A non-static inner class, so every InitShim belongs to one enclosing ImmutableAppState.
   * adsImpressions and appOpenCount mirror the final fields of the same names.
   * Lazily resolves attribute defaults during construction. A build stage of 0 means not yet
   * initialized, -1 means initializing and 1 means initialized; hitting -1 again reports a cycle.
   */
  // Build stages: 0 = not yet built, -1 = being built (re-entry means a cycle), 1 = built.
  private final class InitShim {

    /**
     * Java zero-initializes the stage fields, so every value starts unbuilt (stage 0) until its
     * setter or getter runs.
     */
    private int appOpenCountBuildStage;
    private int appOpenCount;

    int getAppOpenCount() {
      // Stage -1 here means this getter is already on the call stack for this shim, so computing
      // the default depends on its own result.
      if (appOpenCountBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (appOpenCountBuildStage == STAGE_UNINITIALIZED) {
        // Marking the stage -1 before calling the superclass default matters. If that default,
        // directly or through other getters, comes back to this getter, it hits the check above
        // and fails with a clear message. Otherwise it would recurse until the stack overflows.
        appOpenCountBuildStage = STAGE_INITIALIZING;
        // ImmutableAppState.super calls AppState's own implementation directly, not an override
        // declared in this class.
        this.appOpenCount = ImmutableAppState.super.getAppOpenCount();
        // This line is reached only when the default returns normally. If AppState's default
        // throws, the stage stays -1 and any later call on this shim reports an init cycle instead
        // of retrying.
        appOpenCountBuildStage = STAGE_INITIALIZED;
      }
      // Once the stage is 1, the cached value is returned without asking the superclass again, so
      // each default is computed at most once per shim.
      return this.appOpenCount;
    }

    /**
     * An explicit value marks the stage built, so AppState's default is never consulted for this
     * field afterwards. If the getter already ran, this overwrites the cached value.
     */
    void appOpenCount(int appOpenCount) {
      this.appOpenCount = appOpenCount;
      appOpenCountBuildStage = STAGE_INITIALIZED;
    }

    /**
     * These counters follow the same 0/-1/1 scheme. formatInitCycleMessage reads all of them, so
     * any one left at -1 is named in the cycle message.
     */
    private int adsImpressionsBuildStage;
    private int adsImpressions;

    int getAdsImpressions() {
      if (adsImpressionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (adsImpressionsBuildStage == STAGE_UNINITIALIZED) {
        adsImpressionsBuildStage = STAGE_INITIALIZING;
        this.adsImpressions = ImmutableAppState.super.getAdsImpressions();
        adsImpressionsBuildStage = STAGE_INITIALIZED;
      }
      return this.adsImpressions;
    }

    void adsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      adsImpressionsBuildStage = STAGE_INITIALIZED;
    }

    private int loadedFromDBBuildStage;
    private LoadedFromDB loadedFromDB;

    LoadedFromDB getLoadedFromDB() {
      if (loadedFromDBBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (loadedFromDBBuildStage == STAGE_UNINITIALIZED) {
        loadedFromDBBuildStage = STAGE_INITIALIZING;
        // Reference-typed defaults must be non-null. A null from AppState throws
        // NullPointerException whose message is the field name, here "loadedFromDB". Primitive
        // fields such as appOpenCount need no such check.
        this.loadedFromDB = Preconditions.checkNotNull(ImmutableAppState.super.getLoadedFromDB(), "loadedFromDB");
        loadedFromDBBuildStage = STAGE_INITIALIZED;
      }
      return this.loadedFromDB;
    }

    /**
     * The argument is stored as given. The non-null check applies only on the default path through
     * the getter.
     */
    void loadedFromDB(LoadedFromDB loadedFromDB) {
      this.loadedFromDB = loadedFromDB;
      loadedFromDBBuildStage = STAGE_INITIALIZED;
    }

    private int wasRwPermissionAskedBuildStage;
    /**
     * A separate stage field tracks whether the value was built, because false is as valid a built
     * value as true. The same holds for 0 in the int fields, so the value itself cannot mark "not
     * yet built".
     */
    private boolean wasRwPermissionAsked;

    boolean getWasRwPermissionAsked() {
      if (wasRwPermissionAskedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (wasRwPermissionAskedBuildStage == STAGE_UNINITIALIZED) {
        wasRwPermissionAskedBuildStage = STAGE_INITIALIZING;
        this.wasRwPermissionAsked = ImmutableAppState.super.getWasRwPermissionAsked();
        wasRwPermissionAskedBuildStage = STAGE_INITIALIZED;
      }
      return this.wasRwPermissionAsked;
    }

    void wasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      wasRwPermissionAskedBuildStage = STAGE_INITIALIZED;
    }

    private int rateTriggerBuildStage;
    private Trigger rateTrigger;

    Trigger getRateTrigger() {
      if (rateTriggerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rateTriggerBuildStage == STAGE_UNINITIALIZED) {
        rateTriggerBuildStage = STAGE_INITIALIZING;
        // The same non-null rule applies: a null rateTrigger default fails here with "rateTrigger"
        // as the message.
        this.rateTrigger = Preconditions.checkNotNull(ImmutableAppState.super.getRateTrigger(), "rateTrigger");
        rateTriggerBuildStage = STAGE_INITIALIZED;
      }
      return this.rateTrigger;
    }

    void rateTrigger(Trigger rateTrigger) {
      this.rateTrigger = rateTrigger;
      rateTriggerBuildStage = STAGE_INITIALIZED;
    }

    private int interstitialTriggerBuildStage;
    private Trigger interstitialTrigger;

    Trigger getInterstitialTrigger() {
      if (interstitialTriggerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (interstitialTriggerBuildStage == STAGE_UNINITIALIZED) {
        interstitialTriggerBuildStage = STAGE_INITIALIZING;
        this.interstitialTrigger = Preconditions.checkNotNull(ImmutableAppState.super.getInterstitialTrigger(), "interstitialTrigger");
        interstitialTriggerBuildStage = STAGE_INITIALIZED;
      }
      return this.interstitialTrigger;
    }

    void interstitialTrigger(Trigger interstitialTrigger) {
      this.interstitialTrigger = interstitialTrigger;
      interstitialTriggerBuildStage = STAGE_INITIALIZED;
    }

    private int connectivityBuildStage;
    private Connectivity connectivity;

    Connectivity getConnectivity() {
      if (connectivityBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (connectivityBuildStage == STAGE_UNINITIALIZED) {
        connectivityBuildStage = STAGE_INITIALIZING;
        this.connectivity = Preconditions.checkNotNull(ImmutableAppState.super.getConnectivity(), "connectivity");
        connectivityBuildStage = STAGE_INITIALIZED;
      }
      return this.connectivity;
    }

    void connectivity(Connectivity connectivity) {
      this.connectivity = connectivity;
      connectivityBuildStage = STAGE_INITIALIZED;
    }

    private int userBuildStage;
    private User user;

    User getUser() {
      if (userBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (userBuildStage == STAGE_UNINITIALIZED) {
        userBuildStage = STAGE_INITIALIZING;
        // A null user default fails here with "user" as the message rather than surfacing later as
        // an unexplained null.
        this.user = Preconditions.checkNotNull(ImmutableAppState.super.getUser(), "user");
        userBuildStage = STAGE_INITIALIZED;
      }
      return this.user;
    }

    void user(User user) {
      this.user = user;
      userBuildStage = STAGE_INITIALIZED;
    }

    private int postsBuildStage;
    private ImmutableMap<String, Post> posts;

    ImmutableMap<String, Post> getPosts() {
      if (postsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (postsBuildStage == STAGE_UNINITIALIZED) {
        postsBuildStage = STAGE_INITIALIZING;
        // ImmutableMap.copyOf throws NullPointerException on a null map, a null key or a null
        // value, and keeps the source's iteration order. When handed an ImmutableMap, it may
        // return that same instance rather than a copy.
        this.posts = ImmutableMap.copyOf(ImmutableAppState.super.getPosts());
        postsBuildStage = STAGE_INITIALIZED;
      }
      return this.posts;
    }

    /**
     * The parameter is already an ImmutableMap, so the reference is kept without copying.
     */
    void posts(ImmutableMap<String, Post> posts) {
      this.posts = posts;
      postsBuildStage = STAGE_INITIALIZED;
    }

    private int freshPostsBuildStage;
    private ImmutableList<String> freshPosts;

    ImmutableList<String> getFreshPosts() {
      if (freshPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (freshPostsBuildStage == STAGE_UNINITIALIZED) {
        freshPostsBuildStage = STAGE_INITIALIZING;
        // ImmutableList.copyOf keeps element order and throws NullPointerException if the list or
        // any element is null. An empty list is therefore how the default expresses "no posts".
        this.freshPosts = ImmutableList.copyOf(ImmutableAppState.super.getFreshPosts());
        freshPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.freshPosts;
    }

    /**
     * The parameter is already an ImmutableList, so keeping the reference without copying cannot
     * let the caller change the stored list later.
     */
    void freshPosts(ImmutableList<String> freshPosts) {
      this.freshPosts = freshPosts;
      freshPostsBuildStage = STAGE_INITIALIZED;
    }

    private int topPostsBuildStage;
    private ImmutableList<String> topPosts;

    ImmutableList<String> getTopPosts() {
      if (topPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (topPostsBuildStage == STAGE_UNINITIALIZED) {
        topPostsBuildStage = STAGE_INITIALIZING;
        this.topPosts = ImmutableList.copyOf(ImmutableAppState.super.getTopPosts());
        topPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.topPosts;
    }

    void topPosts(ImmutableList<String> topPosts) {
      this.topPosts = topPosts;
      topPostsBuildStage = STAGE_INITIALIZED;
    }

    private int pinnedPostsBuildStage;
    private ImmutableList<String> pinnedPosts;

    ImmutableList<String> getPinnedPosts() {
      if (pinnedPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (pinnedPostsBuildStage == STAGE_UNINITIALIZED) {
        pinnedPostsBuildStage = STAGE_INITIALIZING;
        this.pinnedPosts = ImmutableList.copyOf(ImmutableAppState.super.getPinnedPosts());
        pinnedPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.pinnedPosts;
    }

    void pinnedPosts(ImmutableList<String> pinnedPosts) {
      this.pinnedPosts = pinnedPosts;
      pinnedPostsBuildStage = STAGE_INITIALIZED;
    }

    private int sentPostsBuildStage;
    private ImmutableList<String> sentPosts;

    ImmutableList<String> getSentPosts() {
      if (sentPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sentPostsBuildStage == STAGE_UNINITIALIZED) {
        sentPostsBuildStage = STAGE_INITIALIZING;
        this.sentPosts = ImmutableList.copyOf(ImmutableAppState.super.getSentPosts());
        sentPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.sentPosts;
    }

    void sentPosts(ImmutableList<String> sentPosts) {
      this.sentPosts = sentPosts;
      sentPostsBuildStage = STAGE_INITIALIZED;
    }

    private int categoriesPostsBuildStage;
    private ImmutableMap<String, ImmutableList<String>> categoriesPosts;

    ImmutableMap<String, ImmutableList<String>> getCategoriesPosts() {
      if (categoriesPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (categoriesPostsBuildStage == STAGE_UNINITIALIZED) {
        categoriesPostsBuildStage = STAGE_INITIALIZING;
        // The copy is shallow: only the outer map is copied, and its values are already typed as
        // ImmutableList, so the whole structure is unmodifiable.
        this.categoriesPosts = ImmutableMap.copyOf(ImmutableAppState.super.getCategoriesPosts());
        categoriesPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.categoriesPosts;
    }

    void categoriesPosts(ImmutableMap<String, ImmutableList<String>> categoriesPosts) {
      this.categoriesPosts = categoriesPosts;
      categoriesPostsBuildStage = STAGE_INITIALIZED;
    }

    private int tagsPostsBuildStage;
    private ImmutableMap<String, ImmutableList<String>> tagsPosts;

    ImmutableMap<String, ImmutableList<String>> getTagsPosts() {
      if (tagsPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (tagsPostsBuildStage == STAGE_UNINITIALIZED) {
        tagsPostsBuildStage = STAGE_INITIALIZING;
        this.tagsPosts = ImmutableMap.copyOf(ImmutableAppState.super.getTagsPosts());
        tagsPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.tagsPosts;
    }

    void tagsPosts(ImmutableMap<String, ImmutableList<String>> tagsPosts) {
      this.tagsPosts = tagsPosts;
      tagsPostsBuildStage = STAGE_INITIALIZED;
    }

    private int searchPostsBuildStage;
    private ImmutableList<String> searchPosts;

    ImmutableList<String> getSearchPosts() {
      if (searchPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (searchPostsBuildStage == STAGE_UNINITIALIZED) {
        searchPostsBuildStage = STAGE_INITIALIZING;
        this.searchPosts = ImmutableList.copyOf(ImmutableAppState.super.getSearchPosts());
        searchPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.searchPosts;
    }

    void searchPosts(ImmutableList<String> searchPosts) {
      this.searchPosts = searchPosts;
      searchPostsBuildStage = STAGE_INITIALIZED;
    }

    private int freshRefetchingBuildStage;
    private boolean freshRefetching;

    boolean getFreshRefetching() {
      if (freshRefetchingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (freshRefetchingBuildStage == STAGE_UNINITIALIZED) {
        freshRefetchingBuildStage = STAGE_INITIALIZING;
        this.freshRefetching = ImmutableAppState.super.getFreshRefetching();
        freshRefetchingBuildStage = STAGE_INITIALIZED;
      }
      return this.freshRefetching;
    }

    void freshRefetching(boolean freshRefetching) {
      this.freshRefetching = freshRefetching;
      freshRefetchingBuildStage = STAGE_INITIALIZED;
    }

    private int topRefetchingBuildStage;
    private boolean topRefetching;

    boolean getTopRefetching() {
      if (topRefetchingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (topRefetchingBuildStage == STAGE_UNINITIALIZED) {
        topRefetchingBuildStage = STAGE_INITIALIZING;
        this.topRefetching = ImmutableAppState.super.getTopRefetching();
        topRefetchingBuildStage = STAGE_INITIALIZED;
      }
      return this.topRefetching;
    }

    void topRefetching(boolean topRefetching) {
      this.topRefetching = topRefetching;
      topRefetchingBuildStage = STAGE_INITIALIZED;
    }

    private int searchRefetchingBuildStage;
    private boolean searchRefetching;

    boolean getSearchRefetching() {
      if (searchRefetchingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (searchRefetchingBuildStage == STAGE_UNINITIALIZED) {
        searchRefetchingBuildStage = STAGE_INITIALIZING;
        this.searchRefetching = ImmutableAppState.super.getSearchRefetching();
        searchRefetchingBuildStage = STAGE_INITIALIZED;
      }
      return this.searchRefetching;
    }

    void searchRefetching(boolean searchRefetching) {
      this.searchRefetching = searchRefetching;
      searchRefetchingBuildStage = STAGE_INITIALIZED;
    }

    private int categoryRefetchingBuildStage;
    private ImmutableMap<String, Boolean> categoryRefetching;

    ImmutableMap<String, Boolean> getCategoryRefetching() {
      if (categoryRefetchingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (categoryRefetchingBuildStage == STAGE_UNINITIALIZED) {
        categoryRefetchingBuildStage = STAGE_INITIALIZING;
        // ImmutableMap rejects null values, so every key in the default must map to a non-null
        // Boolean.
        this.categoryRefetching = ImmutableMap.copyOf(ImmutableAppState.super.getCategoryRefetching());
        categoryRefetchingBuildStage = STAGE_INITIALIZED;
      }
      return this.categoryRefetching;
    }

    void categoryRefetching(ImmutableMap<String, Boolean> categoryRefetching) {
      this.categoryRefetching = categoryRefetching;
      categoryRefetchingBuildStage = STAGE_INITIALIZED;
    }

    private int tagRefetchingBuildStage;
    private ImmutableMap<String, Boolean> tagRefetching;

    ImmutableMap<String, Boolean> getTagRefetching() {
      if (tagRefetchingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (tagRefetchingBuildStage == STAGE_UNINITIALIZED) {
        tagRefetchingBuildStage = STAGE_INITIALIZING;
        this.tagRefetching = ImmutableMap.copyOf(ImmutableAppState.super.getTagRefetching());
        tagRefetchingBuildStage = STAGE_INITIALIZED;
      }
      return this.tagRefetching;
    }

    void tagRefetching(ImmutableMap<String, Boolean> tagRefetching) {
      this.tagRefetching = tagRefetching;
      tagRefetchingBuildStage = STAGE_INITIALIZED;
    }

    private int hasMoreFreshPostsBuildStage;
    private boolean hasMoreFreshPosts;

    boolean getHasMoreFreshPosts() {
      if (hasMoreFreshPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreFreshPostsBuildStage == STAGE_UNINITIALIZED) {
        hasMoreFreshPostsBuildStage = STAGE_INITIALIZING;
        this.hasMoreFreshPosts = ImmutableAppState.super.getHasMoreFreshPosts();
        hasMoreFreshPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.hasMoreFreshPosts;
    }

    void hasMoreFreshPosts(boolean hasMoreFreshPosts) {
      this.hasMoreFreshPosts = hasMoreFreshPosts;
      hasMoreFreshPostsBuildStage = STAGE_INITIALIZED;
    }

    private int hasMoreTopPostsBuildStage;
    private boolean hasMoreTopPosts;

    boolean getHasMoreTopPosts() {
      if (hasMoreTopPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreTopPostsBuildStage == STAGE_UNINITIALIZED) {
        hasMoreTopPostsBuildStage = STAGE_INITIALIZING;
        this.hasMoreTopPosts = ImmutableAppState.super.getHasMoreTopPosts();
        hasMoreTopPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.hasMoreTopPosts;
    }

    void hasMoreTopPosts(boolean hasMoreTopPosts) {
      this.hasMoreTopPosts = hasMoreTopPosts;
      hasMoreTopPostsBuildStage = STAGE_INITIALIZED;
    }

    private int hasMoreCategoryPostsBuildStage;
    private ImmutableMap<String, Boolean> hasMoreCategoryPosts;

    ImmutableMap<String, Boolean> getHasMoreCategoryPosts() {
      if (hasMoreCategoryPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreCategoryPostsBuildStage == STAGE_UNINITIALIZED) {
        hasMoreCategoryPostsBuildStage = STAGE_INITIALIZING;
        this.hasMoreCategoryPosts = ImmutableMap.copyOf(ImmutableAppState.super.getHasMoreCategoryPosts());
        hasMoreCategoryPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.hasMoreCategoryPosts;
    }

    void hasMoreCategoryPosts(ImmutableMap<String, Boolean> hasMoreCategoryPosts) {
      this.hasMoreCategoryPosts = hasMoreCategoryPosts;
      hasMoreCategoryPostsBuildStage = STAGE_INITIALIZED;
    }

    private int hasMoreTagPostsBuildStage;
    private ImmutableMap<String, Boolean> hasMoreTagPosts;

    ImmutableMap<String, Boolean> getHasMoreTagPosts() {
      if (hasMoreTagPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreTagPostsBuildStage == STAGE_UNINITIALIZED) {
        hasMoreTagPostsBuildStage = STAGE_INITIALIZING;
        this.hasMoreTagPosts = ImmutableMap.copyOf(ImmutableAppState.super.getHasMoreTagPosts());
        hasMoreTagPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.hasMoreTagPosts;
    }

    void hasMoreTagPosts(ImmutableMap<String, Boolean> hasMoreTagPosts) {
      this.hasMoreTagPosts = hasMoreTagPosts;
      hasMoreTagPostsBuildStage = STAGE_INITIALIZED;
    }

    private int hasMoreSearchPostsBuildStage;
    private boolean hasMoreSearchPosts;

    boolean getHasMoreSearchPosts() {
      if (hasMoreSearchPostsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreSearchPostsBuildStage == STAGE_UNINITIALIZED) {
        hasMoreSearchPostsBuildStage = STAGE_INITIALIZING;
        this.hasMoreSearchPosts = ImmutableAppState.super.getHasMoreSearchPosts();
        hasMoreSearchPostsBuildStage = STAGE_INITIALIZED;
      }
      return this.hasMoreSearchPosts;
    }

    void hasMoreSearchPosts(boolean hasMoreSearchPosts) {
      this.hasMoreSearchPosts = hasMoreSearchPosts;
      hasMoreSearchPostsBuildStage = STAGE_INITIALIZED;
    }

    private int selectedSectionBuildStage;
    private Section selectedSection;

    Section getSelectedSection() {
      if (selectedSectionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedSectionBuildStage == STAGE_UNINITIALIZED) {
        selectedSectionBuildStage = STAGE_INITIALIZING;
        // selectedSection and selectedHomeFeed below follow the same rule: a null default fails at
        // first access through the shim.
        this.selectedSection = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedSection(), "selectedSection");
        selectedSectionBuildStage = STAGE_INITIALIZED;
      }
      return this.selectedSection;
    }

    void selectedSection(Section selectedSection) {
      this.selectedSection = selectedSection;
      selectedSectionBuildStage = STAGE_INITIALIZED;
    }

    private int selectedHomeFeedBuildStage;
    private HomeFeed selectedHomeFeed;

    HomeFeed getSelectedHomeFeed() {
      if (selectedHomeFeedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedHomeFeedBuildStage == STAGE_UNINITIALIZED) {
        selectedHomeFeedBuildStage = STAGE_INITIALIZING;
        this.selectedHomeFeed = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedHomeFeed(), "selectedHomeFeed");
        selectedHomeFeedBuildStage = STAGE_INITIALIZED;
      }
      return this.selectedHomeFeed;
    }

    void selectedHomeFeed(HomeFeed selectedHomeFeed) {
      this.selectedHomeFeed = selectedHomeFeed;
      selectedHomeFeedBuildStage = STAGE_INITIALIZED;
    }

    private int selectedProfileFeedBuildStage;
    private ProfileFeed selectedProfileFeed;

    ProfileFeed getSelectedProfileFeed() {
      if (selectedProfileFeedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedProfileFeedBuildStage == STAGE_UNINITIALIZED) {
        // Marking -1 before calling the superclass default makes any reentrant read of this
        // attribute from inside that default throw IllegalStateException instead of recursing
        // without end.
        selectedProfileFeedBuildStage = STAGE_INITIALIZING;
        // The superclass default must not be null; a null fails with a NullPointerException whose
        // message is the attribute name. If that default throws instead, the stage stays at -1, so
        // a later read of this attribute reports a cycle rather than retrying.
        this.selectedProfileFeed = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedProfileFeed(), "selectedProfileFeed");
        // Once the stage is 1 the default is never recomputed; every later read returns the cached
        // value.
        selectedProfileFeedBuildStage = STAGE_INITIALIZED;
      }
      return this.selectedProfileFeed;
    }

    /**
     * An explicitly supplied value marks the attribute initialized, so the superclass default is
     * never consulted for it. No null check is made on this path, unlike the default path.
     */
    void selectedProfileFeed(ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = selectedProfileFeed;
      selectedProfileFeedBuildStage = STAGE_INITIALIZED;
    }

    private int selectedCategoryBuildStage;
    private String selectedCategory;

    String getSelectedCategory() {
      if (selectedCategoryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedCategoryBuildStage == STAGE_UNINITIALIZED) {
        selectedCategoryBuildStage = STAGE_INITIALIZING;
        this.selectedCategory = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedCategory(), "selectedCategory");
        selectedCategoryBuildStage = STAGE_INITIALIZED;
      }
      return this.selectedCategory;
    }

    void selectedCategory(String selectedCategory) {
      this.selectedCategory = selectedCategory;
      selectedCategoryBuildStage = STAGE_INITIALIZED;
    }

    private int recentlyTagsBuildStage;
    private ImmutableList<String> recentlyTags;

    ImmutableList<String> getRecentlyTags() {
      if (recentlyTagsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (recentlyTagsBuildStage == STAGE_UNINITIALIZED) {
        recentlyTagsBuildStage = STAGE_INITIALIZING;
        // Copies the default into an ImmutableList, which rejects a null list or null elements
        // with a NullPointerException; an empty list is accepted.
        this.recentlyTags = ImmutableList.copyOf(ImmutableAppState.super.getRecentlyTags());
        recentlyTagsBuildStage = STAGE_INITIALIZED;
      }
      return this.recentlyTags;
    }

    /**
     * Stored as given, without copying, and without the null check that the default path gets from
     * ImmutableList.copyOf.
     */
    void recentlyTags(ImmutableList<String> recentlyTags) {
      this.recentlyTags = recentlyTags;
      recentlyTagsBuildStage = STAGE_INITIALIZED;
    }

    private int recentlySearchesBuildStage;
    private ImmutableList<String> recentlySearches;

    ImmutableList<String> getRecentlySearches() {
      if (recentlySearchesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (recentlySearchesBuildStage == STAGE_UNINITIALIZED) {
        recentlySearchesBuildStage = STAGE_INITIALIZING;
        this.recentlySearches = ImmutableList.copyOf(ImmutableAppState.super.getRecentlySearches());
        recentlySearchesBuildStage = STAGE_INITIALIZED;
      }
      return this.recentlySearches;
    }

    void recentlySearches(ImmutableList<String> recentlySearches) {
      this.recentlySearches = recentlySearches;
      recentlySearchesBuildStage = STAGE_INITIALIZED;
    }

    private int onboardingAtPinBuildStage;
    private OnboardingAtPin onboardingAtPin;

    OnboardingAtPin getOnboardingAtPin() {
      if (onboardingAtPinBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onboardingAtPinBuildStage == STAGE_UNINITIALIZED) {
        onboardingAtPinBuildStage = STAGE_INITIALIZING;
        this.onboardingAtPin = Preconditions.checkNotNull(ImmutableAppState.super.getOnboardingAtPin(), "onboardingAtPin");
        onboardingAtPinBuildStage = STAGE_INITIALIZED;
      }
      return this.onboardingAtPin;
    }

    void onboardingAtPin(OnboardingAtPin onboardingAtPin) {
      this.onboardingAtPin = onboardingAtPin;
      onboardingAtPinBuildStage = STAGE_INITIALIZED;
    }

    private int onboardingAtAppBuildStage;
    private boolean onboardingAtApp;

    boolean getOnboardingAtApp() {
      if (onboardingAtAppBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onboardingAtAppBuildStage == STAGE_UNINITIALIZED) {
        onboardingAtAppBuildStage = STAGE_INITIALIZING;
        // A primitive boolean, so there is no null check; the default is used exactly as returned.
        this.onboardingAtApp = ImmutableAppState.super.getOnboardingAtApp();
        onboardingAtAppBuildStage = STAGE_INITIALIZED;
      }
      return this.onboardingAtApp;
    }

    void onboardingAtApp(boolean onboardingAtApp) {
      this.onboardingAtApp = onboardingAtApp;
      onboardingAtAppBuildStage = STAGE_INITIALIZED;
    }

    private int uploadBuildStage;
    private Post upload;

    Post getUpload() {
      if (uploadBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadBuildStage == STAGE_UNINITIALIZED) {
        uploadBuildStage = STAGE_INITIALIZING;
        this.upload = Preconditions.checkNotNull(ImmutableAppState.super.getUpload(), "upload");
        uploadBuildStage = STAGE_INITIALIZED;
      }
      return this.upload;
    }

    void upload(Post upload) {
      this.upload = upload;
      uploadBuildStage = STAGE_INITIALIZED;
    }

    private int uploadFileBuildStage;
    private File uploadFile;

    File getUploadFile() {
      if (uploadFileBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadFileBuildStage == STAGE_UNINITIALIZED) {
        uploadFileBuildStage = STAGE_INITIALIZING;
        this.uploadFile = Preconditions.checkNotNull(ImmutableAppState.super.getUploadFile(), "uploadFile");
        uploadFileBuildStage = STAGE_INITIALIZED;
      }
      return this.uploadFile;
    }

    void uploadFile(File uploadFile) {
      this.uploadFile = uploadFile;
      uploadFileBuildStage = STAGE_INITIALIZED;
    }

    private int uploadStatusBuildStage;
    private UploadStatus uploadStatus;

    UploadStatus getUploadStatus() {
      if (uploadStatusBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadStatusBuildStage == STAGE_UNINITIALIZED) {
        uploadStatusBuildStage = STAGE_INITIALIZING;
        this.uploadStatus = Preconditions.checkNotNull(ImmutableAppState.super.getUploadStatus(), "uploadStatus");
        uploadStatusBuildStage = STAGE_INITIALIZED;
      }
      return this.uploadStatus;
    }

    void uploadStatus(UploadStatus uploadStatus) {
      this.uploadStatus = uploadStatus;
      uploadStatusBuildStage = STAGE_INITIALIZED;
    }

    private int postPathToGalleryBuildStage;
    private String postPathToGallery;

    String getPostPathToGallery() {
      if (postPathToGalleryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (postPathToGalleryBuildStage == STAGE_UNINITIALIZED) {
        postPathToGalleryBuildStage = STAGE_INITIALIZING;
        this.postPathToGallery = Preconditions.checkNotNull(ImmutableAppState.super.getPostPathToGallery(), "postPathToGallery");
        postPathToGalleryBuildStage = STAGE_INITIALIZED;
      }
      return this.postPathToGallery;
    }

    void postPathToGallery(String postPathToGallery) {
      this.postPathToGallery = postPathToGallery;
      postPathToGalleryBuildStage = STAGE_INITIALIZED;
    }

    private int shareableBuildStage;
    private Shareable shareable;

    Shareable getShareable() {
      if (shareableBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shareableBuildStage == STAGE_UNINITIALIZED) {
        shareableBuildStage = STAGE_INITIALIZING;
        this.shareable = Preconditions.checkNotNull(ImmutableAppState.super.getShareable(), "shareable");
        shareableBuildStage = STAGE_INITIALIZED;
      }
      return this.shareable;
    }

    void shareable(Shareable shareable) {
      this.shareable = shareable;
      shareableBuildStage = STAGE_INITIALIZED;
    }

    private int messageBuildStage;
    private Message message;

    Message getMessage() {
      if (messageBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (messageBuildStage == STAGE_UNINITIALIZED) {
        messageBuildStage = STAGE_INITIALIZING;
        this.message = Preconditions.checkNotNull(ImmutableAppState.super.getMessage(), "message");
        messageBuildStage = STAGE_INITIALIZED;
      }
      return this.message;
    }

    void message(Message message) {
      this.message = message;
      messageBuildStage = STAGE_INITIALIZED;
    }

    private int fixedMessageBuildStage;
    private Message fixedMessage;

    Message getFixedMessage() {
      if (fixedMessageBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (fixedMessageBuildStage == STAGE_UNINITIALIZED) {
        fixedMessageBuildStage = STAGE_INITIALIZING;
        this.fixedMessage = Preconditions.checkNotNull(ImmutableAppState.super.getFixedMessage(), "fixedMessage");
        fixedMessageBuildStage = STAGE_INITIALIZED;
      }
      return this.fixedMessage;
    }

    void fixedMessage(Message fixedMessage) {
      this.fixedMessage = fixedMessage;
      fixedMessageBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute whose stage is -1, meaning all defaults still being computed when the
     * cycle was hit. They come in the fixed order below, not call order. For example, if the
     * upload default reads getMessage and the message default reads getUpload, the text ends "form
     * cycle[upload, message]".
     */
    private String formatInitCycleMessage() {
      ArrayList<String> attributes = Lists.newArrayList();
      if (appOpenCountBuildStage == STAGE_INITIALIZING) attributes.add("appOpenCount");
      if (adsImpressionsBuildStage == STAGE_INITIALIZING) attributes.add("adsImpressions");
      if (loadedFromDBBuildStage == STAGE_INITIALIZING) attributes.add("loadedFromDB");
      if (wasRwPermissionAskedBuildStage == STAGE_INITIALIZING) attributes.add("wasRwPermissionAsked");
      if (rateTriggerBuildStage == STAGE_INITIALIZING) attributes.add("rateTrigger");
      if (interstitialTriggerBuildStage == STAGE_INITIALIZING) attributes.add("interstitialTrigger");
      if (connectivityBuildStage == STAGE_INITIALIZING) attributes.add("connectivity");
      if (userBuildStage == STAGE_INITIALIZING) attributes.add("user");
      if (postsBuildStage == STAGE_INITIALIZING) attributes.add("posts");
      if (freshPostsBuildStage == STAGE_INITIALIZING) attributes.add("freshPosts");
      if (topPostsBuildStage == STAGE_INITIALIZING) attributes.add("topPosts");
      if (pinnedPostsBuildStage == STAGE_INITIALIZING) attributes.add("pinnedPosts");
      if (sentPostsBuildStage == STAGE_INITIALIZING) attributes.add("sentPosts");
      if (categoriesPostsBuildStage == STAGE_INITIALIZING) attributes.add("categoriesPosts");
      if (tagsPostsBuildStage == STAGE_INITIALIZING) attributes.add("tagsPosts");
      if (searchPostsBuildStage == STAGE_INITIALIZING) attributes.add("searchPosts");
      if (freshRefetchingBuildStage == STAGE_INITIALIZING) attributes.add("freshRefetching");
      if (topRefetchingBuildStage == STAGE_INITIALIZING) attributes.add("topRefetching");
      if (searchRefetchingBuildStage == STAGE_INITIALIZING) attributes.add("searchRefetching");
      if (categoryRefetchingBuildStage == STAGE_INITIALIZING) attributes.add("categoryRefetching");
      if (tagRefetchingBuildStage == STAGE_INITIALIZING) attributes.add("tagRefetching");
      if (hasMoreFreshPostsBuildStage == STAGE_INITIALIZING) attributes.add("hasMoreFreshPosts");
      if (hasMoreTopPostsBuildStage == STAGE_INITIALIZING) attributes.add("hasMoreTopPosts");
      if (hasMoreCategoryPostsBuildStage == STAGE_INITIALIZING) attributes.add("hasMoreCategoryPosts");
      if (hasMoreTagPostsBuildStage == STAGE_INITIALIZING) attributes.add("hasMoreTagPosts");
      if (hasMoreSearchPostsBuildStage == STAGE_INITIALIZING) attributes.add("hasMoreSearchPosts");
      if (selectedSectionBuildStage == STAGE_INITIALIZING) attributes.add("selectedSection");
      if (selectedHomeFeedBuildStage == STAGE_INITIALIZING) attributes.add("selectedHomeFeed");
      if (selectedProfileFeedBuildStage == STAGE_INITIALIZING) attributes.add("selectedProfileFeed");
      if (selectedCategoryBuildStage == STAGE_INITIALIZING) attributes.add("selectedCategory");
      if (recentlyTagsBuildStage == STAGE_INITIALIZING) attributes.add("recentlyTags");
      if (recentlySearchesBuildStage == STAGE_INITIALIZING) attributes.add("recentlySearches");
      if (onboardingAtPinBuildStage == STAGE_INITIALIZING) attributes.add("onboardingAtPin");
      if (onboardingAtAppBuildStage == STAGE_INITIALIZING) attributes.add("onboardingAtApp");
      if (uploadBuildStage == STAGE_INITIALIZING) attributes.add("upload");
      if (uploadFileBuildStage == STAGE_INITIALIZING) attributes.add("uploadFile");
      if (uploadStatusBuildStage == STAGE_INITIALIZING) attributes.add("uploadStatus");
      if (postPathToGalleryBuildStage == STAGE_INITIALIZING) attributes.add("postPathToGallery");
      if (shareableBuildStage == STAGE_INITIALIZING) attributes.add("shareable");
      if (messageBuildStage == STAGE_INITIALIZING) attributes.add("message");
      if (fixedMessageBuildStage == STAGE_INITIALIZING) attributes.add("fixedMessage");
      return "Cannot build AppState, attribute initializers form cycle" + attributes;
    }
  }
}
