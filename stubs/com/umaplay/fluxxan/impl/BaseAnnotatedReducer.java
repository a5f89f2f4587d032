// Stand-in for Fluxxan's BaseAnnotatedReducer: each public method annotated @BindAction("TYPE")
// takes (state, payload) and returns the new state (the same instance for no change).
package com.umaplay.fluxxan.impl;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.annotation.BindAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAnnotatedReducer<State> {

    /** Set by registerReducer; waitFor does nothing before that. */
    DispatcherImpl<State> mDispatcher;
    private final Map<String, Method> mHandlers = new HashMap<>();

    public BaseAnnotatedReducer() {
        for (Method method : getClass().getMethods()) {
            BindAction bind = method.getAnnotation(BindAction.class);
            if (bind != null) {
                mHandlers.put(bind.value(), method);
            }
        }
    }

    /**
     * Runs the reducers of the given classes for the current action now, unless they already ran.
     */
    protected void waitFor(Class<?> reducer, Object unused) {
        waitFor(new Class<?>[] {reducer}, unused);
    }

    protected void waitFor(Class<?>[] reducers, Object unused) {
        if (mDispatcher != null) {
            mDispatcher.waitFor(reducers);
        }
    }

    boolean handles(String type) {
        return mHandlers.containsKey(type);
    }

    /** The payload is passed as is, so an Integer payload fills an int parameter. */
    @SuppressWarnings("unchecked")
    State reduce(State state, Action action) throws Exception {
        try {
            return (State) mHandlers.get(action.Type).invoke(this, state, action.Payload);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw (Error) e.getCause();
        }
    }
}
