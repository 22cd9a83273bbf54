/*
 * Shows the reset-password screen: it builds the data-bound layout, sets translated texts, creates
 * a ResetPasswordPresenter and forwards lifecycle events and the typed email to it. Each keystroke
 * and each resume asks the presenter to validate the email. The result comes back through
 * formValidationStatus, which fades the enter button. The back and enter buttons share one click
 * timestamp, so a click on either within one second of the last accepted click is ignored.
 */
package it.lanvifen.lvftv.ResetPassword.View

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log

import androidx.databinding.DataBindingUtil

import it.lanvifen.lvftv.BaseActivity.BaseActivity
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.ResetPassword.ResetPasswordContracts.Presenter
import it.lanvifen.lvftv.ResetPassword.ResetPasswordContracts.View
import it.lanvifen.lvftv.ResetPassword.ResetPasswordPresenter
import it.lanvifen.lvftv.databinding.ActivityResetPasswordBinding

class ResetPasswordActivity : BaseActivity(), View {
    var binding: ActivityResetPasswordBinding? = null
    var presenter: Presenter? = null
    /**
     * Holds the elapsedRealtime, in milliseconds, of the last accepted click on either button; it
     * starts at 0, so the first click passes.
     */
    private var mLastClickTime: Long = 0
    val TAG = "ResetPasswordActivity"

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Validating on resume makes the button opacity match any text already in the field.
        presenter?.validateForm(binding?.emailTextField?.text.toString())
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Once it is cleared, later presenter?. calls from listeners or lifecycle methods do
        // nothing.
        presenter = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout, listeners and texts are set up only while binding is still null.
        if (this.binding == null) {
            this.binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password)

            binding?.back?.setOnClickListener {
                // For example, after a click accepted at 5000 ms, a click at 5600 gives 600 < 1000
                // and is dropped, while one at 6000 passes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                onBackPressed()
            }

            binding?.enterButton?.setOnClickListener {
                Log.i(TAG, "enterButton()")
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                presenter?.recoveryPassword(binding?.emailTextField?.text.toString())
            }

            binding?.textView?.text = Translation.getWordTranslated("\$t(HAI DIMENTICATO LA TUA PASSWORD?)")
            binding?.subtitleView?.text = Translation.getWordTranslated("\$t(RICEVERAI UNA E-MAIL PER IMPOSTARNE UNA NUOVA)")
            binding?.enterButton?.text = Translation.getWordTranslated("\$t(CONTINUA)")
        }


        // The presenter is created only if none exists; onCreate is still forwarded to it with the
        // intent extras.
        if (this.presenter == null) {
            this.presenter = ResetPasswordPresenter(this)
        }

        this.presenter?.onCreate(intent.extras)

        textChangeWatch()
    }


    override fun formValidationStatus(status: Boolean) {
        // Only the opacity changes, animated over 1000 ms to 1 when valid or 0.5 otherwise; the
        // enter button's click listener stays active.
        ObjectAnimator.ofFloat(binding?.enterButton, "alpha", if (status) 1f else 0.5f).apply {
            duration = 1000
            start()
        }
    }

    fun textChangeWatch() {
        binding?.emailTextField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The text is read from the field rather than from s; both hold the same content
                // at this point.
                presenter?.validateForm(binding?.emailTextField?.text.toString())
            }
        })
    }
}
