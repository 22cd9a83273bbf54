// Stand-in for the stateful layout view (cz.kinst.jakub.view, not served): shows its XML children
// as the content, a progress indicator, or the empty view given by app:emptyLayout.
package cz.kinst.jakub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SimpleStatefulLayout extends FrameLayout {

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final int emptyLayout;
    private View progressView;
    private View emptyView;

    public SimpleStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NAMESPACE, "emptyLayout", 0);
    }

    public void showContent() {
        show(null);
    }

    public void showProgress() {
        if (progressView == null) {
            progressView = new ProgressBar(getContext());
            addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(progressView);
    }

    public void showEmpty() {
        show(getEmptyView());
    }

    public View getEmptyView() {
        if (emptyView == null) {
            emptyView = emptyLayout != 0
                    ? LayoutInflater.from(getContext()).inflate(emptyLayout, this, false)
                    : new View(getContext());
            emptyView.setVisibility(GONE);
            addView(emptyView);
        }
        return emptyView;
    }

    /** Shows the given state view alone, or the content when it is null. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == progressView || child == emptyView;
            child.setVisibility((state == null ? !isState : child == state) ? VISIBLE : GONE);
        }
    }
}
