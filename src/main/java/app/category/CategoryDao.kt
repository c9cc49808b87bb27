/*
 * Room data access for the category table: each UPDATE changes one column of the row with the
 * given id, insert replaces a row whose key already exists, and the count and full read cover the
 * whole table.
 */
package app.category

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.weldevo.notepad.features.category.data.local.model.CategoryCached

@Dao
interface CategoryDao {
  /**
   * Despite the name, this writes the is_pinned column; an id with no matching row changes
   * nothing.
   */
  @Query("UPDATE category  SET is_pinned=:pinned WHERE id  = :categoryId")
  fun setCategoryVisibility(categoryId: Int, pinned: Boolean)

  @Query("SELECT COUNT(*) FROM category")
  fun getCount(): Int

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(categoryEntity: CategoryCached): Long

  @Query("UPDATE category SET name = :name WHERE id = :categoryId")
  fun rename(categoryId: Int, name: String)

  @Query("UPDATE category SET position = :position WHERE id = :categoryId")
  fun updatePosition(categoryId: Int, position: Int)

    @Query("DELETE FROM category WHERE id = :id")
  fun deleteById(id: Long)

  @Query("SELECT * FROM category")
  suspend fun getAllCategories(): List<CategoryCached>

    @Query("DELETE FROM category WHERE id = :id")
    fun deleteCategoryById(id: Long)


}
