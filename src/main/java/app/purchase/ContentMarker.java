/*
 * Marker interface with no members; it only adds a type.
 */
package app.purchase;

public interface ContentMarker {
}
