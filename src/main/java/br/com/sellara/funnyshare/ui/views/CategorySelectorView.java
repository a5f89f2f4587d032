/*
 * Shows a fixed three-column grid of the categories from CategoriesSeeder, each cell with a
 * localized title and a thumbnail decoded near cell size, and reports a tapped category to an
 * optional listener. Every constructor builds the RecyclerView and adds it as the only child,
 * filling the frame. Building the item decorator also computes the thumbnail size that the adapter
 * reads when binding, so createItemDecorator must run before any cell is bound.
 */
package br.com.sellara.funnyshare.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.asyncs.data.seeder.CategoriesSeeder;
import br.com.sellara.funnyshare.ui.helpers.CategoryHelper;
import br.com.sellara.funnyshare.ui.utils.BitmapUtil;
import br.com.sellara.funnyshare.ui.views.feed.GroupItemDecorator;
import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

import java.util.List;

@XmlTag
public class CategorySelectorView extends FrameLayout {

    private static final int GRID_COL = 3;

    protected RecyclerView mRecyclerView;
    private OnSelectedCategory mOnSelectedCategory;

    /**
     * These hold the target decode size for thumbnails, set once in createItemDecorator: a fixed
     * 70 dp high, and one column's share of the screen width after padding.
     */
    private int mThumbHeight, mThumbWidth;

    public CategorySelectorView(@NonNull Context context) {
        super(context);
        inflate();
    }

    public CategorySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public CategorySelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    protected void inflate() {
        setupRecyclerView();
        addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setupRecyclerView() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(createLayoutManager());
        // The adapter is attached before createItemDecorator fills mThumbWidth and mThumbHeight.
        // This works because those fields are read only in onBindViewHolder, which runs later.
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.addItemDecoration(createItemDecorator());
        // Declares that changes to the adapter's content do not change the RecyclerView's own
        // size, which is fixed by filling this frame.
        mRecyclerView.setHasFixedSize(true);
    }

    private RecyclerView.Adapter createAdapter() {
        return new CategoryAdapter(CategoriesSeeder.buildCategories());
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), GRID_COL);
    }

    private GroupItemDecorator createItemDecorator() {
        int padding = (int) getResources().getDimension(R.dimen.item_grid_category_padding);
        // For three columns this counts 3*2-2 = 4 paddings across the screen width. For example, 8
        // px padding on a 1080 px screen gives 32, so each thumbnail is (1080-32)/3 = 349 px wide.
        int totalPadding = padding * ((GRID_COL * 2) - 2);

        mThumbHeight = (int) (DisplayMetricsUtil.dpToPixel(getContext(), 70));
        mThumbWidth = (DisplayMetricsUtil.getMetrics(getContext()).widthPixels - totalPadding) / GRID_COL;

        return new GroupItemDecorator(padding, true, true);
    }

    class CategoryAdapter extends RecyclerView.Adapter {

        private List<String> mCategories;

        CategoryAdapter(List mCategories) {
            this.mCategories = mCategories;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // The item is inflated against the parent so it gets the parent's layout params, but
            // it is not attached, since RecyclerView adds the item view itself.
            return new CategoryViewHolder(
                    inflater.inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

            categoryHolder.mName.setText(titleResourceId(mCategories.get(position)));
            // Each bind decodes the category drawable again, subsampled toward the cell size
            // computed in createItemDecorator.
            categoryHolder.mThumb.setImageBitmap(BitmapUtil.decodeWithSizeFromResource(getResources(), drawableResourceId(mCategories.get(position)), mThumbWidth, mThumbHeight));

            // The listener is read at click time, so a listener set after binding still gets
            // clicks, and while it is null taps do nothing. The lambda uses the position captured
            // at bind time.
            categoryHolder.itemView.setOnClickListener(v -> {
                if (mOnSelectedCategory != null) {
                    mOnSelectedCategory.onSelected(mCategories.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }

        private int titleResourceId(String category) {
            return CategoryHelper.getInstance().titleResourceId(getContext(), category);
        }

        private int drawableResourceId(String category) {
            return CategoryHelper.getInstance().drawableResourceId(getContext(), category);
        }
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        protected final TextView mName;
        protected final ImageView mThumb;

        CategoryViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.name);
            mThumb = (ImageView) itemView.findViewById(R.id.thumb);
        }
    }

    public void setOnSelectedCategory(OnSelectedCategory onSelectedCategory) {
        mOnSelectedCategory = onSelectedCategory;
    }

    public interface OnSelectedCategory {

        void onSelected(String category);
    }

}
