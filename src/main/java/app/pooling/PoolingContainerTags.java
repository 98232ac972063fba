package app.pooling;

import androidx.customview.poolingcontainer.R;

/**
 * View tag ids used by the pooling container.
 */
public abstract class PoolingContainerTags {
    /**
     * View.setTag(int, Object) keys must be resource ids, so both come from R.
     */
    public static final int listenerHolderTagId = R.id.pooling_container_listener_holder_tag;
    public static final int isPoolingContainerTagId = R.id.is_pooling_container_tag;
}
