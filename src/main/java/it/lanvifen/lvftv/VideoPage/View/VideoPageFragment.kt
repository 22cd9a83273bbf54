/*
 * Shows the video page as a vertical list built from a widget model, and switches a stateful
 * layout between progress and content. The binding is inflated once and reused when the view is
 * created again. Each onCreateView attaches the fragment to its presenter as the view. Setting
 * presenter also sets the base class's basePresenter, so both refer to one object.
 */
package it.lanvifen.lvftv.VideoPage.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoFragment
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.ListPaddingDecoration
import it.lanvifen.lvftv.VideoPage.VideoPageContracts
import it.lanvifen.lvftv.databinding.FragmentVideoBinding

class VideoPageFragment : BaseVideoFragment(), VideoPageContracts.View {

    var binding: FragmentVideoBinding? = null

    var adapter: LayoutAdapter? = null

    var presenter: VideoPageContracts.Presenter? = null
        set(value) {
            // Mirrors the presenter into basePresenter, so base-class calls such as the alert in
            // showAlertForEventError reach the same presenter.
            basePresenter = value
            field = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A kept binding means a recreated view returns the same root instead of inflating the
        // layout again.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container, false)
        }
        presenter?.view = this
        return binding?.root
    }

    override fun showVideoPage(widgetViewModel: WidgetViewModel) {
        // Throws unless the presenter is set.
        adapter = LayoutAdapter(widgetViewModel, presenter!!)
        // requireView throws if this runs before onCreateView has returned or after the view is
        // destroyed.
        val recyclerView: RecyclerView? = requireView().findViewById(R.id.recyclerView)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
            it.adapter = adapter
            // The padding decoration is added only on the first call, since repeated calls would
            // otherwise stack one decoration per reload.
            if (it.itemDecorationCount == 0) it.addItemDecoration(ListPaddingDecoration(context!!, 0, 10))
        }
    }

    override fun showLoadingData(isLoading: Boolean) {
        if (isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }

    override fun showAlertForEventError(string: String) {
        basePresenter?.loadAlertError(string)
    }

    override fun userChangedRefresh() {

    }
}
