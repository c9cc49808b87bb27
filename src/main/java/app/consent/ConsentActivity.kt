/*
 * Base activity that wires consent and no-ads handling to a controller obtained through
 * getViewModel(). On create it subscribes to the no-ads stream and to the initialization signal,
 * then starts initialization. Once initialization is reported, it shows a consent dialog, and the
 * user's answer is stored through the same controller. Lifecycle callbacks forward start, pause
 * and resume to the controller as well.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import app.ads.AdsLoader
import app.consent.dialog.ConsentDialog
import logging.Logger
import app.noads.NoAdsController
import app.noads.NoAdsHost
import app.noads.NoAdsViewModel
import app.rateus.RateUsManager
import app.ui.extensions.observeNonNull
import app.feedback.FeedbackDialog
import consent.ConsentCallback
import consent.ConsentState

abstract class ConsentActivity : AppCompatActivity(), NoAdsHost {

    private var noAdsEnabled = false
    private var consentChecked = false

    /**
     * Created lazily by viewModels with the factory from initFactory(). Code here reaches it
     * through getViewModel(), so a subclass can substitute another controller.
     */
    private val viewModel by viewModels<NoAdsViewModel> { initFactory() }

    private val rateUsPrefs by lazy {
        this.getSharedPreferences(" pl.weldevo.rateus.RateUs", Context.MODE_PRIVATE)
    }

    private val rateUsDialog: RateUsManager by lazy {
        RateUsManager.Builder(this).build()
    }

    private val feedbackDialog by lazy {
        FeedbackDialog.Builder(this).build()
    }

    private val adsLoader = AdsLoader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log("savedInstanceState = [$savedInstanceState]")

        // The no-ads flow is turned into LiveData, so delivery follows this activity's lifecycle.
        getViewModel().observeNoAds().asLiveData().observeNonNull(this) { onNoAdsChanged(it) }

        getViewModel().isInitialized().observeNonNull(this) {
            // show() commits a fragment transaction, and FragmentManager rejects a commit with
            // IllegalStateException once state is saved, so the dialog is skipped in that case.
            if (isNotStateSaved()) {
                showConsentDialog()
            }
        }

        // Initialization starts only after both observers are attached.
        getViewModel().initialize()
    }

    override fun onPause() {
        super.onPause()
        Logger.log("()")
        getViewModel().setPaused(true)
    }

    override fun onResume() {
        super.onResume()
        Logger.log("()")
        getViewModel().resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.log("()")
    }

    open fun isNotStateSaved() = !supportFragmentManager.isStateSaved

    open fun getViewModel(): NoAdsController = viewModel

    open fun isConsentChecked(): Boolean = consentChecked

    open fun onNoAdsChanged(noAdsActive: Boolean) {
        Logger.log("noAdsActive = [$noAdsActive]")
        noAdsEnabled = noAdsActive
        // Once consent is checked, the flag is still recorded, but ads are no longer toggled.
        if (isConsentChecked()) return

        if (noAdsActive) {
            disableAds()
        } else {
            enableAds()
            // Switching ads back on also resumes the controller.
            getViewModel().resume()
        }
    }

    override fun onStart() {
        super.onStart()
        getViewModel().start()
    }

    open fun showConsentDialog() {
        Logger.log("()")

        val dialog = ConsentDialog.newInstance()
        fun dismiss() {
            dialog.dismissAllowingStateLoss()
        }

        // Adding the transaction to the back stack lets Back pop the dialog. The initial status is
        // set only after show() has been called.
        dialog.show(supportFragmentManager.beginTransaction().addToBackStack(null), null)
        dialog.setInitialState(getViewModel().getConsentStatus())
        dialog.setConsentCallback(object : ConsentCallback {
            override fun onResult(isAgree: Boolean) {
                getViewModel().setPersonalized(isAgree)

                // Agreeing stores PERSONALIZED_SHOWED and declining stores
                // NON_PERSONALIZED_SHOWED, after setPersonalized has received the raw answer.
                val consentState = if (isAgree) {
                    ConsentState.PERSONALIZED_SHOWED
                } else {
                    ConsentState.NON_PERSONALIZED_SHOWED
                }
                getViewModel().saveConsentState(consentState)
            }

            override fun onDismiss() {
                // Dismissing allows state loss, so it does not throw after state is saved.
                // Navigation is then handed to the controller with this activity.
                dismiss()
                getViewModel().navigate(this@ConsentActivity)
            }
        })
    }
}
