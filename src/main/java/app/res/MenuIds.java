/*
 * One mutable static int, named for its hex value 0x7f120002 (2131886082).
 */
package app.res;

public abstract class MenuIds
{
	public static  int res_7f120002 = 2131886082;
}
