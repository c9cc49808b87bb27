/*
 * Deletes one resource, identified by the Long passed in, through ResourceRepository; nothing is
 * returned.
 */
package app.notes.usecase

import app.resource.repository.ResourceRepository
import app.ui.base.UseCase
import javax.inject.Inject

class DeleteResourceUseCase @Inject constructor(
    private val resourcesRepository: ResourceRepository
) :
    UseCase<Unit, Long>() {

    override suspend fun run(params: Long) {
        resourcesRepository.deleteResource(params)
    }
}
