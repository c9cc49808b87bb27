/*
 * Extension handlers on AddEditNoteViewModel that turn editor actions into edits of the item list
 * held by noteEditorCore, and that insert images into that list. Most handlers find the target
 * with findItem and its position with indexOfId, and return early if either is missing. They then
 * put one or more items in place of the target, where every newly created item gets a fresh id
 * from nextId and the current font. Afterwards they call undoRedoManager.push, or pushDelayed for
 * typing, and syncEditorState, in an order that varies by handler. Edits that must carry image
 * data into the history run inside undoRedoManager.recordWith, which hands the block a payload to
 * fill.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.BulletItem
import editor.ChecklistItem
import editor.EditorAction
import editor.EditorItem
import editor.FontSelectorItem
import editor.ImageItem
import editor.NoteHeaderItem
import editor.NumberedItem
import editor.TextItem
import logging.Logger
import editor.adapters.NoteTextTool

/**
 * Splits a numbered or bullet item in two. The existing item keeps its id and takes text1, and a
 * new item of the same type holding text2 follows it. For any other item type the list is left as
 * is, but the push and sync after the recorded block still run.
 */
internal fun AddEditNoteViewModel.splitItem(action: EditorAction.NoteItemTextSplit) {
    undoRedoManager.recordWith {
        val target = noteEditorCore.findItem(action.item)
        // return@recordWith leaves only the recorded block, so a missing item or index still
        // reaches the push and sync below.
        target ?: return@recordWith
        val idx = noteEditorCore.indexOfId(action.item) ?: return@recordWith
        when (target) {
            is NumberedItem -> {
                // Example: with text1 "ab" and text2 "cd", the item at idx keeps its id with "ab",
                // and a new NumberedItem with a fresh id and "cd" is passed after it.
                noteEditorCore.replaceItem(
                    idx,
                    target.copy(text = action.text1),
                    NumberedItem(id = nextId(), text = action.text2, font = currentFontName)
                )
                Logger.log("SSPLIT after split $noteEditorCore")
            }

            is BulletItem -> {

                Logger.log("proble.split id=${target.id} text1-${action.text1} text2=${action.text2}")

                noteEditorCore.replaceItem(
                    idx,
                    target.copy(text = action.text1),
                    BulletItem(id = nextId(), text = action.text2, font = currentFontName)
                )
            }
        }
    }
    undoRedoManager.push()
    syncEditorState()
}

/**
 * Handles removal of an item by folding its text into the entry just before it. Nothing changes if
 * the item is not in the list, or if the previous entry is not a TextItem; for the first item, the
 * lookup is for position -1.
 */
internal fun AddEditNoteViewModel.mergeWithPrevious(
    action: EditorAction.NoteItemRemoved
) {
    undoRedoManager.recordWith { undoRedoPayload ->
        val targetIdx = noteEditorCore.indexOfId(action.item)
        targetIdx ?: return@recordWith
        val previous = noteEditorCore.getOrNull(targetIdx - 1) as? TextItem
        previous ?: return@recordWith
        // A non-text item, such as an image, contributes an empty string, so the previous text is
        // rewritten only when there is text to append.
        val received = (action.item as? TextItem)?.text.orEmpty()
        noteEditorCore.remove(action.item)
        if (received.isNotEmpty()) {
            noteEditorCore.setItemText(
                previous,
                NoteTextTool.concatHtml(previous.text, received)
            )
        }
        // For a removed image, the payload records its path and drawing flag with wasAdded =
        // false, the opposite of the true set when an image is inserted, and the image file is
        // then deleted through deleteImageResource.
        if (action.item is ImageItem) {
            val image = action.item as ImageItem
            undoRedoPayload.imagePath = image.imagePath
            undoRedoPayload.isDrawing = image.drawing
            undoRedoPayload.wasAdded = false
            deleteImageResource(image.imagePath)
        }
        // The view is synced from inside the recorded block; this handler makes no separate push
        // call.
        syncEditorState()
    }
}

/**
 * Splits a checklist item. The existing item keeps its id and takes action.first, and a new
 * ChecklistItem with only id, text and font set holds action.second. The cast requires a
 * ChecklistItem and throws ClassCastException for any other type.
 */
internal fun AddEditNoteViewModel.setItemText(action: EditorAction.ChecklistItemSplit) {
    val target = noteEditorCore.findItem(action.item)
    target ?: return
    val idx = noteEditorCore.indexOfId(action.item) ?: return

    noteEditorCore.replaceItem(
        idx,
        (target as ChecklistItem).copy(text = action.first),
        ChecklistItem(id = nextId(), text = action.second, font = currentFontName)
    )
    syncEditorState()
    undoRedoManager.push()
}

