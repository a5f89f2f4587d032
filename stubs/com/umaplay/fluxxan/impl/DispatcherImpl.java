// Stand-in for Fluxxan's DispatcherImpl: the store itself. One dispatch runs at a time, on the
// caller's thread; a dispatch made from inside a dispatch on the same thread is queued and runs
// when the current one ends. Per action: middlewares (with the state from before the action),
// beforeDispatch, the reducers chained in registration order, afterDispatch, then the state
// listeners if a new state came out. Exceptions from middlewares and reducers go to
// onDispatchException and the dispatch goes on.
package com.umaplay.fluxxan.impl;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.Dispatcher;
import com.umaplay.fluxxan.StateListener;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DispatcherImpl<State> implements Dispatcher<State> {

    private final List<BaseMiddleware<State>> mMiddlewares = new CopyOnWriteArrayList<>();
    private final List<BaseAnnotatedReducer<State>> mReducers = new CopyOnWriteArrayList<>();
    private final List<DispatchListener<State>> mDispatchListeners = new CopyOnWriteArrayList<>();
    private final List<StateListener<State>> mStateListeners = new CopyOnWriteArrayList<>();
    private volatile State mState;

    // Guarded by mLock: the running action, its state so far, and the reducers already run for it.
    private final Object mLock = new Object();
    private final Queue<Action> mQueue = new ArrayDeque<>();
    private boolean mDispatching;
    private Action mAction;
    private State mReducedState;
    private boolean mHandled;
    private final Set<BaseAnnotatedReducer<State>> mReduced = new HashSet<>();

    public DispatcherImpl(State state) {
        mState = state;
    }

    @Override
    public void registerMiddleware(BaseMiddleware<State> middleware) {
        middleware.mDispatcher = this;
        mMiddlewares.add(middleware);
    }

    /** A second reducer of an already registered class is ignored. */
    public void registerReducer(BaseAnnotatedReducer<State> reducer) {
        for (BaseAnnotatedReducer<State> registered : mReducers) {
            if (registered.getClass() == reducer.getClass()) {
                return;
            }
        }
        reducer.mDispatcher = this;
        mReducers.add(reducer);
    }

    public void addDispatchListener(DispatchListener<State> listener) {
        mDispatchListeners.add(listener);
    }

    public void addStateListener(StateListener<State> listener) {
        mStateListeners.add(listener);
    }

    public void removeStateListener(StateListener<State> listener) {
        mStateListeners.remove(listener);
    }

    public void inject(BaseActionCreator creator) {
        creator.mDispatcher = this;
    }

    /** Drops every registration and listener and sets the state back. */
    public void reset(State state) {
        synchronized (mLock) {
            mMiddlewares.clear();
            mReducers.clear();
            mDispatchListeners.clear();
            mStateListeners.clear();
            mState = state;
        }
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void dispatch(Action action) {
        synchronized (mLock) {
            if (mDispatching) {
                mQueue.add(action);
                return;
            }
            mDispatching = true;
            try {
                for (Action next = action; next != null; next = mQueue.poll()) {
                    run(next);
                }
            } finally {
                mDispatching = false;
                mQueue.clear();
            }
        }
    }

    private void run(Action action) {
        State oldState = mState;
        for (BaseMiddleware<State> middleware : mMiddlewares) {
            try {
                middleware.intercept(oldState, action);
            } catch (Exception e) {
                report(action, e);
            }
        }

        mAction = action;
        mReducedState = oldState;
        mHandled = false;
        mReduced.clear();
        for (DispatchListener<State> listener : mDispatchListeners) {
            listener.beforeDispatch(action, oldState);
        }
        for (BaseAnnotatedReducer<State> reducer : mReducers) {
            reduce(reducer);
        }
        State newState = mReducedState;
        mState = newState;
        mAction = null;
        mReducedState = null;

        for (DispatchListener<State> listener : mDispatchListeners) {
            listener.afterDispatch(action, newState, mHandled, newState != oldState);
        }
        if (newState == oldState) {
            return;
        }
        for (StateListener<State> listener : mStateListeners) {
            if (listener.hasStateChanged(newState, oldState)) {
                listener.onStateChanged(newState);
            }
        }
    }

    /** Called through BaseAnnotatedReducer.waitFor while an action is being dispatched. */
    void waitFor(Class<?>[] reducerClasses) {
        for (Class<?> reducerClass : reducerClasses) {
            for (BaseAnnotatedReducer<State> reducer : mReducers) {
                if (reducer.getClass() == reducerClass) {
                    reduce(reducer);
                }
            }
        }
    }

    private void reduce(BaseAnnotatedReducer<State> reducer) {
        if (!reducer.handles(mAction.Type) || !mReduced.add(reducer)) {
            return;
        }
        mHandled = true;
        try {
            mReducedState = reducer.reduce(mReducedState, mAction);
        } catch (Exception e) {
            report(mAction, e);
        }
    }

    private void report(Action action, Exception e) {
        for (DispatchListener<State> listener : mDispatchListeners) {
            listener.onDispatchException(action, e);
        }
    }
}
