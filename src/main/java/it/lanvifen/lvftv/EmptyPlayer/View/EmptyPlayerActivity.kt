/*
 * Shows a fallback player screen for an event handed over in the launching intent's extras.
 * onCreate sets up the presenter and layout, then rebuilds an ItemWidget from the extras, shows
 * the error title and asks the presenter to load data for the item's id. When the presenter calls
 * back with showPage, the activity puts a content-player widget in front of the loaded widgets and
 * binds them to the recycler view through a LayoutAdapter. Lifecycle events go to the presenter,
 * and onDestroy drops it.
 */
package it.lanvifen.lvftv.EmptyPlayer.View

import android.os.Bundle
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import it.lanvifen.lvftv.BaseVideo.BaseVideoActivity
import it.lanvifen.lvftv.EmptyPlayer.EmptyPlayerContracts
import it.lanvifen.lvftv.EmptyPlayer.EmptyPlayerPresenter
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.databinding.ActivityEmptyPlayerBinding

class EmptyPlayerActivity : BaseVideoActivity(), EmptyPlayerContracts.View {

    private val TAG = "EmptyPlayerActivity"

    var binding: ActivityEmptyPlayerBinding? = null

    /**
     * The setter also writes the value into basePresenter, so the base activity always holds the
     * same presenter; assigning null in onDestroy clears both.
     */
    var presenter: EmptyPlayerContracts.Presenter? = null
        set(value) {
            basePresenter = value
            field = value
        }

    lateinit var itemWidget: ItemWidget

    var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A presenter is built only if none was set before onCreate, and it gets this view before
        // its own onCreate runs, so that call can already reach the view.
        if (presenter == null) {
            presenter = EmptyPlayerPresenter()
            presenter?.view = this

        }
        presenter?.onCreate(intent.extras)


        // The layout is inflated only once; tapping the logo acts like the back button.
        if (binding == null) {

            binding = DataBindingUtil.setContentView(this, R.layout.activity_empty_player)
            binding?.appBarLogo?.setOnClickListener {
                Log.i(TAG, "click appBarLogo")
                this@EmptyPlayerActivity.onBackPressed()
            }

        }

        if (intent.extras != null) {
            Log.i(TAG, "item " + intent.extras)



            val urlAddress = intent.extras?.getString("urlAddress")
            Log.i(TAG, "urlAddress " + urlAddress)

            val date = intent.extras?.getString("date")
            // Extras are non-null in this branch, so getLong gives 0 for a missing "id" key rather
            // than null.
            val id = intent.extras?.getLong("id")
            val description = intent.extras?.getString("description")
            val title = intent.extras?.getString("title")
            val category = intent.extras?.getString("category")
            val image = intent.extras?.getString("image")
            // A missing "live" key reads as false.
            val live = intent.extras?.getBoolean("live") ?: false
            val errorTitle = intent.extras?.getString("errorTitle")

            itemWidget = ItemWidget.serializeArgsPlayer(id, title, description, category, date, urlAddress, image, live)
            Log.i("video", "jordan item  " + itemWidget + " | " + itemWidget.urlAddress + " ")

            // A null errorTitle leaves the title text empty.
            binding?.emptyTitle?.text = errorTitle

        } else {
            // Without extras there is no event to show, as in PlayerActivity.
            finish()
            return
        }

        // itemWidget is assigned above. toInt keeps only the low 32 bits of the Long id.
        presenter?.isLoadingData()
        presenter?.loadData(itemWidget.id!!.toInt())

    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    /**
     * The presenter pauses before the activity's own pause, and in onDestroy it is torn down after
     * super.onDestroy.
     */
    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    /**
     * Switches statefulLayout between its progress state and its content state.
     */
    override fun showLoadingData(isLoading: Boolean) {
        if (isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }

    override fun showPage(widgetViewModel: WidgetViewModel) {

        // Putting the widget at index 0 makes the player the first row, above the loaded widgets;
        // it changes the caller's view model list in place.
        val widget = Widget.createContentPlayer(itemWidget)
        widgetViewModel.widgets.add(0, widget)

        // This throws if presenter is null (after onDestroy).
        adapter = LayoutAdapter(widgetViewModel, this.presenter!!)
        // If the layout has no recyclerView, the adapter is still kept in the field but is shown
        // nowhere.
        val recyclerView: RecyclerView? = findViewById(R.id.recyclerView)
        if (recyclerView != null) {
            val layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

        }
    }

    /**
     * Stays null until showPage builds it.
     */
    var adapter: LayoutAdapter? = null
}
