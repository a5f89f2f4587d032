/*
 * Immutable connectivity value that defaults to disconnected with an UNKNOWN data limit; the
 * ImmutableConnectivity builder rejects a null data limit.
 */
package br.com.sellara.funnyshare.models;

import org.immutables.value.Value;

@Value.Immutable
public abstract class Connectivity {

    public enum DataLimit {
        UNLIMITED,
        LIMITED,
        UNKNOWN
    }

    @Value.Default
    public boolean getConnected() {
        return false;
    }

    @Value.Default
    public DataLimit getDataLimit() {
        return DataLimit.UNKNOWN;
    }
}
