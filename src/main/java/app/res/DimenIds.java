/*
 * Holds 99 public static int fields, the largest of the sibling tables, all with the prefix
 * 0x7f07. Each name is the hexadecimal form of its value. Values rise with declaration order from
 * 0x7f070087 to 0x7f0703b7, so a number missing from the sequence means no field exists for it,
 * not that the field is elsewhere in the list.
 */
package app.res;

/**
 * Has no members other than static fields, so the only code that runs is the class initializer. It
 * assigns these values when the class is first used.
 */
public abstract class DimenIds
{
	/**
	 * Example: 0x7f070000 is 2131165184, and adding 0x87 (135) gives 2131165319, the value stored
	 * here.
	 */
	public  static int res_7f070087 = 2131165319;
	public  static int res_7f070088 = 2131165320;
	public  static int res_7f070089 = 2131165321;
	public  static int res_7f07008e = 2131165326;
	public  static int res_7f07008f = 2131165327;
	public  static int res_7f070091 = 2131165329;
	public  static int res_7f070092 = 2131165330;
	public  static int res_7f070096 = 2131165334;
	public  static int res_7f07009a = 2131165338;
	public  static int res_7f07009b = 2131165339;
	public  static int res_7f0700a0 = 2131165344;
	public  static int res_7f0700a6 = 2131165350;
	public  static int res_7f0700af = 2131165359;
	public  static int res_7f0700b0 = 2131165360;
	public  static int res_7f0700b3 = 2131165363;
	public  static int res_7f0700b5 = 2131165365;
	public  static int res_7f0700b6 = 2131165366;
	/**
	 * The values jump from 0x7f0700b6 to 0x7f07015d, and none of the numbers in between has a
	 * field in this table.
	 */
	public  static int res_7f07015d = 2131165533;
	public  static int res_7f07015e = 2131165534;
	public  static int res_7f07015f = 2131165535;
	public  static int res_7f070160 = 2131165536;
	public  static int res_7f070161 = 2131165537;
	public  static int res_7f070162 = 2131165538;
	public  static int res_7f070163 = 2131165539;
	public  static int res_7f070166 = 2131165542;
	public  static int res_7f07016a = 2131165546;
	public  static int res_7f07016c = 2131165548;
	public  static int res_7f07017b = 2131165563;
	public  static int res_7f07019e = 2131165598;
	public  static int res_7f0701a0 = 2131165600;
	public  static int res_7f0701a2 = 2131165602;
	public  static int res_7f0701a3 = 2131165603;
	public  static int res_7f0701fe = 2131165694;
	public  static int res_7f07026f = 2131165807;
	public  static int res_7f070270 = 2131165808;
	public  static int res_7f07028d = 2131165837;
	public  static int res_7f07028e = 2131165838;
	public  static int res_7f070291 = 2131165841;
	public  static int res_7f070294 = 2131165844;
	/**
	 * In consecutive runs such as 0x7f0702e8 through 0x7f0702f1, neighbouring fields differ by
	 * exactly 1 in value, matching the last hex digits of their names.
	 */
	public  static int res_7f0702d8 = 2131165912;
	public  static int res_7f0702d9 = 2131165913;
	public  static int res_7f0702da = 2131165914;
	public  static int res_7f0702e0 = 2131165920;
	public  static int res_7f0702e8 = 2131165928;
	public  static int res_7f0702e9 = 2131165929;
	public  static int res_7f0702ea = 2131165930;
	public  static int res_7f0702eb = 2131165931;
	public  static int res_7f0702ec = 2131165932;
	public  static int res_7f0702ed = 2131165933;
	public  static int res_7f0702ee = 2131165934;
	public  static int res_7f0702ef = 2131165935;
	public  static int res_7f0702f0 = 2131165936;
	public  static int res_7f0702f1 = 2131165937;
	public  static int res_7f0702f5 = 2131165941;
	public  static int res_7f0702f6 = 2131165942;
	public  static int res_7f0702f7 = 2131165943;
	public  static int res_7f0702f8 = 2131165944;
	public  static int res_7f0702f9 = 2131165945;
	public  static int res_7f0702fa = 2131165946;
	public  static int res_7f0702fc = 2131165948;
	public  static int res_7f0702fd = 2131165949;
	public  static int res_7f0702ff = 2131165951;
	public  static int res_7f070304 = 2131165956;
	public  static int res_7f070305 = 2131165957;
	/**
	 * Because none of these fields is final, the compiler does not copy their values into code
	 * that reads them. A reassignment at run time is therefore seen by every later read.
	 */
	public  static int res_7f070325 = 2131165989;
	public  static int res_7f070326 = 2131165990;
	public  static int res_7f070328 = 2131165992;
	public  static int res_7f07032c = 2131165996;
	public  static int res_7f07032d = 2131165997;
	public  static int res_7f07032e = 2131165998;
	public  static int res_7f070339 = 2131166009;
	public  static int res_7f07033a = 2131166010;
	public  static int res_7f07033b = 2131166011;
	public  static int res_7f07033c = 2131166012;
	public  static int res_7f07033d = 2131166013;
	public  static int res_7f07033e = 2131166014;
	public  static int res_7f070354 = 2131166036;
	public  static int res_7f070356 = 2131166038;
	public  static int res_7f070368 = 2131166056;
	public  static int res_7f070373 = 2131166067;
	public  static int res_7f070374 = 2131166068;
	public  static int res_7f070375 = 2131166069;
	public  static int res_7f070387 = 2131166087;
	public  static int res_7f07038c = 2131166092;
	public  static int res_7f070392 = 2131166098;
	public  static int res_7f070395 = 2131166101;
	public  static int res_7f070397 = 2131166103;
	public  static int res_7f07039b = 2131166107;
	public  static int res_7f07039c = 2131166108;
	public  static int res_7f07039d = 2131166109;
	public  static int res_7f07039e = 2131166110;
	public  static int res_7f07039f = 2131166111;
	public  static int res_7f0703a0 = 2131166112;
	public  static int res_7f0703a2 = 2131166114;
	public  static int res_7f0703af = 2131166127;
	public  static int res_7f0703b0 = 2131166128;
	public  static int res_7f0703b1 = 2131166129;
	public  static int res_7f0703b2 = 2131166130;
	/**
	 * Last and largest entry: 0x7f070000 plus 0x3b7 (951) is 2131166135.
	 */
	public  static int res_7f0703b7 = 2131166135;
}
