/*
 * Groups identifier handles as public static int fields of an abstract class without methods, read
 * by name as IdRes.idA and similar. The 168 letter-named fields carry literals whose names are a
 * letter with an optional digit suffix. Taken in the order lowercase plain, uppercase plain,
 * lowercase 0, uppercase 0, lowercase 1, uppercase 1, lowercase 2, those literals rise strictly,
 * so no two share a value. The last 20 fields copy R.id values once, when the class is
 * initialized.
 */
package app.res2;

/**
 * No field is final, so none can serve as a switch case label, and an assignment anywhere changes
 * the value for every later reader.
 */
public abstract class IdRes {

	/**
	 * The uppercase plain band starts at 2131362283, one above idLowerZ = 2131362282, runs by one
	 * through idI = 2131362291, then climbs unevenly to idZ = 2131362479.
	 */
	public static int	idA	= 2131362283;
	/**
	 * Unlike the other bands, the uppercase 0 band does not start one above the band below it:
	 * idA0 is 2131362780 while idLowerZ0 is 2131362775; the band ends at idZ0 = 2131363088.
	 */
	public static int	idA0	= 2131362780;
	/**
	 * The uppercase 1 band starts at 2131363237, one above idLowerZ1 = 2131363236; it runs by one
	 * from idJ1 = 2131363308 through idZ1 = 2131363324.
	 */
	public static int	idA1	= 2131363237;
	public static int	idB	= 2131362284;
	public static int	idB0	= 2131362838;
	public static int	idB1	= 2131363238;
	public static int	idC	= 2131362285;
	public static int	idC0	= 2131362839;
	public static int	idC1	= 2131363257;
	public static int	idD	= 2131362286;
	public static int	idD0	= 2131362852;
	public static int	idD1	= 2131363265;
	public static int	idE	= 2131362287;
	public static int	idE0	= 2131362853;
	public static int	idE1	= 2131363266;
	public static int	idF	= 2131362288;
	public static int	idF0	= 2131362854;
	public static int	idF1	= 2131363267;
	public static int	idG	= 2131362289;
	public static int	idG0	= 2131362855;
	public static int	idG1	= 2131363273;
	public static int	idH	= 2131362290;
	public static int	idH0	= 2131362856;
	public static int	idH1	= 2131363274;
	public static int	idI	= 2131362291;
	public static int	idI0	= 2131362857;
	public static int	idI1	= 2131363275;
	public static int	idJ	= 2131362301;
	public static int	idJ0	= 2131362858;
	public static int	idJ1	= 2131363308;
	public static int	idK	= 2131362312;
	public static int	idK0	= 2131362861;
	public static int	idK1	= 2131363309;
	public static int	idL	= 2131362313;
	public static int	idL0	= 2131362866;
	public static int	idL1	= 2131363310;
	public static int	idM	= 2131362314;
	public static int	idM0	= 2131362871;
	public static int	idM1	= 2131363311;
	public static int	idN	= 2131362315;
	public static int	idN0	= 2131362872;
	public static int	idN1	= 2131363312;
	public static int	idO	= 2131362317;
	public static int	idO0	= 2131362873;
	public static int	idO1	= 2131363313;
	public static int	idP	= 2131362393;
	public static int	idP0	= 2131362874;
	public static int	idP1	= 2131363314;
	public static int	idQ	= 2131362402;
	public static int	idQ0	= 2131362877;
	public static int	idQ1	= 2131363315;
	public static int	idR	= 2131362414;
	public static int	idR0	= 2131362913;
	public static int	idR1	= 2131363316;
	public static int	idS	= 2131362429;
	public static int	idS0	= 2131362926;
	public static int	idS1	= 2131363317;
	public static int	idT	= 2131362431;
	public static int	idT0	= 2131362930;
	public static int	idT1	= 2131363318;
	public static int	idU	= 2131362435;
	public static int	idU0	= 2131362977;
	public static int	idU1	= 2131363319;
	public static int	idV	= 2131362436;
	public static int	idV0	= 2131362979;
	public static int	idV1	= 2131363320;
	public static int	idW	= 2131362440;
	public static int	idW0	= 2131363083;
	public static int	idW1	= 2131363321;
	public static int	idX	= 2131362448;
	public static int	idX0	= 2131363086;
	public static int	idX1	= 2131363322;
	public static int	idY	= 2131362452;
	public static int	idY0	= 2131363087;
	public static int	idY1	= 2131363323;
	public static int	idZ	= 2131362479;
	public static int	idZ0	= 2131363088;
	public static int	idZ1	= 2131363324;

