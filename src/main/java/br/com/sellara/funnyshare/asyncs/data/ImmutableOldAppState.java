/*
 * Holds an immutable snapshot of the OldAppState attributes and the means to build it, copy it,
 * change one attribute at a time, and read it from JSON. Instances come from the Builder, from
 * copyOf, from fromJson, or from the with methods; Jackson calls fromJson after it has filled the
 * Json carrier. The Builder and fromJson paths end in the constructor that takes a builder. That
 * constructor fills any attribute the caller left unset by calling the OldAppState default through
 * InitShim. While the shim is live, the public getters route through it, so a default that reads
 * another attribute sees the builder's value or triggers that attribute's own default, and a loop
 * among defaults raises IllegalStateException. Once construction ends the shim is cleared and the
 * getters return final fields, and the with methods copy those resolved fields without consulting
 * any default again.
 */
package br.com.sellara.funnyshare.asyncs.data;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.User;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.util.List;
import java.util.Map;

/**
 * Final subclass of OldAppState whose sixteen attributes are fixed at construction. The reference
 * attributes are never null, because every path into the fields either checks for null or builds
 * an immutable collection.
 */
public final class ImmutableOldAppState extends OldAppState {
  /**
   * Mutable carrier that Jackson fills through the annotated setters before fromJson converts it.
   * Field auto-detection is switched off, so only those setters bind input keys.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends OldAppState {
    /**
     * Each primitive and collection attribute has a companion IsSet flag, because a value of zero,
     * false or empty cannot tell a missing key from one present in the input. fromJson copies only
     * flagged values, so absent keys fall back to the OldAppState defaults.
     */
    int appOpenCount;
    boolean appOpenCountIsSet;
    int adsImpressions;
    boolean adsImpressionsIsSet;
    boolean wasRwPermissionAsked;
    boolean wasRwPermissionAskedIsSet;
    /**
     * Reference attributes have no flag and use null to mean absent. A JSON null and a missing key
     * therefore both leave the builder unset and end in the default.
     */
    Trigger rateTrigger;
    User user;
    Map<String, Post> gifs;
    boolean gifsIsSet;
    /**
     * The list starts empty rather than null, but the flag, not this value, decides whether
     * fromJson copies it.
     */
    List<String> freshGifs = ImmutableList.of();
    boolean freshGifsIsSet;
    List<String> topGifs = ImmutableList.of();
    boolean topGifsIsSet;
    List<String> pinnedGifs = ImmutableList.of();
    boolean pinnedGifsIsSet;
    List<String> sentGifs = ImmutableList.of();
    boolean sentGifsIsSet;
    Map<String, ImmutableList<String>> categoriesGifs;
    boolean categoriesGifsIsSet;
    AppState.HomeFeed selectedHomeFeed;
    AppState.ProfileFeed selectedProfileFeed;
    List<String> recentlySearches = ImmutableList.of();
    boolean recentlySearchesIsSet;
    AppState.OnboardingAtPin onboardingAtPin;
    boolean onboardingAtApp;
    boolean onboardingAtAppIsSet;
    /**
     * The setter records the value and also records that the key appeared, so an explicit 0 is
     * kept and overrides the default. For example, {"appOpenCount":0} sets the count to 0 and the
     * flag to true.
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
    @JsonProperty("wasRwPermissionAsked")
    public void setWasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      this.wasRwPermissionAskedIsSet = true;
    }
    /**
     * Only the value is stored, so a null here cannot be told apart from the key being absent.
     */
    @JsonProperty("rateTrigger")
    public void setRateTrigger(Trigger rateTrigger) {
      this.rateTrigger = rateTrigger;
    }
    @JsonProperty("user")
    public void setUser(User user) {
      this.user = user;
    }
    /**
     * The flag is set whatever the value, so an empty JSON object still replaces the default with
     * an empty map.
     */
    @JsonProperty("gifs")
    public void setGifs(Map<String, Post> gifs) {
      this.gifs = gifs;
      this.gifsIsSet = true;
    }
    /**
     * "freshGifs":[] keeps an empty list but still sets the flag, so the OldAppState default is
     * not used for this attribute.
     */
    @JsonProperty("freshGifs")
    public void setFreshGifs(List<String> freshGifs) {
      this.freshGifs = freshGifs;
      this.freshGifsIsSet = true;
    }
    @JsonProperty("topGifs")
    public void setTopGifs(List<String> topGifs) {
      this.topGifs = topGifs;
      this.topGifsIsSet = true;
    }
    @JsonProperty("pinnedGifs")
    public void setPinnedGifs(List<String> pinnedGifs) {
      this.pinnedGifs = pinnedGifs;
      this.pinnedGifsIsSet = true;
    }
    @JsonProperty("sentGifs")
    public void setSentGifs(List<String> sentGifs) {
      this.sentGifs = sentGifs;
      this.sentGifsIsSet = true;
    }
    @JsonProperty("categoriesGifs")
    public void setCategoriesGifs(Map<String, ImmutableList<String>> categoriesGifs) {
      this.categoriesGifs = categoriesGifs;
      this.categoriesGifsIsSet = true;
    }
    @JsonProperty("selectedHomeFeed")
    public void setSelectedHomeFeed(AppState.HomeFeed selectedHomeFeed) {
      this.selectedHomeFeed = selectedHomeFeed;
    }
    @JsonProperty("selectedProfileFeed")
    public void setSelectedProfileFeed(AppState.ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = selectedProfileFeed;
    }
    @JsonProperty("recentlySearches")
    public void setRecentlySearches(List<String> recentlySearches) {
      this.recentlySearches = recentlySearches;
      this.recentlySearchesIsSet = true;
    }
    @JsonProperty("onboardingAtPin")
    public void setOnboardingAtPin(AppState.OnboardingAtPin onboardingAtPin) {
      this.onboardingAtPin = onboardingAtPin;
    }
    @JsonProperty("onboardingAtApp")
    public void setOnboardingAtApp(boolean onboardingAtApp) {
      this.onboardingAtApp = onboardingAtApp;
      this.onboardingAtAppIsSet = true;
    }
    /**
     * Every getter throws UnsupportedOperationException, so code that treats this carrier as a
     * real OldAppState fails at the first read instead of seeing half-filled data.
     */
    @Override
    public int getAppOpenCount() { throw new UnsupportedOperationException(); }
    @Override
    public int getAdsImpressions() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getWasRwPermissionAsked() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getRateTrigger() { throw new UnsupportedOperationException(); }
    @Override
    public User getUser() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, Post> getGifs() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getFreshGifs() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getTopGifs() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getPinnedGifs() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getSentGifs() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, ImmutableList<String>> getCategoriesGifs() { throw new UnsupportedOperationException(); }
    @Override
    public AppState.HomeFeed getSelectedHomeFeed() { throw new UnsupportedOperationException(); }
    @Override
    public AppState.ProfileFeed getSelectedProfileFeed() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getRecentlySearches() { throw new UnsupportedOperationException(); }
    @Override
    public AppState.OnboardingAtPin getOnboardingAtPin() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getOnboardingAtApp() { throw new UnsupportedOperationException(); }
  }
  /**
   * Resolved attribute values, written once in a constructor. The getters return them directly
   * only after initShim has been cleared.
   */
  private final int appOpenCount;
  private final int adsImpressions;
  private final boolean wasRwPermissionAsked;
  /**
   * These fields are never null. Builder setters and with methods check their arguments, and any
   * default taken from OldAppState passes through a null check or an immutable copy in InitShim.
   */
  private final Trigger rateTrigger;
  private final User user;
  private final ImmutableMap<String, Post> gifs;
  private final ImmutableList<String> freshGifs;
  private final ImmutableList<String> topGifs;
  private final ImmutableList<String> pinnedGifs;
  private final ImmutableList<String> sentGifs;
  private final ImmutableMap<String, ImmutableList<String>> categoriesGifs;
  private final AppState.HomeFeed selectedHomeFeed;
  private final AppState.ProfileFeed selectedProfileFeed;
  private final ImmutableList<String> recentlySearches;
  private final AppState.OnboardingAtPin onboardingAtPin;
  private final boolean onboardingAtApp;
  // Attributes not set on the builder fall back to the OldAppState defaults through the init shim.
  private ImmutableOldAppState(ImmutableOldAppState.Builder builder) {
    // Only attributes the caller actually set are pushed into the shim, which marks them
    // initialized. The rest stay uninitialized, so the shim fetches their defaults on first read.
    if (builder.appOpenCountIsSet()) {
      initShim.appOpenCount(builder.appOpenCount);
    }
    if (builder.adsImpressionsIsSet()) {
      initShim.adsImpressions(builder.adsImpressions);
    }
    if (builder.wasRwPermissionAskedIsSet()) {
      initShim.wasRwPermissionAsked(builder.wasRwPermissionAsked);
    }
    // Reference attributes have no bit in optBits; a non-null builder field is itself the marker
    // that the attribute was set.
    if (builder.rateTrigger != null) {
      initShim.rateTrigger(builder.rateTrigger);
    }
    if (builder.user != null) {
      initShim.user(builder.user);
    }
    // A collection builder is turned into an immutable collection only when its bit is set. An
    // untouched builder is discarded and the default is used instead.
    if (builder.gifsIsSet()) {
      initShim.gifs(builder.gifs.build());
    }
    if (builder.freshGifsIsSet()) {
      initShim.freshGifs(builder.freshGifs.build());
    }
    if (builder.topGifsIsSet()) {
      initShim.topGifs(builder.topGifs.build());
    }
    if (builder.pinnedGifsIsSet()) {
      initShim.pinnedGifs(builder.pinnedGifs.build());
    }
    if (builder.sentGifsIsSet()) {
      initShim.sentGifs(builder.sentGifs.build());
    }
    if (builder.categoriesGifsIsSet()) {
      initShim.categoriesGifs(builder.categoriesGifs.build());
    }
    if (builder.selectedHomeFeed != null) {
      initShim.selectedHomeFeed(builder.selectedHomeFeed);
    }
    if (builder.selectedProfileFeed != null) {
      initShim.selectedProfileFeed(builder.selectedProfileFeed);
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
    // The reads run in declaration order, but a default that reads another attribute pulls that
    // attribute forward through the shim, so this order does not limit which defaults may depend
    // on which. For example, if the default for adsImpressions calls getAppOpenCount() and
    // appOpenCount was set to 3, that default sees 3.
    this.appOpenCount = initShim.getAppOpenCount();
    this.adsImpressions = initShim.getAdsImpressions();
    this.wasRwPermissionAsked = initShim.getWasRwPermissionAsked();
    // This read returns either the builder's trigger or a default that has already passed the null
    // check in the shim.
    this.rateTrigger = initShim.getRateTrigger();
    this.user = initShim.getUser();
    this.gifs = initShim.getGifs();
    this.freshGifs = initShim.getFreshGifs();
    this.topGifs = initShim.getTopGifs();
    this.pinnedGifs = initShim.getPinnedGifs();
    this.sentGifs = initShim.getSentGifs();
    this.categoriesGifs = initShim.getCategoriesGifs();
    this.selectedHomeFeed = initShim.getSelectedHomeFeed();
    this.selectedProfileFeed = initShim.getSelectedProfileFeed();
    this.recentlySearches = initShim.getRecentlySearches();
    this.onboardingAtPin = initShim.getOnboardingAtPin();
    this.onboardingAtApp = initShim.getOnboardingAtApp();
    // Clearing the shim switches every getter to the final fields above. Before this line the
    // getters route through the shim.
    this.initShim = null;
  }
  /**
   * Field-by-field constructor used by the with methods. Its values are already resolved and
   * checked, so no defaults are consulted.
   */
  private ImmutableOldAppState(
      int appOpenCount,
      int adsImpressions,
      boolean wasRwPermissionAsked,
      Trigger rateTrigger,
      User user,
      ImmutableMap<String, Post> gifs,
      ImmutableList<String> freshGifs,
      ImmutableList<String> topGifs,
      ImmutableList<String> pinnedGifs,
      ImmutableList<String> sentGifs,
      ImmutableMap<String, ImmutableList<String>> categoriesGifs,
      AppState.HomeFeed selectedHomeFeed,
      AppState.ProfileFeed selectedProfileFeed,
      ImmutableList<String> recentlySearches,
      AppState.OnboardingAtPin onboardingAtPin,
      boolean onboardingAtApp) {
    this.appOpenCount = appOpenCount;
    this.adsImpressions = adsImpressions;
    this.wasRwPermissionAsked = wasRwPermissionAsked;
    this.rateTrigger = rateTrigger;
    this.user = user;
    this.gifs = gifs;
    this.freshGifs = freshGifs;
    this.topGifs = topGifs;
    this.pinnedGifs = pinnedGifs;
    this.sentGifs = sentGifs;
    this.categoriesGifs = categoriesGifs;
    this.selectedHomeFeed = selectedHomeFeed;
    this.selectedProfileFeed = selectedProfileFeed;
    this.recentlySearches = recentlySearches;
    this.onboardingAtPin = onboardingAtPin;
    this.onboardingAtApp = onboardingAtApp;
    // The field initializer created a fresh shim before this body ran; this constructor never uses
    // it, so it is dropped at once.
    this.initShim = null;
  }
  /**
   * Per-attribute build stages: 0 means not yet computed, -1 means the default is being computed,
   * and 1 means the value is final. Finding -1 when entering a getter marks a cycle.
   */
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_INITIALIZED = 1;
  /**
   * Non-null only while the builder-based constructor runs. Getters copy it once into a local, so
   * the null check and the call act on the same value.
   */
  private transient volatile InitShim initShim = new InitShim();
  /**
   * An inner class, so its ImmutableOldAppState.super calls reach the OldAppState implementations
   * that supply the defaults. It keeps one value and one stage per attribute.
   */
  private final class InitShim {
    /**
     * Every attribute in this class follows the same pattern as this one: a stage field, a value
     * field, a getter that computes the default on demand, and a setter that records a builder
     * value.
     */
    private int appOpenCountBuildStage = STAGE_UNINITIALIZED;
    private int appOpenCount;
    int getAppOpenCount() {
      // Entering again while the default is still being computed means the default depends on
      // itself, directly or through other attributes. Construction then stops with the names of
      // every attribute currently in progress.
      if (appOpenCountBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (appOpenCountBuildStage == STAGE_UNINITIALIZED) {
        // The stage is marked before the default is called, so a nested call back into this getter
        // is caught above instead of recursing until the stack overflows.
        appOpenCountBuildStage = STAGE_INITIALIZING;
        // This calls the OldAppState default, not the overriding getter, which would route
        // straight back into this shim.
        this.appOpenCount = ImmutableOldAppState.super.getAppOpenCount();
        appOpenCountBuildStage = STAGE_INITIALIZED;
      }
      return this.appOpenCount;
    }
    /**
     * A builder value skips the default entirely. The stage jumps straight to initialized, so
     * later reads never call super.
     */
    void appOpenCount(int appOpenCount) {
      this.appOpenCount = appOpenCount;
      appOpenCountBuildStage = STAGE_INITIALIZED;
    }
    private int adsImpressionsBuildStage = STAGE_UNINITIALIZED;
    private int adsImpressions;
    int getAdsImpressions() {
      if (adsImpressionsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (adsImpressionsBuildStage == STAGE_UNINITIALIZED) {
        adsImpressionsBuildStage = STAGE_INITIALIZING;
        this.adsImpressions = ImmutableOldAppState.super.getAdsImpressions();
        adsImpressionsBuildStage = STAGE_INITIALIZED;
      }
      return this.adsImpressions;
    }
    void adsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      adsImpressionsBuildStage = STAGE_INITIALIZED;
    }
    private int wasRwPermissionAskedBuildStage = STAGE_UNINITIALIZED;
    private boolean wasRwPermissionAsked;
    boolean getWasRwPermissionAsked() {
      if (wasRwPermissionAskedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (wasRwPermissionAskedBuildStage == STAGE_UNINITIALIZED) {
        wasRwPermissionAskedBuildStage = STAGE_INITIALIZING;
        this.wasRwPermissionAsked = ImmutableOldAppState.super.getWasRwPermissionAsked();
        wasRwPermissionAskedBuildStage = STAGE_INITIALIZED;
      }
      return this.wasRwPermissionAsked;
    }
    void wasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      wasRwPermissionAskedBuildStage = STAGE_INITIALIZED;
    }
    private int rateTriggerBuildStage = STAGE_UNINITIALIZED;
    private Trigger rateTrigger;
    Trigger getRateTrigger() {
      if (rateTriggerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (rateTriggerBuildStage == STAGE_UNINITIALIZED) {
        rateTriggerBuildStage = STAGE_INITIALIZING;
        // Defaults for reference attributes must be non-null; a null default fails here with a
        // NullPointerException that names the attribute.
        this.rateTrigger = Preconditions.checkNotNull(ImmutableOldAppState.super.getRateTrigger(), "rateTrigger");
        rateTriggerBuildStage = STAGE_INITIALIZED;
      }
      return this.rateTrigger;
    }
    void rateTrigger(Trigger rateTrigger) {
      this.rateTrigger = rateTrigger;
      rateTriggerBuildStage = STAGE_INITIALIZED;
    }
    private int userBuildStage = STAGE_UNINITIALIZED;
    private User user;
    User getUser() {
      if (userBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (userBuildStage == STAGE_UNINITIALIZED) {
        userBuildStage = STAGE_INITIALIZING;
        this.user = Preconditions.checkNotNull(ImmutableOldAppState.super.getUser(), "user");
        userBuildStage = STAGE_INITIALIZED;
      }
      return this.user;
    }
    void user(User user) {
      this.user = user;
      userBuildStage = STAGE_INITIALIZED;
    }
    private int gifsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, Post> gifs;
    ImmutableMap<String, Post> getGifs() {
      if (gifsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (gifsBuildStage == STAGE_UNINITIALIZED) {
        gifsBuildStage = STAGE_INITIALIZING;
        // Defaults for collections are copied into immutable form, so a mutable map returned by
        // OldAppState cannot change this instance later. A null key or value makes the copy throw.
        this.gifs = ImmutableMap.copyOf(ImmutableOldAppState.super.getGifs());
        gifsBuildStage = STAGE_INITIALIZED;
      }
      return this.gifs;
    }
    void gifs(ImmutableMap<String, Post> gifs) {
      this.gifs = gifs;
      gifsBuildStage = STAGE_INITIALIZED;
    }
    private int freshGifsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableList<String> freshGifs;
    ImmutableList<String> getFreshGifs() {
      if (freshGifsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (freshGifsBuildStage == STAGE_UNINITIALIZED) {
        freshGifsBuildStage = STAGE_INITIALIZING;
        // List defaults get the same immutable copy, which keeps element order and rejects null
        // elements.
        this.freshGifs = ImmutableList.copyOf(ImmutableOldAppState.super.getFreshGifs());
        freshGifsBuildStage = STAGE_INITIALIZED;
      }
      return this.freshGifs;
    }
    void freshGifs(ImmutableList<String> freshGifs) {
      this.freshGifs = freshGifs;
      freshGifsBuildStage = STAGE_INITIALIZED;
    }
    private int topGifsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableList<String> topGifs;
    ImmutableList<String> getTopGifs() {
      if (topGifsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (topGifsBuildStage == STAGE_UNINITIALIZED) {
        topGifsBuildStage = STAGE_INITIALIZING;
        this.topGifs = ImmutableList.copyOf(ImmutableOldAppState.super.getTopGifs());
        topGifsBuildStage = STAGE_INITIALIZED;
      }
      return this.topGifs;
    }
    void topGifs(ImmutableList<String> topGifs) {
      this.topGifs = topGifs;
      topGifsBuildStage = STAGE_INITIALIZED;
    }
    private int pinnedGifsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableList<String> pinnedGifs;
    ImmutableList<String> getPinnedGifs() {
      if (pinnedGifsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (pinnedGifsBuildStage == STAGE_UNINITIALIZED) {
        pinnedGifsBuildStage = STAGE_INITIALIZING;
        this.pinnedGifs = ImmutableList.copyOf(ImmutableOldAppState.super.getPinnedGifs());
        pinnedGifsBuildStage = STAGE_INITIALIZED;
      }
      return this.pinnedGifs;
    }
    void pinnedGifs(ImmutableList<String> pinnedGifs) {
      this.pinnedGifs = pinnedGifs;
      pinnedGifsBuildStage = STAGE_INITIALIZED;
    }
    private int sentGifsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableList<String> sentGifs;
    ImmutableList<String> getSentGifs() {
      if (sentGifsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sentGifsBuildStage == STAGE_UNINITIALIZED) {
        sentGifsBuildStage = STAGE_INITIALIZING;
        this.sentGifs = ImmutableList.copyOf(ImmutableOldAppState.super.getSentGifs());
        sentGifsBuildStage = STAGE_INITIALIZED;
      }
      return this.sentGifs;
    }
    void sentGifs(ImmutableList<String> sentGifs) {
      this.sentGifs = sentGifs;
      sentGifsBuildStage = STAGE_INITIALIZED;
    }
    private int categoriesGifsBuildStage = STAGE_UNINITIALIZED;
    private ImmutableMap<String, ImmutableList<String>> categoriesGifs;
    ImmutableMap<String, ImmutableList<String>> getCategoriesGifs() {
      if (categoriesGifsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (categoriesGifsBuildStage == STAGE_UNINITIALIZED) {
        categoriesGifsBuildStage = STAGE_INITIALIZING;
        this.categoriesGifs = ImmutableMap.copyOf(ImmutableOldAppState.super.getCategoriesGifs());
        categoriesGifsBuildStage = STAGE_INITIALIZED;
      }
      return this.categoriesGifs;
    }
    void categoriesGifs(ImmutableMap<String, ImmutableList<String>> categoriesGifs) {
      this.categoriesGifs = categoriesGifs;
      categoriesGifsBuildStage = STAGE_INITIALIZED;
    }
    private int selectedHomeFeedBuildStage = STAGE_UNINITIALIZED;
    private AppState.HomeFeed selectedHomeFeed;
    AppState.HomeFeed getSelectedHomeFeed() {
      if (selectedHomeFeedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedHomeFeedBuildStage == STAGE_UNINITIALIZED) {
        selectedHomeFeedBuildStage = STAGE_INITIALIZING;
        // The selected feeds and onboardingAtPin get the same non-null check on their defaults as
        // rateTrigger and user.
        this.selectedHomeFeed = Preconditions.checkNotNull(ImmutableOldAppState.super.getSelectedHomeFeed(), "selectedHomeFeed");
        selectedHomeFeedBuildStage = STAGE_INITIALIZED;
      }
      return this.selectedHomeFeed;
    }
    void selectedHomeFeed(AppState.HomeFeed selectedHomeFeed) {
      this.selectedHomeFeed = selectedHomeFeed;
      selectedHomeFeedBuildStage = STAGE_INITIALIZED;
    }
    private int selectedProfileFeedBuildStage = STAGE_UNINITIALIZED;
    private AppState.ProfileFeed selectedProfileFeed;
    AppState.ProfileFeed getSelectedProfileFeed() {
      if (selectedProfileFeedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedProfileFeedBuildStage == STAGE_UNINITIALIZED) {
        selectedProfileFeedBuildStage = STAGE_INITIALIZING;
        this.selectedProfileFeed = Preconditions.checkNotNull(ImmutableOldAppState.super.getSelectedProfileFeed(), "selectedProfileFeed");
        selectedProfileFeedBuildStage = STAGE_INITIALIZED;
      }
      return this.selectedProfileFeed;
    }
    void selectedProfileFeed(AppState.ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = selectedProfileFeed;
      selectedProfileFeedBuildStage = STAGE_INITIALIZED;
    }
    private int recentlySearchesBuildStage = STAGE_UNINITIALIZED;
    private ImmutableList<String> recentlySearches;
    ImmutableList<String> getRecentlySearches() {
      if (recentlySearchesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (recentlySearchesBuildStage == STAGE_UNINITIALIZED) {
        recentlySearchesBuildStage = STAGE_INITIALIZING;
        this.recentlySearches = ImmutableList.copyOf(ImmutableOldAppState.super.getRecentlySearches());
        recentlySearchesBuildStage = STAGE_INITIALIZED;
      }
      return this.recentlySearches;
    }
    void recentlySearches(ImmutableList<String> recentlySearches) {
      this.recentlySearches = recentlySearches;
      recentlySearchesBuildStage = STAGE_INITIALIZED;
    }
    private int onboardingAtPinBuildStage = STAGE_UNINITIALIZED;
    private AppState.OnboardingAtPin onboardingAtPin;
    AppState.OnboardingAtPin getOnboardingAtPin() {
      if (onboardingAtPinBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onboardingAtPinBuildStage == STAGE_UNINITIALIZED) {
        onboardingAtPinBuildStage = STAGE_INITIALIZING;
        this.onboardingAtPin = Preconditions.checkNotNull(ImmutableOldAppState.super.getOnboardingAtPin(), "onboardingAtPin");
        onboardingAtPinBuildStage = STAGE_INITIALIZED;
      }
      return this.onboardingAtPin;
    }
    void onboardingAtPin(AppState.OnboardingAtPin onboardingAtPin) {
      this.onboardingAtPin = onboardingAtPin;
      onboardingAtPinBuildStage = STAGE_INITIALIZED;
    }
    private int onboardingAtAppBuildStage = STAGE_UNINITIALIZED;
    private boolean onboardingAtApp;
    boolean getOnboardingAtApp() {
      if (onboardingAtAppBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onboardingAtAppBuildStage == STAGE_UNINITIALIZED) {
        onboardingAtAppBuildStage = STAGE_INITIALIZING;
        this.onboardingAtApp = ImmutableOldAppState.super.getOnboardingAtApp();
        onboardingAtAppBuildStage = STAGE_INITIALIZED;
      }
      return this.onboardingAtApp;
    }
    void onboardingAtApp(boolean onboardingAtApp) {
      this.onboardingAtApp = onboardingAtApp;
      onboardingAtAppBuildStage = STAGE_INITIALIZED;
    }
    /**
     * Collects every attribute still marked initializing. Since a stage is set to -1 before its
     * default runs, these are exactly the attributes on the current chain of nested default calls.
     * For example, if the default for gifs reads topGifs and that default reads gifs, the message
     * ends with [gifs, topGifs].
     */
    private String formatInitCycleMessage() {
      List<String> attributes = Lists.newArrayList();
      if (appOpenCountBuildStage == STAGE_INITIALIZING) attributes.add("appOpenCount");
      if (adsImpressionsBuildStage == STAGE_INITIALIZING) attributes.add("adsImpressions");
      if (wasRwPermissionAskedBuildStage == STAGE_INITIALIZING) attributes.add("wasRwPermissionAsked");
      if (rateTriggerBuildStage == STAGE_INITIALIZING) attributes.add("rateTrigger");
      if (userBuildStage == STAGE_INITIALIZING) attributes.add("user");
      if (gifsBuildStage == STAGE_INITIALIZING) attributes.add("gifs");
      if (freshGifsBuildStage == STAGE_INITIALIZING) attributes.add("freshGifs");
      if (topGifsBuildStage == STAGE_INITIALIZING) attributes.add("topGifs");
      if (pinnedGifsBuildStage == STAGE_INITIALIZING) attributes.add("pinnedGifs");
      if (sentGifsBuildStage == STAGE_INITIALIZING) attributes.add("sentGifs");
      if (categoriesGifsBuildStage == STAGE_INITIALIZING) attributes.add("categoriesGifs");
      if (selectedHomeFeedBuildStage == STAGE_INITIALIZING) attributes.add("selectedHomeFeed");
      if (selectedProfileFeedBuildStage == STAGE_INITIALIZING) attributes.add("selectedProfileFeed");
      if (recentlySearchesBuildStage == STAGE_INITIALIZING) attributes.add("recentlySearches");
      if (onboardingAtPinBuildStage == STAGE_INITIALIZING) attributes.add("onboardingAtPin");
      if (onboardingAtAppBuildStage == STAGE_INITIALIZING) attributes.add("onboardingAtApp");
      // The list's own toString supplies the bracketed, comma-separated names appended to the
      // message.
      return "Cannot build OldAppState, attribute initializers form cycle" + attributes;
    }
  }
  /**
   * Each public getter serves two phases: during construction it goes through the shim so that
   * defaults see consistent values, and afterwards it returns the final field. The JsonProperty
   * name matches the Json setter, so written output can be read back by fromJson.
   */
  @Override
  @JsonProperty("appOpenCount")
  public int getAppOpenCount() {
    // Reading the volatile field once into a local keeps the null check and the call on the same
    // value.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAppOpenCount()
        : this.appOpenCount;
  }
  @Override
  @JsonProperty("adsImpressions")
  public int getAdsImpressions() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAdsImpressions()
        : this.adsImpressions;
  }
  @Override
  @JsonProperty("wasRwPermissionAsked")
  public boolean getWasRwPermissionAsked() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getWasRwPermissionAsked()
        : this.wasRwPermissionAsked;
  }
  @Override
  @JsonProperty("rateTrigger")
  public Trigger getRateTrigger() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRateTrigger()
        : this.rateTrigger;
  }
  @Override
  @JsonProperty("user")
  public User getUser() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUser()
        : this.user;
  }
  @Override
  @JsonProperty("gifs")
  public ImmutableMap<String, Post> getGifs() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getGifs()
        : this.gifs;
  }
  @Override
  @JsonProperty("freshGifs")
  public ImmutableList<String> getFreshGifs() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getFreshGifs()
        : this.freshGifs;
  }
  @Override
  @JsonProperty("topGifs")
  public ImmutableList<String> getTopGifs() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopGifs()
        : this.topGifs;
  }
  @Override
  @JsonProperty("pinnedGifs")
  public ImmutableList<String> getPinnedGifs() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinnedGifs()
        : this.pinnedGifs;
  }
  @Override
  @JsonProperty("sentGifs")
  public ImmutableList<String> getSentGifs() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSentGifs()
        : this.sentGifs;
  }
  @Override
  @JsonProperty("categoriesGifs")
  public ImmutableMap<String, ImmutableList<String>> getCategoriesGifs() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoriesGifs()
        : this.categoriesGifs;
  }
  @Override
  @JsonProperty("selectedHomeFeed")
  public AppState.HomeFeed getSelectedHomeFeed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedHomeFeed()
        : this.selectedHomeFeed;
  }
  @Override
  @JsonProperty("selectedProfileFeed")
  public AppState.ProfileFeed getSelectedProfileFeed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedProfileFeed()
        : this.selectedProfileFeed;
  }
  @Override
  @JsonProperty("recentlySearches")
  public ImmutableList<String> getRecentlySearches() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRecentlySearches()
        : this.recentlySearches;
  }
  @Override
  @JsonProperty("onboardingAtPin")
  public AppState.OnboardingAtPin getOnboardingAtPin() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOnboardingAtPin()
        : this.onboardingAtPin;
  }
  @Override
  @JsonProperty("onboardingAtApp")
  public boolean getOnboardingAtApp() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOnboardingAtApp()
        : this.onboardingAtApp;
  }
  /**
   * Primitive with methods compare by value and return this when nothing changes; otherwise every
   * other field is carried into a new instance. For example, with appOpenCount at 4,
   * withAppOpenCount(4) returns the same object and withAppOpenCount(5) returns a new one.
   */
  public final ImmutableOldAppState withAppOpenCount(int newValue) {
    if (this.appOpenCount == newValue) return this;
    // The arguments are positional, and several share a type (two ints, two booleans, five
    // ImmutableList<String>), so a misplaced value would still compile. Keep the order identical
    // to the field declarations.
    return new ImmutableOldAppState(
        newValue,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withAdsImpressions(int newValue) {
    if (this.adsImpressions == newValue) return this;
    return new ImmutableOldAppState(
        this.appOpenCount,
        newValue,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withWasRwPermissionAsked(boolean newValue) {
    if (this.wasRwPermissionAsked == newValue) return this;
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        newValue,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withRateTrigger(Trigger value) {
    // The identity check runs before the null check, so passing the current object returns this. A
    // null argument still fails, because the current value is never null.
    if (this.rateTrigger == value) return this;
    Trigger newValue = Preconditions.checkNotNull(value, "rateTrigger");
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        newValue,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withUser(User value) {
    if (this.user == value) return this;
    User newValue = Preconditions.checkNotNull(value, "user");
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        newValue,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withGifs(Map<String, ? extends Post> entries) {
    // Returns this only when the very same map object is passed; an equal but distinct map still
    // produces a new instance.
    if (this.gifs == entries) return this;
    // The copy detaches the new instance from the caller's map; a null key or value makes it throw
    // NullPointerException.
    ImmutableMap<String, Post> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        newValue,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  /**
   * The varargs form has no identity shortcut and always builds a new instance, even for the same
   * elements in the same order.
   */
  public final ImmutableOldAppState withFreshGifs(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        newValue,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withFreshGifs(Iterable<String> elements) {
    // Only the exact list held here short-circuits. Passing getFreshGifs() back returns this,
    // while a new list with the same ids does not.
    if (this.freshGifs == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        newValue,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withTopGifs(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        newValue,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withTopGifs(Iterable<String> elements) {
    if (this.topGifs == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        newValue,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withPinnedGifs(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        newValue,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withPinnedGifs(Iterable<String> elements) {
    if (this.pinnedGifs == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        newValue,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withSentGifs(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        newValue,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withSentGifs(Iterable<String> elements) {
    if (this.sentGifs == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        newValue,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  /**
   * Only the outer map is copied; each inner value is already an ImmutableList and is kept as
   * given.
   */
  public final ImmutableOldAppState withCategoriesGifs(Map<String, ? extends ImmutableList<String>> entries) {
    if (this.categoriesGifs == entries) return this;
    ImmutableMap<String, ImmutableList<String>> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        newValue,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withSelectedHomeFeed(AppState.HomeFeed value) {
    if (this.selectedHomeFeed == value) return this;
    AppState.HomeFeed newValue = Preconditions.checkNotNull(value, "selectedHomeFeed");
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        newValue,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withSelectedProfileFeed(AppState.ProfileFeed value) {
    if (this.selectedProfileFeed == value) return this;
    AppState.ProfileFeed newValue = Preconditions.checkNotNull(value, "selectedProfileFeed");
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        newValue,
        this.recentlySearches,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withRecentlySearches(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        newValue,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withRecentlySearches(Iterable<String> elements) {
    if (this.recentlySearches == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        newValue,
        this.onboardingAtPin,
        this.onboardingAtApp);
  }
  public final ImmutableOldAppState withOnboardingAtPin(AppState.OnboardingAtPin value) {
    if (this.onboardingAtPin == value) return this;
    AppState.OnboardingAtPin newValue = Preconditions.checkNotNull(value, "onboardingAtPin");
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        newValue,
        this.onboardingAtApp);
  }
  /**
   * Last of the with methods; the new flag goes in the final constructor slot, matching the
   * position of onboardingAtApp among the fields.
   */
  public final ImmutableOldAppState withOnboardingAtApp(boolean newValue) {
    if (this.onboardingAtApp == newValue) return this;
    return new ImmutableOldAppState(
        this.appOpenCount,
        this.adsImpressions,
        this.wasRwPermissionAsked,
        this.rateTrigger,
        this.user,
        this.gifs,
        this.freshGifs,
        this.topGifs,
        this.pinnedGifs,
        this.sentGifs,
        this.categoriesGifs,
        this.selectedHomeFeed,
        this.selectedProfileFeed,
        this.recentlySearches,
        this.onboardingAtPin,
        newValue);
  }
  /**
   * Equal only to other ImmutableOldAppState instances; a different OldAppState implementation
   * holding the same values is not equal.
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOldAppState
        && equalTo((ImmutableOldAppState) another);
  }
  /**
   * Compares the resolved fields directly. Reference fields use equals without null guards, since
   * they are never null, and primitives compare by value.
   */
  private boolean equalTo(ImmutableOldAppState another) {
    return appOpenCount == another.appOpenCount
        && adsImpressions == another.adsImpressions
        && wasRwPermissionAsked == another.wasRwPermissionAsked
        && rateTrigger.equals(another.rateTrigger)
        && user.equals(another.user)
        && gifs.equals(another.gifs)
        && freshGifs.equals(another.freshGifs)
        && topGifs.equals(another.topGifs)
        && pinnedGifs.equals(another.pinnedGifs)
        && sentGifs.equals(another.sentGifs)
        && categoriesGifs.equals(another.categoriesGifs)
        && selectedHomeFeed.equals(another.selectedHomeFeed)
        && selectedProfileFeed.equals(another.selectedProfileFeed)
        && recentlySearches.equals(another.recentlySearches)
        && onboardingAtPin.equals(another.onboardingAtPin)
        && onboardingAtApp == another.onboardingAtApp;
  }
  /**
   * Combines the same sixteen fields as equalTo, so equal instances always get the same hash.
   */
  @Override
  public int hashCode() {
    // Starts from 31, then folds in each field as h * 17 + hash, wrapping on int overflow. For
    // example, with appOpenCount 2 and adsImpressions 0: 31 * 17 + 2 = 529, then 529 * 17 + 0 =
    // 8993, and so on through the remaining fields.
    int h = 31;
    h = h * 17 + appOpenCount;
    h = h * 17 + adsImpressions;
    // Booleans.hashCode gives 1231 for true and 1237 for false, the same as Boolean.hashCode.
    h = h * 17 + Booleans.hashCode(wasRwPermissionAsked);
    h = h * 17 + rateTrigger.hashCode();
    h = h * 17 + user.hashCode();
    h = h * 17 + gifs.hashCode();
    h = h * 17 + freshGifs.hashCode();
    h = h * 17 + topGifs.hashCode();
    h = h * 17 + pinnedGifs.hashCode();
    h = h * 17 + sentGifs.hashCode();
    h = h * 17 + categoriesGifs.hashCode();
    h = h * 17 + selectedHomeFeed.hashCode();
    h = h * 17 + selectedProfileFeed.hashCode();
    h = h * 17 + recentlySearches.hashCode();
    h = h * 17 + onboardingAtPin.hashCode();
    h = h * 17 + Booleans.hashCode(onboardingAtApp);
    return h;
  }
  @Override
  public String toString() {
    // Labels the output OldAppState rather than the concrete class. omitNullValues drops nothing
    // here, because no field is null.
    return MoreObjects.toStringHelper("OldAppState")
        .omitNullValues()
        .add("appOpenCount", appOpenCount)
        .add("adsImpressions", adsImpressions)
        .add("wasRwPermissionAsked", wasRwPermissionAsked)
        .add("rateTrigger", rateTrigger)
        .add("user", user)
        .add("gifs", gifs)
        .add("freshGifs", freshGifs)
        .add("topGifs", topGifs)
        .add("pinnedGifs", pinnedGifs)
        .add("sentGifs", sentGifs)
        .add("categoriesGifs", categoriesGifs)
        .add("selectedHomeFeed", selectedHomeFeed)
        .add("selectedProfileFeed", selectedProfileFeed)
        .add("recentlySearches", recentlySearches)
        .add("onboardingAtPin", onboardingAtPin)
        .add("onboardingAtApp", onboardingAtApp)
        .toString();
  }
  /**
   * In DELEGATING mode, Jackson first deserializes the whole JSON value into Json and then hands
   * it to this method. The method replays only the keys that were present onto a builder.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableOldAppState fromJson(Json json) {
    // A fresh builder starts with no bits set and null references, so any attribute skipped below
    // falls back to its OldAppState default during build.
    Builder builder = ImmutableOldAppState.builder();
    if (json.appOpenCountIsSet) {
      builder.appOpenCount(json.appOpenCount);
    }
    if (json.adsImpressionsIsSet) {
      builder.adsImpressions(json.adsImpressions);
    }
    if (json.wasRwPermissionAskedIsSet) {
      builder.wasRwPermissionAsked(json.wasRwPermissionAsked);
    }
    // The null check stands in for a flag. The builder setter would throw on null, and this check
    // keeps absent keys from reaching it.
    if (json.rateTrigger != null) {
      builder.rateTrigger(json.rateTrigger);
    }
    if (json.user != null) {
      builder.user(json.user);
    }
    // The replacing setters are used, not the add or put forms, so the builder holds exactly the
    // collection from the JSON.
    if (json.gifsIsSet) {
      builder.gifs(json.gifs);
    }
    if (json.freshGifsIsSet) {
      builder.freshGifs(json.freshGifs);
    }
    if (json.topGifsIsSet) {
      builder.topGifs(json.topGifs);
    }
    if (json.pinnedGifsIsSet) {
      builder.pinnedGifs(json.pinnedGifs);
    }
    if (json.sentGifsIsSet) {
      builder.sentGifs(json.sentGifs);
    }
    if (json.categoriesGifsIsSet) {
      builder.categoriesGifs(json.categoriesGifs);
    }
    // The selected feeds and onboardingAtPin are copied only when non-null; otherwise their
    // non-null defaults apply.
    if (json.selectedHomeFeed != null) {
      builder.selectedHomeFeed(json.selectedHomeFeed);
    }
    if (json.selectedProfileFeed != null) {
      builder.selectedProfileFeed(json.selectedProfileFeed);
    }
    if (json.recentlySearchesIsSet) {
      builder.recentlySearches(json.recentlySearches);
    }
    if (json.onboardingAtPin != null) {
      builder.onboardingAtPin(json.onboardingAtPin);
    }
    // A JSON false is copied because the flag is set, so it overrides whatever the OldAppState
    // default would be.
    if (json.onboardingAtAppIsSet) {
      builder.onboardingAtApp(json.onboardingAtApp);
    }
    // Defaults, null checks and cycle detection all happen inside build, so bad input surfaces
    // here as a NullPointerException or an IllegalStateException.
    return builder.build();
  }
  /**
   * Creates an immutable copy of a {@link OldAppState} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to transform.
   * @return A copied immutable OldAppState instance.
   */
  public static ImmutableOldAppState copyOf(OldAppState instance) {
    // An existing immutable instance is shared rather than copied, so copyOf(x) == x for such
    // inputs.
    if (instance instanceof ImmutableOldAppState) {
      return (ImmutableOldAppState) instance;
    }
    // For other implementations, from() reads every getter and marks all sixteen attributes as
    // set, so build consults no OldAppState default for the copy.
    return ImmutableOldAppState.builder()
        .from(instance)
        .build();
  }
  /**
   * @return A new ImmutableOldAppState builder
   */
  public static ImmutableOldAppState.Builder builder() {
    // Each call returns an independent builder with nothing set.
    return new ImmutableOldAppState.Builder();
  }
  /**
   * Builds instances of type {@link ImmutableOldAppState ImmutableOldAppState}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Collection attributes accumulate in Guava builders. The outer constructor turns them into
     * immutable values only when their bit is set.
     */
    private ImmutableMap.Builder<String, Post> gifs = ImmutableMap.builder();
    private ImmutableList.Builder<String> freshGifs = ImmutableList.builder();
    private ImmutableList.Builder<String> topGifs = ImmutableList.builder();
    private ImmutableList.Builder<String> pinnedGifs = ImmutableList.builder();
    private ImmutableList.Builder<String> sentGifs = ImmutableList.builder();
    private ImmutableMap.Builder<String, ImmutableList<String>> categoriesGifs = ImmutableMap.builder();
    private ImmutableList.Builder<String> recentlySearches = ImmutableList.builder();

    /**
     * One bit for each attribute that cannot use null as an unset marker: the three primitives,
     * the seven collections (whose builders are never null), and onboardingAtApp, eleven bits in
     * all.
     */
    private static final long OPT_BIT_APP_OPEN_COUNT = 0x1L;
    private static final long OPT_BIT_ADS_IMPRESSIONS = 0x2L;
    private static final long OPT_BIT_WAS_RW_PERMISSION_ASKED = 0x4L;
    private static final long OPT_BIT_GIFS = 0x8L;
    private static final long OPT_BIT_FRESH_GIFS = 0x10L;
    private static final long OPT_BIT_TOP_GIFS = 0x20L;
    private static final long OPT_BIT_PINNED_GIFS = 0x40L;
    private static final long OPT_BIT_SENT_GIFS = 0x80L;
    private static final long OPT_BIT_CATEGORIES_GIFS = 0x100L;
    private static final long OPT_BIT_RECENTLY_SEARCHES = 0x200L;
    private static final long OPT_BIT_ONBOARDING_AT_APP = 0x400L;
    /**
     * Bitmask of the flags above. After appOpenCount(3) and addFreshGifs("a") it holds 0x1 | 0x10
     * = 0x11. No method clears a bit once it is set.
     */
    private long optBits;

    /**
     * Plain value slots; their zero or false values mean nothing unless the matching bit is set.
     */
    private int appOpenCount;
    private int adsImpressions;
    private boolean wasRwPermissionAsked;
    /**
     * Reference slots stay null until a checked setter runs, which is how the outer constructor
     * tells set from unset.
     */
    private Trigger rateTrigger;
    private User user;
    private AppState.HomeFeed selectedHomeFeed;
    private AppState.ProfileFeed selectedProfileFeed;
    private AppState.OnboardingAtPin onboardingAtPin;
    private boolean onboardingAtApp;

    /**
     * Private, so builders come only from builder().
     */
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code OldAppState} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(OldAppState instance) {
      // Fails fast on a null source before any attribute is touched.
      Preconditions.checkNotNull(instance, "instance");
      // Scalars and references overwrite earlier values, while collections use the add and put
      // forms. Calling from twice therefore appends list elements a second time, and a repeated
      // gifs key makes build throw IllegalArgumentException.
      appOpenCount(instance.getAppOpenCount());
      adsImpressions(instance.getAdsImpressions());
      wasRwPermissionAsked(instance.getWasRwPermissionAsked());
      // A null returned by the source's getter fails here, since these setters reject null.
      rateTrigger(instance.getRateTrigger());
      user(instance.getUser());
      // Entries join whatever gifs were already put on this builder instead of replacing them.
      putAllGifs(instance.getGifs());
      addAllFreshGifs(instance.getFreshGifs());
      addAllTopGifs(instance.getTopGifs());
      addAllPinnedGifs(instance.getPinnedGifs());
      addAllSentGifs(instance.getSentGifs());
      putAllCategoriesGifs(instance.getCategoriesGifs());
      selectedHomeFeed(instance.getSelectedHomeFeed());
      selectedProfileFeed(instance.getSelectedProfileFeed());
      addAllRecentlySearches(instance.getRecentlySearches());
      onboardingAtPin(instance.getOnboardingAtPin());
      onboardingAtApp(instance.getOnboardingAtApp());
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getAppOpenCount() appOpenCount} attribute.
     * @param appOpenCount The value for appOpenCount 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appOpenCount")
    public final Builder appOpenCount(int appOpenCount) {
      this.appOpenCount = appOpenCount;
      // Setting the bit is what lets even 0 override the default; without it, the constructor
      // would ask OldAppState instead.
      optBits |= OPT_BIT_APP_OPEN_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getAdsImpressions() adsImpressions} attribute.
     * @param adsImpressions The value for adsImpressions 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("adsImpressions")
    public final Builder adsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      optBits |= OPT_BIT_ADS_IMPRESSIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getWasRwPermissionAsked() wasRwPermissionAsked} attribute.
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
     * Initializes the value for the {@link OldAppState#getRateTrigger() rateTrigger} attribute.
     * @param rateTrigger The value for rateTrigger 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("rateTrigger")
    public final Builder rateTrigger(Trigger rateTrigger) {
      // No bit is needed, because a non-null value here is itself the marker. The null check keeps
      // null from meaning both set and unset.
      this.rateTrigger = Preconditions.checkNotNull(rateTrigger, "rateTrigger");
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getUser() user} attribute.
     * @param user The value for user 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("user")
    public final Builder user(User user) {
      this.user = Preconditions.checkNotNull(user, "user");
      return this;
    }

    /**
     * Put one entry to the {@link OldAppState#getGifs() gifs} map.
     * @param key The key in the gifs map
     * @param value The associated value in the gifs map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putGifs(String key, Post value) {
      // ImmutableMap.Builder rejects a null key or value with NullPointerException. A repeated key
      // is accepted here but fails later, when the map is built.
      gifs.put(key, value);
      optBits |= OPT_BIT_GIFS;
      return this;
    }

    /**
     * Put one entry to the {@link OldAppState#getGifs() gifs} map. Nulls not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putGifs(Map.Entry<String, ? extends Post> entry) {
      gifs.put(entry);
      optBits |= OPT_BIT_GIFS;
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getGifs() gifs} map.
     * Replaces any previously added key-value mappings with the specified mappings.
     * Nulls not permitted
     * @param entries The entries that will be used to populate the gifs map.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("gifs")
    public final Builder gifs(Map<String, ? extends Post> entries) {
      // Replacing the old builder is what makes this a replace rather than an add. The bit is set
      // first, so even an empty map counts as set and yields an empty gifs map instead of the
      // default.
      this.gifs = ImmutableMap.builder();
      optBits |= OPT_BIT_GIFS;
      // Delegating to putAllGifs reuses its null handling and sets the bit a second time, which
      // has no further effect.
      return putAllGifs(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link OldAppState#getGifs() gifs} map. Nulls
     * not permitted
     * @param entries The entries that will be added to the gifs map.
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllGifs(Map<String, ? extends Post> entries) {
      this.gifs.putAll(entries);
      optBits |= OPT_BIT_GIFS;
      return this;
    }

    /**
     * Adds one element to {@link OldAppState#getFreshGifs() freshGifs} list.
     * @param element A freshGifs element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addFreshGifs(String element) {
      // Adding even one element marks the list as set, so the OldAppState default is no longer
      // used and is not merged in.
      this.freshGifs.add(element);
      optBits |= OPT_BIT_FRESH_GIFS;
      return this;
    }

    /**
     * Adds elements to {@link OldAppState#getFreshGifs() freshGifs} list.
     * @param elements An array of freshGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addFreshGifs(String... elements) {
      // Array form; a null element makes the list builder throw NullPointerException.
      this.freshGifs.add(elements);
      optBits |= OPT_BIT_FRESH_GIFS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link OldAppState#getFreshGifs() freshGifs} list.
     * @param elements An iterable of freshGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freshGifs")
    public final Builder freshGifs(Iterable<String> elements) {
      // Replaces the builder; the bit comes from addAllFreshGifs, so an empty iterable still marks
      // the list as set and yields an empty list.
      this.freshGifs = ImmutableList.builder();
      return addAllFreshGifs(elements);
    }

    /**
     * Adds elements to {@link OldAppState#getFreshGifs() freshGifs} list.
     * @param elements An iterable of freshGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllFreshGifs(Iterable<String> elements) {
      // Appends in iteration order, after any elements already added.
      this.freshGifs.addAll(elements);
      optBits |= OPT_BIT_FRESH_GIFS;
      return this;
    }

    /**
     * Adds one element to {@link OldAppState#getTopGifs() topGifs} list.
     * @param element A topGifs element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTopGifs(String element) {
      this.topGifs.add(element);
      optBits |= OPT_BIT_TOP_GIFS;
      return this;
    }

    /**
     * Adds elements to {@link OldAppState#getTopGifs() topGifs} list.
     * @param elements An array of topGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTopGifs(String... elements) {
      this.topGifs.add(elements);
      optBits |= OPT_BIT_TOP_GIFS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link OldAppState#getTopGifs() topGifs} list.
     * @param elements An iterable of topGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("topGifs")
    public final Builder topGifs(Iterable<String> elements) {
      this.topGifs = ImmutableList.builder();
      return addAllTopGifs(elements);
    }

    /**
     * Adds elements to {@link OldAppState#getTopGifs() topGifs} list.
     * @param elements An iterable of topGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllTopGifs(Iterable<String> elements) {
      this.topGifs.addAll(elements);
      optBits |= OPT_BIT_TOP_GIFS;
      return this;
    }

    /**
     * Adds one element to {@link OldAppState#getPinnedGifs() pinnedGifs} list.
     * @param element A pinnedGifs element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPinnedGifs(String element) {
      this.pinnedGifs.add(element);
      optBits |= OPT_BIT_PINNED_GIFS;
      return this;
    }

    /**
     * Adds elements to {@link OldAppState#getPinnedGifs() pinnedGifs} list.
     * @param elements An array of pinnedGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPinnedGifs(String... elements) {
      this.pinnedGifs.add(elements);
      optBits |= OPT_BIT_PINNED_GIFS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link OldAppState#getPinnedGifs() pinnedGifs} list.
     * @param elements An iterable of pinnedGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pinnedGifs")
    public final Builder pinnedGifs(Iterable<String> elements) {
      this.pinnedGifs = ImmutableList.builder();
      return addAllPinnedGifs(elements);
    }

    /**
     * Adds elements to {@link OldAppState#getPinnedGifs() pinnedGifs} list.
     * @param elements An iterable of pinnedGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllPinnedGifs(Iterable<String> elements) {
      this.pinnedGifs.addAll(elements);
      optBits |= OPT_BIT_PINNED_GIFS;
      return this;
    }

    /**
     * Adds one element to {@link OldAppState#getSentGifs() sentGifs} list.
     * @param element A sentGifs element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSentGifs(String element) {
      this.sentGifs.add(element);
      optBits |= OPT_BIT_SENT_GIFS;
      return this;
    }

    /**
     * Adds elements to {@link OldAppState#getSentGifs() sentGifs} list.
     * @param elements An array of sentGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSentGifs(String... elements) {
      this.sentGifs.add(elements);
      optBits |= OPT_BIT_SENT_GIFS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link OldAppState#getSentGifs() sentGifs} list.
     * @param elements An iterable of sentGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sentGifs")
    public final Builder sentGifs(Iterable<String> elements) {
      this.sentGifs = ImmutableList.builder();
      return addAllSentGifs(elements);
    }

    /**
     * Adds elements to {@link OldAppState#getSentGifs() sentGifs} list.
     * @param elements An iterable of sentGifs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllSentGifs(Iterable<String> elements) {
      this.sentGifs.addAll(elements);
      optBits |= OPT_BIT_SENT_GIFS;
      return this;
    }

    /**
     * Put one entry to the {@link OldAppState#getCategoriesGifs() categoriesGifs} map.
     * @param key The key in the categoriesGifs map
     * @param value The associated value in the categoriesGifs map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCategoriesGifs(String key, ImmutableList<String> value) {
      // The value is already an immutable list and is stored as given; a repeated key fails when
      // the map is built.
      categoriesGifs.put(key, value);
      optBits |= OPT_BIT_CATEGORIES_GIFS;
      return this;
    }

    /**
     * Put one entry to the {@link OldAppState#getCategoriesGifs() categoriesGifs} map. Nulls not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putCategoriesGifs(Map.Entry<String, ? extends ImmutableList<String>> entry) {
      categoriesGifs.put(entry);
      optBits |= OPT_BIT_CATEGORIES_GIFS;
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getCategoriesGifs() categoriesGifs} map.
     * Replaces any previously added key-value mappings with the specified mappings.
     * Nulls not permitted
     * @param entries The entries that will be used to populate the categoriesGifs map.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("categoriesGifs")
    public final Builder categoriesGifs(Map<String, ? extends ImmutableList<String>> entries) {
      // Follows the same order as gifs(): fresh builder, bit set, then all entries put.
      this.categoriesGifs = ImmutableMap.builder();
      optBits |= OPT_BIT_CATEGORIES_GIFS;
      return putAllCategoriesGifs(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link OldAppState#getCategoriesGifs() categoriesGifs} map. Nulls
     * not permitted
     * @param entries The entries that will be added to the categoriesGifs map.
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllCategoriesGifs(Map<String, ? extends ImmutableList<String>> entries) {
      this.categoriesGifs.putAll(entries);
      optBits |= OPT_BIT_CATEGORIES_GIFS;
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getSelectedHomeFeed() selectedHomeFeed} attribute.
     * @param selectedHomeFeed The value for selectedHomeFeed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedHomeFeed")
    public final Builder selectedHomeFeed(AppState.HomeFeed selectedHomeFeed) {
      // The selected feeds and the onboarding step follow the same null-as-unset rule as
      // rateTrigger and user.
      this.selectedHomeFeed = Preconditions.checkNotNull(selectedHomeFeed, "selectedHomeFeed");
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getSelectedProfileFeed() selectedProfileFeed} attribute.
     * @param selectedProfileFeed The value for selectedProfileFeed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedProfileFeed")
    public final Builder selectedProfileFeed(AppState.ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = Preconditions.checkNotNull(selectedProfileFeed, "selectedProfileFeed");
      return this;
    }

    /**
     * Adds one element to {@link OldAppState#getRecentlySearches() recentlySearches} list.
     * @param element A recentlySearches element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRecentlySearches(String element) {
      this.recentlySearches.add(element);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }

    /**
     * Adds elements to {@link OldAppState#getRecentlySearches() recentlySearches} list.
     * @param elements An array of recentlySearches elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRecentlySearches(String... elements) {
      this.recentlySearches.add(elements);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link OldAppState#getRecentlySearches() recentlySearches} list.
     * @param elements An iterable of recentlySearches elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("recentlySearches")
    public final Builder recentlySearches(Iterable<String> elements) {
      this.recentlySearches = ImmutableList.builder();
      return addAllRecentlySearches(elements);
    }

    /**
     * Adds elements to {@link OldAppState#getRecentlySearches() recentlySearches} list.
     * @param elements An iterable of recentlySearches elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRecentlySearches(Iterable<String> elements) {
      this.recentlySearches.addAll(elements);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getOnboardingAtPin() onboardingAtPin} attribute.
     * @param onboardingAtPin The value for onboardingAtPin 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onboardingAtPin")
    public final Builder onboardingAtPin(AppState.OnboardingAtPin onboardingAtPin) {
      this.onboardingAtPin = Preconditions.checkNotNull(onboardingAtPin, "onboardingAtPin");
      return this;
    }

    /**
     * Initializes the value for the {@link OldAppState#getOnboardingAtApp() onboardingAtApp} attribute.
     * @param onboardingAtApp The value for onboardingAtApp 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onboardingAtApp")
    public final Builder onboardingAtApp(boolean onboardingAtApp) {
      // Uses the last of the eleven optional bits, so a false value still overrides the default.
      this.onboardingAtApp = onboardingAtApp;
      optBits |= OPT_BIT_ONBOARDING_AT_APP;
      return this;
    }

    /**
     * Builds a new {@link ImmutableOldAppState ImmutableOldAppState}.
     * @return An immutable instance of OldAppState
     */
    public ImmutableOldAppState build() {
      // All resolution happens in the constructor, and it leaves the builder unchanged. Calling
      // build again yields another instance from the same accumulated state.
      return new ImmutableOldAppState(this);
    }

    /**
     * Bit tests read by the outer constructor, each matching one OPT_BIT constant. For example,
     * optBits 0x11 makes this test true and adsImpressionsIsSet false.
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

    private boolean gifsIsSet() {
      return (optBits & OPT_BIT_GIFS) != 0;
    }

    private boolean freshGifsIsSet() {
      return (optBits & OPT_BIT_FRESH_GIFS) != 0;
    }

    private boolean topGifsIsSet() {
      return (optBits & OPT_BIT_TOP_GIFS) != 0;
    }

    private boolean pinnedGifsIsSet() {
      return (optBits & OPT_BIT_PINNED_GIFS) != 0;
    }

    private boolean sentGifsIsSet() {
      return (optBits & OPT_BIT_SENT_GIFS) != 0;
    }

    private boolean categoriesGifsIsSet() {
      return (optBits & OPT_BIT_CATEGORIES_GIFS) != 0;
    }

    private boolean recentlySearchesIsSet() {
      return (optBits & OPT_BIT_RECENTLY_SEARCHES) != 0;
    }

    private boolean onboardingAtAppIsSet() {
      return (optBits & OPT_BIT_ONBOARDING_AT_APP) != 0;
    }
  }
}
