// Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar), which no registry serves: a row of
// star ImageViews drawn with the given fill / half drawables; stars past the rating show the fill
// drawable faded. When clickable, tapping a star sets the rating to that star.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private static final int EMPTY_ALPHA = 70;

    private int starCount = 5;
    private float star;
    private boolean halfStar;
    private boolean clickable;
    private Drawable fillDrawable;
    private Drawable halfDrawable;
    private int imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int imagePadding;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        rebuild();
    }

    public void setStar(float star) {
        this.star = star;
        refresh();
    }

    public void halfStar(boolean halfStar) {
        this.halfStar = halfStar;
        refresh();
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        rebuild();
    }

    public void setStarFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
        refresh();
    }

    public void setStarHalfDrawable(Drawable drawable) {
        halfDrawable = drawable;
        refresh();
    }

    public void setStarImageWidth(float width) {
        imageWidth = Math.round(width);
        rebuild();
    }

    public void setStarImageHeight(float height) {
        imageHeight = Math.round(height);
        rebuild();
    }

    public void setImagePadding(float padding) {
        imagePadding = Math.round(padding);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            final int rating = i + 1;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> {
                if (clickable) {
                    setStar(rating);
                }
            });
            LayoutParams lp = new LayoutParams(imageWidth, imageHeight);
            if (i < starCount - 1) {
                lp.rightMargin = imagePadding;
            }
            addView(image, lp);
        }
        refresh();
    }

    /** Full stars up to the rating; with half stars on, a remainder of .5 or more draws a half star. */
    private void refresh() {
        int full = halfStar ? (int) star : Math.round(star);
        boolean half = halfStar && star - full >= 0.5f;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView image = (ImageView) getChildAt(i);
            if (i < full) {
                image.setImageDrawable(copy(fillDrawable));
                image.setImageAlpha(255);
            } else if (i == full && half) {
                image.setImageDrawable(copy(halfDrawable));
                image.setImageAlpha(255);
            } else {
                image.setImageDrawable(copy(fillDrawable));
                image.setImageAlpha(EMPTY_ALPHA);
            }
        }
    }

    /** Each star gets its own drawable so that one star's alpha or bounds don't change another's. */
    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
