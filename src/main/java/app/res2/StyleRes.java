package app.res2;

public abstract class StyleRes {

	/**
	 * Sole entry, lying between the PluralsRes and StringRes values.
	 */
	public static int	styleLowerA	= 2131951617;

}
