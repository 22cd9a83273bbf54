/*
 * Shows the user's profile fields and the last subscription in a retained fragment that serves as
 * the view for AccountPresenter. onCreate creates the presenter and starts loading. onCreateView
 * inflates the bound layout and wires the profile and subscription tab buttons, a birthday date
 * picker, the settings popup menu and logout, with each action going to the presenter. The
 * presenter reports back through showLoadingData and showSubscriptions, while the lifecycle hooks
 * forward resume, pause and destroy. myCalendar holds the birthday that the picker, the parsed
 * presenter data and the dd/MM/yyyy label all share.
 */
package it.lanvifen.lvftv.Account.View

import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import it.lanvifen.lvftv.Account.AccountContracts
import it.lanvifen.lvftv.Account.AccountPresenter
import it.lanvifen.lvftv.BaseVideo.BaseVideoFragment
import it.lanvifen.lvftv.Commons.MyFirebase
import it.lanvifen.lvftv.Models.SubscriptionViewModel
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.databinding.FragmentAccountBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AccountFragment: BaseVideoFragment(), AccountContracts.View {
    internal val TAG = "AccountFragment"

    /**
     * The setter also stores the value in basePresenter so the base class uses the same presenter,
     * and assigning null in onDestroy clears both.
     */
    var presenter: AccountContracts.Presenter? = null
        set(value) {
            basePresenter = value
            field = value
        }

    /**
     * Starts at the current date, so the picker opens on today until a birthday has been parsed or
     * picked.
     */
    private var myCalendar = Calendar.getInstance()
    var birthdayText: EditText? = null
    var adapter: LayoutAdapter? = null
    var binding: FragmentAccountBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is built once per activity, since the instance is retained.
        val stale = builtForAnotherActivity(binding, inflater)
        // Dropping a stale binding forces the inflate below; otherwise the retained view is
        // returned as is and its listeners are not attached a second time.
        if (stale) binding = null
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false)

            binding?.profileLayoutId?.logoutButton?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View) {
                    Log.i(TAG, "profile logout button click()")
                    try {
                        MyFirebase.trackLogout()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    presenter?.performUserLogout(activityContext!!)
                }
            })

            // The subscription panel starts hidden, so the profile tab is the one shown first.
            binding?.subscriptionLayoutId?.linearLayoutSubscription?.visibility = View.GONE
            binding?.btnProfile?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    Log.i(TAG, "profile btnProfile click()")
                    binding?.profileLayoutId?.linearLayoutProfile?.visibility = View.VISIBLE
                    binding?.subscriptionLayoutId?.linearLayoutSubscription?.visibility = View.GONE
                    binding?.btnProfile?.setTypeface(binding?.btnProfile?.typeface, Typeface.BOLD)
                    binding?.btnSubscription?.setTypeface(binding?.btnProfile?.typeface, Typeface.NORMAL)
                    binding?.btnProfile?.setTextColor(resources.getColor(R.color.colorTitle))
                    binding?.btnSubscription?.setTextColor(resources.getColor(R.color.colorNotChecked))
                }
            })

            binding?.btnSubscription?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View) {
                    Log.i(TAG, "profile btnSubscription click()")
                    binding?.profileLayoutId?.linearLayoutProfile?.visibility = View.GONE
                    binding?.subscriptionLayoutId?.linearLayoutSubscription?.visibility = View.VISIBLE
                    binding?.btnSubscription?.setTypeface(binding?.btnProfile?.typeface, Typeface.BOLD)
                    binding?.btnProfile?.setTypeface(binding?.btnProfile?.typeface, Typeface.NORMAL)
                    binding?.btnProfile?.setTextColor(resources.getColor(R.color.colorNotChecked))
                    binding?.btnSubscription?.setTextColor(resources.getColor(R.color.colorTitle))
                }
            })

            birthdayText = binding?.profileLayoutId?.birthdayTextField

            // DatePicker months are zero-based like Calendar.MONTH, so the picked values go into
            // myCalendar unchanged before the label is redrawn.
            val dateListener = object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    myCalendar.set(Calendar.YEAR, year)
                    myCalendar.set(Calendar.MONTH, monthOfYear)
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    updateLabel()
                }
            }

            birthdayText?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    // The picker is seeded from myCalendar, so a parsed birthday of 1990-05-14
                    // opens it on 14 May 1990.
                    DatePickerDialog(activityContext!!, R.style.DatePickerDialogTheme, dateListener, myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show()
                }
            })

            binding?.settings?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    // The listener is set again on each settings click before showing the menu; it
                    // returns true, consuming every item click, including ids not matched here.
                    popupMenu?.setOnMenuItemClickListener (object : PopupMenu.OnMenuItemClickListener{
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            when (item.itemId) {
                                R.id.support -> {
                                    Log.i(TAG, "support clicked")
                                    presenter?.showSupport()
                                }
                                R.id.privacy -> presenter?.showPrivacy()
                                R.id.cookies -> presenter?.showCookies()
                                R.id.tos -> presenter?.showTos()
                            }
                            return true
                        }
                    })
                    popupMenu?.show()
                }
            })

            // Attaches the presenter to this freshly inflated view so its state reports reach
            // these widgets.
            presenter?.view = this
            presenter?.isLoadingData()
        }
        // A retained instance does not run onCreate again, so after rebuilding for a new activity
        // the data must be reloaded to fill the new widgets.
        if (stale) presenter?.loadData()
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    /**
     * The presenter gets its own onDestroy before being released; the setter nulls basePresenter
     * at the same time.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps this instance, with its binding, presenter and calendar, across activity
        // recreation.
        setRetainInstance(true)
        presenter?.view = this
        presenter?.onCreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before any view exists; until inflation, the binding?. calls in the
        // callbacks do nothing.
        presenter = AccountPresenter()
        presenter?.loadData()
    }

    override fun showAlertForEventError(string: String) {

    }

    override fun showLoadingData(isLoading: Boolean) {
        if (isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }

    override fun showSubscriptions(subscriptionViewModel: SubscriptionViewModel) {
        binding?.profileLayoutId?.emailTextField?.setText(subscriptionViewModel.user?.email)
        binding?.profileLayoutId?.nameTextField?.setText(subscriptionViewModel.user?.firstname)
        binding?.profileLayoutId?.surnameTextField?.setText(subscriptionViewModel.user?.lastname)
        binding?.profileLayoutId?.nationalityTextField?.setText(subscriptionViewModel.user?.nationality)
        binding?.profileLayoutId?.teamTextField?.setText(subscriptionViewModel.user?.favTeam)

        try {
            // The !! throws on a null birthday, which is caught along with parse errors, so a
            // missing or malformed birthday leaves the calendar and label untouched.
            initBirthdate(subscriptionViewModel.user?.birthday!!)
            updateLabel()
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }

        // Only the last subscription in the list is displayed; an empty list leaves the progress
        // indicator showing instead of the content.
        if (subscriptionViewModel.subscriptions.isNotEmpty()) {
            binding?.subscriptionLayoutId?.subscriptionTextField?.setText(subscriptionViewModel.subscriptions.last().nameProduct)
            binding?.subscriptionLayoutId?.expiryTextField?.setText(subscriptionViewModel.subscriptions.last().expiration)
        } else {
            binding?.statefulLayout?.showProgress()
        }
    }

    private fun updateLabel() {
        // Renders the calendar day first, so 1990-05-14 is shown as 14/05/1990.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN)
        birthdayText?.setText(sdf.format(myCalendar.time))
    }

    @Throws(ParseException::class)
    private fun initBirthdate(birthday:String) {
        // Expects yyyy-MM-dd and throws ParseException on any other shape; the date is read at
        // midnight in the default time zone.
        val date = SimpleDateFormat("yyyy-MM-dd").parse(birthday)
        Log.i(TAG, "birthday "+date + " | birthday "+birthday)
        myCalendar.time = date
    }
}
