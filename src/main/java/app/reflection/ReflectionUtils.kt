/*
 * Reads class members through the Kotlin reflection implementation classes directly, giving member
 * properties without extension receivers and the primary constructor.
 */
package app.reflection

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor

/**
 * Returns the members of this class that are non extension properties.
 */
fun <T : Any> KClass<T>.getMemberProperties(): Collection<KProperty1<T, *>> {
    // The cast to KClassImpl throws ClassCastException for any other KClass implementation.
    val declared = (this as KClassImpl<T>).U().invoke().g()
    // The filtered list is cast unchecked to the class's own property type.
    return declared.filter { it.isNotExtension() && it is KProperty1<*, *> } as Collection<KProperty1<T, *>>
}

/**
 * Whether this callable is an extension.
 */
private fun KCallableImpl<*>.isExtension(): Boolean {
    return this.D().S() != null
}

private fun KCallableImpl<*>.isNotExtension(): Boolean {
    return !isExtension()
}

/**
 * Returns the first constructor that passes the descriptor test, or null when none does; the cast
 * to KClassImpl fails the same way as above.
 */
fun <T : Any> KClass<T>.getPrimaryConstructor(): KFunction<T>? {
    return (this as KClassImpl<T>).T().firstOrNull {
        ((it as KFunctionImpl).D() as ConstructorDescriptor).h0()
    }
}
