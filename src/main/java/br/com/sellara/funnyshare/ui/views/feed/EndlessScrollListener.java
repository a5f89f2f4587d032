package br.com.sellara.funnyshare.ui.views.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the list is scrolled near its end. It asks once and then waits: it asks
 * again only after the item count has changed (the page arrived, or a refresh replaced the list)
 * or after the user has left the end and come back, which also retries a failed fetch. A shorter
 * list is taken as a refresh and starts the page count over.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

  // Items left after the last visible one when the next page is asked for, per column.
  private static final int VISIBLE_THRESHOLD = 5;

  private final RecyclerView.LayoutManager mLayoutManager;
  private final int mVisibleThreshold;

  private int mPage;
  private int mPreviousItemCount;
  private boolean mLoading;

  public EndlessScrollListener(LinearLayoutManager layoutManager) {
    mLayoutManager = layoutManager;
    mVisibleThreshold = VISIBLE_THRESHOLD;
  }

  public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
    mLayoutManager = layoutManager;
    mVisibleThreshold = VISIBLE_THRESHOLD * layoutManager.getSpanCount();
  }

  /**
   * Also called with 0, 0 after a layout changes the visible range, so a new page is seen even
   * without scrolling.
   */
  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    int itemCount = mLayoutManager.getItemCount();
    if (itemCount != mPreviousItemCount) {
      if (itemCount < mPreviousItemCount) mPage = 0;
      mPreviousItemCount = itemCount;
      mLoading = false;
    }

    // An empty list is left to the screens' refetch.
    boolean nearEnd = itemCount > 0 && lastVisibleItemPosition() + mVisibleThreshold >= itemCount;
    if (!nearEnd) {
      mLoading = false;
    } else if (!mLoading) {
      mLoading = true;
      mPage++;
      onLoadMore(mPage, itemCount, view);
    }
  }

  private int lastVisibleItemPosition() {
    if (mLayoutManager instanceof StaggeredGridLayoutManager) {
      int last = RecyclerView.NO_POSITION;
      for (int position : ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null)) {
        last = Math.max(last, position);
      }
      return last;
    }
    return ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
  }

  /**
   * @param page pages asked for since the last refresh, starting at 1.
   * @param totalItemsCount the adapter's item count when asked, ad slots included.
   */
  public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
