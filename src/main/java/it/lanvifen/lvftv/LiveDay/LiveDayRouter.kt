/*
 * Provides the live-day navigation hooks and the factory that builds the screen's fragment. The
 * page-presenting overrides have empty bodies, so those navigations do nothing from this screen.
 */
package it.lanvifen.lvftv.LiveDay

import android.app.Activity
import com.jalvelor.app.Models.ViewModel.ItemWidget
import it.lanvifen.lvftv.BaseVideo.BaseVideoRouter
import it.lanvifen.lvftv.LiveDay.View.LiveDayFragment
import it.lanvifen.lvftv.Models.LiveFilterCategory
import java.util.Date

class LiveDayRouter(override var activity: Activity?) : BaseVideoRouter(activity), LiveDayContracts.Router {


    override fun unregister() {
        this.activity = null
    }

    override fun presentSportsPage(itemWidget: ItemWidget) {
        
    }

    override fun presentLeaguePage(itemWidget: ItemWidget) {
        
    }

    override fun presentCategoryGroup(itemWidget: ItemWidget) {
        
    }

    override fun presentTeamPage(itemWidget: ItemWidget) {
        
    }

    override fun presentLoginView() {
    }

    companion object {
        /**
         * The filter is copied onto the fragment only when it is non-null, leaving the fragment's
         * own default in place otherwise; the date is always set.
         */
        fun assembleModule(date: Date, liveFilterCategory: LiveFilterCategory?): LiveDayFragment {
            val fragment = LiveDayFragment()
            if (liveFilterCategory != null) {
                fragment.liveFilterCategory = liveFilterCategory
            }

            fragment.date = date

            return fragment
        }
    }
}
