/*
 * Caches PathVerb.values() once, since each values() call returns a new copy of the array.
 */
package path;

public abstract class PathVerbs {

    /**
     * Indexed by ordinal. Callers share this one array, so writing into it affects everyone.
     */
    public static final PathVerb[] verbs = PathVerb.values();

}
