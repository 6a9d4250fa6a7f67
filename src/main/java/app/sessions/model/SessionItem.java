/*
 * Member-less marker type; the consumers shown here cast items to SessionSlot.
 */
package app.sessions.model;

public interface SessionItem {
}
