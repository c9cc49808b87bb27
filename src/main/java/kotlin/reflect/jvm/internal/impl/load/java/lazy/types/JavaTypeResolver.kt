/*
 * Helpers for loading Java types: a name constant for java.lang.Class, a factory that picks a type
 * projection from how a type is used, and a TypeUsage extension that builds JavaTypeAttributes.
 */
package kotlin.reflect.jvm.internal.impl.load.java.lazy.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.starProjectionType

val javaLangClassFqName: FqName = FqName("java.lang.Class")

// Supertype usages get a concrete projection of the parameter's star type, all others a star projection.
fun createProjection(
    typeParameter: TypeParameterDescriptor,
    attr: JavaTypeAttributes
): TypeProjection = when (attr.howThisTypeIsUsed) {
    TypeUsage.SUPERTYPE -> TypeProjectionImpl(typeParameter.starProjectionType())
    else -> StarProjectionImpl(typeParameter)
}

fun TypeUsage.createJavaTypeAttributes(
    isForAnnotationParameter: Boolean = false,
    descriptor: TypeParameterDescriptor? = null
): JavaTypeAttributes {
    // A null descriptor leaves visitedTypeParameters null rather than an empty set. Otherwise the
    // set holds only that descriptor.
    val visited = when (descriptor) {
        null -> null
        else -> setOf(descriptor)
    }
    // The receiver usage is passed as the first argument, and both optional values are passed by
    // name.
    return JavaTypeAttributes(
        this, isForAnnotationParameter = isForAnnotationParameter, visitedTypeParameters = visited
    )
}
