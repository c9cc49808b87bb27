/*
 * Writes a drawing bitmap to the given file as a PNG on the IO dispatcher, then records the file's
 * path as a resource linked to the note's item id. The resource is saved only after the stream is
 * closed, and any failure is logged and rethrown to the caller.
 */
package pl.weldevo.notepad.features.drawing.domain.usecase

import android.graphics.Bitmap
import androidx.annotation.Keep
import app.ui.base.UseCase
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource
import app.resource.repository.ResourceRepository

class AddDrawingToNoteUseCase @Inject constructor(
    private val resourcesRepository: ResourceRepository,
) : UseCase<Unit, AddDrawingToNoteUseCase.Params>() {

    override suspend fun run(params: Params) {
        val bitmap = params.bitmap
        val pictureFile = params.pictureFile
        val itemId = params.itemId
        try {
            withContext(Dispatchers.IO) {
                // use closes the stream even if compress throws, and because this step comes
                // first, the resource record is created only once writing has finished without an
                // exception.
                FileOutputStream(pictureFile).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
                }
            }
            /* Set drawing path */
            val resource = Resource(
                resourceType = 4,
                path = pictureFile.path,
                itemId = itemId
            )
            resourcesRepository.saveResource(resource)
        } catch (e: FileNotFoundException) {
            Logger.log("saveBitmap: exceptionFileNotFoundException e: %s", e.message)
            throw e
        } catch (e: IOException) {
            Logger.log("saveBitmap: exceptionIOException e: %s", e.message)
            throw e
        } catch (e: Exception) {
            Logger.log("saveBitmap: exception e: %s", e.message)
            throw e
        }
    }

    @Keep
    data class Params(
        val bitmap: Bitmap,
        val pictureFile: File,
        val itemId: Long,
    )
}
