/*
 * Shows a dialog that offers two choices, buying premium or watching an ad, and each choice has
 * its own callback. newInstance sets the label and both callbacks on a new instance. onCreateView
 * inflates the layout and sets the dialog window's background, and onViewCreated binds the label
 * and click handlers. Each button runs its callback first and then closes the dialog, while
 * tapping the image only closes it.
 */
package pl.weldevo.notepad.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.weldevo.notepad.R
import pl.weldevo.notepad.base.BaseDialogFragment
import pl.weldevo.notepad.databinding.DialogBuyPremiumOrAdBinding
import pl.weldevo.notepad.utils.extensions.autoCleared

class BuyPremiumOrWatchAdDialogFragment : BaseDialogFragment() {

    private var binding by autoCleared<DialogBuyPremiumOrAdBinding>()
    private var title: String? = null
    /**
     * Both callbacks are lateinit; a button tapped on an instance that was not built through
     * newInstance throws UninitializedPropertyAccessException.
     */
    private lateinit var onBuyNowClick: () -> Unit
    private lateinit var onWatchAdClick: () -> Unit

    private fun setupBinding(binding: DialogBuyPremiumOrAdBinding) = with(binding) {
        tvInfo.text = title
        // Clips the dialog content to the root view's outline.
        root.clipToOutline = true

        ivImg.setOnClickListener { dismissAllowingStateLoss() }
        btnBuyNow.setOnClickListener {
            onBuyNowClick()
            dismissAllowingStateLoss()
        }
        btnWatchAd.setOnClickListener {
            onWatchAdClick()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBuyPremiumOrAdBinding.inflate(inflater, container, false)
        // The dialog and its window are present only when shown as a dialog; otherwise the elvis
        // branch runs.
        dialog?.window?.run {
            setBackgroundDrawable(c.a.k.a.a_2.d(requireContext(), R.drawable.bg_dialog))
        } ?: j.a.a_2.a("dialog is null")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding is done here, after onCreateView has assigned the autoCleared binding.
        setupBinding(binding)
    }

    companion object {
        fun newInstance(
            label: String,
            onBuyNowClick: () -> Unit,
            onWatchAdClick: () -> Unit
        ) = BuyPremiumOrWatchAdDialogFragment().apply {
            this.title = label
            this.onBuyNowClick = onBuyNowClick
            this.onWatchAdClick = onWatchAdClick
        }
    }
}
