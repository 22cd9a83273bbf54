/*
 * Hosts the app's bottom-navigation screen and forwards its lifecycle to a presenter. onCreate
 * inflates the data-bound layout, gives the presenter the launch extras, starts the user-session
 * handling, styles the bottom bar and attaches an adapter that swaps one fragment per menu item
 * into main_container, starting from home. The adapter writes its state into the saved bundle and
 * gets that bundle back through its constructor when the activity is recreated.
 * currentSelectedIndex records the position of the tab whose fragment was last built.
 */
package it.lanvifen.lvftv.MainBottomNavigationModule

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.patloew.navigationviewfragmentadapters.NavigationViewFragmentAdapter

import it.lanvifen.lvftv.Account.View.AccountFragment
import it.lanvifen.lvftv.BaseActivity.BaseActivity
import it.lanvifen.lvftv.Competitions.View.NavigationFragment
import it.lanvifen.lvftv.Home.View.HomeFragment
import it.lanvifen.lvftv.LiveHome.View.LiveHomeFragment
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.databinding.ActivityMainBinding

@Suppress("unused")
class MainActivity : BaseActivity(), MainContracts.View {

    /**
     * Null until onCreate inflates the layout; the adapter attach relies on it being set by then.
     */
    var binding: ActivityMainBinding? = null
    private var myNavigationViewAdapter: MyNavigationViewAdapter? = null

    /**
     * -1 until a tab's fragment is built or a value is restored, otherwise 0 to 3 as set in
     * getFragment.
     */
    internal var currentSelectedIndex = -1
    /**
     * Built with this activity as its view when the activity object is constructed, before
     * onCreate runs.
     */
    var presenter: MainContracts.Presenter? = MainPresenter(this)

    val TAG = "MainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG,"intent ${intent.extras}")

        if (savedInstanceState != null) {
            try {
                // Any exception is printed and currentSelectedIndex keeps its current value.
                currentSelectedIndex = savedInstanceState.getInt("currentSelectedIndex")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit)

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        this.presenter?.onCreate(intent.extras)
        // The signed-in user's session: refreshed now and on a timer, ended by a logout.
        this.presenter?.handleUserState()

        binding?.bottomNavigation?.enableItemShiftingMode(false)
        binding?.bottomNavigation?.setTextVisibility(true)
        binding?.bottomNavigation?.setTextSize(10f)
        binding?.bottomNavigation?.setIconSize(20)

        // The saved bundle lets the adapter restore its own state; with null it starts on
        // action_home.
        this@MainActivity.myNavigationViewAdapter =
                MyNavigationViewAdapter(
                    supportFragmentManager,
                    R.id.main_container,
                    R.id.action_home,
                    savedInstanceState)
        // binding was assigned by setContentView just above, which this !! depends on.
        this.myNavigationViewAdapter?.attachTo(this@MainActivity.binding!!.bottomNavigation)


    }

    override fun onResume() {
        super.onResume()
        this.presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        this.presenter?.onPause()
    }

    override fun onDestroy() {
        // The presenter is told first and then dropped, so any later presenter?. call in this
        // class does nothing.
        this.presenter?.onDestroy()
        this.presenter = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both overloads forward to the adapter, so its state is saved whichever one the system
        // calls.
        this.myNavigationViewAdapter?.onSaveInstanceState(outState)
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        this.myNavigationViewAdapter?.onSaveInstanceState(outState)
    }

    private inner class MyNavigationViewAdapter(fragmentManager: FragmentManager, containerId: Int, defaultMenuItemId: Int, savedInstanceState: Bundle?) : NavigationViewFragmentAdapter(fragmentManager, containerId, defaultMenuItemId, savedInstanceState) {

        /**
         * Called by the adapter to build a menu item's fragment, and each branch also records that
         * tab's position; for example action_competition gives 2. An unknown ID yields an empty
         * Fragment and leaves currentSelectedIndex unchanged.
         */
        override fun getFragment(menuItemId: Int): Fragment {
            Log.i("MainActivity", "menuItemId $menuItemId")

            when (menuItemId) {
                R.id.action_account -> {
                    currentSelectedIndex = 3
                    return AccountFragment()
                }
                R.id.action_competition -> {
                    currentSelectedIndex = 2
                    return NavigationFragment()
                }
                R.id.action_home -> {
                    currentSelectedIndex = 0
                    return HomeFragment()
                }
                R.id.action_schedule -> {
                    currentSelectedIndex= 1
                    return LiveHomeFragment()
                }
            }
            return Fragment()
        }
    }
}
