/*
 * Declares a callable with no parameters that returns an R, invoked as f().
 */
package functions

interface NoArgFunction<out R> : Function<R> {
    operator fun invoke(): R
}
