/*
 * Reads a PhoneMetadata stored in DialogData under a private key, defaulting to StdlibClassFinder.
 */
package descriptors

import descriptors.core.DialogData
import descriptors.core.ScheduledWindow

val DialogData.classFinder : PhoneMetadata get() = get(classFinderKey) ?: StdlibClassFinder

private val classFinderKey = ScheduledWindow<PhoneMetadata>("StdlibClassFinder")
