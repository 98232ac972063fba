/*
 * Kinds of path segment, from Move through Cubic, plus the Close and Done markers that carry no
 * points.
 */
package path;

public enum PathVerb {

    Move,
    Line,
    Quadratic,
    Conic,
    Cubic,
    Close,
    Done
}
