/*
 * Spaces list and grid items evenly. Outer edges get the full offset, and each inner side gets
 * half, so two neighbours together leave a gap of one full offset. Span count and span index come
 * from a staggered or regular grid layout manager; any other layout manager counts as one span at
 * index zero, so each item is its own row.
 */
package br.com.sellara.funnyshare.ui.views.feed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GroupItemDecorator extends RecyclerView.ItemDecoration {

  private boolean mHorizontalEdge = false;
  private boolean mVerticalEdge = false;
  private int mOffset;

  /**
   * Leaves both edge flags false; only the public constructor sets them.
   */
  private GroupItemDecorator(int offset) {
    mOffset = offset;
  }

  public GroupItemDecorator(int offset, boolean horizontalEdge, boolean verticalEdge) {
    this(offset);

    mHorizontalEdge = horizontalEdge;
    mVerticalEdge = verticalEdge;
  }


  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Invisible or gone views get no offsets from this method.
    if (view.getVisibility() == View.VISIBLE) {
      int spanCount = getSpanCount(parent);
      // Row count, rounded up: 5 items in 2 spans make 3 rows, the third one the last.
      int rowCount = (state.getItemCount() + spanCount - 1) / spanCount;
      int spanIndex = getSpanIndex(parent, view);
      // Assumes a row-major order: position 3 with 2 spans lands in row 1.
      int rowIndex = parent.getChildAdapterPosition(view) / spanCount;

      if (mVerticalEdge) {
        // With offset 16 and 2 spans, span 0 gets left 16 and right 8, and span 1 gets left 8 and
        // right 16, so the middle gap is 8 + 8 = 16. Integer halving of an odd offset such as 15
        // gives 7, which narrows inner gaps to 14.
        outRect.left = spanIndex == 0 ? mOffset : mOffset / 2;
        outRect.right = spanIndex == (spanCount - 1) ? mOffset : mOffset / 2;
      }

      if (mHorizontalEdge) {
        outRect.top = rowIndex == 0 ? mOffset : mOffset / 2;
        // With a single span, every item is its own row: the first gets a full top, the last a
        // full bottom, and all others half offsets on both.
        outRect.bottom = rowIndex == (rowCount - 1) ? mOffset : mOffset / 2;
      }
    }
  }

  private int getSpanCount(RecyclerView parent) {
    int spanCount = 1;

    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

    if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    }

    return spanCount;
  }

  private int getSpanIndex(RecyclerView parent, View view) {
    int spanIndex = 0;

    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

    if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
      spanIndex = lp.getSpanIndex();
    } else if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
      spanIndex = lp.getSpanIndex();
    }

    return spanIndex;
  }
}
