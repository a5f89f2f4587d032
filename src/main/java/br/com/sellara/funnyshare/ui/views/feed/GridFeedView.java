/*
 * Lays out posts as small post views in a two-column, vertically scrolling staggered grid, using a
 * plain PostsAdapter. The decorator pads every side of each cell by the grid padding dimension.
 */
package br.com.sellara.funnyshare.ui.views.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;
import br.com.sellara.funnyshare.ui.views.post.PostView;
import br.com.sellara.funnyshare.ui.views.post.SmallPostView;

public abstract class GridFeedView extends FeedView {

  public GridFeedView(Context context) {
    super(context);
  }

  public GridFeedView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GridFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    // With gap handling off, the layout manager does not move items between columns to fill gaps
    // left by cells of unequal height.
    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

    return layoutManager;
  }

  @Override
  protected PostsAdapter createPostsAdapter() {
    return new PostsAdapter(this);
  }

  @Override
  public PostView createPostView() {
    return new SmallPostView(getContext());
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecorator() {
    // Both flags are on, so cells get left and right as well as top and bottom offsets.
    return new GroupItemDecorator((int) getResources().getDimension(R.dimen.item_grid_posts_padding), true, true);
  }
}
