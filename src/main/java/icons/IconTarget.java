package icons;

/**
 * Marks a launcher widget; no member is called through it.
 */
public interface IconTarget {
}
