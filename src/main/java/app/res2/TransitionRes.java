/*
 * Holds one non-final public static int, transitionLowerA, with a fixed literal.
 */
package app.res2;

public abstract class TransitionRes {

	public static int	transitionLowerA	= 2132083113;

}
