// Stand-in for Fluxxan's StateListener: gets each new state for which hasStateChanged says yes.
package com.umaplay.fluxxan;

public interface StateListener<State> {

    /** Called with the new state first, then the state it replaces. */
    boolean hasStateChanged(State newState, State oldState);

    void onStateChanged(State state);
}