internal fun AddEditNoteViewModel.removeItem(action: EditorAction.ChecklistItemRemoved) {
    noteEditorCore.removeMatching(action.item)
    syncEditorState()
    undoRedoManager.push()
}

/**
 * The checklist handlers call syncEditorState before push, while the split handlers above push
 * first.
 */
internal fun AddEditNoteViewModel.moveItem(action: EditorAction.ChecklistItemMoved) {
    noteEditorCore.swapItems(action.fromPosition, action.toPosition)
    syncEditorState()
    undoRedoManager.push()
}

/**
 * Inserts a ChecklistItem with only id and font set at action.position, which goes straight to add
 * with no range check in this method.
 */
internal fun AddEditNoteViewModel.addEmptyItem(action: EditorAction.ChecklistAddNewItem) {
    noteEditorCore.add(
        action.position,
        ChecklistItem(id = nextId(), font = currentFontName)
    )
    syncEditorState()
    undoRedoManager.push()
}

/**
 * Flips isChecked on a copy that shares the original's id. This replaceItem call gets no index,
 * only the copy, and the cast requires a ChecklistItem.
 */
internal fun AddEditNoteViewModel.toggleItemChecked(
    action: EditorAction.ChecklistCheckChanged
) {
    val target = noteEditorCore.findItem(action.item)
    target ?: return
    val checklistItem = target as ChecklistItem
    noteEditorCore.replaceItem(checklistItem.copy(isChecked = !checklistItem.isChecked))
    syncEditorState()
    undoRedoManager.push()
}

internal fun AddEditNoteViewModel.updateItemTextIfChanged(
    action: EditorAction.NoteItemTextChanged
) {
    val text = noteEditorCore.findItem(action.item) as? TextItem
    // The text is written only when the content actually changes, so identical text events don't
    // reach the undo history.
    if (text != null && text.text != action.text) {
        Logger.log("EMOJISUCK updating item $text")
        noteEditorCore.setItemText(text, action.text)
        // pushDelayed is used because text-change events arrive as the user types. The view state
        // is not resynced here.
        undoRedoManager.pushDelayed()
    }
}

/**
 * Unlike the handler above there is no equality check, so every checklist text event goes to
 * pushDelayed. The cast requires a ChecklistItem.
 */
internal fun AddEditNoteViewModel.updateTextItem(
    action: EditorAction.ChecklistItemTextChanged
) {
    val target = noteEditorCore.findItem(action.item)
    target ?: return

    noteEditorCore.replaceItem((target as ChecklistItem).copy(text = action.text))
    undoRedoManager.pushDelayed()
}

/**
 * Splits a numbered, bullet or font selector item at a point. In all three branches the new item
 * after it is a NumberedItem whose text2 has its break tags stripped; text1 is stripped only in
 * the font selector branch.
 */
internal fun AddEditNoteViewModel.setItemTextAndSplit(action: EditorAction.PointSplit) {
    val target = noteEditorCore.findItem(action.item)
    target ?: return
    val idx = noteEditorCore.indexOfId(target) ?: return
    when (target) {
        is NumberedItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = action.text1).takeIf {
                    (it as? TextItem)?.text?.isNotEmpty() == true
                },
                NumberedItem(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text2), font = currentFontName)
            )
        }

        is BulletItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = action.text1).takeIf { (it as? TextItem)?.text?.isNotEmpty() == true },
                NumberedItem(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text2), font = currentFontName)
            )
        }

        is FontSelectorItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                NumberedItem(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text2), font = currentFontName)
            )
        }
    }
    // updateAll runs before the undo push and sync, so every item is refreshed, not just the replaced ones.
    noteEditorCore.updateAll()
    undoRedoManager.push()
    syncEditorState()
}

/**
 * Splits around a selection into three pieces. With texts "a", "b" and "c", the original keeps its
 * id with "a", a new NumberedItem gets "b", and a copy of the original's type with a fresh id gets
 * "c". Unlike setItemTextAndSplit, this handler does not call updateAll.
 */
