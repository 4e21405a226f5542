package type.util.names

import descriptors.ClassDescriptor
import types.ZipUtils
import typeutils.TypeProjectionFactory

/**
 * Строит [ZipUtils], который сопоставляет конструкторам типов параметров [from]
 * проекции типов по умолчанию параметров [to] (попарно, по порядку объявления).
 */
fun buildSubstitution(from: ClassDescriptor, to: ClassDescriptor): ZipUtils {
    val declaredParams = from.declaredTypeParameters
    val superParams = to.declaredTypeParameters

    val declaredTypes = declaredParams.map { it.typeConstructor }
    val superTypes = superParams.map { TypeProjectionFactory.create(it.defaultType) }

    // zip stops at the shorter list, so extra parameters on either side stay unmapped; an empty
    // side gives an empty mapping.
    val mapping = declaredTypes.zip(superTypes).toMap()
    return ZipUtils.create(mapping)
}
