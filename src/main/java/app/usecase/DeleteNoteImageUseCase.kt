package app.usecase

import app.ui.base.UseCase
import javax.inject.Inject
import kotlin.Unit
import app.resources.ResourceRepository

class DeleteNoteImageUseCase @Inject constructor(
    private val resourcesRepository: ResourceRepository
) : UseCase<Int, Unit>() {

    override suspend fun action(params: Int) {
         // params is the resource id, passed straight to the repository.
         resourcesRepository.deleteResourceById(params)
    }
}
