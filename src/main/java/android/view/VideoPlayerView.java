/*
 * Lets a bare VideoPlayerView tag inflate, with LayoutInflater calling this (Context,
 * AttributeSet) constructor.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class VideoPlayerView extends br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView {

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
