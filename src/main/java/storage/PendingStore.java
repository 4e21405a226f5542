package storage;

/**
 * The analytics tracker's store of pending events. The tracker creates one and holds it; no
 * member of it is used yet.
 */
public class PendingStore {
}
