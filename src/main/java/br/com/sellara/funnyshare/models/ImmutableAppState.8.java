package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;

/**
 * Every attribute field is final. InitShim resolves their values while an instance is constructed,
 * falling back to the AppState getters for defaults.
 */
public final class ImmutableAppState extends AppState {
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
   * Lazily resolves attribute defaults during construction. A build stage of 0 means not yet
   * initialized, -1 means initializing and 1 means initialized; hitting -1 again reports a cycle.
   */
  private final class InitShim {
    /**
     * These counters follow the same 0/-1/1 scheme. formatInitCycleMessage reads all of them, so
     * any one left at -1 is named in the cycle message.
     */
    private int adsImpressionsBuildStage;
    private int appOpenCountBuildStage;
    private int categoriesPostsBuildStage;
    private int categoryRefetchingBuildStage;
    private int connectivityBuildStage;
    private int freshPostsBuildStage;
    private int freshRefetchingBuildStage;
    private int hasMoreCategoryPostsBuildStage;
    private int hasMoreFreshPostsBuildStage;
    private int hasMoreSearchPostsBuildStage;
    private int hasMoreTagPostsBuildStage;
    private int hasMoreTopPostsBuildStage;
    private int interstitialTriggerBuildStage;
    private int loadedFromDBBuildStage;
    private int pinnedPostsBuildStage;
    private int postsBuildStage;
    private int rateTriggerBuildStage;
    private int searchPostsBuildStage;
    private int searchRefetchingBuildStage;
    private int selectedHomeFeedBuildStage;
    private int selectedSectionBuildStage;
    private int sentPostsBuildStage;
    private int tagRefetchingBuildStage;
    private int tagsPostsBuildStage;
    private int topPostsBuildStage;
    private int topRefetchingBuildStage;
    private int userBuildStage;
    private int wasRwPermissionAskedBuildStage;

    private int selectedProfileFeedBuildStage;
    private ProfileFeed selectedProfileFeed;

    ProfileFeed getSelectedProfileFeed() {
      if (selectedProfileFeedBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedProfileFeedBuildStage == 0) {
        // Marking -1 before calling the superclass default makes any reentrant read of this
        // attribute from inside that default throw IllegalStateException instead of recursing
        // without end.
        selectedProfileFeedBuildStage = -1;
        // The superclass default must not be null; a null fails with a NullPointerException whose
        // message is the attribute name. If that default throws instead, the stage stays at -1, so
        // a later read of this attribute reports a cycle rather than retrying.
        this.selectedProfileFeed = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedProfileFeed(), "selectedProfileFeed");
        // Once the stage is 1 the default is never recomputed; every later read returns the cached
        // value.
        selectedProfileFeedBuildStage = 1;
      }
      return this.selectedProfileFeed;
    }

    /**
     * An explicitly supplied value marks the attribute initialized, so the superclass default is
     * never consulted for it. No null check is made on this path, unlike the default path.
     */
    void selectedProfileFeed(ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = selectedProfileFeed;
      selectedProfileFeedBuildStage = 1;
    }

    private int selectedCategoryBuildStage;
    private String selectedCategory;

