/*
 * Lets a row holder hand out the LayoutManager of a nested list it owns.
 */
package app.timeline2;

public interface LayoutManagerProvider {
    androidx.recyclerview.widget.RecyclerView.LayoutManager getLayoutManager();
}
