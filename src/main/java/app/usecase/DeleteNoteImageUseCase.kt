/*
 * Deletes one image resource whose id arrives as an Int.
 */
package app.usecase

import app.ui.base.UseCase
import javax.inject.Inject
import kotlin.Unit
import app.resource.repository.ResourceRepository

class DeleteNoteImageUseCase @Inject constructor(
    private val resourcesRepository: ResourceRepository
) : UseCase<Unit, Int>() {

    override suspend fun run(params: Int) {
         // Widened to Long because the repository takes Long ids.
         resourcesRepository.deleteResource(params.toLong())
    }
}
