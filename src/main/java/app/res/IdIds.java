/*
 * Holds public static int fields that share the prefix 0x7f0a, with names that spell their values
 * in hexadecimal. The values ascend from 0x7f0a0101 to 0x7f0a061c and come in dense runs separated
 * by gaps. Like its sibling tables, it has no behaviour of its own: other code reads the fields,
 * and because they are not final, any code could also reassign them.
 */
package app.res;

public abstract class IdIds
{
	/**
	 * Example: 0x7f0a0000 is 2131361792, and adding 0x101 (257) gives 2131362049.
	 */
	public  static int res_7f0a0101 = 2131362049;
	public  static int res_7f0a0145 = 2131362117;
	public  static int res_7f0a0149 = 2131362121;
	public  static int res_7f0a0178 = 2131362168;
	public  static int res_7f0a0185 = 2131362181;
	public  static int res_7f0a01a2 = 2131362210;
	public  static int res_7f0a01a4 = 2131362212;
	public  static int res_7f0a01a5 = 2131362213;
	public  static int res_7f0a0293 = 2131362451;
	public  static int res_7f0a02db = 2131362523;
	public  static int res_7f0a0351 = 2131362641;
	public  static int res_7f0a0352 = 2131362642;
	public  static int res_7f0a0353 = 2131362643;
	public  static int res_7f0a0356 = 2131362646;
	public  static int res_7f0a0358 = 2131362648;
	public  static int res_7f0a0359 = 2131362649;
	public  static int res_7f0a035b = 2131362651;
	public  static int res_7f0a0363 = 2131362659;
	public  static int res_7f0a0374 = 2131362676;
	public  static int res_7f0a0376 = 2131362678;
	public  static int res_7f0a0377 = 2131362679;
	public  static int res_7f0a0378 = 2131362680;
	public  static int res_7f0a0379 = 2131362681;
	public  static int res_7f0a0382 = 2131362690;
	public  static int res_7f0a0383 = 2131362691;
	public  static int res_7f0a0384 = 2131362692;
	public  static int res_7f0a0385 = 2131362693;
	public  static int res_7f0a0386 = 2131362694;
	public  static int res_7f0a0387 = 2131362695;
	public  static int res_7f0a038a = 2131362698;
	public  static int res_7f0a038b = 2131362699;
	public  static int res_7f0a038c = 2131362700;
	public  static int res_7f0a038d = 2131362701;
	public  static int res_7f0a0391 = 2131362705;
	public  static int res_7f0a0393 = 2131362707;
	public  static int res_7f0a0394 = 2131362708;
	public  static int res_7f0a0395 = 2131362709;
	public  static int res_7f0a0396 = 2131362710;
	public  static int res_7f0a0397 = 2131362711;
	public  static int res_7f0a03a0 = 2131362720;
	public  static int res_7f0a03a1 = 2131362721;
	public  static int res_7f0a03a2 = 2131362722;
	public  static int res_7f0a03a3 = 2131362723;
	public  static int res_7f0a03a4 = 2131362724;
	public  static int res_7f0a03a5 = 2131362725;
	/**
	 * This run of fourteen fields covers 0x7f0a03dd to 0x7f0a03ea without a break, so each value
	 * is one more than the value of the field above it.
	 */
	public  static int res_7f0a03dd = 2131362781;
	public  static int res_7f0a03de = 2131362782;
	public  static int res_7f0a03df = 2131362783;
	public  static int res_7f0a03e0 = 2131362784;
	public  static int res_7f0a03e1 = 2131362785;
	public  static int res_7f0a03e2 = 2131362786;
	public  static int res_7f0a03e3 = 2131362787;
	public  static int res_7f0a03e4 = 2131362788;
	public  static int res_7f0a03e5 = 2131362789;
	public  static int res_7f0a03e6 = 2131362790;
	public  static int res_7f0a03e7 = 2131362791;
	public  static int res_7f0a03e8 = 2131362792;
	public  static int res_7f0a03e9 = 2131362793;
	public  static int res_7f0a03ea = 2131362794;
	/**
	 * Gap: after 0x7f0a03ea the next field is 0x7f0a0476, 140 values later, and none of the
	 * numbers in between has a field here.
	 */
	public  static int res_7f0a0476 = 2131362934;
	public  static int res_7f0a04cf = 2131363023;
	public  static int res_7f0a0518 = 2131363096;
	public  static int res_7f0a0519 = 2131363097;
	public  static int res_7f0a0568 = 2131363176;
	public  static int res_7f0a0569 = 2131363177;
	public  static int res_7f0a056c = 2131363180;
	public  static int res_7f0a056d = 2131363181;
	public  static int res_7f0a056e = 2131363182;
	public  static int res_7f0a056f = 2131363183;
	public  static int res_7f0a0570 = 2131363184;
	public  static int res_7f0a0571 = 2131363185;
	public  static int res_7f0a05a7 = 2131363239;
	public  static int res_7f0a0603 = 2131363331;
	/**
	 * Largest value in this table, 2131363356, which is 0x7f0a0000 plus 0x61c (1564).
	 */
	public  static int res_7f0a061c = 2131363356;
}
