/*
 * Lets layouts write UploadTagsView without a package, found by LayoutInflater's android.view
 * lookup.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class UploadTagsView extends br.com.sellara.funnyshare.ui.views.tags.UploadTagsView {

    public UploadTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
