package editorusecase

import app.category.repository.CategoryRepository
import app.ui.ListUtils
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.category.domain.model.Category

/**
 * The category a note is put in by its title: the stored one of that title, or a new one.
 */
class GetNoteCategoryUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) : UseCase<Category, String>() {

    override suspend fun run(params: String): Category =
        categoryRepository.getAllCategories().find { it.title == params }
            ?: Category(0, ListUtils.secondsSinceBase(), params).let { it.copy(id = categoryRepository.insertCategory(it).toInt()) }
}
