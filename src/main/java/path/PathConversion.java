/*
 * Choices for how conic segments are represented: kept as conics, or as quadratics.
 */
package path;

public enum PathConversion {

    AsConic,
    AsQuadratics
}
