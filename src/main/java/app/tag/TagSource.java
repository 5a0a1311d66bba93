/*
 * Marker interface with no methods, implemented by TagAdapter.
 */
package app.tag;

public interface TagSource {
}
