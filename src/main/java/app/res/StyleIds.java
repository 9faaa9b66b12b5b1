/*
 * Static int fields sharing the prefix 0x7f15, the highest prefix among the sibling tables, each
 * named by its value in hexadecimal. The values run from 0x7f150151 to 0x7f15050e.
 */
package app.res;

public abstract class StyleIds
{
	/**
	 * Example: 0x7f150000 is 2132082688, and adding 0x151 (337) gives 2132083025.
	 */
	public static  int res_7f150151 = 2132083025;
	public static  int res_7f15018e = 2132083086;
	public static  int res_7f150209 = 2132083209;
	public static  int res_7f150238 = 2132083256;
	public static  int res_7f150269 = 2132083305;
	public static  int res_7f150273 = 2132083315;
	public static  int res_7f150298 = 2132083352;
	public static  int res_7f1502c6 = 2132083398;
	public static  int res_7f15039a = 2132083610;
	/**
	 * One run goes from 0x7f1503db to 0x7f1503e1 and another from 0x7f1503e3 to 0x7f1503e5;
	 * 0x7f1503e2 has no field.
	 */
	public static  int res_7f1503db = 2132083675;
	public static  int res_7f1503dc = 2132083676;
	public static  int res_7f1503dd = 2132083677;
	public static  int res_7f1503de = 2132083678;
	public static  int res_7f1503df = 2132083679;
	public static  int res_7f1503e0 = 2132083680;
	public static  int res_7f1503e1 = 2132083681;
	public static  int res_7f1503e3 = 2132083683;
	public static  int res_7f1503e4 = 2132083684;
	public static  int res_7f1503e5 = 2132083685;
	public static  int res_7f15046e = 2132083822;
	public static  int res_7f150470 = 2132083824;
	public static  int res_7f150473 = 2132083827;
	public static  int res_7f15049d = 2132083869;
	public static  int res_7f15049e = 2132083870;
	public static  int res_7f1504a6 = 2132083878;
	public static  int res_7f1504b2 = 2132083890;
	public static  int res_7f1504b8 = 2132083896;
	public static  int res_7f1504b4 = 2132083892;
	public static  int res_7f1504b9 = 2132083897;
	public static  int res_7f1504be = 2132083902;
	public static  int res_7f1504bf = 2132083903;
	public static  int res_7f1504c2 = 2132083906;
	public static  int res_7f1504c6 = 2132083910;
	public static  int res_7f1504c7 = 2132083911;
	public static  int res_7f1504ea = 2132083946;
	public static  int res_7f1504eb = 2132083947;
	public static  int res_7f1504ec = 2132083948;
	public static  int res_7f150502 = 2132083970;
	public static  int res_7f15050a = 2132083978;
	/**
	 * The largest value across all these tables, 2132083982, is still well under Integer.MAX_VALUE
	 * (2147483647), so it stays positive as a signed int.
	 */
	public static  int res_7f15050e = 2132083982;
}
