/*
 * Offers two ways past a premium gate, buying or watching an ad, and hands each choice back to the
 * caller as a callback given to newInstance. onViewCreated attaches the listeners: cancel only
 * closes the dialog, and either card runs its own callback before closing. Only newInstance
 * assigns the fields, so it must be used to build this fragment.
 */
package pl.weldevo.notepad.features.premium.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogBuyPremiumOrAdBinding
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.base.BaseDialogFragment

class BuyPremiumOrWatchAdDialogFragment : BaseDialogFragment<DialogBuyPremiumOrAdBinding>() {
    /**
     * All three fields are lateinit. Constructing the fragment directly leaves them unassigned,
     * and a card click would then throw UninitializedPropertyAccessException.
     */
    private lateinit var title: String
    private lateinit var onBuyNowClick: () -> Unit

    private lateinit var onWatchAdClick: () -> Unit

    companion object {
        fun newInstance(
            label: String,
            onBuyNowClick: () -> Unit,
            onWatchAdClick: () -> Unit,
        ): BuyPremiumOrWatchAdDialogFragment =
            BuyPremiumOrWatchAdDialogFragment().apply {
                this.title = label
                this.onBuyNowClick = onBuyNowClick
                this.onWatchAdClick = onWatchAdClick
            }
    }

    private fun setupBinding(binding: DialogBuyPremiumOrAdBinding) {
        binding.apply {
            // Cancel uses dismissAllowingStateLoss, which does not fail after the state has been
            // saved. The two cards below call plain dismiss instead.
            cancelBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }
            buyPremiumCard.setOnClickListener {
                // The callback runs first and then the dialog closes, so the caller's action
                // starts whether or not the dismissal succeeds.
                onBuyNowClick.invoke()
                dismiss()
            }
            watchAdCard.setOnClickListener {
                onWatchAdClick.invoke()
                dismiss()
            }
        }
    }

    override fun getTheme(): Int = R.style.NoBackground

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = DialogBuyPremiumOrAdBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupBinding(binding)
    }

    /**
     * Both hooks are empty, so this dialog adds no window or size setup of its own.
     */
    override fun setDialogWindow() {
    }

    override fun setDialogSize() {
    }
}
