/*
 * Shows a team's page. On creation it builds the binding and a TeamPagePresenter if they are
 * absent, then asks the presenter to load the team described by the intent extras. The screen is
 * updated through two View calls: showLoadingData switches the stateful layout between progress
 * and content, and showPage attaches a new LayoutAdapter over the given widget view model.
 * Lifecycle calls are forwarded to the presenter, which is dropped on destroy.
 */
package it.lanvifen.lvftv.TeamPage.View

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoActivity
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.TeamPage.TeamPageContracts
import it.lanvifen.lvftv.TeamPage.TeamPagePresenter
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.ListPaddingDecoration
import it.lanvifen.lvftv.databinding.ActivityGroupPageBinding

class TeamPageActivity : BaseVideoActivity(), TeamPageContracts.View {

    var adapter: LayoutAdapter? = null
    /**
     * Setting it also stores the value in basePresenter, so assigning null clears both.
     */
    var presenter: TeamPageContracts.Presenter? = null
        set(value) {
            basePresenter = value
            field = value
        }
    var binding: ActivityGroupPageBinding? = null

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    override fun showPage(widgetViewModel: WidgetViewModel) {

        adapter = LayoutAdapter(widgetViewModel, presenter!!)
        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        recycler?.also {
            it.layoutManager = LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
            it.adapter = adapter
            // The decoration is added only when the recycler has none, so repeated showPage calls
            // do not stack padding.
            if (it.itemDecorationCount == 0) it.addItemDecoration(ListPaddingDecoration(this, 0, 10))
        }
    }

    override fun showLoadingData(isLoading: Boolean) {
        if(isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        if (binding == null) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_group_page)
        }
        // The view is set right after construction, so the presenter already has it when onCreate
        // and loadData run.
        if (presenter == null) {
            presenter = TeamPagePresenter()
            presenter?.view = this
        }
        presenter?.onCreate(intent.extras)
        // The team comes in the extras, as the team page fragment gets it in its arguments.
        intent.extras?.let {
            // A missing key gives getLong 0 and getString null. The aspect ratio is fixed at 1 and
            // the image is left empty.
            presenter?.loadData(ItemWidget.serializeArgs(id_widget = it.getLong("id"), aspectRatio = 1, id_tag = it.getLong("id_category"),
                title = it.getString("title"), description = it.getString("description"), img = "", published = it.getString("date"), urlAddress = it.getString("urlAddress")))
        }
    }

    override fun userChangedRefresh() {

    }

    val TAG: String =  "TeamPageActivity"
}
