package enhancement.types;

/**
 * Two mutability choices: read-only or mutable.
 */
public enum Mutability {
	READ_ONLY,
	MUTABLE;

	private static final enums.EnumEntries<Mutability> ENTRIES = enums.EnumEntriesKt.enumEntries(values());
}
