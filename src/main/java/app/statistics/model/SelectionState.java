package app.statistics.model;

public class SelectionState {
	public int index;
	public boolean selected;

	/**
	 * The second argument is accepted but never stored; only index and selection are kept.
	 */
	public SelectionState(int i, int d, boolean sel) {
		this.index = i;
		this.selected = sel;
	}

	public SelectionState(int i) {
		this.index = i;
	}
}
