/*
 * Builds the font list of the text-style panel and the dialogs it opens. Fonts are loaded once
 * into storedFonts. Premium changes come in as a flow and are fed back through sendEvent as
 * AdsUpdate, so handleEvent deals with them like user events. Every change to the fonts, the
 * current font or noAds reruns showFonts, which rebuilds the whole list.
 */
package pl.weldevo.notepad.features.addEditNote.style.viewModel

import androidx.lifecycle.viewModelScope
import app.navigation.NoteAction
import app.notes.usecase.GetFontsUseCase
import app.textstyle.TextStyleEvent
import app.textstyle.TextStyleState
import app.ui.base.BaseViewModel
import base.execute
import dagger.hilt.android.lifecycle.HiltViewModel
import editor.FontItem
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.ObservePremiumUseCase

/**
 * The text-style panel: the stored fonts with the current one selected and, without premium, the
 * premium ones locked (FontItem.isPremium), and the colour dialogs it opens. The editor applies
 * the chosen font and colours itself.
 */
@HiltViewModel
class TextStyleViewModel @Inject constructor(
    private val getFontsUseCase: GetFontsUseCase,
    private val isPremiumUseCase: IsPremiumUseCase,
    private val observePremiumUseCase: ObservePremiumUseCase,
    private val getPremiumOfferUseCase: GetPremiumOfferUseCase,
) : BaseViewModel<TextStyleState, TextStyleEvent>() {

    /**
     * Stays empty until getFontsUseCase succeeds; a failure leaves it empty.
     */
    private var storedFonts: List<Font> = emptyList()

    override fun createInitialState() = TextStyleState()

    init {
        getFontsUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { storedFonts = it; showFonts() }
        }
        observePremiumUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow -> flow.onEach { sendEvent(TextStyleEvent.AdsUpdate(it)) }.launchIn(viewModelScope) }
        }
    }

    override fun handleEvent(event: TextStyleEvent) {
        // For OnFontSelected, isPremium is the lock flag set by showFonts, so with noAds on a
        // premium font is picked straight away. If either use case fails or returns anything but
        // true, nothing changes.
        when (event) {
            is TextStyleEvent.AdsUpdate -> { updateState { copy(noAds = event.noAdsActive) }; showFonts() }
            is TextStyleEvent.TextColorClicked -> updateState { copy(navEvent = NoteAction.ShowTextColorDialog(event.color)) }
            is TextStyleEvent.FillColorClicked -> updateState { copy(navEvent = NoteAction.ShowFillColorDialog(event.color)) }
            is TextStyleEvent.OnCurrentFont -> selectFont(event.fontName)
            // A locked font is picked only with premium; without it the premium offer shows instead.
            is TextStyleEvent.OnFontSelected -> if (!event.font.isPremium) selectFont(event.font.font) else isPremiumUseCase.execute(Unit, viewModelScope) { premium ->
                if (premium.getOrNull() == true) selectFont(event.font.font)
                else getPremiumOfferUseCase.execute(Unit, viewModelScope) { if (it.getOrNull() == true) updateState { copy(showPremium = true) } }
            }
            is TextStyleEvent.OnNavigated -> updateState { copy(navEvent = NoteAction.EmptyEvent, showPremium = false) }
            is TextStyleEvent.Back -> updateState { copy(dismiss = true) }
        }
    }

    /**
     * Selection is by name, so every stored font with that name is marked as current.
     */
    private fun selectFont(fontName: String) {
        updateState { copy(currentFont = fontName) }
        showFonts()
    }

    private fun showFonts() {
        updateState {
            // A font is locked only when it is premium and noAds is off; for example, a premium
            // font with noAds true is shown unlocked.
            copy(fonts = storedFonts.map { FontItem(it.fontId.toInt(), it.name, it.name == currentFont, it.isPremium && !noAds) })
        }
    }
}
