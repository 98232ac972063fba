/*
 * Holds one untyped, mutable list that callers fill and read directly; it starts empty.
 */
package app.pooling;

import java.util.ArrayList;

public final class ItemHolder {
    public final ArrayList items = new ArrayList();
}
