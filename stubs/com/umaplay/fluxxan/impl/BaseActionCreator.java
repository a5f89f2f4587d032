// Stand-in for Fluxxan's BaseActionCreator: holds the dispatcher set by Fluxxan.inject.
package com.umaplay.fluxxan.impl;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.Dispatcher;

public abstract class BaseActionCreator {

    protected Dispatcher mDispatcher;

    protected void dispatch(Action action) {
        mDispatcher.dispatch(action);
    }
}
