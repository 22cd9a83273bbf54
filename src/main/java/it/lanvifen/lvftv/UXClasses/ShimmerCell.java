/*
 * A LinearLayout that runs the shimmer on its direct ShimmerFrameLayout children only while it is
 * shown. Each visibility change rebuilds the list of children, then configures and starts every
 * shimmer when the new visibility is VISIBLE and stops them otherwise.
 */
package it.lanvifen.lvftv.UXClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public class ShimmerCell extends LinearLayout {
    ArrayList<ShimmerFrameLayout> shimmerFrameLayouts = new ArrayList<>();


    public ShimmerCell(Context context) {
        super(context);

    }

    public ShimmerCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShimmerCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Called when this view or one of its ancestors changes visibility; the visibility argument is
     * the new value for changedView, which may not be this view.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Rebuilt on each call so children added or removed since the last change are picked up;
        // shimmer layouts nested below the first level are not found.
        shimmerFrameLayouts.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ShimmerFrameLayout) {
                shimmerFrameLayouts.add((ShimmerFrameLayout) getChildAt(i));
            }
        }

        for (ShimmerFrameLayout shimmerFrameLayout : shimmerFrameLayouts)  {
            if(visibility == View.VISIBLE){
                // These settings are applied again before every start, so they take precedence
                // over values set in XML.
                shimmerFrameLayout.setBaseAlpha(0.8f);
                shimmerFrameLayout.setDuration(2100);

                shimmerFrameLayout.setDropoff(0.1f);
                shimmerFrameLayout.setIntensity(0.35f);

                shimmerFrameLayout.startShimmerAnimation();
            }
            else
            {
                shimmerFrameLayout.stopShimmerAnimation();
            }
        }
   }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
