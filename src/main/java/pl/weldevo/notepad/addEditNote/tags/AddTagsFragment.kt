/*
 * Shows a note's tags as removable chips in a flexbox and lets the user type new ones into a text
 * field, where a newline commits the typed text as a tag. Each add or remove goes to the view
 * model's list and is mirrored by adding or removing a chip view. Stored tags arrive through the
 * view model's tags LiveData. The done button and back press both ask the view model to save, and
 * its one-shot event then hides the keyboard and navigates up.
 */
package pl.weldevo.notepad.addEditNote.tags

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.databinding.FragmentAddTagsBinding
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.chip
import pl.weldevo.notepad.utils.extensions.hideKeyboard

@AndroidEntryPoint
class AddTagsFragment : Hilt_AddTagsFragment() {

    private val tagsViewModel: AddTagsViewModel by viewModels()
    private val args: AddTagsFragmentArgs by navArgs()

    /**
     * Back press starts a save instead of leaving; the screen closes only when the save's event
     * arrives.
     */
    override val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            tagsViewModel.saveAndFinish()
        }
    }
    private var binding: FragmentAddTagsBinding by autoCleared()

    private fun addTextView(text: String) {
        // The remove callback drops both the chip view and the matching tag from the view model's
        // list.
        val tv = TextView(requireContext()).chip(text) { view, txt ->
            binding.flexbox.removeView(view)
            tagsViewModel.removeTag(txt)
        }
        // Inserting at flexItemCount - 1 keeps the flexbox's current last child at the end; with
        // three children, a new chip goes to index 2.
        binding.flexbox.addView(tv, binding.flexbox.flexItemCount - 1)
    }

    private fun initTags(tags: List<String>) {
        tags.forEach {
            addTextView(it)
        }
    }

    private fun onNewLine(text: String) {
        // Clearing the field fires onTextChanged again with empty text, which holds no newline and
        // so adds nothing; an empty line adds no tag, but duplicates are added.
        binding.chipEt.setText("")
        if (text.isEmpty()) return
        tagsViewModel.addTag(text)
        addTextView(text)
    }

    private fun setObservers() {
        tagsViewModel.tags.observe(viewLifecycleOwner) {
            // A null list, when no item is found, adds no chips.
            it?.let { initTags(it) }
        }

        tagsViewModel.events.observe(viewLifecycleOwner, EventObserver {
            getHomeActivity()?.hideKeyboard()
            findNavController().navigateUp()
        })
    }

    private fun setupBindings(binding: FragmentAddTagsBinding) {
        binding.chipEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Any newline, typed or pasted, commits the whole field with every newline
                // stripped, so "a\nb" becomes the tag "ab".
                if (s.toString().contains("\n")) {
                    onNewLine(s.toString().replace("\n", ""))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.doneButton.setOnClickListener {
            tagsViewModel.saveAndFinish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAddTagsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and observers are attached only after the binding is inflated, and observers
        // use viewLifecycleOwner so they stop with the view.
        setupBindings(binding)
        setObservers()
    }

    companion object
}
