/*
 * Static int fields with the shared prefix 0x7f0d, each named after its own value in hex. For
 * example, res_7f0d0052 holds 0x7f0d0000 (2131558400) plus 0x52 (82), which is 2131558482.
 */
package app.res;

public abstract class LayoutIds
{
	public static  int res_7f0d0052 = 2131558482;
	public static  int res_7f0d0053 = 2131558483;
	public static  int res_7f0d0056 = 2131558486;
	public static  int res_7f0d0057 = 2131558487;
	public static  int res_7f0d0059 = 2131558489;
	public static  int res_7f0d005a = 2131558490;
	public static  int res_7f0d005b = 2131558491;
	public static  int res_7f0d005c = 2131558492;
	public static  int res_7f0d005d = 2131558493;
	public static  int res_7f0d005e = 2131558494;
	public static  int res_7f0d005f = 2131558495;
	public static  int res_7f0d0060 = 2131558496;
	/**
	 * The values jump here from 0x7f0d0060 to 0x7f0d010c, and the range in between has no fields.
	 */
	public static  int res_7f0d010c = 2131558668;
	public static  int res_7f0d010d = 2131558669;
	public static  int res_7f0d010e = 2131558670;
	public static  int res_7f0d0110 = 2131558672;
	public static  int res_7f0d0111 = 2131558673;
	public static  int res_7f0d0112 = 2131558674;
	public static  int res_7f0d011d = 2131558685;
	public static  int res_7f0d011e = 2131558686;
	public static  int res_7f0d011f = 2131558687;
	public static  int res_7f0d0121 = 2131558689;
	public static  int res_7f0d0123 = 2131558691;
	public static  int res_7f0d0126 = 2131558694;
	public static  int res_7f0d0127 = 2131558695;
	public static  int res_7f0d012c = 2131558700;
	public static  int res_7f0d012d = 2131558701;
	public static  int res_7f0d0133 = 2131558707;
	public static  int res_7f0d0134 = 2131558708;
	public static  int res_7f0d0135 = 2131558709;
	/**
	 * Last entry, 0x7f0d0136, which is 2131558710. Like every field in this class it is static but
	 * not final, so any code can reassign it.
	 */
	public static  int res_7f0d0136 = 2131558710;
}
