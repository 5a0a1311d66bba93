/*
 * Holds an immutable pair of float values, first and second.
 */
package app.geometry

class FloatPair(val first: Float, val second: Float, step: Float)
