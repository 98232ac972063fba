/*
 * Shared Done and Close segments, each with an empty point array and a zero float.
 */
package path;

import android.graphics.PointF;

public abstract class PathSegmentDefaults {

    public static final PathSegment DONE = new PathSegment(PathVerb.Done, new PointF[]{}, 0f);

    public static final PathSegment CLOSE = new PathSegment(PathVerb.Close, new PointF[]{}, 0f);
}
