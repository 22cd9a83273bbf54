/*
 * Sends the user from video screens to other destinations through the held activity.
 * PlayerActivity and EmptyPlayerActivity get the chosen item's fields as Intent extras. Support
 * and policy pages open as https addresses, and the home action starts MainActivity. Every start
 * goes through a safe call on activity, so once unregister has cleared it, the present methods
 * start nothing.
 */
package it.lanvifen.lvftv.BaseVideo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.EmptyPlayer.View.EmptyPlayerActivity
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.Player.PlayerActivity

open class BaseVideoRouter(activity: Activity?) : BaseVideoContracts.Router {


    /**
     * Open so that a subclass can redeclare it. unregister sets it to null so the router stops
     * holding the activity.
     */
    override var activity: Activity? = activity

    override fun unregister() {
        this.activity = null
    }

    /**
     * The extras keys form the contract with PlayerActivity. Note that subtitle is sent under the
     * key "category", not "subtitle".
     */
    override fun presentPlayerFor(itemWidget: ItemWidget) {
        val playerActivityIntent = Intent(this.activity, PlayerActivity::class.java)
        playerActivityIntent.putExtra("title", itemWidget.title)
        playerActivityIntent.putExtra("date", itemWidget.date)
        playerActivityIntent.putExtra("id", itemWidget.id)
        playerActivityIntent.putExtra("category", itemWidget.subtitle)
        playerActivityIntent.putExtra("description",itemWidget.description)
        playerActivityIntent.putExtra("urlAddress", itemWidget.urlAddress)
        playerActivityIntent.putExtra("image", itemWidget.image)
        playerActivityIntent.putExtra("live", itemWidget.live)
        this.activity?.startActivity(playerActivityIntent)
    }

    override fun presentSupport() {
        Log.i("BaseVideoRouter", "presentSupport()")
        // ACTION_VIEW with an https Uri lets the system pick an app to show the page. The three
        // policy methods below work the same way with their own addresses.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.videoportal.example/supporto/"))
        this.activity?.startActivity(browserIntent)
    }

    override fun presentPrivacy() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.videoportal.example/privacy-policy/"))
        this.activity?.startActivity(browserIntent)
    }

    override fun presentCookies() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.videoportal.example/cookie-policy/"))
        this.activity?.startActivity(browserIntent)
    }

    override fun presentTos() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.videoportal.example/terms-conditions/"))
        this.activity?.startActivity(browserIntent)
    }

    /**
     * Sends the same eight extras as presentPlayerFor plus "errorTitle". That value is the error's
     * localized message, which is null when the error carries no message.
     */
    override fun presentEmptyPlayer(itemWidget: ItemWidget, error: Error) {
        val emptyPlayerActivityIntent = Intent(this.activity, EmptyPlayerActivity::class.java)
        emptyPlayerActivityIntent.putExtra("title", itemWidget.title)
        emptyPlayerActivityIntent.putExtra("date", itemWidget.date)
        emptyPlayerActivityIntent.putExtra("id", itemWidget.id)
        emptyPlayerActivityIntent.putExtra("category", itemWidget.subtitle)
        emptyPlayerActivityIntent.putExtra("description",itemWidget.description)
        emptyPlayerActivityIntent.putExtra("urlAddress", itemWidget.urlAddress)
        emptyPlayerActivityIntent.putExtra("image", itemWidget.image)
        emptyPlayerActivityIntent.putExtra("live", itemWidget.live)
        emptyPlayerActivityIntent.putExtra("errorTitle", error.localizedMessage)
        this.activity?.startActivity(emptyPlayerActivityIntent)
    }

    /**
     * Does nothing here, and neither do the team, login, category group and sports methods below.
     * CompetitionsRouter gives all of them except presentLoginView a navigation body.
     */
    override fun presentLeaguePage(itemWidget: ItemWidget) {
    }

    override fun presentTeamPage(itemWidget: ItemWidget) {
    }

    override fun presentLoginView() {
    }

    override fun presentHome() {
        val homeIntent = Intent(this.activity, MainActivity::class.java)
        this.activity?.startActivity(homeIntent)
    }

    override fun presentCategoryGroup(itemWidget: ItemWidget) {
    }

    override fun presentSportsPage(itemWidget: ItemWidget) {
    }

}
