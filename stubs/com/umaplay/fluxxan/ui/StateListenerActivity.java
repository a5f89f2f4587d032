// Stand-in for Fluxxan's StateListenerActivity: an AppCompatActivity subscribed to its store while
// resumed; on resume it is also handed the current state.
package com.umaplay.fluxxan.ui;

import android.support.v7.app.AppCompatActivity;

import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.StateListener;

public abstract class StateListenerActivity<State> extends AppCompatActivity
        implements StateListener<State> {

    protected abstract Fluxxan<State> getFlux();

    /** By default any new state object is a change (PickCategoryActivity relies on a default). */
    @Override
    public boolean hasStateChanged(State newState, State oldState) {
        return newState != oldState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFlux().addListener(this);
        onStateChanged(getFlux().getState());
    }

    @Override
    protected void onPause() {
        getFlux().removeListener(this);
        super.onPause();
    }
}
