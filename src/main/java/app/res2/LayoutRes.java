/*
 * Holds layout handles as public static int fields of an abstract class with no methods: 35
 * letter-named literals, whose values are all distinct, plus three fields copied from R.layout
 * when the class is initialized.
 */
package app.res2;

public abstract class LayoutRes {

	/**
	 * layoutA (2131558644) is one above layoutLowerZ (2131558643); layoutC through layoutF run by
	 * one from 2131558653, then layoutG jumps to 2131558735.
	 */
	public static int	layoutA	= 2131558644;
	public static int	layoutB	= 2131558645;
	public static int	layoutC	= 2131558653;
	public static int	layoutD	= 2131558654;
	public static int	layoutE	= 2131558655;
	public static int	layoutF	= 2131558656;
	public static int	layoutG	= 2131558735;
	public static int	layoutH	= 2131558768;
	public static int	layoutI	= 2131558775;

	/**
	 * The lowercase literals are the lowest here, rising with the letter from 2131558430 to
	 * 2131558643, with a run by one from layoutLowerU to layoutLowerZ.
	 */
	public static int	layoutLowerA	= 2131558430;
	public static int	layoutLowerB	= 2131558431;
	public static int	layoutLowerC	= 2131558432;
	public static int	layoutLowerD	= 2131558435;
	public static int	layoutLowerE	= 2131558453;
	public static int	layoutLowerF	= 2131558454;
	public static int	layoutLowerG	= 2131558455;
	public static int	layoutLowerH	= 2131558462;
	public static int	layoutLowerI	= 2131558463;
	public static int	layoutLowerJ	= 2131558464;
	public static int	layoutLowerK	= 2131558465;
	public static int	layoutLowerL	= 2131558481;
	public static int	layoutLowerM	= 2131558512;
	public static int	layoutLowerN	= 2131558531;
	public static int	layoutLowerO	= 2131558607;
	public static int	layoutLowerP	= 2131558612;
	public static int	layoutLowerQ	= 2131558617;
	public static int	layoutLowerR	= 2131558630;
	public static int	layoutLowerS	= 2131558631;
	public static int	layoutLowerT	= 2131558633;
	public static int	layoutLowerU	= 2131558638;
	public static int	layoutLowerV	= 2131558639;
	public static int	layoutLowerW	= 2131558640;
	public static int	layoutLowerX	= 2131558641;
	public static int	layoutLowerY	= 2131558642;
	public static int	layoutLowerZ	= 2131558643;

	public static int	proControl	= R.layout.pro_control;
	/**
	 * iconItem reads R.layout.pro_icon_item, so its name does not match the R field it copies.
	 */
	public static int	iconItem	= R.layout.pro_icon_item;
	public static int	fragmentCameraUi	= R.layout.fragment_camera_ui;
}
