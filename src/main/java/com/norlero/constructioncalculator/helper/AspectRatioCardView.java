package com.norlero.constructioncalculator.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.norlero.constructioncalculator.R;

/**
 * A CardView whose ratio attribute defaults to 1 when it is absent or when the view is built from
 * code.
 */
public class AspectRatioCardView extends CardView {

    private float mRatio = 1.f;

    public AspectRatioCardView(Context context) {
        super(context);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs);
    }

    private void extractAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AspectRatioCardView, 0, 0);
        try {
            mRatio = typedArray.getFloat(R.styleable.AspectRatioCardView_ratio, 1.f);
        } finally {
            // The TypedArray must be recycled even if reading throws, hence the finally.
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass hands the width spec in as the height spec too, so the card is measured
        // against its width constraint in both dimensions; the side that is too long for the
        // ratio (width over height) is then cut down and the card measured again at that size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int mWidthSpecSize = getMeasuredWidth();
        int mHeightSpecSize = getMeasuredHeight();
        if (mWidthSpecSize - getPaddingLeft() - getPaddingRight() > (int) ((mHeightSpecSize
                - getPaddingTop() - getPaddingBottom()) * mRatio)) {
            mWidthSpecSize = (int) ((mHeightSpecSize - getPaddingTop() - getPaddingBottom()) * mRatio)
                    + getPaddingLeft() + getPaddingRight();
        } else {
            mHeightSpecSize = (int) ((mWidthSpecSize - getPaddingLeft() - getPaddingRight()) / mRatio)
                    + getPaddingTop() + getPaddingBottom();
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidthSpecSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeightSpecSize, MeasureSpec.EXACTLY));
    }
}
