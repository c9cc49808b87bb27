package editorusecase

import app.resource.repository.ResourceRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource

/**
 * The stored attachments (photos and drawings) of the note of the id.
 */
class GetAttachmentsUseCase @Inject constructor(
    private val attachmentRepository: ResourceRepository
) : UseCase<List<Resource>, Long>() {

    override suspend fun run(params: Long): List<Resource> = attachmentRepository.getResources(params)
}
