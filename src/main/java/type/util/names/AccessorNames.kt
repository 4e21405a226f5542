/*
 * Defines the getFirst and getLast identifiers as shared Name constants.
 */
package type.util.names

import naming.Name

/** Имена стандартных аксессоров. */
val GET_FIRST: Name = Name.identifier("getFirst")

val GET_LAST: Name = Name.identifier("getLast")
