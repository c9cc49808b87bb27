/*
 * Holds customization settings: it exposes stored preferences and the picture-less backgrounds as
 * LiveData, writes layout and color choices through PreferencesDao, and unlocks rewarded
 * backgrounds in ItemDao2. Color picking and back navigation are delegated to the injected
 * BackgroundColorPickerModel and BackNavModel, so currentBackground and applyBackground belong to
 * the picker. On creation the stored color value seeds the picker, and on back press the picker's
 * current color is saved.
 */
package pl.weldevo.notepad.settings.customization

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import core.viewmodel.extensions.launchCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import debug.logging.log
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.data.model.NotesLayoutPreference
import pl.weldevo.notepad.data.model.Preferences
import pl.weldevo.notepad.data.model.background.BackgroundColor
import pl.weldevo.notepad.data.model.background.NoteBackground
import pl.weldevo.notepad.room.dao.ItemDao2
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.utils.BackNavModel
import pl.weldevo.notepad.utils.ResourcesProvider

@HiltViewModel
class CustomizationViewModel @Inject constructor(
    private val preferencesDao: PreferencesDao,
    private val backgroundsDao: ItemDao2,
    resourcesProvider: ResourcesProvider,
    private val backgroundColorPickerModel: BackgroundColorPickerModel,
    private val backNavModel: BackNavModel
) : ViewModel(), BackgroundColorPickerModel by backgroundColorPickerModel,
    BackNavModel by backNavModel {

    /**
     * Null rows from the DAO flow are skipped, so observers only ever receive a stored Preferences
     * object.
     */
    val preferences = liveData {
        preferencesDao.getPreferences().collect { preferences ->
            preferences?.let {
                emit(preferences)
            }
        }
    }

    init {
        viewModelScope.launch {
            // Only the first stored value is read, so later database changes do not re-seed the
            // picker.
            val preferences = preferencesDao.getBackgroundColorValue().first()
            preferences.let {
                val color = BackgroundColor(it)
                applyBackground(NoteBackground(color), true)
            }
        }
    }

    val colors = liveData {
        // The list is filtered again on every emission of the backgrounds source, keeping only
        // entries whose picture is null.
        this.emitSource(backgroundsDao.getAllBackgrounds().asLiveData().map { it.filterWithoutPicture() })
    }

    private fun List<NoteBackground>.filterWithoutPicture(): List<NoteBackground> {
        val martixBackgrounds = arrayListOf<NoteBackground>()
        for (item in this) {
            if (item.picture == null) {
                martixBackgrounds.add(item)
            }
        }
        return martixBackgrounds
    }

    fun changeLayoutPreferences(layPrefs: NotesLayoutPreference) {
        viewModelScope.launch {
            // Reads one snapshot; when no preferences row exists, the copy is null and nothing is
            // written.
            preferencesDao.getPreferences().first().let {
                log("$it")
                val preferences =
                    it?.copy(notesLayoutPreference = layPrefs)

                preferences?.let {
                    preferencesDao.update(it)
                }
            }
        }
    }

    fun onBackPressed() {
        // Without a current color the method returns before the back action is requested, so
        // nothing is saved.
        val colorValue = currentBackground?.color?.colorValue ?: return
        perfomBackAction {
            launchCoroutine {
                preferencesDao.updateColorValue(colorValue)
            }
        }
    }

    fun onRewardGranted(item: NoteBackground) {
        viewModelScope.launch {
            // Clears isPremium on a copy and stores it before applying it to the picker.
            var backgorund = item.copy(color = item.color.copy(isPremium = false))
            backgroundsDao.update(backgorund)
            applyBackground(backgorund, true)
        }
    }

}
