// Stand-in for Fluxxan's Dispatcher: the store's dispatch entry point as middlewares and action
// creators see it.
package com.umaplay.fluxxan;

import com.umaplay.fluxxan.impl.BaseMiddleware;

public interface Dispatcher<State> {

    void registerMiddleware(BaseMiddleware<State> middleware);

    void dispatch(Action action);

    State getState();
}
