package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions: placeholder ads have no video, so the options are
 * not kept.
 */
public class VideoOptions {

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
