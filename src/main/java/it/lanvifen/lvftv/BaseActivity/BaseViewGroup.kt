/*
 * A FrameLayout base for custom views that serve as contract views: it finds the hosting
 * BaseActivity by walking the context chain, and it sends error dialogs to that activity. The
 * lifecycle hooks are empty, for subclasses to fill.
 */
package it.lanvifen.lvftv.BaseActivity

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseViewGroup : FrameLayout, BaseContracts.View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Unwraps ContextWrapper layers one baseContext at a time until a BaseActivity appears, and
     * returns null if a non-wrapper context ends the chain first.
     */
    fun getBaseActivity(): BaseActivity? {
        var context = getContext()
        while (context is ContextWrapper) {
            if (context is BaseActivity) {
                return context
            }
            context = context.baseContext
        }
        return null;
    }

    override val activityContext: Context?
        get() = getBaseActivity()

    override fun showErrorDialog(message: String?) {
        // If no BaseActivity is found, the message is dropped without any dialog.
        val activity = getBaseActivity()
        activity?.showErrorDialog(message)
    }

    open fun onResume() {
        // Stub for subclasses to override
    }

    open fun onPause() {
        // Stub for subclasses to override
    }

    open fun onDestroy() {
        // Stub for subclasses to override
    }
}
