/*
 * Adds paging to the two-column grid feed. After the base inflate, a scroll listener calls the
 * subclass's fetchPosts when more is needed, but only while mHasMorePosts is true. updateState
 * refreshes that flag from the state, and a change in it alone is enough to trigger a redraw.
 */
package br.com.sellara.funnyshare.ui.views.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.models.AppState;

public abstract class FetchableGridFeedView extends GridFeedView {

  protected boolean mHasMorePosts;

  public FetchableGridFeedView(Context context) {
    super(context);
  }

  public FetchableGridFeedView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FetchableGridFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void inflate() {
    // Must come first, because the listener is attached to the RecyclerView and layout manager
    // built there.
    super.inflate();

    setupEndlessScrolling();
  }

  @Override
  public boolean hasStateChanged(AppState newState, AppState oldState) {
    return super.hasStateChanged(newState, oldState) || hasMorePostsStateChanged(newState, oldState);
  }

  protected abstract boolean hasMorePostsStateChanged(AppState newState, AppState oldState);

  @Override
  public void updateState(AppState state) {
    super.updateState(state);

    mHasMorePosts = hasMorePosts(state);
  }

  protected abstract boolean hasMorePosts(AppState state);

  private void setupEndlessScrolling() {
    mRecyclerView.addOnScrollListener(
      new EndlessScrollListener((StaggeredGridLayoutManager) mLayoutManager) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
          if (mHasMorePosts) {
            fetchPosts();
          }
        }
      }
    );
  }

  protected abstract void fetchPosts();
}
