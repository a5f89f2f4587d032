package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;

/**
 * Immutable snapshot of {@link AppState}. Its inner init shim builds each value lazily
 * and guards against init cycles.
 */
public final class ImmutableAppState extends AppState {
  /**
   * The collection fields use Guava immutable types, so nothing holding this snapshot can add,
   * remove or replace their entries.
   */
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
  private final ImmutableList<String> recentlyTags;
  private final ImmutableList<String> recentlySearches;

  // Build stages: 0 = not yet built, -1 = being built (re-entry means a cycle), 1 = built.
  private final class InitShim {
    private Message fixedMessage;
    private int fixedMessageBuildStage;
    private Message message;
    private int messageBuildStage;
    private boolean onboardingAtApp;
    private int onboardingAtAppBuildStage;
    private OnboardingAtPin onboardingAtPin;
    private int onboardingAtPinBuildStage;
    private String postPathToGallery;
    private int postPathToGalleryBuildStage;
    private ImmutableList<String> recentlySearches;
    private int recentlySearchesBuildStage;
    private ImmutableList<String> recentlyTags;
    private int recentlyTagsBuildStage;
    private String selectedCategory;
    private int selectedCategoryBuildStage;
    private ProfileFeed selectedProfileFeed;
    private int selectedProfileFeedBuildStage;
    private Shareable shareable;
    private int shareableBuildStage;
    private Post upload;
    private int uploadBuildStage;
    private File uploadFile;
    private int uploadFileBuildStage;
    private UploadStatus uploadStatus;
    private int uploadStatusBuildStage;

    /**
     * Java zero-initializes the stage fields, so every value starts unbuilt (stage 0) until its
     * setter or getter runs.
     */
    private int appOpenCountBuildStage;
    private int appOpenCount;

