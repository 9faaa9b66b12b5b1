/*
 * Holds int ids as public static fields that are not final, so any code can reassign them and
 * readers see the current value. One block gives lettered styleable fields as literal numbers. The
 * other takes module install error messages and a dialog title from R.string. The class is
 * abstract and is read only through its static fields.
 */
package app.res2;

/**
 * Values never repeat. They ascend in the order styleableLowerA to Z, then styleableA to Z, then
 * styleableLowerA0 to M0. Declaration order instead pairs each lowercase letter with its suffix-0
 * field, so styleableLowerA is 2132017189 while the next line holds 2132017913.
 */
public abstract class StringRes {

	/**
	 * styleableA follows styleableLowerZ directly: 2132017710 + 1 = 2132017711.
	 */
	public static int	styleableA	= 2132017711;
	/**
	 * B and C continue from A in steps of one: 2132017711, 2132017712, 2132017713.
	 */
	public static int	styleableB	= 2132017712;
	public static int	styleableC	= 2132017713;
	/**
	 * styleableC is 2132017713 and styleableD is 2132017810, a gap of 97 inside the uppercase run.
	 */
	public static int	styleableD	= 2132017810;
	/**
	 * E to N step by one from D, running 2132017811 through 2132017820.
	 */
	public static int	styleableE	= 2132017811;
	public static int	styleableF	= 2132017812;
	public static int	styleableG	= 2132017813;
	public static int	styleableH	= 2132017814;
	public static int	styleableI	= 2132017815;
	public static int	styleableJ	= 2132017816;
	public static int	styleableK	= 2132017817;
	public static int	styleableL	= 2132017818;
	public static int	styleableM	= 2132017819;
	public static int	styleableN	= 2132017820;
	/**
	 * O and P each skip one number (N 2132017820, O 2132017822, P 2132017824), then Q to S step by
	 * one.
	 */
	public static int	styleableO	= 2132017822;
	public static int	styleableP	= 2132017824;
	public static int	styleableQ	= 2132017825;
	public static int	styleableR	= 2132017826;
	public static int	styleableS	= 2132017827;
	/**
	 * T is five above S (2132017827 to 2132017832) and U is two above T; V to Z then step by one
	 * up to 2132017839.
	 */
	public static int	styleableT	= 2132017832;
	public static int	styleableU	= 2132017834;
	public static int	styleableV	= 2132017835;
	public static int	styleableW	= 2132017836;
	public static int	styleableX	= 2132017837;
	public static int	styleableY	= 2132017838;
	public static int	styleableZ	= 2132017839;

	public static int	styleableLowerA		= 2132017189;
	/**
	 * The suffix-0 run starts at 2132017913, above the highest uppercase value 2132017839, and
	 * climbs to 2132018282 at styleableLowerM0.
	 */
	public static int	styleableLowerA0	= 2132017913;
	public static int	styleableLowerB		= 2132017191;
	public static int	styleableLowerB0	= 2132017926;
	public static int	styleableLowerC		= 2132017217;
	public static int	styleableLowerC0	= 2132017927;
	public static int	styleableLowerD		= 2132017218;
	public static int	styleableLowerD0	= 2132017971;
	public static int	styleableLowerE		= 2132017219;
	public static int	styleableLowerE0	= 2132017975;
	public static int	styleableLowerF		= 2132017220;
	public static int	styleableLowerF0	= 2132017989;
	public static int	styleableLowerG		= 2132017222;
	public static int	styleableLowerG0	= 2132018043;
	public static int	styleableLowerH		= 2132017223;
	public static int	styleableLowerH0	= 2132018054;
	public static int	styleableLowerI		= 2132017224;
	public static int	styleableLowerI0	= 2132018103;
	public static int	styleableLowerJ		= 2132017344;
	public static int	styleableLowerJ0	= 2132018104;
	public static int	styleableLowerK		= 2132017362;
	public static int	styleableLowerK0	= 2132018105;
	public static int	styleableLowerL		= 2132017367;
	public static int	styleableLowerL0	= 2132018281;
	public static int	styleableLowerM		= 2132017380;
	public static int	styleableLowerM0	= 2132018282;
	/**
	 * From styleableLowerN on, no suffix-0 field exists.
	 */
	public static int	styleableLowerN		= 2132017381;
	public static int	styleableLowerO		= 2132017382;
	public static int	styleableLowerP		= 2132017383;
	public static int	styleableLowerQ		= 2132017396;
	public static int	styleableLowerR		= 2132017412;
	public static int	styleableLowerS		= 2132017416;
	public static int	styleableLowerT		= 2132017506;
	public static int	styleableLowerU		= 2132017557;
	public static int	styleableLowerV		= 2132017697;
	public static int	styleableLowerW		= 2132017698;
	public static int	styleableLowerX		= 2132017708;
	public static int	styleableLowerY		= 2132017709;
	public static int	styleableLowerZ		= 2132017710;

	// Error messages of DynamicFeatureManager's module installs (string resources).
	public static int	INTERNAL_ERROR	= R.string.module_error_internal;
	public static int	APP_NOT_OWNED	= R.string.module_error_app_not_owned;
	public static int	PLAY_STORE_NOT_FOUND	= R.string.module_error_play_store_not_found;
	public static int	SPLITCOMPAT_ERROR	= R.string.module_error_splitcompat;
	public static int	INSUFFICIENT_STORAGE	= R.string.module_error_insufficient_storage;
	public static int	REQUEST_FAILED	= R.string.module_error_request_failed;
	public static int	INCOMPATIBLE_SESSION	= R.string.module_error_incompatible_session;
	public static int	ACCESS_DENIED	= R.string.module_error_access_denied;
	public static int	API_NOT_AVAILABLE	= R.string.module_error_api_not_available;
	public static int	SESSIONS_LIMIT_EXCEEDED	= R.string.module_error_sessions_limit_exceeded;

	/**
	 * Holds the same string id as StringIds.permission_dialog_title and
	 * app.StringRes.permissionDialogTitle.
	 */
	public static int	permissionDialogStyle	= R.string.permission_dialog_title;
}
