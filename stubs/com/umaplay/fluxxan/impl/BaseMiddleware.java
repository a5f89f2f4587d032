// Stand-in for Fluxxan's BaseMiddleware: sees every action, with the state from before it, before
// any reducer runs. The dispatcher is set by registerMiddleware.
package com.umaplay.fluxxan.impl;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.Dispatcher;

public abstract class BaseMiddleware<State> {

    protected Dispatcher<State> mDispatcher;

    public abstract void intercept(State state, Action action) throws Exception;
}
