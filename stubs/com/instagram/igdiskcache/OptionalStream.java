package com.instagram.igdiskcache;

/**
 * Stand-in for IgDiskCache's OptionalStream: holds a stream, or nothing when the cache could not
 * give one.
 */
public final class OptionalStream<T> {

    private final T mStream;

    private OptionalStream(T stream) {
        mStream = stream;
    }

    static <T> OptionalStream<T> of(T stream) {
        return new OptionalStream<>(stream);
    }

    static <T> OptionalStream<T> absent() {
        return new OptionalStream<>(null);
    }

    public boolean isPresent() {
        return mStream != null;
    }

    public T get() {
        return mStream;
    }
}
