/*
 * A table of non-final static int fields that share the prefix 0x7f08, each named by its value in
 * hexadecimal. For example, res_7f080189 holds 2131231113, which is 0x7f080000 plus 0x189.
 */
package app.res;

public abstract class ColorIds
{
	public static  int res_7f080189 = 2131231113;
	public static  int res_7f0802a1 = 2131231393;
	public static  int res_7f08031e = 2131231518;
	public static  int res_7f08036b = 2131231595;
	public static  int res_7f080393 = 2131231635;
	public static  int res_7f080395 = 2131231637;
	public static  int res_7f0803d3 = 2131231699;
	public static  int res_7f0803d4 = 2131231700;
	public static  int res_7f0803d5 = 2131231701;
	public static  int res_7f0803de = 2131231710;
	public static  int res_7f0803df = 2131231711;
	public static  int res_7f0803e1 = 2131231713;
	public static  int res_7f0803e7 = 2131231719;
	public static  int res_7f0803f7 = 2131231735;
}
