/*
 * Builds the display model for one note in a note list, reducing its content to a short preview.
 * The companion create reads the note from an ItemAndResources record and chooses a preview path
 * by note kind: checklist entries, parsed serialized editor content, or plain text. It then
 * derives the attachment, lock, hidden and position values and builds the data class. The source
 * note item is kept unchanged as compatibilityItem.
 */
package notedisplay

import android.text.Spanned
import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.features.addEditNote.editor.viewModel.NoteEditorCore
import pl.weldevo.sampleapp.core.data.Item
import editor.ChecklistItem
import editor.DividerItem
import editor.EditorItem
import editor.FontSelectorItem
import editor.NumberedItem
import editor.adapters.NoteTextTool

data class NoteDisplayable (
    override val id : Int,
    val isChecklist : Boolean,
    val title : String,
    val font : String,
    val whenToRemind : Long,
    val stickerPath : String?,
    val emojiPath : String?,
    val items : List<EditorItem>,
    val hasAttachment : Boolean,
    val isLocked : Boolean,
    val backgroundColor : Int,
    val isHidden : Boolean,
    val isSelected:Boolean,
    val position:Int,
    val spanned: Spanned?,
    val compatibilityItem:pl.weldevo.notepad.features.addEditNote.domain.model.Item
):Item{
    fun getNoteType():NoteType = if (isChecklist) NoteType.ChecklistType else NoteType.TextType
    companion object{
        /**
         * isInNotLockedCategory only decides which position field a non-hidden note uses, and
         * isSelected is copied through as given.
         */
        fun create(itemAndResources: ItemAndResources, isInNotLockedCategory:Boolean =  true,isSelected:Boolean = false):NoteDisplayable{
            return itemAndResources.noteItem.let { noteItem ->

                val id = itemAndResources.id
                val isChecklist = itemAndResources.noteItem.isCheckList()
                val title = itemAndResources.noteItem.title
                val whenToRemind = itemAndResources.noteItem.whenToRemind
                // A null font falls back to "Rubik Regular", and each preview item built below
                // applies the same fallback.
                val font = itemAndResources.noteItem.font?:"Rubik Regular"
                val stickerPath = itemAndResources.noteItem.stickerPath
                val emojiPath = itemAndResources.noteItem.emoticonPath
                val backgroundColor = itemAndResources.noteItem.backgroundColor
                var checkListAsItemList:List<EditorItem>
                // Every branch below assigns spanned, leaving it null for checklists and for text
                // notes without serialized content.
                val spanned: Spanned?
                if(itemAndResources.noteItem.isCheckList()){
                    spanned = null

                    val checkList: Checklist? = itemAndResources.noteItem.checklist
                    if(checkList!=null){
                        // Only the first three checklist entries are previewed, indexed 0 to 2. A
                        // null entry text becomes an empty string, and the fourth argument is
                        // always false.
                        checkListAsItemList = checkList.checklistItems.take(3).mapIndexed { index, itemChecklistItem ->
                            ChecklistItem(index,itemChecklistItem.text.orEmpty(),
                                itemChecklistItem.checkStatement,false,itemAndResources.noteItem.font?:"Rubik Regular")
                        }
                    }else{
                        checkListAsItemList = emptyList()
                    }

                }else{
                    val listOfItems = itemAndResources.noteItem.serializedNote
                    if (listOfItems!=null){
                        // The serialized note is parsed with a supplier that returns the note's
                        // font. The same parsed result feeds both the spanned text and the preview
                        // list.
                        val core = NoteEditorCore {
                            itemAndResources.noteItem.font?:"Rubik Regular"
                        }.fromJson(listOfItems)
                        spanned = NoteTextTool.toSpanned(core)

                        // The preview keeps numbered items, dividers and non-blank text items,
                        // taking at most four after filtering.
                        checkListAsItemList = core
                            .filter {
                                   (it is NumberedItem)
                                       ||(it is DividerItem)
                                       ||(it is FontSelectorItem && it.text.isNotBlank())
                                   }
                            .take(4)
                            .apply {
                                // Numbering restarts after any non-numbered item
                                var count = 1
                                // This loop sets number on the kept item objects themselves. For
                                // example, a preview of Numbered, Numbered, Divider, Numbered gets
                                // the numbers 1, 2 and then 1 again after the divider.
                                forEach {
                                    if(it is NumberedItem){
                                      it. number = count++
                                    }else{
                                      count = 1
                                    }
                                }
                            }
                    }else{
                         spanned = null

                        // Without serialized content, the whole note text becomes one
                        // FontSelectorItem with id 1.
                        val text = itemAndResources.noteItem.getText()
                        checkListAsItemList = listOf(
                            FontSelectorItem(1,text,itemAndResources.noteItem.font?:"Rubik Regular")
                        )

                    }
                }

                // A single record or a single resource is enough to mark the note as having an
                // attachment.
                val hasAttachment =(itemAndResources.records.count()>0)||(itemAndResources.resources.count()>0)
                val locked = itemAndResources.noteItem.isLockedByUser

                val hidden = itemAndResources.noteItem.isHidden
                // Hidden notes always use hiddenPosition. Other notes use position when
                // isInNotLockedCategory is true and categoryPosition when it is false.
                val position  =  if(noteItem.isHidden){
                    noteItem.hiddenPosition
                }else{
                    if(isInNotLockedCategory) itemAndResources.noteItem.position else noteItem.categoryPosition
                }
                NoteDisplayable(id= id ,isChecklist = isChecklist ,
                    title =title ,whenToRemind = whenToRemind ,stickerPath= stickerPath ,emojiPath=emojiPath , items = checkListAsItemList, hasAttachment = hasAttachment , isLocked = locked, backgroundColor = backgroundColor, isHidden = hidden, isSelected = isSelected, position = position,font=font, spanned = spanned, compatibilityItem = noteItem)

            }
        }
    }
}
