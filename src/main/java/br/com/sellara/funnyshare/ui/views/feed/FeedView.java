/*
 * Shows posts from the app state in a RecyclerView built from subclass-supplied parts: a layout
 * manager, an adapter, an item decorator and a view tag. inflate builds the list, adds it full
 * size and tags the view. updateState stores the subclass's map of posts, and render compares that
 * map with the one the adapter holds, so updateState must run before render. If the keys differ,
 * the adapter is fully notified and the onFeedListChanged hook runs; if only the contents differ,
 * the adapter just receives the new map. An optional empty view is added or removed depending on
 * whether the map is empty.
 */
package br.com.sellara.funnyshare.ui.views.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.react.ReactiveView;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class FeedView extends ReactiveView implements PostsAdapter.FactoryPostView {

  protected RecyclerView mRecyclerView;
  protected RecyclerView.LayoutManager mLayoutManager;
  protected View mEmptyView;

  private PostsAdapter mPostsAdapter;
  private Map<String, Post> mPosts;

  public FeedView(Context context) {
    super(context);
  }

  public FeedView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void inflate() {
    initializeRecyclerView();
    initializeEmptyView();

    addView(mRecyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    setTag(getViewTag());
  }

  /**
   * Calls the three abstract factories in order, so subclasses must be able to build them during
   * inflate.
   */
  private void initializeRecyclerView() {
    mRecyclerView = new RecyclerView(getContext());

    mLayoutManager = createLayoutManager();
    mRecyclerView.setLayoutManager(mLayoutManager);

    mPostsAdapter = createPostsAdapter();
    mRecyclerView.setAdapter(mPostsAdapter);

    mRecyclerView.addItemDecoration(createItemDecorator());
    // Tells RecyclerView that adapter content changes never change the list's own size, so it can
    // skip a full relayout for them.
    mRecyclerView.setHasFixedSize(true);
    // The post view type keeps at most 5 recycled views in the pool.
    mRecyclerView.getRecycledViewPool().setMaxRecycledViews(PostsAdapter.POST_VIEW_TYPE, 5);
  }

  /**
   * By default there is no empty view; subclasses override this to assign mEmptyView, which render
   * then shows whenever the post map is empty.
   */
  protected void initializeEmptyView() {
    mEmptyView = null;
  }

  protected abstract RecyclerView.LayoutManager createLayoutManager();

  protected abstract PostsAdapter createPostsAdapter();

  protected abstract RecyclerView.ItemDecoration createItemDecorator();

  protected abstract String getViewTag();

  protected abstract Map<String, Post> getPosts(AppState state);

  @Override
  public boolean hasStateChanged(AppState newState, AppState oldState) {
    // Redraws when the global posts map differs by equals, or when the subclass reports that its
    // own slice of the state changed.
    return !newState.getPosts().equals(oldState.getPosts()) || hasFeedPostsStateChanged(newState, oldState);
  }

  protected abstract boolean hasFeedPostsStateChanged(AppState newState, AppState oldState);

  @Override
  public void updateState(AppState state) {
    mPosts = getPosts(state);
  }

  @Override
  public void render() {
    // Does nothing to the adapter when its map already equals the new one, but onRendered still
    // runs on every render.
    if (!mPosts.equals(mPostsAdapter.getPosts())) {
      // A full notifyDataSetChanged happens only when the key list changed; a change in post
      // contents alone only swaps the adapter's map.
      if (checkFeedListChange()) {
        mPostsAdapter.setPosts(mPosts);
        mPostsAdapter.notifyDataSetChanged();
      } else {
        mPostsAdapter.setPosts(mPosts);
      }

      if (mPosts.isEmpty() && mEmptyView != null) {
        addView(mEmptyView);
      } else if (mEmptyView != null) {
        removeView(mEmptyView);
      }
    }

    onRendered();
  }

  protected void onFeedListChanged(List<String> newIds, List<String> oldIds) {
    // hook for sub classes
  }

  /**
   * Builds each key list in its map's iteration order and compares them with List.equals, so order
   * counts: keys [a, b] against [b, a] count as a change. A null map counts as an empty list.
   */
  private boolean checkFeedListChange() {
    List<String> newIds = new ArrayList<>();
    List<String> oldIds = new ArrayList<>();

    if (mPosts != null) {
      newIds = new ArrayList<>(Arrays.asList(mPosts.keySet().toArray(new String[0])));
    }

    if (mPostsAdapter.getPosts() != null) {
      oldIds = new ArrayList<>(Arrays.asList(mPostsAdapter.getPosts().keySet().toArray(new String[0])));
    }

    boolean changed = !newIds.equals(oldIds);

    if (changed) {
      onFeedListChanged(newIds, oldIds);
    }

    return changed;
  }
}
