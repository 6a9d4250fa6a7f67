/*
 * Lists two size modes: match the parent, or wrap the content.
 */
package app.dialog;

public enum WidgetSize {
    MATCH_PARENT, WRAP_CONTENT
}
