package app.types;

import app.names.QualifiedName;

public final class JavaLangClassIds {
	/**
	 * One shared name for java.lang.Class, built once when this class loads.
	 */
	private static final QualifiedName classId = new QualifiedName("java.lang.Class");
	public static final QualifiedName getClassId() {
		return classId;
	}
}
