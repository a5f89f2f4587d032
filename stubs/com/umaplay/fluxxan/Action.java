// Stand-in for Fluxxan's Action: an action type plus an optional payload, read through the public
// fields the app uses.
package com.umaplay.fluxxan;

public class Action<T> {

    public final String Type;
    public final T Payload;

    public Action(String type) {
        this(type, null);
    }

    public Action(String type, T payload) {
        Type = type;
        Payload = payload;
    }
}
