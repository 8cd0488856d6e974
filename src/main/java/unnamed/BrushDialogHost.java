/*
 * A single callback through which the brush dialog hands back its result.
 */
package unnamed;

/** Receives the brush BrushColorDialog built (null on cancel). */
public interface BrushDialogHost {
    void setBrush(Object brush);
}
