// Stand-in for the stateful layout view (cz.kinst.jakub.view, not served): shows its XML children
// as the content, a progress indicator, or the empty view given by app:emptyLayout. The XML children
// are held in one content frame, so each state leaves the visibility the app gave them alone.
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
    private final FrameLayout content;
    private View progressView;
    private View emptyView;

    public SimpleStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NAMESPACE, "emptyLayout", 0);
        content = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            content.addView(child);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    /** Shows the given state view alone, or the content frame when it is null. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == (state == null ? content : state) ? VISIBLE : GONE);
        }
    }
}
