/*
 * Provides start and end integer properties; reading either one throws NullPointerException.
 */
package app.geometry

class RangeStub {
    val start: Int
        get() {
            throw NullPointerException()
        }

    val end: Int
        get() {
            throw NullPointerException()
        }
}
