/*
 * Shows a premium purchase prompt as a dialog. newInstance puts the label and buy callback on a
 * new instance, onCreateView inflates the layout and sets the dialog window's background, and
 * onViewCreated then wires the views. The label and callback are held only in fields, so the
 * fragment must be created through newInstance before it is shown.
 */
package pl.weldevo.notepad.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.DialogFragmentBuyPremiumBinding
import pl.weldevo.notepad.utils.extensions.autoCleared

@AndroidEntryPoint
class BuyPremiumDialogFragment : Hilt_BuyPremiumDialogFragment() {

    private var binding by autoCleared<DialogFragmentBuyPremiumBinding>()
    private var title: String? = null
    /**
     * This is lateinit, so tapping Buy now on an instance that was not built by newInstance throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBuyNowClick: () -> Unit

    private fun setupBinding(binding: DialogFragmentBuyPremiumBinding) = with(binding) {
        tvInfo.text = title
        // Clips the dialog content to the root view's outline.
        root.clipToOutline = true

        // Tapping the image closes the dialog without running the buy callback.
        ivImg.setOnClickListener { dismissAllowingStateLoss() }
        btnBuyNow.setOnClickListener {
            // The callback runs before the dismiss, and dismissAllowingStateLoss does not throw if
            // the host's state was already saved.
            onBuyNowClick()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentBuyPremiumBinding.inflate(inflater, container, false)
        // The window exists only when the fragment is shown as a dialog; otherwise the elvis
        // branch runs instead.
        dialog?.window?.run {
            setBackgroundDrawable(c.a.k.a.a_2.d(requireContext(), R.drawable.bg_dialog))
        } ?: j.a.a_2.a("dialog is null")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBinding(binding)
    }

    companion object {
        fun newInstance(
            label: String,
            onBuyNowClick: () -> Unit,
        ) = BuyPremiumDialogFragment().apply {
            this.title = label
            this.onBuyNowClick = onBuyNowClick
        }
    }
}
