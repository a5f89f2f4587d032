/*
 * Holds the whole app state as one immutable value, and each @Value.Default method gives the value
 * ImmutableAppState uses when a builder or the JSON input leaves that attribute unset. Attributes
 * without @JsonIgnore are the saved part: toJson writes them and fromJson reads them back. Every
 * @JsonIgnore attribute, such as connectivity, the refetch and paging flags, the selected section,
 * the upload and the messages, returns to its default in each instance that fromJson produces.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.guava.GuavaModule;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableAppState.class)
@JsonDeserialize(as = ImmutableAppState.class)
public abstract class AppState {

    public enum Section {
        HOME,
        EXPLORE,
        PROFILE
    }

    public enum HomeFeed {
        FRESH,
        TOP
    }

    public enum ProfileFeed {
        PINNED,
        SENT
    }

    public enum LoadedFromDB {
        NOT_LOADED,
        LOADED,
        FAILED
    }

    public enum OnboardingAtPin {
      NOT_STARTED,
      STARTED,
      FINISHED
    }

    public enum UploadStatus {
        NONE,
        CREATING,
        CANCELED,
        PROGRESS,
        SUCCESS,
        FAILED
    }

    /**
     * Not saved, so an instance read by fromJson always starts at NOT_LOADED until a new value is
     * built in.
     */
    @JsonIgnore
    @Value.Default
    public LoadedFromDB getLoadedFromDB() {
        return LoadedFromDB.NOT_LOADED;
    }

    @Value.Default
    public int getAdsImpressions() {
        return 0;
    }

    @Value.Default
    public int getAppOpenCount() {
        return 0;
    }

    /**
     * Saved across loads, unlike the interstitial trigger below, which is not saved and so comes
     * back muted on each load.
     */
    @Value.Default
    public Trigger getRateTrigger() {
        return ImmutableTrigger.builder().build();
    }

    @JsonIgnore
    @Value.Default
    public Trigger getInterstitialTrigger() {
        return ImmutableTrigger.builder()
                .muted(true)
                .build();
    }

    @JsonIgnore
    @Value.Default
    public Connectivity getConnectivity() {
        return ImmutableConnectivity.builder().build();
    }

    @Value.Default
    public User getUser() {
        return ImmutableUser.builder().build();
    }

    @Value.Default
    public Map<String, Post> getPosts() {
        return new LinkedHashMap<String, Post>();
    }

    @Value.Default
    public List<String> getFreshPosts() {
        return new ArrayList<String>();
    }

    @Value.Default
    public List<String> getTopPosts() {
        return new ArrayList<String>();
    }

    @Value.Default
    public List<String> getPinnedPosts() {
        return new ArrayList<String>();
    }

    @Value.Default
    public List<String> getSentPosts() {
        return new ArrayList<String>();
    }

    /**
     * The values are Guava ImmutableList, which is why fromJson registers GuavaModule; without it
     * Jackson could not construct them.
     */
    @Value.Default
    public Map<String, ImmutableList<String>> getCategoriesPosts() {
        return new LinkedHashMap<String, ImmutableList<String>>();
    }

    // No need to save

    @JsonIgnore
    @Value.Default
    public Map<String, ImmutableList<String>> getTagsPosts() {
        return new LinkedHashMap<String, ImmutableList<String>>();
    }

    @JsonIgnore
    @Value.Default
    public List<String> getSearchPosts() {
        return new ArrayList<String>();
    }

    // Check if is refetching

    @JsonIgnore
    @Value.Default
    public boolean getFreshRefetching() {
        return false;
    }

    @JsonIgnore
    @Value.Default
    public boolean getTopRefetching() {
        return false;
    }

    @JsonIgnore
    @Value.Default
    public String getSelectedCategory() {
        return "";
    }

    @JsonIgnore
    @Value.Default
    public boolean getSearchRefetching() {
        return false;
    }

    @JsonIgnore
    @Value.Default
    public Map<String, Boolean> getCategoryRefetching() {
        return new LinkedHashMap<String, Boolean>();
    }

    @JsonIgnore
    @Value.Default
    public Map<String, Boolean> getTagRefetching() {
        return new LinkedHashMap<String, Boolean>();
    }

    // Check for more posts

    @JsonIgnore
    @Value.Default
    public boolean getHasMoreFreshPosts() {
        return true;
    }

    @JsonIgnore
    @Value.Default
    public boolean getHasMoreTopPosts() {
        return true;
    }

    /**
     * Unlike the boolean paging flags, which start true, these maps start empty, so get for a
     * category or tag never recorded returns null rather than true or false.
     */
    @JsonIgnore
    @Value.Default
    public Map<String, Boolean> getHasMoreCategoryPosts() {
        return new LinkedHashMap<String, Boolean>();
    }

    @JsonIgnore
    @Value.Default
    public Map<String, Boolean> getHasMoreTagPosts() {
        return new LinkedHashMap<String, Boolean>();
    }

    @JsonIgnore
    @Value.Default
    public boolean getHasMoreSearchPosts() {
        return true;
    }

    // Current State

    @JsonIgnore
    @Value.Default
    public Section getSelectedSection() {
        return Section.HOME;
    }

    @Value.Default
    public HomeFeed getSelectedHomeFeed() {
        return HomeFeed.TOP;
    }

    @Value.Default
    public ProfileFeed getSelectedProfileFeed() {
        return ProfileFeed.PINNED;
    }

    /**
     * Recent tags are dropped on load, but recent searches are saved.
     */
    @JsonIgnore
    @Value.Default
    public List<String> getRecentlyTags() {
        return new ArrayList<String>();
    }

    @Value.Default
    public List<String> getRecentlySearches() {
        return new ArrayList<String>();
    }

    /**
     * Both onboarding values and the permission flag are saved, so they survive a toJson and
     * fromJson round trip.
     */
    @Value.Default
    public OnboardingAtPin getOnboardingAtPin() {
        return OnboardingAtPin.NOT_STARTED;
    }

    @Value.Default
    public boolean getOnboardingAtApp() {
        return true;
    }

    @Value.Default
    public boolean getWasRwPermissionAsked() {
        return false;
    }

    // Upload

    @JsonIgnore
    @Value.Default
    public String getPostPathToGallery() {
        return "";
    }

    @JsonIgnore
    @Value.Default
    public Post getUpload() {
        return ImmutablePost.builder().build();
    }

    @JsonIgnore
    @Value.Default
    public File getUploadFile() {
        return new File("");
    }

    /**
     * Not saved, so a loaded state always reports NONE, whatever status was held when toJson ran.
     */
    @JsonIgnore
    @Value.Default
    public UploadStatus getUploadStatus() {
        return UploadStatus.NONE;
    }

    // Share

    @JsonIgnore
    @Value.Default
    public Shareable getShareable() {
        return ImmutableShareable.builder().build();
    }

    @JsonIgnore
    @Value.Default
    public Message getMessage() {
        // ImmutableMessage's builder throws IllegalStateException unless both text and type are
        // set, so this default supplies both; the fixed message below is built the same way.
        return ImmutableMessage.builder()
                .text("")
                .type(Message.MessageType.INFO)
                .build();
    }

    @JsonIgnore
    @Value.Default
    public Message getFixedMessage() {
        return ImmutableMessage.builder()
                .text("")
                .type(Message.MessageType.INFO)
                .build();
    }

    // Persist

    public String toJson() throws JsonProcessingException {
        // A new mapper is made on each call; @JsonSerialize(as = ImmutableAppState.class) makes
        // Jackson write the implementation's properties, skipping those marked @JsonIgnore.
        final ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(this);
    }

    public static AppState fromJson(String data) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new GuavaModule());
        // Lets JSON carrying properties this class does not declare still load instead of failing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(data, AppState.class);
    }
}
