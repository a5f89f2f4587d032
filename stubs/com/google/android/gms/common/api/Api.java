package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api: names an API a GoogleApiClient is built with, typed by
 * its options.
 */
public final class Api<O> {
}
