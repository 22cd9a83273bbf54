/*
 * Shows the login screen and passes user input to a presenter, which checks it and drives dialogs
 * and navigation back through the View methods below. onCreate binds the layout, hands the intent
 * extras to the presenter, wires the enter and forgot buttons and installs text watchers. Every
 * edit in either field, and each resume, re-runs validateForm, whose result comes back through
 * formValidationStatus to fade the enter button. Login outcomes return via showGettingUser,
 * showUserFailedToAuth and the other show methods, which open or close the loading dialog.
 * onDestroy tears the presenter down and nulls it, so later presenter?. calls from listeners do
 * nothing.
 */
package it.lanvifen.lvftv.Login

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.databinding.DataBindingUtil

import it.lanvifen.lvftv.BaseActivity.BaseActivity
import it.lanvifen.lvftv.Commons.MyFirebase
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.databinding.ActivityLoginBinding

class LoginActivity : BaseActivity(), LoginContracts.View {
    //region Properties
    private val TAG = "LoginActivity"
    /**
     * The presenter receives this activity as its view while the activity object is being
     * constructed, before onCreate runs, and only reads its context later in its own onCreate.
     */
    override var presenter: LoginContracts.Presenter? = LoginPresenter(this)
    var dataBinding: ActivityLoginBinding? = null
    /**
     * Time of the last accepted enter click, from SystemClock.elapsedRealtime. Starting at 0 lets
     * the first click through, because uptime since boot is far above the 1000 ms window.
     */
    private var mLastClickTime: Long = 0
    //endregion

    //region Creation Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the listener and watcher setup below, because every view is reached
        // through dataBinding, which is null until this assignment.
        this.dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        this.presenter?.onCreate(intent.extras)
        this.dataBinding?.enterButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                MyFirebase.trackLogin()
                // If the binding or a field is null, the safe-call chain gives null and toString()
                // turns it into the text "null", which the presenter's email check rejects. Login
                // is not blocked by the faded button; the presenter repeats the checks.
                presenter?.loginUserWith(dataBinding?.emailTextField?.text.toString(), dataBinding?.passwordTextField?.text.toString())
            }

        })

        this.dataBinding?.forgotButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter?.showResetPassword()
            }

        })

        textChangeWatch()
        // Labels are set from Translation lookups at runtime rather than taken as written in the
        // layout.
        this.dataBinding?.textView?.setText(Translation.getWordTranslated("\$t(FELICE DI RIVEDERTI!)"))
        this.dataBinding?.disclaimer?.setText(Translation.getWordTranslated("\$t(SE NON HAI ANCORA UN ACCOUNT, VISITA IL SITO WWW.LVFTV.COM E REGISTRATI SUBITO!)"))
        this.dataBinding?.forgotButton?.setText(Translation.getWordTranslated("\$t(HAI DIMENTICATO LA PASSWORD?)"))
    }

    override fun onResume() {
        super.onResume()
        this.presenter?.onResume()
        // Re-checks the form on resume so the enter button's opacity matches any text that was
        // kept or restored while paused.
        this.presenter?.validateForm(dataBinding?.emailTextField?.text.toString(), dataBinding?.passwordTextField?.text.toString())
    }

    override fun onPause() {
        super.onPause()
        this.presenter?.onPause()
    }

    override fun onDestroy() {
        // The presenter's onDestroy runs before the reference is cleared and before super, so it
        // can unregister its interactor and router while the activity still exists.
        this.presenter?.onDestroy()
        this.presenter = null
        super.onDestroy()
    }
    //endregion

    //region TextFields Validation Methods
    fun textChangeWatch() {
        // Each watcher validates both fields, not only the edited one, because the button state
        // depends on the pair.
        this.dataBinding?.emailTextField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter?.validateForm(dataBinding?.emailTextField?.text.toString(), dataBinding?.passwordTextField?.text.toString())
            }

        })

        this.dataBinding?.passwordTextField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter?.validateForm(dataBinding?.emailTextField?.text.toString(), dataBinding?.passwordTextField?.text.toString())
            }

        })
    }
    //endregion

    //region Login View Publics Methods
    override fun showGettingUser() {
        this.loadingDialogShow()
    }

    override fun showUserCancelledLogin() {
        this.loadingDialogHide()
    }

    override fun formValidationStatus(status: Boolean) {
        // Animates from the current alpha to 1.0 when valid or 0.5 when not, over one second. The
        // button stays clickable either way.
        val animator = ObjectAnimator.ofFloat(this.dataBinding?.enterButton, "alpha", if (status) 1.0f else 0.5f)
        animator.duration = 1000
        animator.start()
    }

    override fun showUserFailedToAuth(errorString: String?) {
        // Each outcome hides the loading dialog opened by showGettingUser before showing its
        // message.
        this.loadingDialogHide()
        this.showErrorDialog(errorString)
    }

    override fun showRecoveryPasswordError(error: String) {
        this.loadingDialogHide()
        this.showErrorDialog(error)
    }

    override fun showRecoveryPasswordCompleted(successString: String) {
        this.loadingDialogHide()
        this.showCustomDialog(successString, null)
    }

    //endregion

}
