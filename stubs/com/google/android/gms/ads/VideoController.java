package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoController: placeholder ads have no video.
 */
public class VideoController {

    public boolean hasVideoContent() {
        return false;
    }
}
