package enhancement.types;

/**
 * Flexibility choices: lower or upper bound of a flexible type, or none.
 */
public enum Flexibility {
	FLEXIBLE_LOWER,
	FLEXIBLE_UPPER,
	INFLEXIBLE;

	private static final enums.EnumEntries<Flexibility> ENTRIES = enums.EnumEntriesKt.enumEntries(values());
}
