/*
 * Wraps an IllegalAccessException as the cause of a general Exception.
 */
package app.reflection

class ReflectionAccessException(cause: IllegalAccessException) : Exception(cause)
