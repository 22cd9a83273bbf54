/*
 * Declares the view, presenter, interactor, router and output interfaces for video screens, each
 * extending its counterpart in BaseContracts. Presenter methods take item selections and
 * navigation requests, and router methods present the matching screens, one present method for
 * each presenter show or load call. Interactor and remote data outputs carry found videos and
 * errors back. Notification and in-app purchase interfaces sit alongside them; the purchase
 * interfaces add no members.
 */
package it.lanvifen.lvftv.BaseVideo

import android.app.Activity

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.Models.User

import java.text.ParseException

object BaseVideoContracts {

    interface View : BaseContracts.View {
        fun showAlertForEventError(string: String)
    }


    interface Presenter : BaseContracts.Presenter {

        fun loadVideoInfo(itemWidget: ItemWidget)

        fun showLogin()

        fun setAlertForEvent(event: ItemWidget, activity: Activity)

        fun loadSportInfo(itemWidget: ItemWidget)

        fun loadLeague(itemWidget: ItemWidget)

        /**
         * Takes only a message string, the same shape as View.showAlertForEventError.
         */
        fun loadAlertError(string: String)

        fun loadCategoryGroup(itemWidget: ItemWidget)

        fun loadTeam(itemWidget: ItemWidget)

        fun showCookies()

        fun showSupport()

        fun showTos()

        fun showPrivacy()

        fun showHome()

    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * Looks up a video by the whole item, while RemoteDataManager.findVodAddress takes a
         * numeric id and an optional user.
         */
        fun findVodAddress(event : ItemWidget)

        fun setAlertForEvent(itemWidget: ItemWidget, activity: Activity)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput{

        fun foundVideo(itemWidget: ItemWidget)

        fun errorLoadingVideo(errorString: String)

        /**
         * Carries both the item and an Error, unlike errorLoadingVideo, which carries only a
         * message.
         */
        fun errorLoadedVideo(itemWidget: ItemWidget, err: Error)

        fun didSetAlarmForEvent(itemWidget: ItemWidget)

        fun errorSettingAlarmForEvent(itemWidget: ItemWidget, err : String)

    }

    interface Router : BaseContracts.Router {
        fun presentPlayerFor(itemWidget: ItemWidget)

        fun presentLoginView()

        fun presentCookies()

        fun presentSupport()

        fun presentTos()

        fun presentPrivacy()

        fun presentHome()

        fun presentSportsPage(itemWidget: ItemWidget)

        fun presentLeaguePage(itemWidget: ItemWidget)

        fun presentCategoryGroup(itemWidget: ItemWidget)

        fun presentTeamPage(itemWidget: ItemWidget)

        /**
         * Takes the item together with an Error, the same pairing as errorLoadedVideo and
         * foundVideoShowError.
         */
        fun presentEmptyPlayer(eventContent: ItemWidget, err: Error)
    }

    interface NotificationManagerInterface : BaseContracts.Interactor {

        fun checkNotificationForEvent(itemWidget: ItemWidget): Boolean;

        /**
         * The annotation declares ParseException to Java callers; Kotlin callers are not forced to
         * catch it.
         */
        @Throws(ParseException::class)
        fun saveNotificationForEvent(itemWidget: ItemWidget, activity: Activity);
    }

    interface RemoteDataManager : BaseContracts.Interactor{
        /**
         * The user is nullable, so a lookup can be requested with no User.
         */
        fun findVodAddress(id: Int, user: User?)
    }


    interface RemoteDataManagerOutput: BaseContracts.InteractorOutput{
        fun foundVideoShowError(itemWidget: ItemWidget, err: Error)
        fun foundVideo(itemWidget: ItemWidget)
        fun foundVideoFailedWithError(error: Error)
    }

    interface IAPInteractor : BaseContracts.Interactor{

    }

    interface IAPInteractorOutput : BaseContracts.InteractorOutput{

    }
}