internal fun AddEditNoteViewModel.replaceItemTexts(action: EditorAction.PointSelectionSplit) {
    val target = noteEditorCore.findItem(action.item)
    target ?: return
    val idx = noteEditorCore.indexOfId(action.item) ?: return
    when (target) {
        is NumberedItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                NumberedItem(
                    id = nextId(),
                    text = HtmlTextUtils.stripBreakTags(action.text2),
                    font = currentFontName
                ),
                target.copy(
                    id = nextId(),
                    text = HtmlTextUtils.stripBreakTags(action.text3),
                    font = currentFontName
                )
            )
        }

        is BulletItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                NumberedItem(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text2), font = currentFontName),
                target.copy(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text3), font = currentFontName)
            )
        }

        is FontSelectorItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                NumberedItem(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text2), font = currentFontName),
                target.copy(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text3), font = currentFontName)
            )
        }
    }
    undoRedoManager.push()
    syncEditorState()
}

/**
 * Works like setItemTextAndSplit, except that the new item is a BulletItem and text1 is always
 * kept after break-tag stripping.
 */
internal fun AddEditNoteViewModel.applyItemSplit(action: EditorAction.BulletSplit) {
    val target = noteEditorCore.findItem(action.item)
    // Nested ifs are used instead of early returns, so updateAll, push and sync still run when the
    // item or its index is not found.
    if (target != null) {
        val idx = noteEditorCore.indexOfId(action.item)
        if (idx != null) {
            when (target) {
                is NumberedItem -> {
                    noteEditorCore.replaceItem(
                        idx,
                        target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                        BulletItem(
                            id = nextId(),
                            text = HtmlTextUtils.stripBreakTags(action.text2),
                            font = currentFontName
                        )
                    )
                }

                is BulletItem -> {
                    noteEditorCore.replaceItem(
                        idx,
                        target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                        BulletItem(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text2), font = currentFontName)
                    )
                }

                is FontSelectorItem -> {
                    noteEditorCore.replaceItem(
                        idx,
                        target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                        BulletItem(id = nextId(), text = HtmlTextUtils.stripBreakTags(action.text2), font = currentFontName)
                    )
                }
            }
        }
    }
    noteEditorCore.updateAll()
    undoRedoManager.push()
    syncEditorState()
}

/**
 * Three-way version of the selection split with a new BulletItem in the middle. The third piece is
 * made with copy, so it keeps the original's type; a NumberedItem, for example, stays numbered
 * after the selected part.
 */
internal fun AddEditNoteViewModel.updateItemTexts(action: EditorAction.BulletSelectionSplit) {
    val target = noteEditorCore.findItem(action.item)
    target ?: return
    val idx = noteEditorCore.indexOfId(action.item) ?: return
    when (target) {
        is NumberedItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                BulletItem(
                    id = nextId(),
                    text = HtmlTextUtils.stripBreakTags(action.text2),
                    font = currentFontName
                ),
                target.copy(
                    id = nextId(),
                    text = HtmlTextUtils.stripBreakTags(action.text3),
                    font = currentFontName
                )
            )
        }

        is BulletItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                BulletItem(
                    id = nextId(),
                    text = HtmlTextUtils.stripBreakTags(action.text2),
                    font = currentFontName
                ),
                target.copy(
                    id = nextId(),
                    text = HtmlTextUtils.stripBreakTags(action.text3),
                    font = currentFontName
                )
            )
        }

        is FontSelectorItem -> {
            noteEditorCore.replaceItem(
                idx,
                target.copy(text = HtmlTextUtils.stripBreakTags(action.text1)),
                BulletItem(
                    id = nextId(),
                    text = HtmlTextUtils.stripBreakTags(action.text2),
                    font = currentFontName
                ),
                target.copy(
                    id = nextId(),
                    text = HtmlTextUtils.stripBreakTags(action.text3),
                    font = currentFontName
                )
            )
        }
    }
    undoRedoManager.push()
    syncEditorState()
}

/**
 * Writes the title in two places: into the header item in the editor list and into currentItem. If
 * the found item is not a NoteHeaderItem, only currentItem changes, and the change is recorded
 * with pushDelayed like other typing.
 */
internal fun AddEditNoteViewModel.updateTitle(action: EditorAction.NoteTitleChanged) {
    (noteEditorCore.findItem(action.item) as? NoteHeaderItem)?.let {
        noteEditorCore.replaceItem(
            it.copy(
                title = action.text
            )
        )
    }
    currentItem?.run {
        title = action.text
    }
    undoRedoManager.pushDelayed()
}

/**
 * Appends a new image to the list and makes it the selected item. Only plain-text notes accept
 * images. ensureTextAtEnds runs after the add, and there is no push or sync in this method.
 */
