/*
 * Keeps a flowing set of child views in step with an array of tags. For an empty array, setTags
 * clears everything at once. Otherwise it starts an AsyncTask that trims surplus children,
 * inflates the missing ones off the UI thread, adds them, and has the subclass fill child i with
 * tag i. Subclasses supply inflateTag and fillTag, and isTagsInflated and the optional listener
 * report when the children match the current array.
 */
package br.com.sellara.funnyshare.ui.views.tags;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

public abstract class TagsView extends FlowLayout {

    private String[] mTags = new String[] {};
    private TagsInflater mTagsInflater;
    private boolean mTagsInflated;
    private TagsInflaterListener mInflaterListener;

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String[] getTags() {
        return mTags;
    }

    public boolean isTagsInflated() {
        return mTagsInflated;
    }

    public void setTags(String[] tags) {
        mTags = tags;

        // Stays false until the new array has been applied, so callers see the state of the latest
        // setTags call.
        mTagsInflated = false;
        if (mTags.length > 0) {
            inflateTags();
        } else {
            // An empty array needs no inflation: any earlier task is cancelled, the old tags are
            // removed and completion is reported at once.
            if (mTagsInflater != null) mTagsInflater.cancel(true);
            removeAllViews();
            onTagsInflated();
        }
    }

    public void setTagsInflaterListener(TagsInflaterListener listener) {
        mInflaterListener = listener;
    }

    private void inflateTags() {
        // Only the newest task may apply its views, so a pending one is cancelled; a cancelled
        // AsyncTask skips onPostExecute.
        if (mTagsInflater != null) mTagsInflater.cancel(true);

        mTagsInflater = new TagsInflater();
        mTagsInflater.execute();
    }

    private void onTagsInflated() {
        mTagsInflated = true;
        if (mInflaterListener != null) mInflaterListener.onTagsInflated();
    }

    protected abstract void fillTag(View item, String tag);

    protected abstract View inflateTag();

    private class TagsInflater extends AsyncTask<Void, Void, ArrayList<View>> {

        @Override
        protected void onPreExecute() {
            if (mTags.length < getChildCount()) {
                removeViews(mTags.length, getChildCount() - mTags.length);
            }
        }

        @Override
        protected ArrayList<View> doInBackground(Void... params) {
            final ArrayList<View> items = new ArrayList<>();
            // Counts only the missing views. With 2 children and 5 tags this inflates 3. With 5
            // children and 3 tags, onPreExecute has already removed the surplus 2, so it inflates
            // none.
            for (int i = 0; i < mTags.length - getChildCount(); i++) {
                items.add(inflateTag());
            }

            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<View> items) {
            for (View item : items) {
                addView(item);
            }

            // Existing children are reused, so every child is refilled, not only the new ones.
            for (int i = 0; i < mTags.length; i++) {
                fillTag(getChildAt(i), mTags[i]);
            }

            onTagsInflated();
        }
    }

    public interface TagsInflaterListener {
        void onTagsInflated();
    }
}
