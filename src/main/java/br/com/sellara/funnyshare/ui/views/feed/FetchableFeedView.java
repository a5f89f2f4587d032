/*
 * Pages a vertical list of card posts mixed with ads, fetching more as the user scrolls. After the
 * base inflate, a scroll listener calls the subclass's fetchPosts when more is needed, but only
 * while mHasMorePosts, which updateState refreshes from the state, is true. Key-list changes that
 * are not a page appended to the end count as a refresh. When a refresh brings a first page that
 * differs from the last recorded non-empty one, the feed ads bound under this view's tag are
 * released through AdsHelper.
 */
package br.com.sellara.funnyshare.ui.views.feed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.helpers.AdsHelper;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAndAdsAdapter;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;
import br.com.sellara.funnyshare.ui.views.post.PostView;

import java.util.ArrayList;
import java.util.List;

public abstract class FetchableFeedView extends FeedView {

  protected boolean mHasMorePosts;

  private List<String> mOldFirstPage;

  public FetchableFeedView(Context context) {
    super(context);
  }

  public FetchableFeedView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FetchableFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void inflate() {
    // Must come first: setupEndlessScrolling uses mRecyclerView and mLayoutManager, which the base
    // inflate creates.
    super.inflate();

    setupEndlessScrolling();
  }

  @Override
  public boolean hasStateChanged(AppState newState, AppState oldState) {
    // Also redraws when only the has-more flag changed, even if no post did.
    return super.hasStateChanged(newState, oldState) || hasMorePostsStateChanged(newState, oldState);
  }

  protected abstract boolean hasMorePostsStateChanged(AppState newState, AppState oldState);

  @Override
  public void updateState(AppState state) {
    super.updateState(state);

    mHasMorePosts = hasMorePosts(state);
  }

  protected abstract boolean hasMorePosts(AppState state);

  @Override
  public PostView createPostView() {
    return new CardPostView(getContext(), AnalyticsParams.PostViewSource.CARD);
  }

  @Override
  protected PostsAdapter createPostsAdapter() {
    return new PostsAndAdsAdapter(getContext(), this, getViewTag());
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecorator() {
    // Horizontal edges only: items get top and bottom offsets and no left or right ones.
    return new GroupItemDecorator((int) getResources().getDimension(R.dimen.item_list_posts_padding), true, false);
  }

  @Override
  protected void onFeedListChanged(List<String> newIds, List<String> oldIds) {
    // Treated as a refresh when the list did not grow, or on a first load from empty. Going from
    // 10 ids to 20 is a page appended at the end and is skipped; 10 to 10 with different keys, or
    // 0 to 10, is a refresh.
    if (newIds.size() <= oldIds.size() || (oldIds.isEmpty() && !newIds.isEmpty())) {
      onFeedRefreshed(newIds);
    }
  }

  private void onFeedRefreshed(List<String> newIds) {
    // The first recorded page only gets stored; unbinding happens only when a previous non-empty
    // first page exists and the new one differs.
    if (mOldFirstPage != null && !mOldFirstPage.isEmpty() && !newIds.equals(mOldFirstPage)) {
      AdsHelper.getInstance().unbindFeedAdsFromFeed(getViewTag());
    }

    mOldFirstPage = new ArrayList<>(newIds);
  }

  private void setupEndlessScrolling() {
    mRecyclerView.addOnScrollListener(
      new EndlessScrollListener((LinearLayoutManager) mLayoutManager) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
          // Reads the flag from the latest updateState, so scrolling past the end does nothing
          // once the state says there are no more posts.
          if (mHasMorePosts) {
            fetchPosts();
          }
        }
      }
    );
  }

  protected abstract void fetchPosts();
}
