/*
 * Declares a callable that takes one P1 and returns an R, invoked as f(x).
 */
package functions

interface OneArgFunction<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
