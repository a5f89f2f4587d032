/*
 * Image view for post thumbnails that measures to a stored thumb width and height, keeping their
 * aspect ratio and clamping the height to min/max bounds. The stored size falls back to the
 * drawable's intrinsic size when it is 0, and that fallback is cached. SmallPostView and
 * VideoPlayerView set the size from post data.
 */
package br.com.sellara.funnyshare.ui.views.post.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.R;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

@XmlTag
public class ThumbView extends AppCompatImageView {

    /**
     * VideoPlayerView sets this as the tag of its thumb child.
     */
    public final static String THUMBVIEW_TAG = "THUMBVIEW_TAG";

    private int mThumbWidth = 0;
    private int mThumbHeight = 0;

    private int mMaxHeight = Integer.MAX_VALUE;
    private int mMinHeight = Integer.MIN_VALUE;

    public ThumbView(Context context) {
        super(context);
    }

    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalizeAttributes(attrs);
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initalizeAttributes(attrs);
    }

    private void initalizeAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FitMediaView);
        mMinHeight = ta.getDimensionPixelSize(R.styleable.FitMediaView_minHeight, mMinHeight);
        mMaxHeight = ta.getDimensionPixelSize(R.styleable.FitMediaView_maxHeight, mMaxHeight);
        ta.recycle();
    }

    public void setThumbHeight(int thumbHeight) {
        mThumbHeight = thumbHeight;
    }

    public void setThumbWidth(int thumbWidth) {
        mThumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        // 0 means unknown. Once read from the drawable, the value is cached, so a later drawable
        // change is not picked up unless the size is set back to 0.
        if (mThumbHeight == 0 && getDrawable() != null) {
            mThumbHeight = getDrawable().getIntrinsicHeight();
        }
        return mThumbHeight;
    }

    public int getThumbWidth() {
        if (mThumbWidth == 0 && getDrawable() != null) {
            mThumbWidth = getDrawable().getIntrinsicWidth();
        }
        return mThumbWidth;
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the thumb size only when the spec is UNSPECIFIED, and the spec size
        // otherwise.
        int measuredWidth = getDefaultSize(getThumbWidth(), widthMeasureSpec);
        int measuredHeight = getDefaultSize(getThumbHeight(), heightMeasureSpec);

        // Example: a width of 400 with an 800x600 thumb gives a height of 300. With a minimum of
        // 350, the height becomes 350 and the width becomes 800*350/600 = 466 after integer
        // division.
        if (getDrawable() != null) {
            // keep the aspect ratio, constrained to the min/max height
            measuredHeight = Math.min(Math.max((measuredWidth * this.getThumbHeight()) / this.getThumbWidth(), mMinHeight), mMaxHeight);
            measuredWidth = (this.getThumbWidth() * measuredHeight) / this.getThumbHeight();
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
