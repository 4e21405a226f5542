/*
 * Declares a singleton object that inherits MathBase and adds no members.
 */
package dalbemex

object MathRounding : MathBase()
