/*
 * Supplies the tag views for TagsView as upload_tag_item containers. The first child shows the tag
 * text, and the second is an image whose click reports the tag to the listener set through
 * setRemoveTagViewClickListener. The view removes nothing by itself; the tags change only through
 * a new setTags call.
 */
package br.com.sellara.funnyshare.ui.views.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

@XmlTag
public class UploadTagsView extends TagsView {

    private RemoveTagViewClickListener mRemoveTagClickListener;

    public UploadTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateTag() {
        return inflate(getContext(), R.layout.upload_tag_item, null);
    }

    @Override
    protected void fillTag(View item, String tag) {
        // Relies on the layout's child order: child 0 must be a TextView and child 1 an ImageView,
        // or the casts throw ClassCastException.
        ViewGroup container = (ViewGroup) item;
        ((TextView) container.getChildAt(0)).setText(tag);
        final ImageView btRemove = (ImageView) container.getChildAt(1);
        // Reused containers get the current tag on each fill, so a click reports the tag shown
        // now, not an earlier one.
        btRemove.setTag(tag);
        btRemove.setOnClickListener(v -> onRemoveTagClicked(v));
    }

    public void setRemoveTagViewClickListener(RemoveTagViewClickListener listener) {
        mRemoveTagClickListener = listener;
    }

    private void onRemoveTagClicked(View view) {
        if (mRemoveTagClickListener != null) {
            mRemoveTagClickListener.onRemoveTagClick((String) view.getTag());
        }
    }

    public interface RemoveTagViewClickListener {
        void onRemoveTagClick(String tag);
    }
}
