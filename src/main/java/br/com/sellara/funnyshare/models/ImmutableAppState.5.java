package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.Map;

/**
 * Every field is final and every collection is a Guava immutable type. The contents of the lists
 * and maps cannot change after construction, but objects such as Post, User or File are held as
 * they were given.
 */
public final class ImmutableAppState extends AppState {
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
  /**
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

  /**
   * Builds instances of type {@link ImmutableAppState ImmutableAppState}.
   * {@code optBits} records which optional attributes have been set.
   */
  public static final class Builder {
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
    private OnboardingAtPin onboardingAtPin;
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
      optBits |= 0x2L;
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

  }
}