    String getSelectedCategory() {
      if (selectedCategoryBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedCategoryBuildStage == 0) {
        selectedCategoryBuildStage = -1;
        this.selectedCategory = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedCategory(), "selectedCategory");
        selectedCategoryBuildStage = 1;
      }
      return this.selectedCategory;
    }

    void selectedCategory(String selectedCategory) {
      this.selectedCategory = selectedCategory;
      selectedCategoryBuildStage = 1;
    }

    private int recentlyTagsBuildStage;
    private ImmutableList<String> recentlyTags;

    ImmutableList<String> getRecentlyTags() {
      if (recentlyTagsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (recentlyTagsBuildStage == 0) {
        recentlyTagsBuildStage = -1;
        // Copies the default into an ImmutableList, which rejects a null list or null elements
        // with a NullPointerException; an empty list is accepted.
        this.recentlyTags = ImmutableList.copyOf(ImmutableAppState.super.getRecentlyTags());
        recentlyTagsBuildStage = 1;
      }
      return this.recentlyTags;
    }

    /**
     * Stored as given, without copying, and without the null check that the default path gets from
     * ImmutableList.copyOf.
     */
    void recentlyTags(ImmutableList<String> recentlyTags) {
      this.recentlyTags = recentlyTags;
      recentlyTagsBuildStage = 1;
    }

    private int recentlySearchesBuildStage;
    private ImmutableList<String> recentlySearches;

    ImmutableList<String> getRecentlySearches() {
      if (recentlySearchesBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (recentlySearchesBuildStage == 0) {
        recentlySearchesBuildStage = -1;
        this.recentlySearches = ImmutableList.copyOf(ImmutableAppState.super.getRecentlySearches());
        recentlySearchesBuildStage = 1;
      }
      return this.recentlySearches;
    }

    void recentlySearches(ImmutableList<String> recentlySearches) {
      this.recentlySearches = recentlySearches;
      recentlySearchesBuildStage = 1;
    }

    private int onboardingAtPinBuildStage;
    private OnboardingAtPin onboardingAtPin;

    OnboardingAtPin getOnboardingAtPin() {
      if (onboardingAtPinBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (onboardingAtPinBuildStage == 0) {
        onboardingAtPinBuildStage = -1;
        this.onboardingAtPin = Preconditions.checkNotNull(ImmutableAppState.super.getOnboardingAtPin(), "onboardingAtPin");
        onboardingAtPinBuildStage = 1;
      }
      return this.onboardingAtPin;
    }

    void onboardingAtPin(OnboardingAtPin onboardingAtPin) {
      this.onboardingAtPin = onboardingAtPin;
      onboardingAtPinBuildStage = 1;
    }

    private int onboardingAtAppBuildStage;
    private boolean onboardingAtApp;

    boolean getOnboardingAtApp() {
      if (onboardingAtAppBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (onboardingAtAppBuildStage == 0) {
        onboardingAtAppBuildStage = -1;
        // A primitive boolean, so there is no null check; the default is used exactly as returned.
        this.onboardingAtApp = ImmutableAppState.super.getOnboardingAtApp();
        onboardingAtAppBuildStage = 1;
      }
      return this.onboardingAtApp;
    }

    void onboardingAtApp(boolean onboardingAtApp) {
      this.onboardingAtApp = onboardingAtApp;
      onboardingAtAppBuildStage = 1;
    }

    private int uploadBuildStage;
    private Post upload;

    Post getUpload() {
      if (uploadBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadBuildStage == 0) {
        uploadBuildStage = -1;
        this.upload = Preconditions.checkNotNull(ImmutableAppState.super.getUpload(), "upload");
        uploadBuildStage = 1;
      }
      return this.upload;
    }

    void upload(Post upload) {
      this.upload = upload;
      uploadBuildStage = 1;
    }

    private int uploadFileBuildStage;
    private File uploadFile;

    File getUploadFile() {
      if (uploadFileBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadFileBuildStage == 0) {
        uploadFileBuildStage = -1;
        this.uploadFile = Preconditions.checkNotNull(ImmutableAppState.super.getUploadFile(), "uploadFile");
        uploadFileBuildStage = 1;
      }
      return this.uploadFile;
    }

    void uploadFile(File uploadFile) {
      this.uploadFile = uploadFile;
      uploadFileBuildStage = 1;
    }

    private int uploadStatusBuildStage;
    private UploadStatus uploadStatus;

    UploadStatus getUploadStatus() {
      if (uploadStatusBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadStatusBuildStage == 0) {
        uploadStatusBuildStage = -1;
        this.uploadStatus = Preconditions.checkNotNull(ImmutableAppState.super.getUploadStatus(), "uploadStatus");
        uploadStatusBuildStage = 1;
      }
      return this.uploadStatus;
    }

    void uploadStatus(UploadStatus uploadStatus) {
      this.uploadStatus = uploadStatus;
      uploadStatusBuildStage = 1;
    }

    private int postPathToGalleryBuildStage;
    private String postPathToGallery;

    String getPostPathToGallery() {
      if (postPathToGalleryBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (postPathToGalleryBuildStage == 0) {
        postPathToGalleryBuildStage = -1;
        this.postPathToGallery = Preconditions.checkNotNull(ImmutableAppState.super.getPostPathToGallery(), "postPathToGallery");
        postPathToGalleryBuildStage = 1;
      }
      return this.postPathToGallery;
    }

    void postPathToGallery(String postPathToGallery) {
      this.postPathToGallery = postPathToGallery;
      postPathToGalleryBuildStage = 1;
    }

    private int shareableBuildStage;
    private Shareable shareable;

    Shareable getShareable() {
      if (shareableBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (shareableBuildStage == 0) {
        shareableBuildStage = -1;
        this.shareable = Preconditions.checkNotNull(ImmutableAppState.super.getShareable(), "shareable");
        shareableBuildStage = 1;
      }
      return this.shareable;
    }

    void shareable(Shareable shareable) {
      this.shareable = shareable;
      shareableBuildStage = 1;
    }

    private int messageBuildStage;
    private Message message;

    Message getMessage() {
      if (messageBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (messageBuildStage == 0) {
        messageBuildStage = -1;
        this.message = Preconditions.checkNotNull(ImmutableAppState.super.getMessage(), "message");
        messageBuildStage = 1;
      }
      return this.message;
    }

    void message(Message message) {
      this.message = message;
      messageBuildStage = 1;
    }

    private int fixedMessageBuildStage;
    private Message fixedMessage;

    Message getFixedMessage() {
      if (fixedMessageBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (fixedMessageBuildStage == 0) {
        fixedMessageBuildStage = -1;
        this.fixedMessage = Preconditions.checkNotNull(ImmutableAppState.super.getFixedMessage(), "fixedMessage");
        fixedMessageBuildStage = 1;
      }
      return this.fixedMessage;
    }

    void fixedMessage(Message fixedMessage) {
      this.fixedMessage = fixedMessage;
      fixedMessageBuildStage = 1;
    }

    /**
     * Lists every attribute whose stage is -1, meaning all defaults still being computed when the
     * cycle was hit. They come in the fixed order below, not call order. For example, if the
     * upload default reads getMessage and the message default reads getUpload, the text ends "form
     * cycle[upload, message]".
     */
    private String formatInitCycleMessage() {
      ArrayList<String> attributes = Lists.newArrayList();
      if (appOpenCountBuildStage == -1) attributes.add("appOpenCount");
      if (adsImpressionsBuildStage == -1) attributes.add("adsImpressions");
      if (loadedFromDBBuildStage == -1) attributes.add("loadedFromDB");
      if (wasRwPermissionAskedBuildStage == -1) attributes.add("wasRwPermissionAsked");
      if (rateTriggerBuildStage == -1) attributes.add("rateTrigger");
      if (interstitialTriggerBuildStage == -1) attributes.add("interstitialTrigger");
      if (connectivityBuildStage == -1) attributes.add("connectivity");
      if (userBuildStage == -1) attributes.add("user");
      if (postsBuildStage == -1) attributes.add("posts");
      if (freshPostsBuildStage == -1) attributes.add("freshPosts");
      if (topPostsBuildStage == -1) attributes.add("topPosts");
      if (pinnedPostsBuildStage == -1) attributes.add("pinnedPosts");
      if (sentPostsBuildStage == -1) attributes.add("sentPosts");
      if (categoriesPostsBuildStage == -1) attributes.add("categoriesPosts");
      if (tagsPostsBuildStage == -1) attributes.add("tagsPosts");
      if (searchPostsBuildStage == -1) attributes.add("searchPosts");
      if (freshRefetchingBuildStage == -1) attributes.add("freshRefetching");
      if (topRefetchingBuildStage == -1) attributes.add("topRefetching");
      if (searchRefetchingBuildStage == -1) attributes.add("searchRefetching");
      if (categoryRefetchingBuildStage == -1) attributes.add("categoryRefetching");
      if (tagRefetchingBuildStage == -1) attributes.add("tagRefetching");
      if (hasMoreFreshPostsBuildStage == -1) attributes.add("hasMoreFreshPosts");
      if (hasMoreTopPostsBuildStage == -1) attributes.add("hasMoreTopPosts");
      if (hasMoreCategoryPostsBuildStage == -1) attributes.add("hasMoreCategoryPosts");
      if (hasMoreTagPostsBuildStage == -1) attributes.add("hasMoreTagPosts");
      if (hasMoreSearchPostsBuildStage == -1) attributes.add("hasMoreSearchPosts");
      if (selectedSectionBuildStage == -1) attributes.add("selectedSection");
      if (selectedHomeFeedBuildStage == -1) attributes.add("selectedHomeFeed");
      if (selectedProfileFeedBuildStage == -1) attributes.add("selectedProfileFeed");
      if (selectedCategoryBuildStage == -1) attributes.add("selectedCategory");
      if (recentlyTagsBuildStage == -1) attributes.add("recentlyTags");
      if (recentlySearchesBuildStage == -1) attributes.add("recentlySearches");
      if (onboardingAtPinBuildStage == -1) attributes.add("onboardingAtPin");
      if (onboardingAtAppBuildStage == -1) attributes.add("onboardingAtApp");
      if (uploadBuildStage == -1) attributes.add("upload");
      if (uploadFileBuildStage == -1) attributes.add("uploadFile");
      if (uploadStatusBuildStage == -1) attributes.add("uploadStatus");
      if (postPathToGalleryBuildStage == -1) attributes.add("postPathToGallery");
      if (shareableBuildStage == -1) attributes.add("shareable");
      if (messageBuildStage == -1) attributes.add("message");
      if (fixedMessageBuildStage == -1) attributes.add("fixedMessage");
      return "Cannot build AppState, attribute initializers form cycle" + attributes;
    }
  }
}
