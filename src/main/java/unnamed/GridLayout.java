/*
 * Mutable container of cells whose corner points GridFrameHelper fills and later rescales in
 * place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One collage layout: each cell is its four corners, top left, top right, bottom right, bottom left.
 */
public class GridLayout {
    public List<List<ControlPoint>> cells = new ArrayList<>();
}
