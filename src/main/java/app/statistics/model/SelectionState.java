package app.statistics.model;

public class SelectionState {
	public int index;
	public boolean lastChild;

	/**
	 * The second argument is accepted but never stored; only index and lastChild are kept.
	 */
	public SelectionState(int groupPosition, int childPosition, boolean lastChild) {
		this.index = groupPosition;
		this.lastChild = lastChild;
	}

	public SelectionState(int i) {
		this.index = i;
	}
}
