/*
 * Shows a premium purchase dialog whose title text and buy action both come from the caller
 * through newInstance. Once the view exists, onViewCreated wires the binding: cancel only closes
 * the dialog, while the buy card first runs the caller's callback and then closes.
 */
package pl.weldevo.notepad.features.premium.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.BuyPremiumDialogBinding
import pl.weldevo.notepad.R

class BuyPremiumDialogFragment : Hilt_BuyPremiumDialogFragment<BuyPremiumDialogBinding>() {

    private var title: String? = null
    /**
     * This is lateinit and only newInstance assigns it, so a fragment built any other way would
     * throw UninitializedPropertyAccessException when the buy card is clicked.
     */
    private lateinit var onBuyNowClick: () -> Unit

    companion object {
        fun newInstance(
            label: String,
            onBuyNowClick: () -> Unit,
        ): BuyPremiumDialogFragment =
            BuyPremiumDialogFragment().apply {
                this.title = label
                this.onBuyNowClick = onBuyNowClick
            }
    }

    @SuppressLint("SetTextI18n")
    private fun setupBinding(binding: BuyPremiumDialogBinding) {
        binding.apply {
            // Inside binding.apply, a plain title names the view, so the fragment's field has to
            // be reached through the labelled this. A null title leaves the text empty.
            this.title.text = this@BuyPremiumDialogFragment.title
            cancelBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }
            buyPremiumCard.setOnClickListener {
                onBuyNowClick.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun getTheme(): Int = R.style.NoBackground

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = BuyPremiumDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupBinding(binding)
    }

    /**
     * Both hooks are left empty, so this dialog adds no window or size setup of its own.
     */
    override fun setDialogWindow() {
    }

    override fun setDialogSize() {
    }
}
