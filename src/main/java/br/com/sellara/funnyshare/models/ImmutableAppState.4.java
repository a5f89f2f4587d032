package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;

import java.io.File;

/**
 * Snapshot of the whole app state. Every field is final, and collections are held as Guava
 * immutable types, so nobody can change an instance after it is built. Every reference field is
 * assumed non-null: equalTo and hashCode call methods on each one without a null check. A change
 * is made by a withX method, which returns a copy.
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
  /**
   * Maps and lists here are Guava immutable collections. Handing them to a copy shares the same
   * instance, which is harmless because neither side can mutate it.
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
   */
  public static final class Builder {
    /**
     * A single-bit mask held in a long, so several such constants can be combined in one long bit
     * set without overlapping.
     */
    private static final long OPT_BIT_ADS_IMPRESSIONS = 0x2L;
  }
}
