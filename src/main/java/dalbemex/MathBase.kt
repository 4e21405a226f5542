/*
 * Declares an empty open base class that MathRounding extends.
 */
package dalbemex

open class MathBase
