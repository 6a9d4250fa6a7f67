/*
 * Declares an empty listener interface for the loop view package.
 */
package app.tracker.core.stats.ui.statistics.datepicker.loop;

public interface LoopScrollListener {
}
