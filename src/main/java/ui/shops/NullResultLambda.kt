package ui.shops

/**
 * Accepts any argument and always returns null.
 */
object NullResultLambda : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
