/*
 * Holds color handles as public static int fields of an abstract class with no methods, so callers
 * read values such as ColorRes.colorA directly; the letter-named fields carry fixed literals,
 * while the last four take their values from R.color fields once, when the class is initialized.
 */
package app.res2;

public abstract class ColorRes {

	/**
	 * colorA (2131100933) sits one above colorLowerZ (2131100932), so sorted by value the
	 * lowercase run comes first and the uppercase run follows it; colorB to colorC jumps from
	 * 2131100934 to 2131100948.
	 */
	public static int	colorA	= 2131100933;
	public static int	colorB	= 2131100934;
	public static int	colorC	= 2131100948;
	public static int	colorD	= 2131100949;

	/**
	 * The lowercase literals rise with the letter, from 2131099707 to 2131100932, with uneven
	 * steps such as colorLowerD 2131099720 to colorLowerE 2131099870, so no field can be worked
	 * out from a neighbour.
	 */
	public static int	colorLowerA	= 2131099707;
	public static int	colorLowerB	= 2131099710;
	public static int	colorLowerC	= 2131099719;
	public static int	colorLowerD	= 2131099720;
	public static int	colorLowerE	= 2131099870;
	public static int	colorLowerF	= 2131099925;
	public static int	colorLowerG	= 2131099926;
	public static int	colorLowerH	= 2131099984;
	public static int	colorLowerI	= 2131099985;
	public static int	colorLowerJ	= 2131099987;
	public static int	colorLowerK	= 2131099988;
	public static int	colorLowerL	= 2131099992;
	public static int	colorLowerM	= 2131100604;
	public static int	colorLowerN	= 2131100605;
	public static int	colorLowerO	= 2131100664;
	public static int	colorLowerP	= 2131100689;
	public static int	colorLowerQ	= 2131100690;
	public static int	colorLowerR	= 2131100691;
	public static int	colorLowerS	= 2131100699;
	public static int	colorLowerT	= 2131100701;
	public static int	colorLowerU	= 2131100834;
	public static int	colorLowerV	= 2131100862;
	public static int	colorLowerW	= 2131100912;
	public static int	colorLowerX	= 2131100913;
	public static int	colorLowerY	= 2131100931;
	public static int	colorLowerZ	= 2131100932;

	/**
	 * These four are plain int assignments run at class initialization, so a later change to the R
	 * field is not seen here.
	 */
	public static int	preview_background	= R.color.preview_background;
	public static int	preview_background_full	= R.color.preview_background_full;
	public static int	watermarkBackground	= R.color.watermark_background;
	public static int	defaultBackground	= R.color.default_background;
}
