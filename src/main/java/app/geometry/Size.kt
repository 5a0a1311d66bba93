/*
 * Holds immutable width and height values as doubles.
 */
package app.geometry

class Size(x: Double, y: Double, val width: Double, val height: Double)
