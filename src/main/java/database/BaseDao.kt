package database

/**
 * The writes that every entity DAO shares. The three single inserts differ in their conflict
 * mode: insert aborts on a key clash, insertIgnore leaves the stored row, insertOrReplace
 * overwrites it. Each returns the row id (-1 when an ignored insert wrote nothing).
 */
interface BaseDao<T> {
    suspend fun insert(obj: T): Long

    suspend fun insertIgnore(obj: T): Long

    suspend fun insertOrReplace(obj: T): Long

    suspend fun insertOrReplace(objects: List<T>)

    suspend fun insertOrIgnore(objects: List<T>)

    suspend fun update(obj: T)

    suspend fun update(objects: List<T>)

    suspend fun delete(obj: T)
}
