package storage;

/**
 * Marks a launcher widget; no member is called through it.
 */
public interface StorageContract {
}
