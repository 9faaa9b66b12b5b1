/*
 * Holds a flat table of public static int fields, all in the range 0x7f04003a to 0x7f040685 with
 * the shared upper 16 bits 0x7f04. None of the sibling tables uses that prefix, so the prefix
 * alone shows which table a value comes from. There are no methods; other code reads the fields
 * directly. Each field's name is its own value written in hexadecimal.
 */
package app.res;

/**
 * Declared abstract, so it cannot be instantiated with new and is used only through its static
 * fields.
 */
public abstract class AttrIds
{
	/**
	 * Worked example of the naming rule: 0x7f040000 is 2130968576, and adding 0x3a (58) gives
	 * 2130968634. If a value here is changed, the name no longer spells it.
	 */
	public static  int res_7f04003a = 2130968634;
	/**
	 * These fields are static but not final, so they are not compile-time constants. Every read
	 * fetches the current value at run time, any code may assign a new one, and none can serve as
	 * a switch case label.
	 */
	public static  int res_7f04004a = 2130968650;
	public static  int res_7f040055 = 2130968661;
	public static  int res_7f04006f = 2130968687;
	public static  int res_7f040092 = 2130968722;
	public static  int res_7f040094 = 2130968724;
	public static  int res_7f040095 = 2130968725;
	public static  int res_7f040097 = 2130968727;
	public static  int res_7f0400e1 = 2130968801;
	public static  int res_7f0400f0 = 2130968816;
	public static  int res_7f0400ff = 2130968831;
	public static  int res_7f040103 = 2130968835;
	public static  int res_7f04012f = 2130968879;
	public static  int res_7f040136 = 2130968886;
	public static  int res_7f040137 = 2130968887;
	public static  int res_7f040139 = 2130968889;
	public static  int res_7f04013d = 2130968893;
	public static  int res_7f04014b = 2130968907;
	public static  int res_7f04014d = 2130968909;
	public static  int res_7f040154 = 2130968916;
	public static  int res_7f04015b = 2130968923;
	public static  int res_7f040162 = 2130968930;
	public static  int res_7f040164 = 2130968932;
	/**
	 * The numbering is sparse: after 0x7f040164 the next field is 0x7f040212, and no value in
	 * between has a field.
	 */
	public static  int res_7f040212 = 2130969106;
	public static  int res_7f040224 = 2130969124;
	public static  int res_7f040225 = 2130969125;
	public static  int res_7f040226 = 2130969126;
	public static  int res_7f04022a = 2130969130;
	public static  int res_7f04025e = 2130969182;
	public static  int res_7f040280 = 2130969216;
	public static  int res_7f04030f = 2130969359;
	public static  int res_7f040310 = 2130969360;
	public static  int res_7f0403f7 = 2130969591;
	public static  int res_7f0403fc = 2130969596;
	public static  int res_7f0403fd = 2130969597;
	public static  int res_7f040400 = 2130969600;
	public static  int res_7f04040a = 2130969610;
	public static  int res_7f04040b = 2130969611;
	public static  int res_7f040410 = 2130969616;
	public static  int res_7f040412 = 2130969618;
	public static  int res_7f04041a = 2130969626;
	public static  int res_7f04041c = 2130969628;
	public static  int res_7f040420 = 2130969632;
	public static  int res_7f04044c = 2130969676;
	public static  int res_7f04044f = 2130969679;
	public static  int res_7f040450 = 2130969680;
	public static  int res_7f040452 = 2130969682;
	public static  int res_7f040453 = 2130969683;
	public static  int res_7f040454 = 2130969684;
	public static  int res_7f040455 = 2130969685;
	public static  int res_7f040456 = 2130969686;
	public static  int res_7f04045a = 2130969690;
	public static  int res_7f04045b = 2130969691;
	public static  int res_7f04045c = 2130969692;
	public static  int res_7f04045e = 2130969694;
	public static  int res_7f04045f = 2130969695;
	public static  int res_7f040461 = 2130969697;
	public static  int res_7f040462 = 2130969698;
	public static  int res_7f040481 = 2130969729;
	public static  int res_7f040485 = 2130969733;
	public static  int res_7f0404f1 = 2130969841;
	public static  int res_7f040573 = 2130969971;
	public static  int res_7f040575 = 2130969973;
	public static  int res_7f040593 = 2130970003;
	public static  int res_7f040594 = 2130970004;
	public static  int res_7f040595 = 2130970005;
	public static  int res_7f040596 = 2130970006;
	public static  int res_7f040597 = 2130970007;
	public static  int res_7f040598 = 2130970008;
	public static  int res_7f040599 = 2130970009;
	public static  int res_7f0405d8 = 2130970072;
	public static  int res_7f0405e9 = 2130970089;
	public static  int res_7f0405fb = 2130970107;
	public static  int res_7f040608 = 2130970120;
	public static  int res_7f040619 = 2130970137;
	public static  int res_7f040625 = 2130970149;
	public static  int res_7f040681 = 2130970241;
	/**
	 * The largest value here, 2130970245, is well below Integer.MAX_VALUE (2147483647), so it
	 * stays positive as a signed int.
	 */
	public static  int res_7f040685 = 2130970245;
}
