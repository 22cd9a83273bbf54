/*
 * A FrameLayout whose background is a BorderDrawable that draws up to four colored edges around
 * the background the view is given. Border widths and colors come from layout attributes or from
 * setBorder. The overridden setBackgroundDrawable passes any other drawable into the border
 * drawable instead of letting it replace the border.
 */
package it.lanvifen.lvftv.UXClasses;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.lanvifen.lvftv.R;

public class BorderFrameLayout extends FrameLayout {

    /**
     * Has no initializer because the View constructor can already assign it through the overridden
     * setBackgroundDrawable, and an initializer would run after that and discard it.
     */
    private BorderDrawable borderDrawable;


    public BorderFrameLayout(Context context) {
        this(context, null);

    }

    public BorderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Null unless the superclass constructor already passed a background through the override
        // below.
        if (borderDrawable == null) {
            borderDrawable = new BorderDrawable();
        }

        if (attrs != null) {

            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.BorderFrameLayout);
            // A missing attribute gives width 0 and black; getDimension returns pixels as a float,
            // and the cast truncates it.
            int leftWidth = (int) typedArray.getDimension(R.styleable.BorderFrameLayout_left_border_width, 0);
            int leftColor = typedArray.getColor(R.styleable.BorderFrameLayout_left_border_color, Color.BLACK);
            borderDrawable.setLeftBorder(leftWidth, leftColor);

            int topWidth = (int) typedArray.getDimension(R.styleable.BorderFrameLayout_top_border_width, 0);
            int topColor = typedArray.getColor(R.styleable.BorderFrameLayout_top_border_color, Color.BLACK);
            borderDrawable.setTopBorder(topWidth, topColor);


            int rightWidth = (int) typedArray.getDimension(R.styleable.BorderFrameLayout_right_border_width, 0);
            int rightColor = typedArray.getColor(R.styleable.BorderFrameLayout_right_border_color, Color.BLACK);
            borderDrawable.setRightBorder(rightWidth, rightColor);

            int bottomWidth = (int) typedArray.getDimension(R.styleable.BorderFrameLayout_bottom_border_width, 0);
            int bottomColor = typedArray.getColor(R.styleable.BorderFrameLayout_bottom_border_color, Color.BLACK);
            borderDrawable.setBottomBorder(bottomWidth, bottomColor);

        }

        Drawable d = getBackground();
        if (d != null) {
            borderDrawable.setBackground(borderDrawable);
        }

        setBackgroundDrawable(borderDrawable);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // An identity check: only the border drawable itself reaches the View, and any other
        // drawable becomes its inner background.
        if (background == borderDrawable) {
            super.setBackgroundDrawable(background);
        } else {
            if (borderDrawable == null) borderDrawable = new BorderDrawable();

            borderDrawable.setBackground(background);
        }
    }

    /**
     * Gives all four edges the same width and color, replacing any per-edge values from
     * attributes.
     */
    public void setBorder(int borderWidth, int borderColor) {
        borderDrawable.setLeftBorder(borderWidth, borderColor);
        borderDrawable.setRightBorder(borderWidth, borderColor);
        borderDrawable.setBottomBorder(borderWidth, borderColor);
        borderDrawable.setTopBorder(borderWidth, borderColor);
    }

}
