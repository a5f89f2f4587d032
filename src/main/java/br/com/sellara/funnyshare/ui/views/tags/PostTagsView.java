/*
 * Supplies the tag views that TagsView lays out. Each tag becomes a TextView inflated from the
 * tag_item layout, which shows the tag and also holds it as the view tag. A click hands that
 * string to the listener set through setTagsViewClickListener, if there is one.
 */
package br.com.sellara.funnyshare.ui.views.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

@XmlTag
public class PostTagsView extends TagsView {

    private TagsViewClickListener mTagsClickListener;

    public PostTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateTag() {
        return inflate(getContext(), R.layout.tag_item, null);
    }

    @Override
    protected void fillTag(View item, String tag) {
        final TextView tagView = (TextView) item;
        // The string is stored on the view so the click handler reads the tag the view now shows,
        // even after setTags reuses the view for another tag.
        tagView.setTag(tag);
        tagView.setText(tag);
        tagView.setOnClickListener(v -> onTagClicked(v));
    }

    public void setTagsViewClickListener(TagsViewClickListener listener) {
        mTagsClickListener = listener;
    }

    private void onTagClicked(View view) {
        if (mTagsClickListener != null) {
            mTagsClickListener.onTagClick((String) view.getTag());
        }
    }

    public interface TagsViewClickListener {
        void onTagClick(String tag);
    }
}
