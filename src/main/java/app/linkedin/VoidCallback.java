/*
 * Declares an empty interface with no methods to implement.
 */
package app.linkedin;

public interface VoidCallback {
}
