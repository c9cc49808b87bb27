package app.ui

object ListUtils {
    fun <E> moveItem(list: MutableList<E>, from: Int, to: Int) {
        if (from == to) {
            return
        }

        // `to` is applied after removal, so it indexes the list one item shorter.
        val item = list.removeAt(from)
        list.add(to, item)
    }

    // Reference point in epoch milliseconds from which the seconds are counted
    private const val BASE_MILLIS = 1662292000000L
    fun secondsSinceBase() = ((System.currentTimeMillis() - BASE_MILLIS) / 1000).toInt()
    fun negatedSecondsSinceBase() = -secondsSinceBase()
}
