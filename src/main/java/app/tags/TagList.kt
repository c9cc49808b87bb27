/*
 * Wraps a list of tags; empty is computed once at construction.
 */
package app.tags

class TagList(val tags: List<String>) {
    val empty = tags.isEmpty()
}
