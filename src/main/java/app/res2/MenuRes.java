/*
 * A single non-final public static int, menuLowerA, read by name.
 */
package app.res2;

public abstract class MenuRes {

	public static int	menuLowerA	= 2131689472;

}
