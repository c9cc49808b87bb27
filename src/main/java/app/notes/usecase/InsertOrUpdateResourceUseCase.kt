/*
 * Hands the given resource unchanged to ResourceRepository.saveResource, the same call
 * AddImageResourceUseCase makes after building its own Resource.
 */
package app.notes.usecase

import app.resource.repository.ResourceRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource

class InsertOrUpdateResourceUseCase @Inject constructor(
    private val resourcesRepository: ResourceRepository
) :
    UseCase<Unit, Resource>() {

    override suspend fun run(params: Resource) {
        resourcesRepository.saveResource(params)
    }
}
