// Stand-in for Fluxxan's Fluxxan: the store facade over a DispatcherImpl. Dispatching runs on the
// caller's thread, so there is no thread to start; stop lets go of everything registered and goes
// back to the first state, so that a start after it begins anew.
package com.umaplay.fluxxan;

import com.umaplay.fluxxan.impl.BaseActionCreator;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;
import com.umaplay.fluxxan.impl.DispatcherImpl;

public class Fluxxan<State> {

    private final DispatcherImpl<State> mDispatcher;
    private final State mInitialState;

    public Fluxxan(State state) {
        mDispatcher = new DispatcherImpl<>(state);
        mInitialState = state;
    }

    public void start() {
    }

    public void stop() {
        mDispatcher.reset(mInitialState);
    }

    public Dispatcher<State> getDispatcher() {
        return mDispatcher;
    }

    public void registerReducer(BaseAnnotatedReducer<State> reducer) {
        mDispatcher.registerReducer(reducer);
    }

    public void addListener(StateListener<State> listener) {
        mDispatcher.addStateListener(listener);
    }

    public void removeListener(StateListener<State> listener) {
        mDispatcher.removeStateListener(listener);
    }

    public State getState() {
        return mDispatcher.getState();
    }

    public void inject(BaseActionCreator creator) {
        mDispatcher.inject(creator);
    }
}