internal fun AddEditNoteViewModel.addImageItem(imagePath: String, isDrawing: Boolean) {
    if (!isPlainTextNote()) return
    val image = ImageItem(id = nextId(), imagePath = imagePath, drawing = isDrawing)
    selectedItem = image
    noteEditorCore.add(image)
    noteEditorCore.ensureTextAtEnds()
}

/**
 * Inserts an image relative to item, and splits a text item at start when the anchor is text. The
 * payload is filled before any branch, so every insertion is recorded with wasAdded = true. With
 * no item, an anchor that is not in the list, or an anchor that is neither an image nor text, it
 * falls back to addImageItem.
 */
internal fun AddEditNoteViewModel.splitItemUndoable(
    imagePath: String,
    item: EditorItem?,
    start: Int,
    isDrawing: Boolean
) {
    if (!isPlainTextNote()) {
        return
    }
    undoRedoManager.recordWith { undoRedoPayload ->
        undoRedoPayload.imagePath = imagePath
        undoRedoPayload.isDrawing = isDrawing
        undoRedoPayload.wasAdded = true
        if (item == null) {
            addImageItem(imagePath, isDrawing)
            return@recordWith
        }
        val origItem = noteEditorCore.findItem(item)
        // When the anchor is itself an image, the new image goes directly after it instead of
        // splitting anything.
        if (origItem is ImageItem) {
            val imageIndex = noteEditorCore.indexOfId(origItem)
            if (imageIndex == null) {
                addImageItem(imagePath, isDrawing)
                return@recordWith
            }
            val insertAt = imageIndex + 1
            val image = ImageItem(id = nextId(), imagePath = imagePath, drawing = isDrawing)
            selectedItem = image
            noteEditorCore.add(insertAt, image)
            // puts an empty text line between the existing item and the new image
            if (noteEditorCore.getOrNull(imageIndex) !is TextItem) {
                // Adding at the same insertAt places this text item in front of the image just
                // added, giving the order old image, text, new image.
                noteEditorCore.add(insertAt, FontSelectorItem(id = nextId(), font = currentFontName))
            }
            noteEditorCore.ensureTextAtEnds()
            return@recordWith
        }
        if (origItem !is TextItem) {
            addImageItem(imagePath, isDrawing)
            return@recordWith
        }
        val index = noteEditorCore.indexOfId(origItem)
        if (index == null) {
            addImageItem(imagePath, isDrawing)
            return@recordWith
        }
        Logger.log(
            "SPLITFAIL item=${origItem}\n" +
                    "text=${origItem.text}" +
                    "\nlen=${origItem.text.length}, start = $start"
        )
        // Example: for the plain text "hello" and start 2, the existing item keeps "he", the image
        // goes next, and a new item of the same type with a fresh id holds "llo".
        val (first, second) = NoteTextTool.splitHtmlAt(origItem.text, start)
        val texts: Pair<EditorItem, EditorItem> = when (origItem) {
            is FontSelectorItem -> {
                origItem.copy(text = first) to
                        FontSelectorItem(id = nextId(), text = second, font = currentFontName)
            }

            is NumberedItem -> {
                origItem.copy(text = first) to
                        NumberedItem(id = nextId(), text = second, font = currentFontName)
            }

            is BulletItem -> {
                origItem.copy(text = first) to
                        BulletItem(id = nextId(), text = second, font = currentFontName)
            }

            else -> {
                error("")
            }
        }
        val image = ImageItem(
            id = nextId(), imagePath = imagePath, drawing = isDrawing
        )
        selectedItem = image
        // The item at index is replaced by the first text piece, the image and the second text
        // piece, in that order, and the image is the selected item.
        noteEditorCore.replaceItem(
            index, texts.first, image, texts.second.takeIf {
                (it as TextItem).text.length > 0
            } ?: texts.second
        )
        noteEditorCore.ensureTextAtEnds()
    }
}

/**
 * Turns a list-style item into a FontSelectorItem with the same id and text but the current font,
 * which drops its numbered or bullet type. The cast requires a TextItem.
 */
internal fun AddEditNoteViewModel.convertItem(action: EditorAction.TransformToText) {
    val target = noteEditorCore.findItem(action.item)
    target ?: return
    noteEditorCore.replaceItem(
        FontSelectorItem(id = target.id, text = (target as TextItem).text, font = currentFontName)
    )
    syncEditorState()
    undoRedoManager.push()
}
