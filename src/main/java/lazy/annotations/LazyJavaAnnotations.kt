/*
 * Turns the Java annotations of one owner into annotation descriptors, which the Annotations
 * interface then exposes. Each annotation is mapped through JavaAnnotationMapper on its first
 * lookup and the result is kept in a function memoized by the context's storage manager. Both
 * lookup and iteration also ask the mapper for mapped annotations that the owner does not list.
 */
package lazy.annotations

import app.contracts.JavaAnnotationNames
import app.overrides.JavaAnnotation
import app.overrides.JavaAnnotationOwner
import names.ClassId
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import mapping.JavaAnnotationMapper

/**
 * Annotations of a Java annotation owner, each one mapped on first use and then cached.
 */
class LazyJavaAnnotations(
	private val context: LazyJavaResolverContext,
	private val annotationOwner: JavaAnnotationOwner,
	private val includeDefaults: Boolean = false
) : Annotations {
	/**
	 * The memoized function is keyed by the JavaAnnotation object. It is built once per instance,
	 * so includeDefaults is fixed for every cached result.
	 */
	private val annotationsCache: (JavaAnnotation) -> AnnotationDescriptor? =
		context.components.storageManager.createMemoizedFunctionWithNullableValues { annotation: JavaAnnotation ->
			JavaAnnotationMapper.mapOrResolveJavaAnnotation(annotation, context, includeDefaults)
		}

	override fun findAnnotation(fqName: ClassId): AnnotationDescriptor? {
		val annotation = annotationOwner.findAnnotation(fqName)
		return if (annotation != null)
			// If the owner has the annotation but mapping yields null, the lookup still falls back
			// to the mapped search for the same name.
			annotationsCache(annotation) ?: JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, context)
		else
			JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, context)
	}

	/**
	 * A deprecated owner with no annotations still counts as non-empty.
	 */
	override fun isEmpty(): Boolean {
		return annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecated
	}

	override fun iterator(): Iterator<AnnotationDescriptor> {
		// Annotations that fail to map are dropped, and the mapped TARGET lookup is appended last.
		// filterNotNull removes it when the lookup finds nothing.
		return (annotationOwner.annotations.asSequence()
			.mapNotNull { annotation -> annotationsCache(annotation) } +
			JavaAnnotationMapper.findMappedJavaAnnotation(JavaAnnotationNames.TARGET, annotationOwner, context)).filterNotNull().iterator()
	}
}
