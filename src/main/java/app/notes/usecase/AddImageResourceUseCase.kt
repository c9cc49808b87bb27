/*
 * Saves a new resource record that links a filename to a note; params carry the note id, the
 * filename and a flag.
 */
package app.notes.usecase

import app.resource.repository.ResourceRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource

class AddImageResourceUseCase @Inject constructor(
    private val resourcesRepository: ResourceRepository
) :
    UseCase<Unit, Triple<Long, String, Boolean>>() {

    override suspend fun run(params: Triple<Long, String, Boolean>) {
        val noteId = params.first
        val filename = params.second
        // The flag picks the resource type: true gives 4, false gives 2.
        val resourceType = if (params.third) 4 else 2
        val resource = Resource(0, filename, noteId, resourceType)
        resourcesRepository.saveResource(resource)
    }
}
