/*
 * Describes the stored app state layout with gif-named collections, so that Migrations can parse
 * it. Immutables generates ImmutableOldAppState, and the Jackson annotations route both parsing
 * and writing through that generated class. Every attribute has a default, so partial JSON still
 * builds a complete object.
 */
package br.com.sellara.funnyshare.asyncs.data;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.ImmutableUser;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.User;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableOldAppState.class)
@JsonSerialize(as = ImmutableOldAppState.class)
public abstract class OldAppState {

    /**
     * Each Default method supplies the value used when its field is absent from the parsed JSON:
     * an empty collection, a builder-made object or a fixed constant.
     */
    @Value.Default public Trigger getRateTrigger() { return ImmutableTrigger.builder().build(); }

    @Value.Default public User getUser() { return ImmutableUser.builder().build(); }

    @Value.Default public Map<String, Post> getGifs() { return new LinkedHashMap<>(); }
    @Value.Default public List<String> getFreshGifs() { return new ArrayList<>(); }
    @Value.Default public List<String> getTopGifs() { return new ArrayList<>(); }
    @Value.Default public List<String> getPinnedGifs() { return new ArrayList<>(); }
    @Value.Default public List<String> getSentGifs() { return new ArrayList<>(); }
    /**
     * The values are Guava ImmutableLists, which is why the mapper in Migrations registers the
     * Guava module.
     */
    @Value.Default public Map<String, ImmutableList<String>> getCategoriesGifs() {
        return new LinkedHashMap<>();
    }

    /**
     * Old state without a selected feed falls back to TOP for home and PINNED for profile.
     */
    @Value.Default public AppState.HomeFeed getSelectedHomeFeed() { return AppState.HomeFeed.TOP; }
    @Value.Default public AppState.ProfileFeed getSelectedProfileFeed() {
        return AppState.ProfileFeed.PINNED;
    }

    @Value.Default public List<String> getRecentlySearches() { return new ArrayList<>(); }

    @Value.Default public AppState.OnboardingAtPin getOnboardingAtPin() {
        return AppState.OnboardingAtPin.NOT_STARTED;
    }

    @Value.Default public int getAdsImpressions() { return 0; }
    @Value.Default public int getAppOpenCount() { return 0; }
    /**
     * Unlike the other flags, this one defaults to true, so old state lacking it is read as true.
     */
    @Value.Default public boolean getOnboardingAtApp() { return true; }
    @Value.Default public boolean getWasRwPermissionAsked() { return false; }
}
