/*
 * Holds dimension handles as public static int fields of an abstract class without methods.
 * Callers read them by name, such as DimenRes.dimenA. The 35 letter-named fields carry literals,
 * and the last seven copy R.dimen values when the class is first initialized. None is final, so
 * none is a compile-time constant.
 */
package app.res2;

public abstract class DimenRes {

	/**
	 * dimenA (2131166229) is one above dimenLowerZ (2131166228), and the uppercase run rises by
	 * one except from dimenG to dimenH, which skips 2131166236; with the lowercase run below, each
	 * literal in the class is distinct.
	 */
	public static int	dimenA	= 2131166229;
	public static int	dimenB	= 2131166230;
	public static int	dimenC	= 2131166231;
	public static int	dimenD	= 2131166232;
	public static int	dimenE	= 2131166233;
	public static int	dimenF	= 2131166234;
	public static int	dimenG	= 2131166235;
	public static int	dimenH	= 2131166237;
	public static int	dimenI	= 2131166238;

	/**
	 * The lowercase run rises with the letter from 2131165286 to 2131166228, in uneven steps such
	 * as dimenLowerJ 2131165475 to dimenLowerK 2131166156.
	 */
	public static int	dimenLowerA	= 2131165286;
	public static int	dimenLowerB	= 2131165287;
	public static int	dimenLowerC	= 2131165288;
	public static int	dimenLowerD	= 2131165289;
	public static int	dimenLowerE	= 2131165427;
	public static int	dimenLowerF	= 2131165428;
	public static int	dimenLowerG	= 2131165430;
	public static int	dimenLowerH	= 2131165468;
	public static int	dimenLowerI	= 2131165469;
	public static int	dimenLowerJ	= 2131165475;
	public static int	dimenLowerK	= 2131166156;
	public static int	dimenLowerL	= 2131166157;
	public static int	dimenLowerM	= 2131166188;
	public static int	dimenLowerN	= 2131166189;
	public static int	dimenLowerO	= 2131166197;
	public static int	dimenLowerP	= 2131166198;
	public static int	dimenLowerQ	= 2131166201;
	public static int	dimenLowerR	= 2131166202;
	public static int	dimenLowerS	= 2131166203;
	public static int	dimenLowerT	= 2131166219;
	public static int	dimenLowerU	= 2131166220;
	public static int	dimenLowerV	= 2131166221;
	public static int	dimenLowerW	= 2131166222;
	public static int	dimenLowerX	= 2131166223;
	public static int	dimenLowerY	= 2131166224;
	public static int	dimenLowerZ	= 2131166228;

	/**
	 * Each named field copies its R.dimen value at class initialization and does not follow later
	 * changes to R.
	 */
	public static int	exposureTextSize	= R.dimen.exposureTextSize;
	public static int	top_menu_height	= R.dimen.top_menu_height;
	public static int	bottom_bar_height	= R.dimen.bottom_bar_height;
	public static int	bottom_menu_spacing	= R.dimen.bottom_menu_spacing;
	public static int	mode_tab_height	= R.dimen.mode_tab_height;
	public static int	adjust_bar_height	= R.dimen.adjust_bar_height;
	public static int	preview_top_margin	= R.dimen.preview_top_margin;
}
