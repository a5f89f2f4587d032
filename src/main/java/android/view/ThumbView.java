/*
 * Lets layouts name ThumbView without a package; LayoutInflater then finds it under android.view.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class ThumbView extends br.com.sellara.funnyshare.ui.views.post.player.ThumbView {

    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
