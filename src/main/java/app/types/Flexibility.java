/*
 * Enum of three flexibility kinds: inflexible, upper-bounded or lower-bounded.
 */
package app.types;

public enum Flexibility {
	INFLEXIBLE,

	FLEXIBLE_UPPER_BOUND,

	FLEXIBLE_LOWER_BOUND,
}
