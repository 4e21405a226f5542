package metadata.version

import app.proto.ModuleProto
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

/**
 * Reads the [JvmMetadataVersion] and, when it is compatible, the [ModuleProto] from this
 * stream, then closes the stream.
 */
fun InputStream.readModuleData(): Pair<ModuleProto?, JvmMetadataVersion> {
  use {
    val version = JvmMetadataVersion.read(this)
    // An incompatible version gives a null proto without reading further; use closes the stream
    // either way.
    return version
      .takeIf { it.isCompatible() }
      ?.let {
        // Parses the rest of the same stream, after the version ints, with all extensions
        // registered.
        ModuleProto.parseFrom(
          this,
          ExtensionRegistryLite
            .newInstance()
            .apply { ProtoExtensions.registerAllExtensions(this) }
        )
      } to version
  }
}
