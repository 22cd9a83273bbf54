package it.lanvifen.lvftv.BaseActivity

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Base for app fragments: dialogs are shown by the hosting BaseActivity, and nothing is shown
 * while the fragment is not attached to one.
 */
abstract class BaseFragment : Fragment(), BaseContracts.View {

    override val activityContext: Context?
        get() = activity

    override fun showErrorDialog(error: String?) {
        (activity as? BaseActivity)?.showErrorDialog(error)
    }

    override fun showCustomDialog(string: String, icon: Drawable?) {
        (activity as? BaseActivity)?.showCustomDialog(string, icon)
    }

    /**
     * True when a retained binding holds views built for an activity that a configuration change
     * has replaced: the fragment builds them again for the inflater's activity and loads its page
     * into them.
     */
    fun builtForAnotherActivity(binding: ViewDataBinding?, inflater: LayoutInflater): Boolean =
        binding != null && binding.root.context != inflater.context
}
