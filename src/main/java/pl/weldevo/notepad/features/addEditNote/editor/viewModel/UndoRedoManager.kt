/*
 * Keeps an undo/redo history in a Bundle: each entry is the JSON of an OptAction, a marker, then
 * the serialized editor state. The index points just past the current entry, so the entry at
 * index-1 is what the editor shows and entries from index on can be redone. storeStateHandler
 * writes the editor state through StateSerializer into currentSerialized, which push and
 * pushDelayed record. restoreStateHandler reads it back on undo and redo. A pushDelayed state
 * waits until the next commit, which push, undo and redo each make first.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import di.NoteConverters
import logging.Logger
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState

/**
 * Keeps the undo/redo history of the serialized editor state in a [Bundle].
 * Each history entry pairs an [OptAction] describing an image change with the serialized state.
 *      - undo moves back in history
 *      - redo moves forward
 *      - recording a new state while in the history removes the history ahead
 */
internal class UndoRedoManager(
    private val abilityHandler: (undoable: Boolean, redoable: Boolean) -> Unit,
    private val storeStateHandler: (UndoRedoManager.StateSerializer) -> Unit,
    private val restoreStateHandler: (StateSerializer, OptAction?) -> Unit
) {
    /**
     * While set, push and pushDelayed return at once, so nothing done inside a recordWith lambda
     * is recorded.
     */
    private var isRestoring = false
    /**
     * This is the state the editor shows. StateSerializer writes and reads it, and commitDelayed
     * swaps it only for the time of one recordState.
     */
    private var currentSerialized: String? = null
    /**
     * Holds a state taken by pushDelayed and not yet in history; while it is set, undo counts as
     * possible.
     */
    private var delayedSerialized: String? = null
    /**
     * Holds the action for the entry recorded next, or for the entry being restored.
     */
    private var pendingAction: OptAction? = null
    private val gson = GsonBuilder()
        .registerTypeAdapter(
            NoteState::class.java,
            object : TypeAdapter<NoteState>() {
                // A NoteState is written as an object with one "state" field holding the value
                // adapterHelper gives for it.
                override fun write(out: JsonWriter, value: NoteState) {
                    out.beginObject()
                    out.name("state")
                    out.value(adapterHelper.stateToValue(value))
                    out.endObject()
                }

                // Reads back the integer under "state"; if that field is absent, the !! on return
                // throws.
                override fun read(jr: JsonReader): NoteState {
                    var state: Int? = null
                    var name: String? = null
                    jr.beginObject()

                    while (jr.hasNext()) {
                        if (jr.peek() == JsonToken.NAME) {
                            name = jr.nextName()
                        }
                        if ("state" == name) {
                            jr.peek()
                            state = jr.nextInt()
                        }
                    }
                    jr.endObject()
                    return adapterHelper.toNoteState(state!!)
                }

            }
        )
        .create()
    private val stateSerializer = StateSerializer(gson, { currentSerialized = it }, { currentSerialized!! })
    /**
     * The timer starts at construction, so the first pushDelayed commits at once only if more than
     * 10 seconds have passed since then.
     */
    private var lastPushTime = System.currentTimeMillis()
    private val bundle = Bundle()

    interface UndoRedoState

    data class OptAction(
        var imagePath: String? = null,
        var isDrawing: Boolean = false,
        var wasAdded: Boolean = false
    ) {
        val hasImage
            get() = imagePath != null

        /**
         * Returns a copy, so undo can reverse an image change without altering the stored entry.
         */
        fun flipWasAdded() = copy(wasAdded = !wasAdded)

    }


    class StateSerializer(val gson: Gson, private val onSerialized: (String) -> Unit, val getCurrentStateSerialized: () -> String) {

        fun saveState(obj: UndoRedoState) {
            val serializedState = gson.toJson(obj)
            onSerialized(serializedState)
        }
    }

    private fun updateStates(transform: (MutableList<String>) -> List<String>) {
        // getStates returns a copy, so changes made by transform count only once written back
        // here.
        bundle.putStringArrayList("states", ArrayList(transform(getStates())))
    }

    private fun getStates(): MutableList<String> {
        val states = bundle.getStringArrayList("states")
        return if (states != null) {
            states.toMutableList()
        } else {
            mutableListOf<String>().also {
                bundle.putStringArrayList("states", ArrayList(it))
            }
        }
    }
    /**
     * Counts the entries up to and including the current one; 0 means the history is empty.
     */
    private val index: Int
        get() = bundle.getInt("index", 0)
    private val stateCount: Int
        get() = getStates().count()
    private val canRedo
        get() = stateCount > index
    /**
     * Index 1 is the oldest entry, with nothing before it, and a delayed state gives one more step
     * because undo commits it first.
     */
    private val canUndo
        get() = (stateCount > 1 && index > 1) || delayedSerialized != null

    private fun updateIndex(transform: (Int) -> Int) {
        bundle.putInt("index", transform(bundle.getInt("index", 0)))
    }

    /**
     * The previous state is the current entry, and the next state is the one just ahead.
     */
    private fun peekPreviousState() = getStates().getOrNull(index - 1)?.parseState()
    private fun peekNextState() = getStates().getOrNull(index)?.parseState()


    companion object {
        private val adapterHelper = NoteConverters()

        fun log(message: String) {
            Logger.log("UndoRedo $message")
        }
    }

    fun undo() {
        log("action undo size=$stateCount index=$index")

        commitDelayed()

        updateIndex { it - 1 }
        val lastSerialized = currentSerialized
        val last = peekPreviousState()

        log("UNDO  lastSerialized = last?.second -> ${lastSerialized == last?.second}")

        // For example, with entries A, B, C at index 3, the index drops to 2 and the editor gets
        // B. C's image action is flipped, so an image it added is removed.
        currentSerialized = peekPreviousState()?.second

        pendingAction = peekNextState()?.first?.takeIf { it.hasImage }?.flipWasAdded()
        restoreStateHandler(stateSerializer, pendingAction)
        pendingAction = null
        notifyAbility()
    }

    fun redo() {
        log("action redo  size=$stateCount index=$index")

        commitDelayed()
        if (!canRedo) return

        updateIndex { it + 1 }

        currentSerialized = peekPreviousState()?.second

        // After the increment, the previous entry is the one just redone, and its image action is
        // replayed unflipped.
        pendingAction = peekPreviousState()?.first?.takeIf { it.hasImage }
        restoreStateHandler(stateSerializer, pendingAction)
        pendingAction = null

        notifyAbility()
    }

    /** Records the first state when the history is still empty */
    fun recordIfEmpty() {
        if (stateCount == 0) {
            push()
        }
    }

    /** Keeps the state aside; it is added to history by the next commit, which also happens right away once 10 seconds passed since the last one */
    fun pushDelayed() {
        if (isRestoring) return
        log("action pushDelayed size=$stateCount index=$index")
        // storeStateHandler overwrites currentSerialized, so the shown state is kept aside and put
        // back after the new one is taken.
        val preserve = currentSerialized
        storeStateHandler(stateSerializer)
        delayedSerialized = currentSerialized

        // push right away if 10 seconds passed
        if ((System.currentTimeMillis() - lastPushTime) > 10000) {
            commitDelayed()
        }

        currentSerialized = preserve
        notifyAbility()
    }

    fun commitDelayed() {
        delayedSerialized?.let {
            val serialized = currentSerialized
            log("action commit size=$stateCount index=$index")
            currentSerialized = it
            delayedSerialized = null
            recordState()
            // Only a commit resets the timer that pushDelayed checks.
            lastPushTime = System.currentTimeMillis()
            currentSerialized = serialized
            notifyAbility()
        }
    }

    /** Will pushed right away to history */
    fun push() {
        if (isRestoring) return
        log("action push size=$stateCount index=$index")
        // Committing first keeps a delayed state ordered before the state pushed now.
        commitDelayed()
        storeStateHandler(stateSerializer)
        recordState()
    }

    fun recordWith(lambda: (OptAction) -> Unit) {
        isRestoring = true
        // Pushes made inside the lambda are ignored, and the built action goes to the entry that
        // push records.
        pendingAction = OptAction().apply(lambda)
        isRestoring = false
        push()
    }

    private fun recordState() {
        val newState = currentSerialized ?: return
        val last = peekPreviousState()

        if (last?.second == newState) {
            log("nothing changed, size=$stateCount index=$index")
        } else {
            log("newState: $newState")
            updateStates {
                log("sublist: index=$index size=$stateCount")
                // Entries from index on are discarded before appending; for example, a new D at
                // index 2 of A, B, C gives A, B, D.
                it.subList(0, index).apply {
                    add(gson.toJson(pendingAction ?: OptAction()) + "<--ACTION, DATA-->" + newState)
                    pendingAction = null
                }
            }
            updateIndex { it + 1 }
            val last = getStates().getOrNull(index - 1)
            log("adding new state, size=$stateCount, index=$index last=${last?.take(180)}")
            notifyAbility()
        }
    }

    private fun notifyAbility() {
        abilityHandler(canUndo, canRedo)
    }


    /**
     * Splits an entry at the marker into its OptAction and its serialized state.
     */
    private fun String.parseState() = split("<--ACTION, DATA-->").let { gson.fromJson(it[0], OptAction::class.java) to it[1] }

}
