/*
 * Shows a note's media in two horizontal lists that move together: a paged strip of full-size
 * items and a strip of thumbnails, both filled from the gallery view model's state. Taps on either
 * list, the three buttons and pausing the fragment are all sent to the view model as events.
 * `render` then applies the new state: it fills both adapters, updates the counter, scrolls to the
 * current item and carries out any pending navigation action. When the full-size strip stops after
 * a swipe, its scroll listener reports the item now showing as a thumbnail press, so the view
 * model can move the selection.
 */
package pl.weldevo.notepad.features.addEditNote.gallery.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.base.BaseFragment
import app.displayable.Event
import app.displayable.Displayable as GalleryDisplayable
import app.displayable.State
import app.ext.showDeleteItemConfirm
import pl.weldevo.notepad.utils.extensions.autoCleared
import gallery.GalleryAdapter as GalleryBigItemAdapter
import gallery.SelectableGalleryAdapter as GalleryThumbItemAdapter
import androidx.navigation.fragment.findNavController
import app.navigation.NoteAction
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.gallery.viewModel.GalleryViewModel
import pl.weldevo.notepad.features.home.HomeActivity
import app.peltebex.PremiumHelperUtils
import app.ui.binding.GalleryFragmentBinding
import timber.log.Timber

class GalleryFragment : Hilt_GalleryFragment<GalleryFragmentBinding, State, Event, GalleryViewModel>() {

    /**
     * `autoCleared` ties this adapter to the view's lifecycle. A tap on a thumbnail is reported as
     * a thumbnail press.
     */
    private val galleryItemsAdapter by autoCleared {
        GalleryThumbItemAdapter { item ->
            viewModel.sendEvent(Event.OnThumbnailPressed(item))
        }
    }

    /**
     * This adapter gets the same list as the thumbnails, so a position means the same item in both
     * lists.
     */
    private val galleryBigItemsAdapter by autoCleared {
        GalleryBigItemAdapter { item ->
            viewModel.sendEvent(Event.OnItemPressed(item))
        }
    }

    fun setLoading(loading: Boolean) = Unit

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): GalleryFragmentBinding = GalleryFragmentBinding.inflate(inflater, container, false)

    override val viewModel: GalleryViewModel by viewModels()
    private fun getHomeActivity() = activity as? HomeActivity

    private fun onFirstActionClick(view: View) {
        viewModel.sendEvent(Event.OnCancelled)
    }

    private fun onSecondActionClick(view: View) {
        viewModel.sendEvent(Event.OnStarted)
    }

    private fun onThirdActionClick(view: View) {
        viewModel.sendEvent(Event.OnBackPressed)
    }

    /**
     * Any action other than Idle is first reported back with OnNavigationDone and then carried
     * out. Actions not handled below do nothing.
     */
    private fun handleEffect(effect: NoteAction) {
        if (effect != NoteAction.Idle) viewModel.sendEvent(Event.OnNavigationDone(effect))
        when (effect) {
            is NoteAction.GoBack -> findNavController().navigateUp()
            is NoteAction.ShowConfirmDialog -> showConfirmDialog()
            is NoteAction.ShowShare -> {
                shareMedia(effect.type, effect.uri)
            }

            else -> Unit
        }
    }

    /**
     * Both lists share positions, so one index moves the full-size page and the thumbnail strip
     * together.
     */
    private fun scrollToPosition(binding: GalleryFragmentBinding, position: Int) {
        binding.bigRecyclerView.smoothScrollToPosition(position)
        binding.galleryRecyclerView.smoothScrollToPosition(position)
    }

    private fun showConfirmDialog() {
        // Nothing is shown if the host activity is not a HomeActivity. The callback given to the
        // dialog sends OnDismissed.
        getHomeActivity()?.showDeleteItemConfirm {
            viewModel.sendEvent(Event.OnDismissed)
        }
    }

    /**
     * Shares the media as an ACTION_SEND stream with the given MIME type. If no app can handle it,
     * the error is logged and a retry message is shown as a toast.
     */
    private fun shareMedia(type: String, uri: Uri) {
        try {
            PremiumHelperUtils.showSupportPrompt()
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = type
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(shareIntent)
        } catch (ex: ActivityNotFoundException) {
            Timber.e(ex)
            val message = getString(R.string.error_try_again)
            showToast(message)
        }
    }

    override fun render(state: State) {
        binding.apply {
            // The counter text joins the pair with a slash, so (3, 12) gives "3/12".
            counterTv.text = mutableListOf(
                state.counter.first,
                "/",
                state.counter.second
            ).joinToString("")
        }
        galleryItemsAdapter.submitList(state.items)
        galleryBigItemsAdapter.submitList(state.items)
        // The posted scroll keeps this view's binding: the fragment's is cleared once its view is gone.
        val binding = binding
        // A null or -1 index means there is no item to show, so no scroll happens. Otherwise the
        // scroll is posted to the list's queue instead of running at once.
        state.currentItemIndex?.let {
            if (it != -1) {
                binding.bigRecyclerView.post {
                    scrollToPosition(binding, it)
                }
            }
        }
        handleEffect(state.navEvent)
    }

    override fun initView() {
        binding.apply {
            // Each button sends one event: back sends OnCancelled, delete sends OnStarted and
            // share sends OnBackPressed.
            backBtn.setOnClickListener(::onFirstActionClick)
            deleteBtn.setOnClickListener(::onSecondActionClick)
            shareBtn.setOnClickListener(::onThirdActionClick)
            galleryRecyclerView.apply {
                adapter = galleryItemsAdapter
                layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            bigRecyclerView.apply {
                // The snap helper makes each swipe stop on exactly one item. The scroll listener
                // relies on this when it reads the first visible position.
                PagerSnapHelper().attachToRecyclerView(this)
                adapter = galleryBigItemsAdapter
                layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                addOnScrollListener(GalleryScrollListener(this, this@GalleryFragment))
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause sends OnRefresh to the view model.
        viewModel.sendEvent(Event.OnRefresh)
    }

    // When the big list stops scrolling, selects the matching thumbnail item.
    class GalleryScrollListener(
        private val recyclerView: RecyclerView,
        private val fragment: GalleryFragment
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                // The position comes from the full-size list. It is then used to index the
                // thumbnail adapter's list, which holds the same items in the same order.
                val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                fragment.viewModel.sendEvent(
                    Event.OnThumbnailPressed(
                        fragment.galleryItemsAdapter.currentList[firstVisibleItemPosition] as GalleryDisplayable
                    )
                )
            }
            super.onScrollStateChanged(recyclerView, newState)
        }
    }
}
