/*
 * Converts app state saved in the gif-named layout into the current AppState layout and writes it
 * back under the same key. It parses the stored JSON as OldAppState, copies each value into an
 * ImmutableAppState builder, and saves the JSON of the result. All of this goes through its own
 * SharedPreferencesDb rather than the Database that DataManager uses.
 */
package br.com.sellara.funnyshare.asyncs.data;

import android.content.Context;

import br.com.sellara.funnyshare.asyncs.data.storage.SharedPreferencesDb;
import br.com.sellara.funnyshare.models.ImmutableAppState;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.guava.GuavaModule;

import java.io.IOException;

import javax.annotation.Nonnull;

final class Migrations {

    private Migrations() {
    }

    static void migrationFromGifToPostNameReference(@Nonnull Context context) {
        ObjectMapper mapper = new ObjectMapper();
        // The Guava module lets Jackson build the ImmutableList values of the old categories map.
        // Unknown properties are ignored, so fields the old type does not declare do not stop the
        // parse.
        mapper.registerModule(new GuavaModule());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        final SharedPreferencesDb sharedPreferencesDb = new SharedPreferencesDb(context);
        String json = sharedPreferencesDb.restore("TAG_APP_STATE");
        OldAppState oldAppState;

        try {
            oldAppState = mapper.readValue(json, OldAppState.class);

            // Gif collections map one to one onto post collections; for example, the old top gifs
            // list becomes topPosts with the same ids. Fields missing from the stored JSON arrive
            // with OldAppState's defaults.
            ImmutableAppState newAppState = ImmutableAppState.builder()
                    .appOpenCount(oldAppState.getAppOpenCount())
                    .adsImpressions(oldAppState.getAdsImpressions())
                    .wasRwPermissionAsked(oldAppState.getWasRwPermissionAsked())
                    .rateTrigger(oldAppState.getRateTrigger())
                    .user(oldAppState.getUser())
                    .posts(oldAppState.getGifs())
                    .freshPosts(oldAppState.getFreshGifs())
                    .topPosts(oldAppState.getTopGifs())
                    .pinnedPosts(oldAppState.getPinnedGifs())
                    .sentPosts(oldAppState.getSentGifs())
                    .categoriesPosts(oldAppState.getCategoriesGifs())
                    .selectedHomeFeed(oldAppState.getSelectedHomeFeed())
                    .selectedProfileFeed(oldAppState.getSelectedProfileFeed())
                    .recentlySearches(oldAppState.getRecentlySearches())
                    .onboardingAtPin(oldAppState.getOnboardingAtPin())
                    .onboardingAtApp(oldAppState.getOnboardingAtApp())
                    .build();
            sharedPreferencesDb.save("TAG_APP_STATE", newAppState.toJson());
        } catch (IOException e) {
            // an unreadable old state is left as it is
        }
    }
}
