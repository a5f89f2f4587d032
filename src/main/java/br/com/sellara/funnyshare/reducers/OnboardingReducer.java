/*
 * Runs two onboarding flows off actions that other reducers also handle. The app flow clears
 * onboardingAtApp on section changes. The pin flow moves from NOT_STARTED to STARTED on the first
 * pin, switching the profile feed to PINNED, drops back to NOT_STARTED if pins run out while it is
 * STARTED, and becomes FINISHED on an explicit action. The reducer registers as a dispatch
 * listener so that, for POST_PIN, it can wait for PostReducer and PinListReducer and then see the
 * updated pinned list.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import static br.com.sellara.funnyshare.reducers.AppStateReducer.appStateFrom;

public class OnboardingReducer extends BaseAnnotatedReducer<AppState> implements DispatchListener {

    /**
     * The dispatcher has to be passed in because the instance registers itself as a listener on
     * construction.
     */
    public OnboardingReducer(DispatcherImpl dispatcher) {
        super();
        dispatcher.addDispatchListener(this);
    }

    @Override
    public void beforeDispatch(Action action, Object state) {
        // The pinned list must be updated before the onboarding checks it
        if (action.Type.equals("POST_PIN")) {
            // Without this wait, startOnboardingAtPin could run before the new ID is in
            // pinnedPosts and see an empty list on the first pin.
            waitFor(new Class[] {PostReducer.class, PinListReducer.class}, null);
        }
    }

    @Override
    public void afterDispatch(Action action, Object state, Boolean accepted, Boolean changed) {
        // Nothing to do here.
    }

    @Override
    public void onDispatchException(Action action, Exception e) {
    // Nothing to do here.
    }

    @BindAction("CHANGE_SECTION")
    public AppState changeSection(AppState state, AppState.Section section) {
        // While onboardingAtApp is true, any section change clears it. Once it is false, only
        // EXPLORE gets past this check, and it rebuilds the state with the flag still false.
        if (!state.getOnboardingAtApp() && !section.equals(AppState.Section.EXPLORE)) {
            return state;
        }

        return appStateFrom(state)
                .onboardingAtApp(false)
                .build();
    }

    @BindAction("POST_PIN")
    public AppState startOnboardingAtPin(AppState state, Object payload) {
        if (!state.getOnboardingAtPin().equals(AppState.OnboardingAtPin.NOT_STARTED)) {
            return state;
        }

        // Depends on the waitFor ordering above: a non-empty list here already includes the pin
        // from this same action.
        if (state.getPinnedPosts().isEmpty()) {
            return state;
        }

        return appStateFrom(state)
                .onboardingAtPin(AppState.OnboardingAtPin.STARTED)
                .selectedProfileFeed(AppState.ProfileFeed.PINNED)
                .build();
    }

    /**
     * Returns to NOT_STARTED only from STARTED and only when no pinned posts remain, so the next
     * pin starts the flow again.
     */
    @BindAction("POST_UNPIN")
    public AppState resetOnboardingAtPin(AppState state, Object payload) {
        if (!state.getOnboardingAtPin().equals(AppState.OnboardingAtPin.STARTED)) {
            return state;
        }

        if (!state.getPinnedPosts().isEmpty()) {
            return state;
        }

        return appStateFrom(state)
                .onboardingAtPin(AppState.OnboardingAtPin.NOT_STARTED)
                .build();
    }

    /**
     * Ignored unless the pin flow is STARTED, so it cannot finish a flow that never began or
     * finish one twice.
     */
    @BindAction("FINISH_ONBOARDING_AT_PIN")
    public AppState finishOnboardingAtPin(AppState state, Object payload) {
        if (!state.getOnboardingAtPin().equals(AppState.OnboardingAtPin.STARTED)) {
            return state;
        }

        return appStateFrom(state)
                .onboardingAtPin(AppState.OnboardingAtPin.FINISHED)
                .build();
    }

}