    int getAppOpenCount() {
      // Stage -1 here means this getter is already on the call stack for this shim, so computing
      // the default depends on its own result.
      if (appOpenCountBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (appOpenCountBuildStage == 0) {
        // Marking the stage -1 before calling the superclass default matters. If that default,
        // directly or through other getters, comes back to this getter, it hits the check above
        // and fails with a clear message. Otherwise it would recurse until the stack overflows.
        appOpenCountBuildStage = -1;
        // ImmutableAppState.super calls AppState's own implementation directly, not an override
        // declared in this class.
        this.appOpenCount = ImmutableAppState.super.getAppOpenCount();
        // This line is reached only when the default returns normally. If AppState's default
        // throws, the stage stays -1 and any later call on this shim reports an init cycle instead
        // of retrying.
        appOpenCountBuildStage = 1;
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
      appOpenCountBuildStage = 1;
    }

    private int adsImpressionsBuildStage;
    private int adsImpressions;

    int getAdsImpressions() {
      if (adsImpressionsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (adsImpressionsBuildStage == 0) {
        adsImpressionsBuildStage = -1;
        this.adsImpressions = ImmutableAppState.super.getAdsImpressions();
        adsImpressionsBuildStage = 1;
      }
      return this.adsImpressions;
    }

    void adsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      adsImpressionsBuildStage = 1;
    }

    private int loadedFromDBBuildStage;
    private LoadedFromDB loadedFromDB;

    LoadedFromDB getLoadedFromDB() {
      if (loadedFromDBBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (loadedFromDBBuildStage == 0) {
        loadedFromDBBuildStage = -1;
        // Reference-typed defaults must be non-null. A null from AppState throws
        // NullPointerException whose message is the field name, here "loadedFromDB". Primitive
        // fields such as appOpenCount need no such check.
        this.loadedFromDB = Preconditions.checkNotNull(ImmutableAppState.super.getLoadedFromDB(), "loadedFromDB");
        loadedFromDBBuildStage = 1;
      }
      return this.loadedFromDB;
    }

    /**
     * The argument is stored as given. The non-null check applies only on the default path through
     * the getter.
     */
    void loadedFromDB(LoadedFromDB loadedFromDB) {
      this.loadedFromDB = loadedFromDB;
      loadedFromDBBuildStage = 1;
    }

    private int wasRwPermissionAskedBuildStage;
    /**
     * A separate stage field tracks whether the value was built, because false is as valid a built
     * value as true. The same holds for 0 in the int fields, so the value itself cannot mark "not
     * yet built".
     */
    private boolean wasRwPermissionAsked;

    boolean getWasRwPermissionAsked() {
      if (wasRwPermissionAskedBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (wasRwPermissionAskedBuildStage == 0) {
        wasRwPermissionAskedBuildStage = -1;
        this.wasRwPermissionAsked = ImmutableAppState.super.getWasRwPermissionAsked();
        wasRwPermissionAskedBuildStage = 1;
      }
      return this.wasRwPermissionAsked;
    }

    void wasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      wasRwPermissionAskedBuildStage = 1;
    }

    private int rateTriggerBuildStage;
    private Trigger rateTrigger;

    Trigger getRateTrigger() {
      if (rateTriggerBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (rateTriggerBuildStage == 0) {
        rateTriggerBuildStage = -1;
        // The same non-null rule applies: a null rateTrigger default fails here with "rateTrigger"
        // as the message.
        this.rateTrigger = Preconditions.checkNotNull(ImmutableAppState.super.getRateTrigger(), "rateTrigger");
        rateTriggerBuildStage = 1;
      }
      return this.rateTrigger;
    }

    void rateTrigger(Trigger rateTrigger) {
      this.rateTrigger = rateTrigger;
      rateTriggerBuildStage = 1;
    }

    private int interstitialTriggerBuildStage;
    private Trigger interstitialTrigger;

    Trigger getInterstitialTrigger() {
      if (interstitialTriggerBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (interstitialTriggerBuildStage == 0) {
        interstitialTriggerBuildStage = -1;
        this.interstitialTrigger = Preconditions.checkNotNull(ImmutableAppState.super.getInterstitialTrigger(), "interstitialTrigger");
        interstitialTriggerBuildStage = 1;
      }
      return this.interstitialTrigger;
    }

    void interstitialTrigger(Trigger interstitialTrigger) {
      this.interstitialTrigger = interstitialTrigger;
      interstitialTriggerBuildStage = 1;
    }

    private int connectivityBuildStage;
    private Connectivity connectivity;

    Connectivity getConnectivity() {
      if (connectivityBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (connectivityBuildStage == 0) {
        connectivityBuildStage = -1;
        this.connectivity = Preconditions.checkNotNull(ImmutableAppState.super.getConnectivity(), "connectivity");
        connectivityBuildStage = 1;
      }
      return this.connectivity;
    }

    void connectivity(Connectivity connectivity) {
      this.connectivity = connectivity;
      connectivityBuildStage = 1;
    }

    private int userBuildStage;
    private User user;

    User getUser() {
      if (userBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (userBuildStage == 0) {
        userBuildStage = -1;
        // A null user default fails here with "user" as the message rather than surfacing later as
        // an unexplained null.
        this.user = Preconditions.checkNotNull(ImmutableAppState.super.getUser(), "user");
        userBuildStage = 1;
      }
      return this.user;
    }

    void user(User user) {
      this.user = user;
      userBuildStage = 1;
    }

    private int postsBuildStage;
    private ImmutableMap<String, Post> posts;

    ImmutableMap<String, Post> getPosts() {
      if (postsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (postsBuildStage == 0) {
        postsBuildStage = -1;
        // ImmutableMap.copyOf throws NullPointerException on a null map, a null key or a null
        // value, and keeps the source's iteration order. When handed an ImmutableMap, it may
        // return that same instance rather than a copy.
        this.posts = ImmutableMap.copyOf(ImmutableAppState.super.getPosts());
        postsBuildStage = 1;
      }
      return this.posts;
    }

    /**
     * The parameter is already an ImmutableMap, so the reference is kept without copying.
     */
    void posts(ImmutableMap<String, Post> posts) {
      this.posts = posts;
      postsBuildStage = 1;
    }

    private int freshPostsBuildStage;
    private ImmutableList<String> freshPosts;

    ImmutableList<String> getFreshPosts() {
      if (freshPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (freshPostsBuildStage == 0) {
        freshPostsBuildStage = -1;
        // ImmutableList.copyOf keeps element order and throws NullPointerException if the list or
        // any element is null. An empty list is therefore how the default expresses "no posts".
        this.freshPosts = ImmutableList.copyOf(ImmutableAppState.super.getFreshPosts());
        freshPostsBuildStage = 1;
      }
      return this.freshPosts;
    }

    /**
     * The parameter is already an ImmutableList, so keeping the reference without copying cannot
     * let the caller change the stored list later.
     */
    void freshPosts(ImmutableList<String> freshPosts) {
      this.freshPosts = freshPosts;
      freshPostsBuildStage = 1;
    }

    private int topPostsBuildStage;
    private ImmutableList<String> topPosts;

    ImmutableList<String> getTopPosts() {
      if (topPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (topPostsBuildStage == 0) {
        topPostsBuildStage = -1;
        this.topPosts = ImmutableList.copyOf(ImmutableAppState.super.getTopPosts());
        topPostsBuildStage = 1;
      }
      return this.topPosts;
    }

    void topPosts(ImmutableList<String> topPosts) {
      this.topPosts = topPosts;
      topPostsBuildStage = 1;
    }

    private int pinnedPostsBuildStage;
    private ImmutableList<String> pinnedPosts;

    ImmutableList<String> getPinnedPosts() {
      if (pinnedPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (pinnedPostsBuildStage == 0) {
        pinnedPostsBuildStage = -1;
        this.pinnedPosts = ImmutableList.copyOf(ImmutableAppState.super.getPinnedPosts());
        pinnedPostsBuildStage = 1;
      }
      return this.pinnedPosts;
    }

    void pinnedPosts(ImmutableList<String> pinnedPosts) {
      this.pinnedPosts = pinnedPosts;
      pinnedPostsBuildStage = 1;
    }

    private int sentPostsBuildStage;
    private ImmutableList<String> sentPosts;

    ImmutableList<String> getSentPosts() {
      if (sentPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (sentPostsBuildStage == 0) {
        sentPostsBuildStage = -1;
        this.sentPosts = ImmutableList.copyOf(ImmutableAppState.super.getSentPosts());
        sentPostsBuildStage = 1;
      }
      return this.sentPosts;
    }

    void sentPosts(ImmutableList<String> sentPosts) {
      this.sentPosts = sentPosts;
      sentPostsBuildStage = 1;
    }

    private int categoriesPostsBuildStage;
    private ImmutableMap<String, ImmutableList<String>> categoriesPosts;

    ImmutableMap<String, ImmutableList<String>> getCategoriesPosts() {
      if (categoriesPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (categoriesPostsBuildStage == 0) {
        categoriesPostsBuildStage = -1;
        // The copy is shallow: only the outer map is copied, and its values are already typed as
        // ImmutableList, so the whole structure is unmodifiable.
        this.categoriesPosts = ImmutableMap.copyOf(ImmutableAppState.super.getCategoriesPosts());
        categoriesPostsBuildStage = 1;
      }
      return this.categoriesPosts;
    }

    void categoriesPosts(ImmutableMap<String, ImmutableList<String>> categoriesPosts) {
      this.categoriesPosts = categoriesPosts;
      categoriesPostsBuildStage = 1;
    }

    private int tagsPostsBuildStage;
    private ImmutableMap<String, ImmutableList<String>> tagsPosts;

    ImmutableMap<String, ImmutableList<String>> getTagsPosts() {
      if (tagsPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (tagsPostsBuildStage == 0) {
        tagsPostsBuildStage = -1;
        this.tagsPosts = ImmutableMap.copyOf(ImmutableAppState.super.getTagsPosts());
        tagsPostsBuildStage = 1;
      }
      return this.tagsPosts;
    }

    void tagsPosts(ImmutableMap<String, ImmutableList<String>> tagsPosts) {
      this.tagsPosts = tagsPosts;
      tagsPostsBuildStage = 1;
    }

    private int searchPostsBuildStage;
    private ImmutableList<String> searchPosts;

    ImmutableList<String> getSearchPosts() {
      if (searchPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (searchPostsBuildStage == 0) {
        searchPostsBuildStage = -1;
        this.searchPosts = ImmutableList.copyOf(ImmutableAppState.super.getSearchPosts());
        searchPostsBuildStage = 1;
      }
      return this.searchPosts;
    }

    void searchPosts(ImmutableList<String> searchPosts) {
      this.searchPosts = searchPosts;
      searchPostsBuildStage = 1;
    }

    private int freshRefetchingBuildStage;
    private boolean freshRefetching;

    boolean getFreshRefetching() {
      if (freshRefetchingBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (freshRefetchingBuildStage == 0) {
        freshRefetchingBuildStage = -1;
        this.freshRefetching = ImmutableAppState.super.getFreshRefetching();
        freshRefetchingBuildStage = 1;
      }
      return this.freshRefetching;
    }

    void freshRefetching(boolean freshRefetching) {
      this.freshRefetching = freshRefetching;
      freshRefetchingBuildStage = 1;
    }

    private int topRefetchingBuildStage;
    private boolean topRefetching;

    boolean getTopRefetching() {
      if (topRefetchingBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (topRefetchingBuildStage == 0) {
        topRefetchingBuildStage = -1;
        this.topRefetching = ImmutableAppState.super.getTopRefetching();
        topRefetchingBuildStage = 1;
      }
      return this.topRefetching;
    }

    void topRefetching(boolean topRefetching) {
      this.topRefetching = topRefetching;
      topRefetchingBuildStage = 1;
    }

    private int searchRefetchingBuildStage;
    private boolean searchRefetching;

    boolean getSearchRefetching() {
      if (searchRefetchingBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (searchRefetchingBuildStage == 0) {
        searchRefetchingBuildStage = -1;
        this.searchRefetching = ImmutableAppState.super.getSearchRefetching();
        searchRefetchingBuildStage = 1;
      }
      return this.searchRefetching;
    }

    void searchRefetching(boolean searchRefetching) {
      this.searchRefetching = searchRefetching;
      searchRefetchingBuildStage = 1;
    }

    private int categoryRefetchingBuildStage;
    private ImmutableMap<String, Boolean> categoryRefetching;

    ImmutableMap<String, Boolean> getCategoryRefetching() {
      if (categoryRefetchingBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (categoryRefetchingBuildStage == 0) {
        categoryRefetchingBuildStage = -1;
        // ImmutableMap rejects null values, so every key in the default must map to a non-null
        // Boolean.
        this.categoryRefetching = ImmutableMap.copyOf(ImmutableAppState.super.getCategoryRefetching());
        categoryRefetchingBuildStage = 1;
      }
      return this.categoryRefetching;
    }

    void categoryRefetching(ImmutableMap<String, Boolean> categoryRefetching) {
      this.categoryRefetching = categoryRefetching;
      categoryRefetchingBuildStage = 1;
    }

    private int tagRefetchingBuildStage;
    private ImmutableMap<String, Boolean> tagRefetching;

    ImmutableMap<String, Boolean> getTagRefetching() {
      if (tagRefetchingBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (tagRefetchingBuildStage == 0) {
        tagRefetchingBuildStage = -1;
        this.tagRefetching = ImmutableMap.copyOf(ImmutableAppState.super.getTagRefetching());
        tagRefetchingBuildStage = 1;
      }
      return this.tagRefetching;
    }

    void tagRefetching(ImmutableMap<String, Boolean> tagRefetching) {
      this.tagRefetching = tagRefetching;
      tagRefetchingBuildStage = 1;
    }

    private int hasMoreFreshPostsBuildStage;
    private boolean hasMoreFreshPosts;

    boolean getHasMoreFreshPosts() {
      if (hasMoreFreshPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreFreshPostsBuildStage == 0) {
        hasMoreFreshPostsBuildStage = -1;
        this.hasMoreFreshPosts = ImmutableAppState.super.getHasMoreFreshPosts();
        hasMoreFreshPostsBuildStage = 1;
      }
      return this.hasMoreFreshPosts;
    }

    void hasMoreFreshPosts(boolean hasMoreFreshPosts) {
      this.hasMoreFreshPosts = hasMoreFreshPosts;
      hasMoreFreshPostsBuildStage = 1;
    }

    private int hasMoreTopPostsBuildStage;
    private boolean hasMoreTopPosts;

    boolean getHasMoreTopPosts() {
      if (hasMoreTopPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreTopPostsBuildStage == 0) {
        hasMoreTopPostsBuildStage = -1;
        this.hasMoreTopPosts = ImmutableAppState.super.getHasMoreTopPosts();
        hasMoreTopPostsBuildStage = 1;
      }
      return this.hasMoreTopPosts;
    }

    void hasMoreTopPosts(boolean hasMoreTopPosts) {
      this.hasMoreTopPosts = hasMoreTopPosts;
      hasMoreTopPostsBuildStage = 1;
    }

    private int hasMoreCategoryPostsBuildStage;
    private ImmutableMap<String, Boolean> hasMoreCategoryPosts;

    ImmutableMap<String, Boolean> getHasMoreCategoryPosts() {
      if (hasMoreCategoryPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreCategoryPostsBuildStage == 0) {
        hasMoreCategoryPostsBuildStage = -1;
        this.hasMoreCategoryPosts = ImmutableMap.copyOf(ImmutableAppState.super.getHasMoreCategoryPosts());
        hasMoreCategoryPostsBuildStage = 1;
      }
      return this.hasMoreCategoryPosts;
    }

    void hasMoreCategoryPosts(ImmutableMap<String, Boolean> hasMoreCategoryPosts) {
      this.hasMoreCategoryPosts = hasMoreCategoryPosts;
      hasMoreCategoryPostsBuildStage = 1;
    }

    private int hasMoreTagPostsBuildStage;
    private ImmutableMap<String, Boolean> hasMoreTagPosts;

    ImmutableMap<String, Boolean> getHasMoreTagPosts() {
      if (hasMoreTagPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreTagPostsBuildStage == 0) {
        hasMoreTagPostsBuildStage = -1;
        this.hasMoreTagPosts = ImmutableMap.copyOf(ImmutableAppState.super.getHasMoreTagPosts());
        hasMoreTagPostsBuildStage = 1;
      }
      return this.hasMoreTagPosts;
    }

    void hasMoreTagPosts(ImmutableMap<String, Boolean> hasMoreTagPosts) {
      this.hasMoreTagPosts = hasMoreTagPosts;
      hasMoreTagPostsBuildStage = 1;
    }

    private int hasMoreSearchPostsBuildStage;
    private boolean hasMoreSearchPosts;

    boolean getHasMoreSearchPosts() {
      if (hasMoreSearchPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreSearchPostsBuildStage == 0) {
        hasMoreSearchPostsBuildStage = -1;
        this.hasMoreSearchPosts = ImmutableAppState.super.getHasMoreSearchPosts();
        hasMoreSearchPostsBuildStage = 1;
      }
      return this.hasMoreSearchPosts;
    }

    void hasMoreSearchPosts(boolean hasMoreSearchPosts) {
      this.hasMoreSearchPosts = hasMoreSearchPosts;
      hasMoreSearchPostsBuildStage = 1;
    }

    private int selectedSectionBuildStage;
    private Section selectedSection;

    Section getSelectedSection() {
      if (selectedSectionBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedSectionBuildStage == 0) {
        selectedSectionBuildStage = -1;
        // selectedSection and selectedHomeFeed below follow the same rule: a null default fails at
        // first access through the shim.
        this.selectedSection = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedSection(), "selectedSection");
        selectedSectionBuildStage = 1;
      }
      return this.selectedSection;
    }

    void selectedSection(Section selectedSection) {
      this.selectedSection = selectedSection;
      selectedSectionBuildStage = 1;
    }

    private int selectedHomeFeedBuildStage;
    private HomeFeed selectedHomeFeed;

    HomeFeed getSelectedHomeFeed() {
      if (selectedHomeFeedBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedHomeFeedBuildStage == 0) {
        selectedHomeFeedBuildStage = -1;
        this.selectedHomeFeed = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedHomeFeed(), "selectedHomeFeed");
        selectedHomeFeedBuildStage = 1;
      }
      return this.selectedHomeFeed;
    }

    void selectedHomeFeed(HomeFeed selectedHomeFeed) {
      this.selectedHomeFeed = selectedHomeFeed;
      selectedHomeFeedBuildStage = 1;
    }

  }
}
