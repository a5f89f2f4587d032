/*
 * Makes a bare PostTagsView tag inflate the app's tags view through LayoutInflater's android.view
 * lookup.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class PostTagsView extends br.com.sellara.funnyshare.ui.views.tags.PostTagsView {

    public PostTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
