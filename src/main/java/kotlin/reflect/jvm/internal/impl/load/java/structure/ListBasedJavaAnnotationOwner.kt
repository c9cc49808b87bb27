/*
 * Gives list-backed owners a findAnnotation that returns the first annotation whose classId.b()
 * equals fqName. An annotation with a null classId never matches, and finding no match returns
 * null.
 */
package kotlin.reflect.jvm.internal.impl.load.java.structure

import kotlin.reflect.jvm.internal.impl.name.FqName

interface ListBasedJavaAnnotationOwner : JavaAnnotationOwner {
    override fun findAnnotation(fqName: FqName): JavaAnnotation? {
        return annotations.firstOrNull { it.classId?.b() == fqName }
    }
}