	/**
	 * The lowercase plain band holds the lowest literals in the class, from 2131361838 here up to
	 * idLowerZ = 2131362282.
	 */
	public static int	idLowerA	= 2131361838;
	/**
	 * The lowercase 0 band starts at 2131362480, one above idZ = 2131362479, and ends at idLowerZ0
	 * = 2131362775.
	 */
	public static int	idLowerA0	= 2131362480;
	/**
	 * The lowercase 1 band starts at 2131363089, one above idZ0 = 2131363088, and ends at
	 * idLowerZ1 = 2131363236.
	 */
	public static int	idLowerA1	= 2131363089;
	/**
	 * Only idLowerA2 through idLowerL2 exist in the digit-2 band; it starts at 2131363325, one
	 * above idZ1 = 2131363324.
	 */
	public static int	idLowerA2	= 2131363325;
	public static int	idLowerB	= 2131361914;
	public static int	idLowerB0	= 2131362481;
	public static int	idLowerB1	= 2131363107;
	public static int	idLowerB2	= 2131363326;
	public static int	idLowerC	= 2131361916;
	public static int	idLowerC0	= 2131362482;
	public static int	idLowerC1	= 2131363126;
	public static int	idLowerC2	= 2131363327;
	public static int	idLowerD	= 2131361982;
	public static int	idLowerD0	= 2131362507;
	public static int	idLowerD1	= 2131363127;
	public static int	idLowerD2	= 2131363328;
	public static int	idLowerE	= 2131361985;
	public static int	idLowerE0	= 2131362510;
	public static int	idLowerE1	= 2131363129;
	public static int	idLowerE2	= 2131363329;
	public static int	idLowerF	= 2131362033;
	public static int	idLowerF0	= 2131362524;
	public static int	idLowerF1	= 2131363144;
	public static int	idLowerF2	= 2131363330;
	public static int	idLowerG	= 2131362039;
	public static int	idLowerG0	= 2131362525;
	public static int	idLowerG1	= 2131363145;
	public static int	idLowerG2	= 2131363333;
	public static int	idLowerH	= 2131362040;
	public static int	idLowerH0	= 2131362540;
	public static int	idLowerH1	= 2131363168;
	public static int	idLowerH2	= 2131363353;
	public static int	idLowerI	= 2131362041;
	public static int	idLowerI0	= 2131362542;
	public static int	idLowerI1	= 2131363179;
	public static int	idLowerI2	= 2131363368;
	public static int	idLowerJ	= 2131362042;
	public static int	idLowerJ0	= 2131362545;
	public static int	idLowerJ1	= 2131363188;
	public static int	idLowerJ2	= 2131363370;
	public static int	idLowerK	= 2131362043;
	public static int	idLowerK0	= 2131362546;
	public static int	idLowerK1	= 2131363194;
	public static int	idLowerK2	= 2131363371;
	public static int	idLowerL	= 2131362044;
	public static int	idLowerL0	= 2131362559;
	public static int	idLowerL1	= 2131363197;
	/**
	 * idLowerL2, 2131363373, is the largest literal in the class and the last field with a digit-2
	 * suffix.
	 */
	public static int	idLowerL2	= 2131363373;
	/**
	 * From idLowerM on, each lowercase letter has three fields, with no digit-2 member.
	 */
	public static int	idLowerM	= 2131362045;
	public static int	idLowerM0	= 2131362560;
	public static int	idLowerM1	= 2131363198;
	public static int	idLowerN	= 2131362046;
	public static int	idLowerN0	= 2131362561;
	public static int	idLowerN1	= 2131363199;
	public static int	idLowerO	= 2131362048;
	public static int	idLowerO0	= 2131362572;
	public static int	idLowerO1	= 2131363200;
	public static int	idLowerP	= 2131362050;
	public static int	idLowerP0	= 2131362573;
	public static int	idLowerP1	= 2131363201;
	public static int	idLowerQ	= 2131362058;
	public static int	idLowerQ0	= 2131362574;
	public static int	idLowerQ1	= 2131363202;
	public static int	idLowerR	= 2131362059;
	public static int	idLowerR0	= 2131362575;
	public static int	idLowerR1	= 2131363203;
	public static int	idLowerS	= 2131362060;
	public static int	idLowerS0	= 2131362576;
	public static int	idLowerS1	= 2131363218;
	public static int	idLowerT	= 2131362061;
	public static int	idLowerT0	= 2131362595;
	public static int	idLowerT1	= 2131363221;
	public static int	idLowerU	= 2131362174;
	public static int	idLowerU0	= 2131362615;
	public static int	idLowerU1	= 2131363223;
	public static int	idLowerV	= 2131362183;
	public static int	idLowerV0	= 2131362621;
	public static int	idLowerV1	= 2131363231;
	public static int	idLowerW	= 2131362193;
	public static int	idLowerW0	= 2131362671;
	public static int	idLowerW1	= 2131363232;
	public static int	idLowerX	= 2131362195;
	public static int	idLowerX0	= 2131362672;
	public static int	idLowerX1	= 2131363233;
	public static int	idLowerY	= 2131362198;
	public static int	idLowerY0	= 2131362674;
	public static int	idLowerY1	= 2131363235;
	public static int	idLowerZ	= 2131362282;
	public static int	idLowerZ0	= 2131362775;
	public static int	idLowerZ1	= 2131363236;

	/**
	 * Each named field copies its R.id value at class initialization; a later change to R is not
	 * reflected here.
	 */
	public static int	proModeGroup	= R.id.proModeGroup;
	public static int	exposureTimeButton	= R.id.exposureTimeButton;
	public static int	isoButton	= R.id.isoButton;
	public static int	sceneModeButton	= R.id.sceneModeButton;
	public static int	whiteBalanceButton	= R.id.whiteBalanceButton;
	public static int	zoomRatioButton	= R.id.zoomRatioButton;
	public static int	iconScrollView	= R.id.iconScrollView;
	public static int	iconContainer	= R.id.iconContainer;
	public static int	ringControl	= R.id.ringControl;
	public static int	isoView	= R.id.isoView;
	public static int	exposureTimeView	= R.id.exposureTimeView;
	public static int	ringSlider	= R.id.ringSlider;
	public static int	ringAutoButton	= R.id.ringAutoButton;
	public static int	icon	= R.id.icon;
	public static int	exposureAutoButton	= R.id.exposureAutoButton;
	public static int	exposureRingSlider	= R.id.exposureRingSlider;
	public static int	isoAutoButton	= R.id.isoAutoButton;
	public static int	isoRingSlider	= R.id.isoRingSlider;
	/**
	 * The field name differs from the R.id name it reads, action_button, so a search by either
	 * name alone finds only one side.
	 */
	public static int	buttonTimedBurst	= R.id.action_button;
	/**
	 * filterMenuContainer is the last field, read from R.id.filter_menu_container.
	 */
	public static int	filterMenuContainer	= R.id.filter_menu_container;
}
