/*
 * A single shared function value that accepts any argument, including null, and returns null.
 */
package ui.shops

object NullResultLambda : Function1<Any?, Void?> {
    override fun invoke(ignored: Any?): Void? {
        return null
    }
}
