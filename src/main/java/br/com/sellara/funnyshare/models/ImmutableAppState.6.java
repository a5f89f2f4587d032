package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Immutable form of AppState, built only through Builder or filled from JSON via Json. Collection
 * attributes are held as Guava immutable types, so callers cannot change a built state through its
 * getters.
 */
public final class ImmutableAppState extends AppState {
  /**
   * Collects attribute values before build. A setter may be called more than once; the last value
   * wins, and an optBits bit, once set, stays set.
   */
  public static final class Builder {
    /**
     * Bitmask recording which optional attributes were given a value. Bit 0 (0x1) is appOpenCount
     * and bit 23 (0x800000) is onboardingAtApp, one bit each in declaration order. The 24 flags
     * fit well inside a long.
     */
    private long optBits;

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
    private Message fixedMessage;
    private Shareable shareable;
    private String postPathToGallery;
    private Message message;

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
      optBits |= 0x800000L;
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
      return (optBits & 0x1L) != 0;
    }

    private boolean adsImpressionsIsSet() {
      return (optBits & 0x2L) != 0;
    }

    private boolean wasRwPermissionAskedIsSet() {
      return (optBits & 0x4L) != 0;
    }

    private boolean postsIsSet() {
      return (optBits & 0x8L) != 0;
    }

    private boolean freshPostsIsSet() {
      return (optBits & 0x10L) != 0;
    }

    private boolean topPostsIsSet() {
      return (optBits & 0x20L) != 0;
    }

    private boolean pinnedPostsIsSet() {
      return (optBits & 0x40L) != 0;
    }

    private boolean sentPostsIsSet() {
      return (optBits & 0x80L) != 0;
    }

    private boolean categoriesPostsIsSet() {
      return (optBits & 0x100L) != 0;
    }

    private boolean tagsPostsIsSet() {
      return (optBits & 0x200L) != 0;
    }

    private boolean searchPostsIsSet() {
      return (optBits & 0x400L) != 0;
    }

    private boolean freshRefetchingIsSet() {
      return (optBits & 0x800L) != 0;
    }

    private boolean topRefetchingIsSet() {
      return (optBits & 0x1000L) != 0;
    }

    private boolean searchRefetchingIsSet() {
      return (optBits & 0x2000L) != 0;
    }

    private boolean categoryRefetchingIsSet() {
      return (optBits & 0x4000L) != 0;
    }

    private boolean tagRefetchingIsSet() {
      return (optBits & 0x8000L) != 0;
    }

    private boolean hasMoreFreshPostsIsSet() {
      return (optBits & 0x10000L) != 0;
    }

    private boolean hasMoreTopPostsIsSet() {
      return (optBits & 0x20000L) != 0;
    }

    private boolean hasMoreCategoryPostsIsSet() {
      return (optBits & 0x40000L) != 0;
    }

    private boolean hasMoreTagPostsIsSet() {
      return (optBits & 0x80000L) != 0;
    }

    private boolean hasMoreSearchPostsIsSet() {
      return (optBits & 0x100000L) != 0;
    }

    private boolean recentlyTagsIsSet() {
      return (optBits & 0x200000L) != 0;
    }

    private boolean recentlySearchesIsSet() {
      return (optBits & 0x400000L) != 0;
    }

    /**
     * Paired with the 0x800000 OR in onboardingAtApp(boolean).
     */
    private boolean onboardingAtAppIsSet() {
      return (optBits & 0x800000L) != 0;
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
   */
  private final class InitShim {
    private int adsImpressions;
    private int adsImpressionsBuildStage;
    private int appOpenCount;
  }

  /**
   * All fields are final and are assigned once when the instance is made.
   */
  private final int appOpenCount;
  private final int adsImpressions;
  private final LoadedFromDB loadedFromDB;
  private final boolean wasRwPermissionAsked;
  private final Trigger rateTrigger;
  private final Trigger interstitialTrigger;
  private final Connectivity connectivity;
  private final User user;
  /**
   * Held as ImmutableMap and ImmutableList, so neither the state nor its callers can change these
   * collections after construction.
   */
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
  private final Section selectedSection;
  private final HomeFeed selectedHomeFeed;
  private final ProfileFeed selectedProfileFeed;
  private final String selectedCategory;
  private final ImmutableList<String> recentlyTags;
  private final ImmutableList<String> recentlySearches;
  private final OnboardingAtPin onboardingAtPin;
  private final boolean onboardingAtApp;
  private final Post upload;
  private final File uploadFile;
  private final UploadStatus uploadStatus;
  private final String postPathToGallery;
  private final Shareable shareable;
  private final Message message;
  private final Message fixedMessage;

}
