/*
 * Five non-final public static int fields whose literals rise with the letter, from 2131755010 to
 * 2131755035.
 */
package app.res2;

public abstract class PluralsRes {

	public static int	pluralsLowerA	= 2131755010;
	public static int	pluralsLowerB	= 2131755012;
	public static int	pluralsLowerC	= 2131755014;
	public static int	pluralsLowerD	= 2131755015;
	public static int	pluralsLowerE	= 2131755035;

}
