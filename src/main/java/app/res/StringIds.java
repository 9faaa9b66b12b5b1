/*
 * Holds static int fields that share the prefix 0x7f14, with names that are their values written
 * in hexadecimal. They are listed in ascending order from 0x7f14002b to 0x7f1403a0. Most entries
 * fall in a dense band from 0x7f1402bc to 0x7f1402e6, broken by a few gaps where a number has no
 * field.
 */
package app.res;

public abstract class StringIds
{
	/**
	 * Example: 0x7f140000 is 2132017152, and adding 0x2b (43) gives 2132017195.
	 */
	public static  int res_7f14002b = 2132017195;
	public static  int res_7f140094 = 2132017300;
	public static  int res_7f140095 = 2132017301;
	public static  int res_7f140096 = 2132017302;
	public static  int res_7f1400a0 = 2132017312;
	public static  int res_7f1401ea = 2132017642;
	public static  int res_7f140220 = 2132017696;
	public static  int res_7f14025f = 2132017759;
	public static  int res_7f140265 = 2132017765;
	public static  int res_7f140282 = 2132017794;
	public static  int res_7f140283 = 2132017795;
	public static  int res_7f140284 = 2132017796;
	public static  int res_7f1402b3 = 2132017843;
	public static  int res_7f1402bc = 2132017852;
	public static  int res_7f1402bd = 2132017853;
	public static  int res_7f1402be = 2132017854;
	public static  int res_7f1402bf = 2132017855;
	public static  int res_7f1402c0 = 2132017856;
	public static  int res_7f1402c1 = 2132017857;
	public static  int res_7f1402c4 = 2132017860;
	public static  int res_7f1402c5 = 2132017861;
	public static  int res_7f1402c6 = 2132017862;
	public static  int res_7f1402c9 = 2132017865;
	public static  int res_7f1402cb = 2132017867;
	/**
	 * From 0x7f1402cc to 0x7f1402d7 the values are consecutive: twelve fields, each one more than
	 * the last.
	 */
	public static  int res_7f1402cc = 2132017868;
	public static  int res_7f1402cd = 2132017869;
	public static  int res_7f1402ce = 2132017870;
	public static  int res_7f1402cf = 2132017871;
	public static  int res_7f1402d0 = 2132017872;
	public static  int res_7f1402d1 = 2132017873;
	public static  int res_7f1402d2 = 2132017874;
	public static  int res_7f1402d3 = 2132017875;
	public static  int res_7f1402d4 = 2132017876;
	public static  int res_7f1402d5 = 2132017877;
	public static  int res_7f1402d6 = 2132017878;
	public static  int res_7f1402d7 = 2132017879;
	public static  int res_7f1402d9 = 2132017881;
	public static  int res_7f1402db = 2132017883;
	public static  int res_7f1402df = 2132017887;
	public static  int res_7f1402e0 = 2132017888;
	public static  int res_7f1402e1 = 2132017889;
	public static  int res_7f1402e2 = 2132017890;
	public static  int res_7f1402e3 = 2132017891;
	public static  int res_7f1402e4 = 2132017892;
	public static  int res_7f1402e5 = 2132017893;
	public static  int res_7f1402e6 = 2132017894;
	public static  int res_7f140310 = 2132017936;
	/**
	 * Last and largest value: 0x7f140000 plus 0x3a0 (928) is 2132018080. As a non-final field it
	 * is not a compile-time constant and cannot be used as a switch case label.
	 */
	public static  int res_7f1403a0 = 2132018080;
}
