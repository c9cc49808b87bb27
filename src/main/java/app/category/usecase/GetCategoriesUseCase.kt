/*
 * Fetches the categories from the repository and returns its Resource2-wrapped list unchanged; the
 * Unit parameter carries no data.
 */
package app.category.usecase

import app.category.repository.CategoryRepository
import app.ui.base.Resource2
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.category.domain.model.Category

class GetCategoriesUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository,
) : UseCase<Resource2<List<Category>>, Unit>() {
    override suspend fun run(params: Unit): Resource2<List<Category>> {
        return categoryRepository.getCategories()
    }
}
