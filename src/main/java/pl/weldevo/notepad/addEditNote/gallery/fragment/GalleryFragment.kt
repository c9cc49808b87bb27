/*
 * Shows one gallery item at a time (a drawing, photo or audio record) in a large view, with a
 * horizontal list of all the note's items below it, all driven by GalleryViewModel LiveData.
 * onCreateView inflates the binding, and onViewCreated then wires the buttons, the bottom list and
 * the observers. Each new current item switches the large view between the image and the record
 * layouts, while the other observers update the "n/m" position text, the pause button, sharing and
 * back navigation. Playback is stopped whenever the fragment pauses.
 */
package pl.weldevo.notepad.addEditNote.gallery.fragment

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.addEditNote.gallery.GalleryItem
import pl.weldevo.notepad.addEditNote.gallery.GalleryItemsAdapter
import pl.weldevo.notepad.addEditNote.gallery.vm.GalleryViewModel
import pl.weldevo.notepad.databinding.FragmentGalleryBinding
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.hide
import pl.weldevo.notepad.utils.extensions.loadImage
import pl.weldevo.notepad.utils.extensions.runWithCallback
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.show
import pl.weldevo.notepad.utils.extensions.showToast
import pl.weldevo.notepad.utils.livedata.EventObserver

@AndroidEntryPoint
class GalleryFragment : Hilt_GalleryFragment() {

    private val galleryViewModel by viewModels<GalleryViewModel>()

    private var binding by autoCleared<FragmentGalleryBinding>()

    private var galleryItemsAdapter by autoCleared<GalleryItemsAdapter>()

    /**
     * Drawings and photos both go to the shared image view; records hide it and show the record
     * view instead.
     */
    private fun onCurrentItemChange(item: GalleryItem) {

        when (item) {
            is GalleryItem.Drawing -> setupDrawingView(item)
            is GalleryItem.Photo -> setupPhotoView(item)
            is GalleryItem.Record -> setupRecordView(item)
        }
    }

    private fun setClickListeners(binding: FragmentGalleryBinding) {
        binding.btnBack.setOnClickListener {
            findNavController().s()
        }

        binding.btnDelete.setOnClickListener {
            j.a.a_2.a("showing")

            // The safe call means that when getHomeActivity() returns null, runWithCallback is
            // never reached and the current item is not deleted.
            getHomeActivity()?.runWithCallback {
                galleryViewModel.deleteCurrentItem()
            }
        }

        binding.btnShare.setOnClickListener {
            galleryViewModel.shareCurrentItem()
        }
    }

    private fun setObservers() {
        with(galleryViewModel) {

            currentItemLive.observe(viewLifecycleOwner) { item ->
                item?.let { onCurrentItemChange(it) }
            }

            // Null pairs are ignored; for example, the pair (3, 7) is shown as "3/7", and the
            // numbers are used exactly as the view model gives them.
            positionPair.observe(viewLifecycleOwner) {
                it?.let {
                    val text = "${it.first}/${it.second}"
                    binding.positionText.text = text
                }
            }

            shareIntentLive.observe(viewLifecycleOwner, EventObserver { shareIntent ->
                try {
                    startActivity(shareIntent)
                } catch(e: ActivityNotFoundException) {
                    j.a.a_2.a(e.message.toString())
                    j.a.a_2.a(e.stackTraceToString())

                    showToast(getString(R.string.error_try_again))
                }
            })

            isPlaying.observe(viewLifecycleOwner) { isPlaying ->
                binding.btnPause.setVisible(isPlaying)
            }

            backNavLive.observe(viewLifecycleOwner, EventObserver {
                findNavController().s()
            })
        }
    }

    private fun setupBindings(binding: FragmentGalleryBinding) {
        setClickListeners(binding)
        setupBottomList(binding)
    }

    private fun setupBottomList(binding: FragmentGalleryBinding) {
        // The adapter gets the view model as comm, and a lambda that observes the current item
        // under the view lifecycle, so the list tracks the same selection as the large view.
        galleryItemsAdapter = GalleryItemsAdapter(
            comm = galleryViewModel,
            recordBgSetter = RecordBackgroundSetter(binding),
            // lets the adapter observe the currently shown item
            observeCurrentItem = { observer ->
                galleryViewModel.currentItemLive.observe(viewLifecycleOwner, observer)
            }
        )

        with(binding.itemsList) {
            adapter = galleryItemsAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        // Each non-null list replaces the adapter's items; null emissions leave the list
        // unchanged.
        galleryViewModel.galleryItems.observe(viewLifecycleOwner) {
            it?.let { items ->
                galleryItemsAdapter.setItems(items)
            }
        }
    }

    private fun setupDrawingView(item: GalleryItem.Drawing) {
        setupGraphicView(item.drawing.path)
    }

    /**
     * Shared by drawings and photos: it hides the record image and loads the file at path into
     * photoImg.
     */
    private fun setupGraphicView(path: String) {
        binding.recordImg.hide()
        binding.photoImg.setVisible(true)
        binding.photoImg.loadImage(path)
    }

    private fun setupPhotoView(item: GalleryItem.Photo) {
        setupGraphicView(item.photo.path)
    }

    private fun setupRecordView(item: GalleryItem.Record) {
        binding.recordImg.show()
        binding.photoImg.hide()

        // The record image and the pause button both toggle playback of this record. Both
        // listeners are replaced each time a record becomes current, so they always refer to the
        // latest one.
        binding.recordImg.setOnClickListener {
            galleryViewModel.togglePlay(item.record)
        }

        binding.btnPause.setOnClickListener {
            galleryViewModel.togglePlay(item.record)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = FragmentGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Stops any playing record when the fragment leaves the foreground.
        galleryViewModel.stopPlaying()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreateView has assigned binding, which every setup step and observer
        // reads.
        setupBindings(binding)
        setObservers()
    }

    companion object
}
