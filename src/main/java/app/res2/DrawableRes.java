/*
 * Groups 286 integer handles as public static int fields of an abstract class with no methods,
 * read by name as DrawableRes.drawableA and similar. Each name is a letter, upper or lower case,
 * with an optional digit suffix, and the suffix picks a value band rather than following source
 * order. Taken in the order lowercase plain, uppercase plain, lowercase 0, uppercase 0, and so on
 * up to lowercase 4, the literals rise strictly, so no two fields share a value.
 */
package app.res2;

/**
 * The class is abstract and holds only static fields, so no instance is ever needed; the fields
 * are not final, so they are not constant expressions, a switch case cannot name them, and any
 * assignment made anywhere changes what every later reader sees.
 */
public abstract class DrawableRes {

	/**
	 * Lines are grouped by letter, so neighbouring lines belong to different bands; the uppercase
	 * plain band starts at drawableA = 2131230940, one above drawableLowerZ = 2131230939, and ends
	 * at drawableZ = 2131230966, covering 27 values for 26 fields.
	 */
	public static int	drawableA	= 2131230940;
	/**
	 * The uppercase 0 band starts at 2131230994, one above drawableLowerZ0 = 2131230993, and ends
	 * at drawableZ0 = 2131231020; drawableX0 to drawableY0 skips 2131231018.
	 */
	public static int	drawableA0	= 2131230994;
	/**
	 * drawableA1 = 2131231048 follows drawableLowerZ1 = 2131231047, but drawableB1 is 2131231253,
	 * a step of 205, so no field here can be derived from its neighbour by adding a fixed offset.
	 */
	public static int	drawableA1	= 2131231048;
	/**
	 * The uppercase 2 band starts at 2131231609, one above drawableLowerZ2 = 2131231608;
	 * drawableB2 is 2131231613, four higher, and the band ends at drawableZ2 = 2131231687.
	 */
	public static int	drawableA2	= 2131231609;
	/**
	 * The uppercase 3 band starts at 2131231786, one above drawableLowerZ3 = 2131231785, and ends
	 * at drawableZ3 = 2131231955, which lies just under drawableLowerA4 = 2131231957 with
	 * 2131231956 left out.
	 */
	public static int	drawableA3	= 2131231786;
	public static int	drawableB	= 2131230941;
	public static int	drawableB0	= 2131230995;
	public static int	drawableB1	= 2131231253;
	public static int	drawableB2	= 2131231613;
	public static int	drawableB3	= 2131231787;
	public static int	drawableC	= 2131230942;
	public static int	drawableC0	= 2131230996;
	public static int	drawableC1	= 2131231254;
	public static int	drawableC2	= 2131231614;
	public static int	drawableC3	= 2131231788;
	public static int	drawableD	= 2131230943;
	public static int	drawableD0	= 2131230997;
	public static int	drawableD1	= 2131231255;
	public static int	drawableD2	= 2131231615;
	public static int	drawableD3	= 2131231789;
	public static int	drawableE	= 2131230944;
	public static int	drawableE0	= 2131230998;
	public static int	drawableE1	= 2131231256;
	public static int	drawableE2	= 2131231616;
	public static int	drawableE3	= 2131231790;
	public static int	drawableF	= 2131230945;
	public static int	drawableF0	= 2131230999;
	public static int	drawableF1	= 2131231257;
	public static int	drawableF2	= 2131231617;
	public static int	drawableF3	= 2131231799;
	public static int	drawableG	= 2131230946;
	public static int	drawableG0	= 2131231000;
	public static int	drawableG1	= 2131231258;
	public static int	drawableG2	= 2131231618;
	public static int	drawableG3	= 2131231862;
	public static int	drawableH	= 2131230947;
	public static int	drawableH0	= 2131231001;
	public static int	drawableH1	= 2131231259;
	public static int	drawableH2	= 2131231619;
	public static int	drawableH3	= 2131231863;
	public static int	drawableI	= 2131230948;
	public static int	drawableI0	= 2131231002;
	public static int	drawableI1	= 2131231260;
	public static int	drawableI2	= 2131231620;
	public static int	drawableI3	= 2131231864;
	public static int	drawableJ	= 2131230949;
	public static int	drawableJ0	= 2131231003;
	public static int	drawableJ1	= 2131231261;
	public static int	drawableJ2	= 2131231621;
	public static int	drawableJ3	= 2131231868;
	public static int	drawableK	= 2131230950;
	public static int	drawableK0	= 2131231004;
	public static int	drawableK1	= 2131231262;
	public static int	drawableK2	= 2131231622;
	public static int	drawableK3	= 2131231872;
	public static int	drawableL	= 2131230951;
	public static int	drawableL0	= 2131231005;
	/**
	 * drawableL1 (2131231265) is three above drawableK1 (2131231262); from here to drawableZ1 =
	 * 2131231279 the band rises by one per letter.
	 */
	public static int	drawableL1	= 2131231265;
	public static int	drawableL2	= 2131231644;
	public static int	drawableL3	= 2131231879;
	public static int	drawableM	= 2131230952;
	public static int	drawableM0	= 2131231006;
	public static int	drawableM1	= 2131231266;
	public static int	drawableM2	= 2131231645;
	public static int	drawableM3	= 2131231880;
	public static int	drawableN	= 2131230953;
	public static int	drawableN0	= 2131231007;
	public static int	drawableN1	= 2131231267;
	public static int	drawableN2	= 2131231646;
	public static int	drawableN3	= 2131231905;
	public static int	drawableO	= 2131230954;
	public static int	drawableO0	= 2131231008;
	public static int	drawableO1	= 2131231268;
	public static int	drawableO2	= 2131231647;
	public static int	drawableO3	= 2131231909;
	public static int	drawableP	= 2131230955;
	public static int	drawableP0	= 2131231009;
	public static int	drawableP1	= 2131231269;
	public static int	drawableP2	= 2131231648;
	public static int	drawableP3	= 2131231910;
	public static int	drawableQ	= 2131230956;
	public static int	drawableQ0	= 2131231010;
	public static int	drawableQ1	= 2131231270;
	public static int	drawableQ2	= 2131231651;
	public static int	drawableQ3	= 2131231915;
	public static int	drawableR	= 2131230957;
	public static int	drawableR0	= 2131231011;
	public static int	drawableR1	= 2131231271;
	public static int	drawableR2	= 2131231652;
	public static int	drawableR3	= 2131231918;
	public static int	drawableS	= 2131230958;
	public static int	drawableS0	= 2131231012;
	public static int	drawableS1	= 2131231272;
	public static int	drawableS2	= 2131231653;
	public static int	drawableS3	= 2131231922;
	/**
	 * drawableT is 2131230960, two above drawableS at 2131230958; this is the only skipped value
	 * in the uppercase plain band, which is why 26 fields span 27 values.
	 */
	public static int	drawableT	= 2131230960;
	public static int	drawableT0	= 2131231013;
	public static int	drawableT1	= 2131231273;
	public static int	drawableT2	= 2131231654;
	public static int	drawableT3	= 2131231923;
	public static int	drawableU	= 2131230961;
	public static int	drawableU0	= 2131231014;
	public static int	drawableU1	= 2131231274;
	public static int	drawableU2	= 2131231658;
	public static int	drawableU3	= 2131231924;
	public static int	drawableV	= 2131230962;
	public static int	drawableV0	= 2131231015;
	public static int	drawableV1	= 2131231275;
	public static int	drawableV2	= 2131231659;
	public static int	drawableV3	= 2131231925;
	public static int	drawableW	= 2131230963;
	public static int	drawableW0	= 2131231016;
	public static int	drawableW1	= 2131231276;
	public static int	drawableW2	= 2131231684;
	public static int	drawableW3	= 2131231926;
	public static int	drawableX	= 2131230964;
	public static int	drawableX0	= 2131231017;
	public static int	drawableX1	= 2131231277;
	public static int	drawableX2	= 2131231685;
	public static int	drawableX3	= 2131231927;
	public static int	drawableY	= 2131230965;
	public static int	drawableY0	= 2131231019;
	public static int	drawableY1	= 2131231278;
	public static int	drawableY2	= 2131231686;
	public static int	drawableY3	= 2131231928;
	public static int	drawableZ	= 2131230966;
	public static int	drawableZ0	= 2131231020;
	public static int	drawableZ1	= 2131231279;
	public static int	drawableZ2	= 2131231687;
	public static int	drawableZ3	= 2131231955;

