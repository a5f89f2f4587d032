/*
 * GIF view that measures itself to the aspect ratio of its background drawable. The height is
 * clamped between a minimum and a maximum, read from the FitMediaView attributes or set through
 * the setters. With no background, the default measurement is kept.
 */
package br.com.sellara.funnyshare.ui.views.post.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.R;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

import pl.droidsonroids.gif.GifImageView;

@XmlTag
public class FitGifImageView extends GifImageView {

    /**
     * These extremes mean no clamping until limits are set.
     */
    private int mMaxHeight = Integer.MAX_VALUE;
    private int mMinHeight = Integer.MIN_VALUE;

    public FitGifImageView(Context context) {
        super(context);
    }

    public FitGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalizeAttributes(attrs);
    }

    public FitGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initalizeAttributes(attrs);
    }

    private void initalizeAttributes(AttributeSet attrs) {
        // Only the attribute constructors read these bounds. The one-argument constructor keeps
        // the unbounded defaults.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FitMediaView);
        mMinHeight = ta.getDimensionPixelSize(R.styleable.FitMediaView_minHeight, mMinHeight);
        mMaxHeight = ta.getDimensionPixelSize(R.styleable.FitMediaView_maxHeight, mMaxHeight);
        ta.recycle();
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public int getDrawableHeight() {
        // Uses the background, not the image drawable, and returns 0 when there is none.
        if (getBackground() == null) {
            return 0;
        } else {
            return getBackground().getIntrinsicHeight();
        }
    }

    public int getDrawableWidth() {
        if (getBackground() == null) {
            return 0;
        } else {
            return getBackground().getIntrinsicWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getDefaultSize(getDrawableWidth(), widthMeasureSpec);
        int measuredHeight = getDefaultSize(getDrawableHeight(), heightMeasureSpec);

        if (getBackground() != null) {
            // keep the aspect ratio, constrained to the min/max height
            measuredHeight = Math.min(Math.max((measuredWidth * this.getDrawableHeight()) / this.getDrawableWidth(), mMinHeight), mMaxHeight);
            measuredWidth = (this.getDrawableWidth() * measuredHeight) / this.getDrawableHeight();
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
