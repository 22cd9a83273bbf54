/*
 * Shows a group page. The activity creates its presenter, passes it the intent extras and asks it
 * to load the group built from them. It then renders the resulting WidgetViewModel as a vertical
 * list and switches between a progress view and the content while loading. Lifecycle calls are
 * forwarded to the presenter, and the presenter setter also assigns basePresenter.
 */
package it.lanvifen.lvftv.CompetitionsDetailPage.View

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoActivity
import it.lanvifen.lvftv.CompetitionsDetailPage.GroupPageContracts
import it.lanvifen.lvftv.CompetitionsDetailPage.GroupPagePresenter
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.ListPaddingDecoration
import it.lanvifen.lvftv.databinding.ActivityGroupPageBinding

class GroupPageActivity : BaseVideoActivity(), GroupPageContracts.View {

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    /**
     * The presenter is released after the base class is torn down, then cleared so that no later
     * call reaches it.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        this.presenter = null
    }

    /**
     * Left empty, so a user change triggers nothing in this view directly.
     */
    override fun userChangedRefresh() {}


    val TAG = "GroupPageActivity"


    var presenter: GroupPageContracts.Presenter? = null
        set(value) {
            // Assigned together with the field, so basePresenter and presenter always hold the
            // same value.
            basePresenter = value
            field = value
        }

    var binding: ActivityGroupPageBinding? = null
    var adapter: LayoutAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The null checks keep an existing binding and presenter if onCreate runs again on this
        // instance.
        if (binding == null) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_group_page)
        }

        if (presenter == null) {
            presenter = GroupPagePresenter()
            presenter?.view = this
        }

        presenter?.onCreate(intent.extras)
        // The group comes in the extras, as the group page fragment gets it in its arguments.
        intent.extras?.let {
            // Missing longs read as 0 and missing strings as null. An empty string fills the
            // argument between description and date.
            presenter?.loadData(ItemWidget.serializeArgs(it.getLong("id"), it.getLong("id_sport"), it.getLong("id_category"),
                it.getString("title"), it.getString("description"), "", it.getString("date"), it.getString("urlAddress")))
        }
    }


    /**
     * Each call builds a new adapter and layout manager that replace the previous ones.
     */
    override fun showGroupPage(widgetViewModel: WidgetViewModel) {
        // A null presenter makes this throw.
        adapter = LayoutAdapter(widgetViewModel, presenter!!)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        // If the layout has no recyclerView, the adapter is built but never attached.
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)

            recyclerView.adapter = adapter

            // Only the first call adds the decoration, so repeated calls keep one padding.
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(ListPaddingDecoration(this, 0, 10))
        }
    }

    /**
     * true shows the progress view and false shows the content. Nothing happens while binding is
     * null.
     */
    override fun showLoadingData(isLoading: Boolean) {
        if (isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }
}
