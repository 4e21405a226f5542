package enhancement.types;

public enum Nullability {
	/**
	 * Nullability choices: nullable, not-null or forced flexibility.
	 */
	FORCE_FLEXIBILITY,
	NULLABLE,
	NOT_NULL;

	private static final enums.EnumEntries<Nullability> ENTRIES = enums.EnumEntriesKt.enumEntries(values());
}
