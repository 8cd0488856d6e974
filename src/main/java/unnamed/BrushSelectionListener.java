/*
 * A single-method callback, so a lambda can implement it.
 */
package unnamed;

/** Told which brush (its normal icon id) was tapped. */
public interface BrushSelectionListener {
    void selectBrush(int brushId);
}
