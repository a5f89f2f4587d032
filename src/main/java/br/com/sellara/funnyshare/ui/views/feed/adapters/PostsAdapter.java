/*
 * Feeds a RecyclerView from a map of posts keyed by string. setPosts copies the map's keys into
 * mAdapterItems, and each row is bound by taking the key at its position and looking that key up
 * in mPosts. Row views come from the supplied FactoryPostView and are wrapped in PostViewHolder.
 * setPosts must run before the list asks for a count, because mAdapterItems is null until then.
 */
package br.com.sellara.funnyshare.ui.views.feed.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.views.post.PostView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int POST_VIEW_TYPE = 0;

    protected Map<String, Post> mPosts;
    /**
     * Row order for the list. It is an Object list so that subclasses can place non-key markers
     * between the post keys.
     */
    protected List<Object> mAdapterItems;

    protected FactoryPostView mFactoryPostView;

    public PostsAdapter(FactoryPostView factoryPostView) {
        mFactoryPostView = factoryPostView;
    }

    public Map<String, Post> getPosts() {
        return mPosts;
    }

    public void setPosts(Map<String, Post> posts) {
        mPosts = posts;

        // Order follows the map's key iteration, which for the LinkedHashMaps the feed views build
        // is their insertion order. The ArrayList copy can grow, unlike the fixed-size list that
        // Arrays.asList returns, so subclasses can insert into it.
        mAdapterItems = new ArrayList<>(Arrays.asList(mPosts.keySet().toArray()));
    }

    @Override
    public int getItemCount() {
        // Subclasses may insert extra items, so count the adapter items rather than the posts
        return mAdapterItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return POST_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostViewHolder(
                mFactoryPostView.createPostView());
    }

    /**
     * Resolves each row in two steps: from position to key in mAdapterItems, then from key to post
     * in mPosts.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PostViewHolder) holder).mPostView.withPost(mPosts.get(mAdapterItems.get(position)));
    }

    /**
     * The id is only the position, so a post's id changes whenever rows shift, for example when ad
     * rows are inserted ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called once for each new holder in onCreateViewHolder, so the owner decides how each post
     * view is built.
     */
    public interface FactoryPostView {
        PostView createPostView();
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {
        protected PostView mPostView;

        PostViewHolder(PostView postView) {
            super(postView);
            mPostView = postView;
        }
    }

}
