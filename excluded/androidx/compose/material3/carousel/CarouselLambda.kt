/*
 * Wraps one of two no-argument calls. Each constructor fixes the kind tag from its own signature,
 * so callers choose the branch by which constructor they use, and invoke forwards the stored count
 * and target to the matching helper.
 */
package androidx.compose.material3.carousel

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import kotlin.jvm.internal.Ref

class CarouselLambda : () -> Any? {
    @JvmField val kind: Int
    @JvmField val count: Int
    @JvmField val target: Any?

    constructor(count: Int, target: Function0<*>) {
        kind = 0
        this.count = count
        this.target = target
    }

    constructor(target: Ref.IntRef, count: Int) {
        kind = 1
        this.target = target
        this.count = count
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                CarouselStateKt.b(count, target as Function0<*>)
            }

            else -> {
                LoremIpsum.a(target as Ref.IntRef, count)
            }
        }
    }
}
