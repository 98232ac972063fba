/*
 * Wraps one object and serves two roles over it: as a read-only property delegate it forwards
 * getValue with the object to SavedStateHandleSaverKt.d, and as an activity result callback it
 * passes each result with the object to ActivityResultRegistryKt.a.
 */
package androidx.activity.compose;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.State;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class c_2 implements ActivityResultCallback, ReadOnlyProperty {
    public final Object a;

    public c_2(Object state) {
        this.a = state;
    }

    @Override
    public Object getValue(Object thisRef, KProperty kProperty) {
        return SavedStateHandleSaverKt.d(a, thisRef, kProperty);
    }

    @Override
    public void onActivityResult(Object o) {
        // Casts the held object to State, so this callback needs a State instance; any other
        // object throws ClassCastException.
        ActivityResultRegistryKt.a((State) this.a, o);
    }
}
