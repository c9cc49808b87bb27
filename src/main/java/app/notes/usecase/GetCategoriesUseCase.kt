/*
 * Returns every category from CategoryRepository.getAllCategories as a list; the Unit parameter
 * carries no data and is ignored.
 */
package app.notes.usecase

import app.category.repository.CategoryRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.category.domain.model.Category

class GetCategoriesUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) : UseCase<List<Category>, Unit>() {

    override suspend fun run(params: Unit): List<Category> {
        return categoryRepository.getAllCategories()
    }
}
