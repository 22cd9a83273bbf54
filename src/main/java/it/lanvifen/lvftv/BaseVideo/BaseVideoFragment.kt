/*
 * The fragment counterpart of the video activity base forwards lifecycle calls to an optional
 * presenter and calls the presenter's onCreate once the view exists. It then builds a settings
 * popup menu that is themed with BasePopupMenu and anchored on the layout's settings view.
 */
package it.lanvifen.lvftv.BaseVideo

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu

import it.lanvifen.lvftv.BaseActivity.BaseFragment
import it.lanvifen.lvftv.R

abstract class BaseVideoFragment : BaseFragment(), BaseVideoContracts.View {

    var basePresenter: BaseVideoContracts.Presenter? = null;

    var popupMenu: PopupMenu? = null

    override fun onResume() {
        super.onResume()
        basePresenter?.onResume()
    }

    override fun onPause() {
        // Unlike the activity base, this pauses the presenter before super, and tears it down on
        // destroy after super.
        basePresenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        basePresenter?.onDestroy()
        basePresenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        basePresenter?.onCreate()
        // The popup needs a view with id settings in the created layout to anchor to.
        val themedContext: Context = ContextThemeWrapper(activityContext, R.style.BasePopupMenu)
        popupMenu = PopupMenu(themedContext, view.findViewById(R.id.settings))
        popupMenu?.let {
            it.menuInflater.inflate(R.menu.settings_menu, it.menu)
        }
    }

}
