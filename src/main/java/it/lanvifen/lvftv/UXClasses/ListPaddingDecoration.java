/*
 * Adds extra space above the first item and below the last item of a RecyclerView, so the list
 * content is inset at both ends.
 */
package it.lanvifen.lvftv.UXClasses;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListPaddingDecoration extends RecyclerView.ItemDecoration {


    public int mPaddingTop;
    public int mPaddingBottom;
    public static final int paddingTopSpace = 172;

    public ListPaddingDecoration(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Converts dp to pixels for this screen; at density 2.0, 172 dp becomes 344 px and 80 dp
        // becomes 160 px.
        mPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopSpace, metrics);
        mPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics);
    }

    public ListPaddingDecoration(Context context, int topSpaceDp, int bottomSpaceDp ) {
        // Stored as given with no dp conversion, so these values are used directly as pixel
        // offsets.
        mPaddingTop = topSpaceDp;
        mPaddingBottom = bottomSpaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // A view that is being removed has no adapter position and gets no offset.
        if (position == RecyclerView.NO_POSITION) return;

        // In a one-item list, position 0 is also the last position, so that item gets both the top
        // and the bottom space.
        if (position == 0) outRect.top = mPaddingTop;
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) outRect.bottom = mPaddingBottom;
    }
}
