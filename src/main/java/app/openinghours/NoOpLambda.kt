/*
 * Provides a shared one-argument function that ignores its input and returns null.
 */
package app.openinghours

class NoOpLambda : Function1<Any?, Any?> {
    override fun invoke(ignored: Any?): Any? {
        return null
    }
    
    companion object {
        val instance = NoOpLambda()
    }
}
