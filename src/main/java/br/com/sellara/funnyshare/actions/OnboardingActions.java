/*
 * Sends the single action that finishes onboarding at the pin step. It carries no payload and goes
 * through a lazily built instance that injects itself into the app's Fluxxan.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class OnboardingActions extends BaseActionCreator {

    public static final String FINISH_ONBOARDING_AT_PIN = "FINISH_ONBOARDING_AT_PIN";

    private static OnboardingActions sInstance;

    public static OnboardingActions getInstance() {
        if (sInstance == null)
            sInstance = new OnboardingActions();

        return sInstance;
    }

    private OnboardingActions() {
        MyApp.getFluxxan().inject(this);
    }

    public void finishOnBoardingPin() {
        dispatch(new Action<>(FINISH_ONBOARDING_AT_PIN));
    }
}
