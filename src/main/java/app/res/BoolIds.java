/*
 * Another table of mutable static int fields, all with the prefix 0x7f06 and named by their hex
 * values. For example, res_7f060087 is 0x7f060000 (2131099648) plus 0x87 (135), which is
 * 2131099783.
 */
package app.res;

public abstract class BoolIds
{
	public static  int res_7f060087 = 2131099783;
	public static  int res_7f0600a3 = 2131099811;
	public static  int res_7f0600a7 = 2131099815;
	public static  int res_7f0600a8 = 2131099816;
	public static  int res_7f0600a9 = 2131099817;
	public static  int res_7f0600aa = 2131099818;
	public static  int res_7f0603ac = 2131100588;
	public static  int res_7f0603ad = 2131100589;
	public static  int res_7f0603ae = 2131100590;
	public static  int res_7f0603af = 2131100591;
	public static  int res_7f0603b0 = 2131100592;
	public static  int res_7f0603b6 = 2131100598;
	public static  int res_7f0603d6 = 2131100630;
	public static  int res_7f0603f1 = 2131100657;
	public static  int res_7f0603f2 = 2131100658;
	public static  int res_7f0603f5 = 2131100661;
}
