package app.registry

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

/**
 * Registry which hands out IDs to classes, by their qualified name.
 */
abstract class TypeIdRegistry<K, V> {
    private val idsByName = ConcurrentHashMap<String, Int>()
    private val nextId = AtomicInteger(0)

    /**
     * Subclasses decide how lookup and insertion combine. Every time defaultValue runs, nextId
     * moves on by one.
     */
    abstract fun getOrPut(map: ConcurrentHashMap<String, Int>, key: String, defaultValue: (String) -> Int): Int

    /**
     * Creates a [TypedCache] for the registry ID of [kClass].
     */
    fun <T : V, KK : K> cacheFor(kClass: KClass<KK>): TypedCache<K, V, T> {
        return TypedCache(idFor(kClass))
    }

    /**
     * Returns a registry ID assigned to the given [kClass]'s qualified name.
     */
    fun <T : K> idFor(kClass: KClass<T>): Int {
        // qualifiedName is null for local and anonymous classes, so this throws for them.
        val keyQualifiedName = kClass.qualifiedName!!

        return idForQualifiedName(keyQualifiedName)
    }

    /**
     * Returns a registry ID assigned to the given qualified name.
     */
    fun idForQualifiedName(keyQualifiedName: String): Int {
        // A name seen for the first time gets the next free ID.
        return getOrPut(idsByName, keyQualifiedName) {
            // getAndIncrement returns the value before the increment, so the first new name gets 0
            // and the second gets 1.
            nextId.getAndIncrement()
        }
    }

    /**
     * The set of all IDs currently used by this registry.
     */
    protected fun allIds(): Collection<Int> = idsByName.values
}
