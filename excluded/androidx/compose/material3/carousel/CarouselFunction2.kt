/*
 * Packs one of three two-argument callbacks into a single function object. The constructor stores
 * a kind tag and two captured values; invoke reads the tag, casts the captures and its own
 * arguments to the types that branch needs, and forwards them to a fixed helper, returning that
 * helper's result unchanged. Every branch casts with as, so the captures must match their kind.
 */
package androidx.compose.material3.carousel

import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.savedstate.serialization.d

import serialization.ValueSerializer

import kotlin.Unit
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class CarouselFunction2 : (Any?, Any?) -> Any? {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind other than 0 or 1, negative values included, falls through to the serializer
        // branch.
        return when (kind) {
            0 -> {
                val p1 = p1 as Float
                val p2 = p2 as Float
                CarouselStateKt.a(first as Ref.FloatRef, second as LazyLayoutScrollScope, p1, p2)
            }

            1 -> {
                val p1 = p1 as Unit
                val p2 = p2 as CoroutineContext.Element
                CombinedContext.b(first as Array<CoroutineContext>, second as Ref.IntRef, p1, p2)
            }

            else -> {
                val scope = p1 as SaverScope
                SerializableSaverKt.b(first as ValueSerializer, second as d, scope, p2)
            }
        }
    }
}
