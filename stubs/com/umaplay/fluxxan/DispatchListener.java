// Stand-in for Fluxxan's DispatchListener: told before and after each dispatch, and of exceptions
// thrown by middlewares and reducers while dispatching.
package com.umaplay.fluxxan;

public interface DispatchListener<State> {

    /** state is the state before the action. */
    void beforeDispatch(Action action, State state);

    /** state is the state after the action; handled: a reducer bound the type; changed: a new state. */
    void afterDispatch(Action action, State state, Boolean handled, Boolean changed);

    void onDispatchException(Action action, Exception e);
}
