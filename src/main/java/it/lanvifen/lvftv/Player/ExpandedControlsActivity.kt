/*
 * Extends the Cast SDK's expanded controller screen. It adds a Cast route button to the toolbar
 * menu and attaches a custom controller to one of its control buttons, which hides that button on
 * every media status update.
 */
package it.lanvifen.lvftv.Player

import android.os.Bundle
import android.view.Menu
import android.view.View

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

import it.lanvifen.lvftv.R

class ExpandedControlsActivity : ExpandedControllerActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Takes the image view in slot 2 of the expanded controller's button row.
        val buttonView = getButtonImageViewAt(2)

        val customUIController = MyCustomUIController(buttonView)

        // Binding through uiMediaController makes the SDK deliver media status callbacks to
        // customUIController, so onMediaStatusUpdated can hide the button.
        uiMediaController.bindViewToUIController(buttonView, customUIController)


    }

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        super.onCreateOptionsMenu(menu);
        menuInflater.inflate(R.menu.expanded_controller, menu)
        // Must run after the menu is inflated, because it looks up the media_route_menu_item entry
        // and turns it into the Cast route chooser button.
        CastButtonFactory.setUpMediaRouteButton(this, menu,
            R.id.media_route_menu_item)
        // Returning true lets the inflated menu be displayed.
        return true
    }

    // Hides the bound button whenever the media status changes.
    class MyCustomUIController(view: View) : UIController() {
        private val mView: View = view

        override fun onMediaStatusUpdated() {
            super.onMediaStatusUpdated()

            mView.visibility = View.GONE
        }
    }



}
