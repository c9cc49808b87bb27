package app.repository

import android.content.Context
import app.notes.dao.ItemDao
import javax.inject.Inject

/**
 * Receives its context and item DAO through constructor injection.
 */
class ItemRepositoryImpl @Inject constructor(
    private val context: Context,
    private val itemDao: ItemDao
): ItemRepository {

}
