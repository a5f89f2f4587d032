/*
 * Maintains pinnedPosts as a list of post IDs taken from PARAM_ID, newest pin first. POST_PIN adds
 * an ID only if it is absent, and POST_UNPIN removes it only if it is present, so each ID appears
 * at most once.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static br.com.sellara.funnyshare.reducers.AppStateReducer.appStateFrom;

public class PinListReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("POST_PIN")
    public AppState postPin(AppState state, Map<String, Object> params) {
        if (state.getPinnedPosts().contains(params.get("PARAM_ID"))) {
            return state;
        }

        List<String> pinnedPosts = new ArrayList<>(state.getPinnedPosts());
        // Inserting at index 0 keeps the newest pin first. For example, [b, a] plus c gives [c, b,
        // a].
        pinnedPosts.add(0, (String) params.get("PARAM_ID"));

        return appStateFrom(state)
                .pinnedPosts(pinnedPosts)
                .build();
    }

    @BindAction("POST_UNPIN")
    public AppState postUnpin(AppState state, Map<String, Object> params) {
        if (!state.getPinnedPosts().contains(params.get("PARAM_ID"))) {
            return state;
        }

        List<String> pinnedPosts = new ArrayList<>(state.getPinnedPosts());
        // params.get returns Object, so List.remove(Object) is chosen and the ID is removed by
        // value, not by index.
        pinnedPosts.remove(params.get("PARAM_ID"));

        return appStateFrom(state)
                .pinnedPosts(pinnedPosts)
                .build();
    }

}