	/**
	 * The lowercase plain band holds the lowest literals in the class, from 2131230884 here to
	 * drawableLowerZ = 2131230939; drawableLowerA through drawableLowerG run by one to 2131230890,
	 * drawableLowerH jumps to 2131230897, and drawableLowerL jumps from 2131230900 to 2131230925.
	 */
	public static int	drawableLowerA	= 2131230884;
	/**
	 * The lowercase 0 band starts at 2131230967, one above drawableZ = 2131230966, and ends at
	 * drawableLowerZ0 = 2131230993; drawableLowerE0 to drawableLowerF0 skips 2131230972.
	 */
	public static int	drawableLowerA0	= 2131230967;
	/**
	 * The lowercase 1 band starts at 2131231021, one above drawableZ0 = 2131231020, and ends at
	 * drawableLowerZ1 = 2131231047; drawableLowerJ1 to drawableLowerK1 skips 2131231031.
	 */
	public static int	drawableLowerA1	= 2131231021;
	/**
	 * The lowercase 2 band starts at 2131231280, one above drawableZ1 = 2131231279, and is the
	 * widest band: it runs by one only through drawableLowerD2 = 2131231283, then jumps to
	 * 2131231331 for drawableLowerE2 and ends at drawableLowerZ2 = 2131231608, 329 values for 26
	 * fields.
	 */
	public static int	drawableLowerA2	= 2131231280;
	/**
	 * The lowercase 3 band starts at 2131231688, one above drawableZ2 = 2131231687, rises by one
	 * through drawableLowerJ3 = 2131231697, then jumps to 2131231769 for drawableLowerK3.
	 */
	public static int	drawableLowerA3	= 2131231688;
	/**
	 * The lowercase 4 band, the highest in the class, starts at 2131231957 and runs by one through
	 * drawableLowerF4 = 2131231962 before drawableLowerG4 jumps to 2131232078.
	 */
	public static int	drawableLowerA4	= 2131231957;
	public static int	drawableLowerB	= 2131230885;
	public static int	drawableLowerB0	= 2131230968;
	public static int	drawableLowerB1	= 2131231022;
	public static int	drawableLowerB2	= 2131231281;
	public static int	drawableLowerB3	= 2131231689;
	public static int	drawableLowerB4	= 2131231958;
	public static int	drawableLowerC	= 2131230886;
	public static int	drawableLowerC0	= 2131230969;
	public static int	drawableLowerC1	= 2131231023;
	public static int	drawableLowerC2	= 2131231282;
	public static int	drawableLowerC3	= 2131231690;
	public static int	drawableLowerC4	= 2131231959;
	public static int	drawableLowerD	= 2131230887;
	public static int	drawableLowerD0	= 2131230970;
	public static int	drawableLowerD1	= 2131231024;
	public static int	drawableLowerD2	= 2131231283;
	public static int	drawableLowerD3	= 2131231691;
	public static int	drawableLowerD4	= 2131231960;
	public static int	drawableLowerE	= 2131230888;
	public static int	drawableLowerE0	= 2131230971;
	public static int	drawableLowerE1	= 2131231025;
	public static int	drawableLowerE2	= 2131231331;
	public static int	drawableLowerE3	= 2131231692;
	public static int	drawableLowerE4	= 2131231961;
	public static int	drawableLowerF	= 2131230889;
	public static int	drawableLowerF0	= 2131230973;
	public static int	drawableLowerF1	= 2131231026;
	public static int	drawableLowerF2	= 2131231342;
	public static int	drawableLowerF3	= 2131231693;
	public static int	drawableLowerF4	= 2131231962;
	public static int	drawableLowerG	= 2131230890;
	public static int	drawableLowerG0	= 2131230974;
	public static int	drawableLowerG1	= 2131231027;
	public static int	drawableLowerG2	= 2131231357;
	public static int	drawableLowerG3	= 2131231694;
	public static int	drawableLowerG4	= 2131232078;
	public static int	drawableLowerH	= 2131230897;
	public static int	drawableLowerH0	= 2131230975;
	public static int	drawableLowerH1	= 2131231028;
	public static int	drawableLowerH2	= 2131231358;
	public static int	drawableLowerH3	= 2131231695;
	public static int	drawableLowerH4	= 2131232079;
	public static int	drawableLowerI	= 2131230898;
	public static int	drawableLowerI0	= 2131230976;
	public static int	drawableLowerI1	= 2131231029;
	public static int	drawableLowerI2	= 2131231359;
	public static int	drawableLowerI3	= 2131231696;
	public static int	drawableLowerI4	= 2131232113;
	public static int	drawableLowerJ	= 2131230899;
	public static int	drawableLowerJ0	= 2131230977;
	public static int	drawableLowerJ1	= 2131231030;
	public static int	drawableLowerJ2	= 2131231366;
	public static int	drawableLowerJ3	= 2131231697;
	public static int	drawableLowerJ4	= 2131232114;
	public static int	drawableLowerK	= 2131230900;
	public static int	drawableLowerK0	= 2131230978;
	public static int	drawableLowerK1	= 2131231032;
	public static int	drawableLowerK2	= 2131231398;
	public static int	drawableLowerK3	= 2131231769;
	public static int	drawableLowerK4	= 2131232115;
	public static int	drawableLowerL	= 2131230925;
	public static int	drawableLowerL0	= 2131230979;
	public static int	drawableLowerL1	= 2131231033;
	public static int	drawableLowerL2	= 2131231399;
	public static int	drawableLowerL3	= 2131231770;
	public static int	drawableLowerL4	= 2131232116;
	public static int	drawableLowerM	= 2131230926;
	public static int	drawableLowerM0	= 2131230980;
	public static int	drawableLowerM1	= 2131231034;
	public static int	drawableLowerM2	= 2131231400;
	public static int	drawableLowerM3	= 2131231771;
	public static int	drawableLowerM4	= 2131232117;
	public static int	drawableLowerN	= 2131230927;
	public static int	drawableLowerN0	= 2131230981;
	public static int	drawableLowerN1	= 2131231035;
	public static int	drawableLowerN2	= 2131231401;
	public static int	drawableLowerN3	= 2131231772;
	public static int	drawableLowerN4	= 2131232118;
	public static int	drawableLowerO	= 2131230928;
	public static int	drawableLowerO0	= 2131230982;
	public static int	drawableLowerO1	= 2131231036;
	public static int	drawableLowerO2	= 2131231467;
	public static int	drawableLowerO3	= 2131231773;
	public static int	drawableLowerO4	= 2131232119;
	public static int	drawableLowerP	= 2131230929;
	public static int	drawableLowerP0	= 2131230983;
	public static int	drawableLowerP1	= 2131231037;
	public static int	drawableLowerP2	= 2131231468;
	public static int	drawableLowerP3	= 2131231774;
	public static int	drawableLowerP4	= 2131232120;
	public static int	drawableLowerQ	= 2131230930;
	public static int	drawableLowerQ0	= 2131230984;
	public static int	drawableLowerQ1	= 2131231038;
	public static int	drawableLowerQ2	= 2131231596;
	public static int	drawableLowerQ3	= 2131231775;
	public static int	drawableLowerQ4	= 2131232121;
	public static int	drawableLowerR	= 2131230931;
	public static int	drawableLowerR0	= 2131230985;
	public static int	drawableLowerR1	= 2131231039;
	public static int	drawableLowerR2	= 2131231597;
	public static int	drawableLowerR3	= 2131231776;
	public static int	drawableLowerR4	= 2131232122;
	public static int	drawableLowerS	= 2131230932;
	public static int	drawableLowerS0	= 2131230986;
	public static int	drawableLowerS1	= 2131231040;
	public static int	drawableLowerS2	= 2131231601;
	public static int	drawableLowerS3	= 2131231777;
	public static int	drawableLowerS4	= 2131232123;
	public static int	drawableLowerT	= 2131230933;
	public static int	drawableLowerT0	= 2131230987;
	public static int	drawableLowerT1	= 2131231041;
	public static int	drawableLowerT2	= 2131231602;
	public static int	drawableLowerT3	= 2131231778;
	public static int	drawableLowerT4	= 2131232124;
	public static int	drawableLowerU	= 2131230934;
	public static int	drawableLowerU0	= 2131230988;
	public static int	drawableLowerU1	= 2131231042;
	public static int	drawableLowerU2	= 2131231603;
	public static int	drawableLowerU3	= 2131231779;
	public static int	drawableLowerU4	= 2131232125;
	public static int	drawableLowerV	= 2131230935;
	public static int	drawableLowerV0	= 2131230989;
	public static int	drawableLowerV1	= 2131231043;
	public static int	drawableLowerV2	= 2131231604;
	public static int	drawableLowerV3	= 2131231780;
	public static int	drawableLowerV4	= 2131232126;
	public static int	drawableLowerW	= 2131230936;
	public static int	drawableLowerW0	= 2131230990;
	public static int	drawableLowerW1	= 2131231044;
	public static int	drawableLowerW2	= 2131231605;
	public static int	drawableLowerW3	= 2131231781;
	public static int	drawableLowerW4	= 2131232127;
	public static int	drawableLowerX	= 2131230937;
	public static int	drawableLowerX0	= 2131230991;
	public static int	drawableLowerX1	= 2131231045;
	public static int	drawableLowerX2	= 2131231606;
	public static int	drawableLowerX3	= 2131231782;
	public static int	drawableLowerX4	= 2131232128;
	public static int	drawableLowerY	= 2131230938;
	public static int	drawableLowerY0	= 2131230992;
	public static int	drawableLowerY1	= 2131231046;
	public static int	drawableLowerY2	= 2131231607;
	public static int	drawableLowerY3	= 2131231783;
	public static int	drawableLowerY4	= 2131232129;
	public static int	drawableLowerZ	= 2131230939;
	public static int	drawableLowerZ0	= 2131230993;
	public static int	drawableLowerZ1	= 2131231047;
	public static int	drawableLowerZ2	= 2131231608;
	/**
	 * drawableLowerZ3 (2131231785) skips 2131231784 after drawableLowerY3 (2131231783) and closes
	 * the lowercase 3 band just below drawableA3.
	 */
	public static int	drawableLowerZ3	= 2131231785;
	/**
	 * This is the largest literal in the class, and it ends a run rising by one from
	 * drawableLowerI4 = 2131232113, so 18 fields take 18 consecutive values.
	 */
	public static int	drawableLowerZ4	= 2131232130;

}
