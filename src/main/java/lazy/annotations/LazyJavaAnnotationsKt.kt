package lazy.annotations

import app.overrides.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

/**
 * Creates lazily mapped annotations of [annotationsOwner] in this context.
 */
fun LazyJavaResolverContext.createAnnotations(annotationsOwner: JavaAnnotationOwner): Annotations {
	// includeDefaults stays false here, so annotations are mapped without defaults.
	return LazyJavaAnnotations(this, annotationsOwner)
}
