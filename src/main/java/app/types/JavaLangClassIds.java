/*
 * Holds one Kotlin FqName for java.lang.Class, created once and returned by getClassId.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class JavaLangClassIds {
	private static final FqName classId = new FqName("java.lang.Class");
	public static final FqName getClassId() {
		return classId;
	}
}
