/*
 * Three static int fields with the prefix 0x7f0b, each named for its hexadecimal value.
 */
package app.res;

public abstract class RawIds
{
	public static  int res_7f0b0002 = 2131427330;
	public static  int res_7f0b002a = 2131427370;
	public static  int res_7f0b0036 = 2131427382;
}
