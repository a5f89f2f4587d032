package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;

/**
 * Immutable snapshot of the app state. Instances are made by one of two private constructors, and
 * both leave initShim null. After construction every getter returns its final field.
 */
public final class ImmutableAppState
    extends AppState {
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;
  // Holds attribute values while the instance is being built; cleared once the final fields are set.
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
  
}
