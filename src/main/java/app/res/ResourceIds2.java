package app.res;

// Resource identifiers, one field per resource.
public final class ResourceIds2 {
	/**
	 * Every field is static but not final, so any code that can see this class may assign it.
	 * After such an assignment the field's name no longer matches its value, and every later read
	 * sees the new value. Between threads, the usual visibility rules apply when no
	 * synchronization is used.
	 */
	public static int RES_2131951660 = 2131951660;
	public static int RES_2131951728 = 2131951728;
	public static int RES_2131951827 = 2131951827;
	public static int RES_2131951902 = 2131951902;
	public static int RES_2131951960 = 2131951960;
	public static int RES_2131952031 = 2131952031;
	public static int RES_2131952110 = 2131952110;
	public static int RES_2131952181 = 2131952181;
	public static int RES_2131952264 = 2131952264;
	public static int RES_2131952364 = 2131952364;
	public static int RES_2131952510 = 2131952510;
	public static int RES_2131952580 = 2131952580;
	public static int RES_2131952707 = 2131952707;
	public static int RES_2131952835 = 2131952835;
	public static int RES_2131953072 = 2131953072;
	public static int RES_2131953235 = 2131953235;
	public static int RES_2131953440 = 2131953440;
	public static int RES_2131953613 = 2131953613;
	public static int RES_2131953747 = 2131953747;
	public static int RES_2131953871 = 2131953871;
	public static int RES_2131953926 = 2131953926;
	public static int RES_2131954010 = 2131954010;
	public static int RES_2131954125 = 2131954125;
	public static int RES_2131954236 = 2131954236;
	public static int RES_2131954319 = 2131954319;
	public static int RES_2131954406 = 2131954406;
	/**
	 * Second run: 26 fields from 2131951661 to 2131954407.
	 */
	public static int RES_2131951661 = 2131951661;
	public static int RES_2131951733 = 2131951733;
	public static int RES_2131951828 = 2131951828;
	public static int RES_2131951903 = 2131951903;
	public static int RES_2131951961 = 2131951961;
	public static int RES_2131952032 = 2131952032;
	public static int RES_2131952111 = 2131952111;
	public static int RES_2131952182 = 2131952182;
	public static int RES_2131952265 = 2131952265;
	public static int RES_2131952365 = 2131952365;
	public static int RES_2131952513 = 2131952513;
	public static int RES_2131952581 = 2131952581;
	public static int RES_2131952725 = 2131952725;
	public static int RES_2131952836 = 2131952836;
	public static int RES_2131953073 = 2131953073;
	public static int RES_2131953236 = 2131953236;
	public static int RES_2131953441 = 2131953441;
	public static int RES_2131953614 = 2131953614;
	public static int RES_2131953749 = 2131953749;
	public static int RES_2131953872 = 2131953872;
	public static int RES_2131953927 = 2131953927;
	public static int RES_2131954011 = 2131954011;
	public static int RES_2131954126 = 2131954126;
	public static int RES_2131954237 = 2131954237;
	public static int RES_2131954320 = 2131954320;
	public static int RES_2131954407 = 2131954407;
	/**
	 * Run of 26 from 2131951663 to 2131954408. No field holds 2131951662, so the starting values
	 * skip it.
	 */
	public static int RES_2131951663 = 2131951663;
	public static int RES_2131951736 = 2131951736;
	public static int RES_2131951829 = 2131951829;
	public static int RES_2131951904 = 2131951904;
	public static int RES_2131951965 = 2131951965;
	public static int RES_2131952033 = 2131952033;
	public static int RES_2131952112 = 2131952112;
	public static int RES_2131952183 = 2131952183;
	public static int RES_2131952267 = 2131952267;
	public static int RES_2131952368 = 2131952368;
	public static int RES_2131952515 = 2131952515;
	public static int RES_2131952582 = 2131952582;
	public static int RES_2131952730 = 2131952730;
	public static int RES_2131952837 = 2131952837;
	public static int RES_2131953074 = 2131953074;
	public static int RES_2131953238 = 2131953238;
	public static int RES_2131953442 = 2131953442;
	public static int RES_2131953615 = 2131953615;
	public static int RES_2131953751 = 2131953751;
	public static int RES_2131953873 = 2131953873;
	public static int RES_2131953928 = 2131953928;
	public static int RES_2131954012 = 2131954012;
	public static int RES_2131954129 = 2131954129;
	public static int RES_2131954238 = 2131954238;
	public static int RES_2131954321 = 2131954321;
	public static int RES_2131954408 = 2131954408;
	/**
	 * Run of 26 from 2131951664 to 2131954409.
	 */
	public static int RES_2131951664 = 2131951664;
	public static int RES_2131951738 = 2131951738;
	public static int RES_2131951831 = 2131951831;
	public static int RES_2131951905 = 2131951905;
	public static int RES_2131951966 = 2131951966;
	public static int RES_2131952034 = 2131952034;
	public static int RES_2131952113 = 2131952113;
	public static int RES_2131952184 = 2131952184;
	public static int RES_2131952269 = 2131952269;
	public static int RES_2131952369 = 2131952369;
	public static int RES_2131952516 = 2131952516;
	public static int RES_2131952583 = 2131952583;
	public static int RES_2131952733 = 2131952733;
	public static int RES_2131952838 = 2131952838;
	public static int RES_2131953075 = 2131953075;
	public static int RES_2131953239 = 2131953239;
	public static int RES_2131953443 = 2131953443;
	public static int RES_2131953616 = 2131953616;
	public static int RES_2131953755 = 2131953755;
	public static int RES_2131953874 = 2131953874;
	public static int RES_2131953929 = 2131953929;
	public static int RES_2131954013 = 2131954013;
	public static int RES_2131954130 = 2131954130;
	public static int RES_2131954239 = 2131954239;
	public static int RES_2131954322 = 2131954322;
	public static int RES_2131954409 = 2131954409;
	/**
	 * Run of 26 from 2131951665 to 2131954411.
	 */
	public static int RES_2131951665 = 2131951665;
	public static int RES_2131951739 = 2131951739;
	public static int RES_2131951832 = 2131951832;
	public static int RES_2131951906 = 2131951906;
	public static int RES_2131951967 = 2131951967;
	public static int RES_2131952038 = 2131952038;
	public static int RES_2131952114 = 2131952114;
	public static int RES_2131952185 = 2131952185;
	public static int RES_2131952270 = 2131952270;
	public static int RES_2131952382 = 2131952382;
	public static int RES_2131952518 = 2131952518;
	public static int RES_2131952587 = 2131952587;
	public static int RES_2131952734 = 2131952734;
	public static int RES_2131952839 = 2131952839;
	public static int RES_2131953076 = 2131953076;
	public static int RES_2131953240 = 2131953240;
	public static int RES_2131953455 = 2131953455;
	public static int RES_2131953617 = 2131953617;
	public static int RES_2131953759 = 2131953759;
	public static int RES_2131953875 = 2131953875;
	public static int RES_2131953930 = 2131953930;
	public static int RES_2131954014 = 2131954014;
	public static int RES_2131954131 = 2131954131;
	public static int RES_2131954240 = 2131954240;
	public static int RES_2131954323 = 2131954323;
	public static int RES_2131954411 = 2131954411;
	/**
	 * Run of 26 from 2131951666 to 2131954412.
	 */
	public static int RES_2131951666 = 2131951666;
	public static int RES_2131951740 = 2131951740;
	public static int RES_2131951833 = 2131951833;
	public static int RES_2131951907 = 2131951907;
	public static int RES_2131951968 = 2131951968;
	public static int RES_2131952039 = 2131952039;
	public static int RES_2131952115 = 2131952115;
	public static int RES_2131952186 = 2131952186;
	public static int RES_2131952273 = 2131952273;
	public static int RES_2131952383 = 2131952383;
	public static int RES_2131952520 = 2131952520;
	public static int RES_2131952588 = 2131952588;
	public static int RES_2131952736 = 2131952736;
	public static int RES_2131952840 = 2131952840;
	public static int RES_2131953077 = 2131953077;
	public static int RES_2131953241 = 2131953241;
	public static int RES_2131953456 = 2131953456;
	public static int RES_2131953618 = 2131953618;
	public static int RES_2131953765 = 2131953765;
	public static int RES_2131953876 = 2131953876;
	public static int RES_2131953931 = 2131953931;
	public static int RES_2131954016 = 2131954016;
	public static int RES_2131954136 = 2131954136;
	public static int RES_2131954243 = 2131954243;
	public static int RES_2131954324 = 2131954324;
	public static int RES_2131954412 = 2131954412;
	/**
	 * Run of 26 from 2131951667 to 2131954413.
	 */
	public static int RES_2131951667 = 2131951667;
	public static int RES_2131951743 = 2131951743;
	public static int RES_2131951835 = 2131951835;
	public static int RES_2131951908 = 2131951908;
	public static int RES_2131951969 = 2131951969;
	public static int RES_2131952040 = 2131952040;
	public static int RES_2131952116 = 2131952116;
	public static int RES_2131952187 = 2131952187;
	public static int RES_2131952274 = 2131952274;
	public static int RES_2131952394 = 2131952394;
	public static int RES_2131952521 = 2131952521;
	public static int RES_2131952589 = 2131952589;
	public static int RES_2131952738 = 2131952738;
	public static int RES_2131952841 = 2131952841;
	public static int RES_2131953078 = 2131953078;
	public static int RES_2131953242 = 2131953242;
	public static int RES_2131953457 = 2131953457;
	public static int RES_2131953627 = 2131953627;
	public static int RES_2131953766 = 2131953766;
	public static int RES_2131953877 = 2131953877;
	public static int RES_2131953932 = 2131953932;
	public static int RES_2131954018 = 2131954018;
	public static int RES_2131954138 = 2131954138;
	public static int RES_2131954247 = 2131954247;
	public static int RES_2131954325 = 2131954325;
	public static int RES_2131954413 = 2131954413;
	/**
	 * Run of 26 from 2131951668 to 2131954414.
	 */
	public static int RES_2131951668 = 2131951668;
	public static int RES_2131951744 = 2131951744;
	public static int RES_2131951836 = 2131951836;
	public static int RES_2131951909 = 2131951909;
	public static int RES_2131951970 = 2131951970;
	public static int RES_2131952041 = 2131952041;
	public static int RES_2131952117 = 2131952117;
	public static int RES_2131952188 = 2131952188;
	public static int RES_2131952276 = 2131952276;
	public static int RES_2131952404 = 2131952404;
	public static int RES_2131952522 = 2131952522;
	public static int RES_2131952590 = 2131952590;
	public static int RES_2131952739 = 2131952739;
	public static int RES_2131952878 = 2131952878;
	public static int RES_2131953079 = 2131953079;
	public static int RES_2131953246 = 2131953246;
	public static int RES_2131953466 = 2131953466;
	public static int RES_2131953629 = 2131953629;
	public static int RES_2131953770 = 2131953770;
	public static int RES_2131953878 = 2131953878;
	public static int RES_2131953933 = 2131953933;
	public static int RES_2131954019 = 2131954019;
	public static int RES_2131954139 = 2131954139;
	public static int RES_2131954250 = 2131954250;
	public static int RES_2131954326 = 2131954326;
	public static int RES_2131954414 = 2131954414;
	/**
	 * Run of 26 from 2131951669 to 2131954415.
	 */
	public static int RES_2131951669 = 2131951669;
	public static int RES_2131951745 = 2131951745;
	public static int RES_2131951837 = 2131951837;
	public static int RES_2131951910 = 2131951910;
	public static int RES_2131951974 = 2131951974;
	public static int RES_2131952042 = 2131952042;
	public static int RES_2131952119 = 2131952119;
	public static int RES_2131952189 = 2131952189;
	public static int RES_2131952279 = 2131952279;
	public static int RES_2131952406 = 2131952406;
	public static int RES_2131952523 = 2131952523;
	public static int RES_2131952593 = 2131952593;
	public static int RES_2131952740 = 2131952740;
	public static int RES_2131952881 = 2131952881;
	public static int RES_2131953080 = 2131953080;
	public static int RES_2131953247 = 2131953247;
	public static int RES_2131953471 = 2131953471;
	public static int RES_2131953630 = 2131953630;
	public static int RES_2131953772 = 2131953772;
	public static int RES_2131953879 = 2131953879;
	public static int RES_2131953934 = 2131953934;
	public static int RES_2131954023 = 2131954023;
	public static int RES_2131954140 = 2131954140;
	public static int RES_2131954252 = 2131954252;
	public static int RES_2131954327 = 2131954327;
	public static int RES_2131954415 = 2131954415;
	/**
	 * Run of 26 from 2131951670 to 2131954416, the largest value in the class.
	 */
	public static int RES_2131951670 = 2131951670;
	public static int RES_2131951746 = 2131951746;
	public static int RES_2131951838 = 2131951838;
	public static int RES_2131951911 = 2131951911;
	public static int RES_2131951975 = 2131951975;
	public static int RES_2131952043 = 2131952043;
	public static int RES_2131952120 = 2131952120;
	public static int RES_2131952193 = 2131952193;
	public static int RES_2131952281 = 2131952281;
	public static int RES_2131952407 = 2131952407;
	public static int RES_2131952526 = 2131952526;
	public static int RES_2131952618 = 2131952618;
	public static int RES_2131952742 = 2131952742;
	public static int RES_2131952884 = 2131952884;
	public static int RES_2131953082 = 2131953082;
	public static int RES_2131953248 = 2131953248;
	public static int RES_2131953472 = 2131953472;
	public static int RES_2131953631 = 2131953631;
	public static int RES_2131953774 = 2131953774;
	public static int RES_2131953880 = 2131953880;
	public static int RES_2131953935 = 2131953935;
	public static int RES_2131954031 = 2131954031;
	public static int RES_2131954141 = 2131954141;
	public static int RES_2131954253 = 2131954253;
	public static int RES_2131954329 = 2131954329;
	/**
	 * No field declared after this one has a larger value, so this field sets the upper end of the
	 * range.
	 */
	public static int RES_2131954416 = 2131954416;
	/**
	 * From here the runs hold 25 fields instead of 26. This one rises from 2131951671 to
	 * 2131954330.
	 */
	public static int RES_2131951671 = 2131951671;
	public static int RES_2131951747 = 2131951747;
	public static int RES_2131951839 = 2131951839;
	public static int RES_2131951912 = 2131951912;
	public static int RES_2131951976 = 2131951976;
	public static int RES_2131952044 = 2131952044;
	public static int RES_2131952121 = 2131952121;
	public static int RES_2131952194 = 2131952194;
	public static int RES_2131952285 = 2131952285;
	public static int RES_2131952408 = 2131952408;
	public static int RES_2131952527 = 2131952527;
	public static int RES_2131952620 = 2131952620;
	public static int RES_2131952743 = 2131952743;
	public static int RES_2131952885 = 2131952885;
	public static int RES_2131953083 = 2131953083;
	public static int RES_2131953249 = 2131953249;
	public static int RES_2131953473 = 2131953473;
	public static int RES_2131953633 = 2131953633;
	public static int RES_2131953776 = 2131953776;
	public static int RES_2131953881 = 2131953881;
	public static int RES_2131953936 = 2131953936;
	public static int RES_2131954032 = 2131954032;
	public static int RES_2131954142 = 2131954142;
	public static int RES_2131954254 = 2131954254;
	public static int RES_2131954330 = 2131954330;
	/**
	 * Run of 25 from 2131951672 to 2131954331.
	 */
	public static int RES_2131951672 = 2131951672;
	public static int RES_2131951748 = 2131951748;
	public static int RES_2131951840 = 2131951840;
	public static int RES_2131951913 = 2131951913;
	public static int RES_2131951977 = 2131951977;
	public static int RES_2131952045 = 2131952045;
	public static int RES_2131952122 = 2131952122;
	public static int RES_2131952195 = 2131952195;
	public static int RES_2131952286 = 2131952286;
	public static int RES_2131952417 = 2131952417;
	public static int RES_2131952529 = 2131952529;
	public static int RES_2131952621 = 2131952621;
	public static int RES_2131952761 = 2131952761;
	public static int RES_2131952890 = 2131952890;
	public static int RES_2131953087 = 2131953087;
	public static int RES_2131953251 = 2131953251;
	public static int RES_2131953474 = 2131953474;
	public static int RES_2131953636 = 2131953636;
	public static int RES_2131953781 = 2131953781;
	public static int RES_2131953882 = 2131953882;
	public static int RES_2131953937 = 2131953937;
	public static int RES_2131954043 = 2131954043;
	public static int RES_2131954143 = 2131954143;
	public static int RES_2131954255 = 2131954255;
	public static int RES_2131954331 = 2131954331;
	/**
	 * Run of 25 from 2131951673 to 2131954332.
	 */
	public static int RES_2131951673 = 2131951673;
	public static int RES_2131951749 = 2131951749;
	public static int RES_2131951842 = 2131951842;
	public static int RES_2131951914 = 2131951914;
	public static int RES_2131951978 = 2131951978;
	public static int RES_2131952046 = 2131952046;
	public static int RES_2131952123 = 2131952123;
	public static int RES_2131952196 = 2131952196;
	public static int RES_2131952295 = 2131952295;
	public static int RES_2131952418 = 2131952418;
	public static int RES_2131952530 = 2131952530;
	public static int RES_2131952622 = 2131952622;
	public static int RES_2131952764 = 2131952764;
	public static int RES_2131952892 = 2131952892;
	public static int RES_2131953091 = 2131953091;
	public static int RES_2131953255 = 2131953255;
	public static int RES_2131953476 = 2131953476;
	public static int RES_2131953642 = 2131953642;
	public static int RES_2131953783 = 2131953783;
	public static int RES_2131953883 = 2131953883;
	public static int RES_2131953938 = 2131953938;
	public static int RES_2131954045 = 2131954045;
	public static int RES_2131954144 = 2131954144;
	public static int RES_2131954256 = 2131954256;
	public static int RES_2131954332 = 2131954332;
	/**
	 * Run of 25 from 2131951674 to 2131954333.
	 */
	public static int RES_2131951674 = 2131951674;
	public static int RES_2131951750 = 2131951750;
	public static int RES_2131951843 = 2131951843;
	public static int RES_2131951915 = 2131951915;
	public static int RES_2131951979 = 2131951979;
	public static int RES_2131952047 = 2131952047;
	public static int RES_2131952125 = 2131952125;
	public static int RES_2131952197 = 2131952197;
	public static int RES_2131952296 = 2131952296;
	public static int RES_2131952419 = 2131952419;
	public static int RES_2131952533 = 2131952533;
	public static int RES_2131952623 = 2131952623;
	public static int RES_2131952766 = 2131952766;
	public static int RES_2131952893 = 2131952893;
	public static int RES_2131953094 = 2131953094;
	public static int RES_2131953256 = 2131953256;
	public static int RES_2131953477 = 2131953477;
	public static int RES_2131953643 = 2131953643;
	public static int RES_2131953784 = 2131953784;
	public static int RES_2131953884 = 2131953884;
	public static int RES_2131953939 = 2131953939;
	public static int RES_2131954046 = 2131954046;
	public static int RES_2131954150 = 2131954150;
	public static int RES_2131954257 = 2131954257;
	public static int RES_2131954333 = 2131954333;
	/**
	 * Run of 25 from 2131951675 to 2131954334.
	 */
	public static int RES_2131951675 = 2131951675;
	public static int RES_2131951751 = 2131951751;
	public static int RES_2131951844 = 2131951844;
	public static int RES_2131951917 = 2131951917;
	public static int RES_2131951980 = 2131951980;
	public static int RES_2131952048 = 2131952048;
	public static int RES_2131952126 = 2131952126;
	public static int RES_2131952198 = 2131952198;
	public static int RES_2131952298 = 2131952298;
	public static int RES_2131952420 = 2131952420;
	public static int RES_2131952534 = 2131952534;
	public static int RES_2131952626 = 2131952626;
	public static int RES_2131952770 = 2131952770;
	public static int RES_2131952896 = 2131952896;
	public static int RES_2131953107 = 2131953107;
	public static int RES_2131953257 = 2131953257;
	public static int RES_2131953478 = 2131953478;
	public static int RES_2131953645 = 2131953645;
	public static int RES_2131953786 = 2131953786;
	public static int RES_2131953885 = 2131953885;
	public static int RES_2131953941 = 2131953941;
	public static int RES_2131954049 = 2131954049;
	public static int RES_2131954151 = 2131954151;
	public static int RES_2131954259 = 2131954259;
	public static int RES_2131954334 = 2131954334;
	/**
	 * Run of 25 from 2131951676 to 2131954335.
	 */
	public static int RES_2131951676 = 2131951676;
	public static int RES_2131951752 = 2131951752;
	public static int RES_2131951849 = 2131951849;
	public static int RES_2131951919 = 2131951919;
	public static int RES_2131951981 = 2131951981;
	public static int RES_2131952049 = 2131952049;
	public static int RES_2131952127 = 2131952127;
	public static int RES_2131952199 = 2131952199;
	public static int RES_2131952301 = 2131952301;
	public static int RES_2131952421 = 2131952421;
	public static int RES_2131952536 = 2131952536;
	public static int RES_2131952629 = 2131952629;
	public static int RES_2131952771 = 2131952771;
	public static int RES_2131952897 = 2131952897;
	public static int RES_2131953176 = 2131953176;
	public static int RES_2131953259 = 2131953259;
	public static int RES_2131953480 = 2131953480;
	public static int RES_2131953646 = 2131953646;
	public static int RES_2131953789 = 2131953789;
	public static int RES_2131953886 = 2131953886;
	public static int RES_2131953942 = 2131953942;
	public static int RES_2131954050 = 2131954050;
	public static int RES_2131954154 = 2131954154;
	public static int RES_2131954260 = 2131954260;
	public static int RES_2131954335 = 2131954335;
	/**
	 * Run of 25 from 2131951677 to 2131954336.
	 */
	public static int RES_2131951677 = 2131951677;
	public static int RES_2131951753 = 2131951753;
	public static int RES_2131951850 = 2131951850;
	public static int RES_2131951920 = 2131951920;
	public static int RES_2131951982 = 2131951982;
	public static int RES_2131952050 = 2131952050;
	public static int RES_2131952128 = 2131952128;
	public static int RES_2131952200 = 2131952200;
	public static int RES_2131952305 = 2131952305;
	public static int RES_2131952422 = 2131952422;
	public static int RES_2131952538 = 2131952538;
	public static int RES_2131952630 = 2131952630;
	public static int RES_2131952772 = 2131952772;
	public static int RES_2131952898 = 2131952898;
	public static int RES_2131953177 = 2131953177;
	public static int RES_2131953260 = 2131953260;
	public static int RES_2131953481 = 2131953481;
	public static int RES_2131953655 = 2131953655;
	public static int RES_2131953792 = 2131953792;
	public static int RES_2131953887 = 2131953887;
	public static int RES_2131953943 = 2131953943;
	public static int RES_2131954051 = 2131954051;
	public static int RES_2131954155 = 2131954155;
	public static int RES_2131954261 = 2131954261;
	public static int RES_2131954336 = 2131954336;
	/**
	 * Run of 25 from 2131951679 to 2131954337. No field holds 2131951678.
	 */
	public static int RES_2131951679 = 2131951679;
	public static int RES_2131951754 = 2131951754;
	public static int RES_2131951853 = 2131951853;
	public static int RES_2131951922 = 2131951922;
	public static int RES_2131951983 = 2131951983;
	public static int RES_2131952051 = 2131952051;
	public static int RES_2131952129 = 2131952129;
	public static int RES_2131952201 = 2131952201;
	public static int RES_2131952306 = 2131952306;
	public static int RES_2131952423 = 2131952423;
	public static int RES_2131952541 = 2131952541;
	public static int RES_2131952631 = 2131952631;
	public static int RES_2131952773 = 2131952773;
	public static int RES_2131952899 = 2131952899;
	public static int RES_2131953178 = 2131953178;
	public static int RES_2131953263 = 2131953263;
	public static int RES_2131953482 = 2131953482;
	public static int RES_2131953656 = 2131953656;
	public static int RES_2131953796 = 2131953796;
	public static int RES_2131953888 = 2131953888;
	public static int RES_2131953944 = 2131953944;
	public static int RES_2131954052 = 2131954052;
	public static int RES_2131954166 = 2131954166;
	public static int RES_2131954262 = 2131954262;
	public static int RES_2131954337 = 2131954337;
	/**
	 * Run of 25 from 2131951680 to 2131954339.
	 */
	public static int RES_2131951680 = 2131951680;
	public static int RES_2131951755 = 2131951755;
	public static int RES_2131951856 = 2131951856;
	public static int RES_2131951923 = 2131951923;
	public static int RES_2131951984 = 2131951984;
	public static int RES_2131952052 = 2131952052;
	public static int RES_2131952130 = 2131952130;
	public static int RES_2131952202 = 2131952202;
	public static int RES_2131952308 = 2131952308;
	public static int RES_2131952424 = 2131952424;
	public static int RES_2131952542 = 2131952542;
	public static int RES_2131952632 = 2131952632;
	public static int RES_2131952774 = 2131952774;
	public static int RES_2131952900 = 2131952900;
	public static int RES_2131953183 = 2131953183;
	public static int RES_2131953267 = 2131953267;
	public static int RES_2131953483 = 2131953483;
	public static int RES_2131953657 = 2131953657;
	public static int RES_2131953798 = 2131953798;
	public static int RES_2131953889 = 2131953889;
	public static int RES_2131953947 = 2131953947;
	public static int RES_2131954054 = 2131954054;
	public static int RES_2131954168 = 2131954168;
	public static int RES_2131954265 = 2131954265;
	public static int RES_2131954339 = 2131954339;
	/**
	 * Run of 25 from 2131951681 to 2131954341.
	 */
	public static int RES_2131951681 = 2131951681;
	public static int RES_2131951756 = 2131951756;
	public static int RES_2131951858 = 2131951858;
	public static int RES_2131951924 = 2131951924;
	public static int RES_2131951985 = 2131951985;
	public static int RES_2131952053 = 2131952053;
	public static int RES_2131952131 = 2131952131;
	public static int RES_2131952203 = 2131952203;
	public static int RES_2131952310 = 2131952310;
	public static int RES_2131952425 = 2131952425;
	public static int RES_2131952543 = 2131952543;
	public static int RES_2131952634 = 2131952634;
	public static int RES_2131952775 = 2131952775;
	public static int RES_2131952901 = 2131952901;
	public static int RES_2131953190 = 2131953190;
	public static int RES_2131953268 = 2131953268;
	public static int RES_2131953484 = 2131953484;
	public static int RES_2131953658 = 2131953658;
	public static int RES_2131953800 = 2131953800;
	public static int RES_2131953890 = 2131953890;
	public static int RES_2131953948 = 2131953948;
	public static int RES_2131954055 = 2131954055;
	public static int RES_2131954177 = 2131954177;
	public static int RES_2131954266 = 2131954266;
	public static int RES_2131954341 = 2131954341;
	/**
	 * Run of 25 from 2131951682 to 2131954347.
	 */
	public static int RES_2131951682 = 2131951682;
	public static int RES_2131951757 = 2131951757;
	public static int RES_2131951859 = 2131951859;
	public static int RES_2131951925 = 2131951925;
	public static int RES_2131951987 = 2131951987;
	public static int RES_2131952054 = 2131952054;
	public static int RES_2131952132 = 2131952132;
	public static int RES_2131952204 = 2131952204;
	public static int RES_2131952311 = 2131952311;
	public static int RES_2131952426 = 2131952426;
	public static int RES_2131952544 = 2131952544;
	public static int RES_2131952635 = 2131952635;
	public static int RES_2131952776 = 2131952776;
	public static int RES_2131952902 = 2131952902;
	public static int RES_2131953191 = 2131953191;
	public static int RES_2131953270 = 2131953270;
	public static int RES_2131953486 = 2131953486;
	public static int RES_2131953659 = 2131953659;
	public static int RES_2131953804 = 2131953804;
	public static int RES_2131953891 = 2131953891;
	public static int RES_2131953949 = 2131953949;
	public static int RES_2131954056 = 2131954056;
	public static int RES_2131954178 = 2131954178;
	public static int RES_2131954268 = 2131954268;
	public static int RES_2131954347 = 2131954347;
	/**
	 * Run of 25 from 2131951683 to 2131954349.
	 */
	public static int RES_2131951683 = 2131951683;
	public static int RES_2131951758 = 2131951758;
	public static int RES_2131951867 = 2131951867;
	public static int RES_2131951926 = 2131951926;
	public static int RES_2131951991 = 2131951991;
	public static int RES_2131952055 = 2131952055;
	public static int RES_2131952133 = 2131952133;
	public static int RES_2131952205 = 2131952205;
	public static int RES_2131952312 = 2131952312;
	public static int RES_2131952427 = 2131952427;
	public static int RES_2131952545 = 2131952545;
	public static int RES_2131952637 = 2131952637;
	public static int RES_2131952777 = 2131952777;
	public static int RES_2131952903 = 2131952903;
	public static int RES_2131953192 = 2131953192;
	public static int RES_2131953272 = 2131953272;
	public static int RES_2131953487 = 2131953487;
	public static int RES_2131953662 = 2131953662;
	public static int RES_2131953805 = 2131953805;
	public static int RES_2131953892 = 2131953892;
	public static int RES_2131953950 = 2131953950;
	public static int RES_2131954057 = 2131954057;
	public static int RES_2131954180 = 2131954180;
	public static int RES_2131954270 = 2131954270;
	public static int RES_2131954349 = 2131954349;
	/**
	 * Run of 25 from 2131951684 to 2131954350.
	 */
	public static int RES_2131951684 = 2131951684;
	public static int RES_2131951759 = 2131951759;
	public static int RES_2131951868 = 2131951868;
	public static int RES_2131951927 = 2131951927;
	public static int RES_2131951992 = 2131951992;
	public static int RES_2131952056 = 2131952056;
	public static int RES_2131952135 = 2131952135;
	public static int RES_2131952206 = 2131952206;
	public static int RES_2131952313 = 2131952313;
	public static int RES_2131952428 = 2131952428;
	public static int RES_2131952546 = 2131952546;
	public static int RES_2131952638 = 2131952638;
	public static int RES_2131952778 = 2131952778;
	public static int RES_2131952905 = 2131952905;
	public static int RES_2131953193 = 2131953193;
	public static int RES_2131953276 = 2131953276;
	public static int RES_2131953488 = 2131953488;
	public static int RES_2131953663 = 2131953663;
	public static int RES_2131953807 = 2131953807;
	public static int RES_2131953893 = 2131953893;
	public static int RES_2131953955 = 2131953955;
	public static int RES_2131954058 = 2131954058;
	public static int RES_2131954181 = 2131954181;
	public static int RES_2131954272 = 2131954272;
	public static int RES_2131954350 = 2131954350;
	/**
	 * Run of 25 from 2131951687 to 2131954352. No field holds 2131951685 or 2131951686.
	 */
	public static int RES_2131951687 = 2131951687;
	public static int RES_2131951760 = 2131951760;
	public static int RES_2131951869 = 2131951869;
	public static int RES_2131951928 = 2131951928;
	public static int RES_2131951993 = 2131951993;
	public static int RES_2131952057 = 2131952057;
	public static int RES_2131952137 = 2131952137;
	public static int RES_2131952207 = 2131952207;
	public static int RES_2131952314 = 2131952314;
	public static int RES_2131952429 = 2131952429;
	public static int RES_2131952547 = 2131952547;
	public static int RES_2131952643 = 2131952643;
	public static int RES_2131952785 = 2131952785;
	public static int RES_2131952906 = 2131952906;
	public static int RES_2131953194 = 2131953194;
	public static int RES_2131953278 = 2131953278;
	public static int RES_2131953491 = 2131953491;
	public static int RES_2131953664 = 2131953664;
	public static int RES_2131953808 = 2131953808;
	public static int RES_2131953894 = 2131953894;
	public static int RES_2131953956 = 2131953956;
	public static int RES_2131954059 = 2131954059;
	public static int RES_2131954182 = 2131954182;
	public static int RES_2131954276 = 2131954276;
	public static int RES_2131954352 = 2131954352;
	/**
	 * Run of 25 from 2131951688 to 2131954353.
	 */
	public static int RES_2131951688 = 2131951688;
	public static int RES_2131951761 = 2131951761;
	public static int RES_2131951870 = 2131951870;
	public static int RES_2131951929 = 2131951929;
	public static int RES_2131951994 = 2131951994;
	public static int RES_2131952058 = 2131952058;
	public static int RES_2131952138 = 2131952138;
	public static int RES_2131952208 = 2131952208;
	public static int RES_2131952315 = 2131952315;
	public static int RES_2131952431 = 2131952431;
	public static int RES_2131952548 = 2131952548;
	public static int RES_2131952644 = 2131952644;
	public static int RES_2131952788 = 2131952788;
	public static int RES_2131952907 = 2131952907;
	public static int RES_2131953195 = 2131953195;
	public static int RES_2131953279 = 2131953279;
	public static int RES_2131953492 = 2131953492;
	public static int RES_2131953668 = 2131953668;
	public static int RES_2131953810 = 2131953810;
	public static int RES_2131953895 = 2131953895;
	public static int RES_2131953957 = 2131953957;
	public static int RES_2131954060 = 2131954060;
	public static int RES_2131954186 = 2131954186;
	public static int RES_2131954280 = 2131954280;
	public static int RES_2131954353 = 2131954353;
	/**
	 * Run of 25 from 2131951689 to 2131954364. This is the highest starting value of any run.
	 */
	public static int RES_2131951689 = 2131951689;
	public static int RES_2131951762 = 2131951762;
	public static int RES_2131951871 = 2131951871;
	public static int RES_2131951931 = 2131951931;
	public static int RES_2131951995 = 2131951995;
	public static int RES_2131952059 = 2131952059;
	public static int RES_2131952139 = 2131952139;
	public static int RES_2131952209 = 2131952209;
	public static int RES_2131952316 = 2131952316;
	public static int RES_2131952450 = 2131952450;
	public static int RES_2131952549 = 2131952549;
	public static int RES_2131952647 = 2131952647;
	public static int RES_2131952789 = 2131952789;
	public static int RES_2131952911 = 2131952911;
	public static int RES_2131953196 = 2131953196;
	public static int RES_2131953280 = 2131953280;
	public static int RES_2131953493 = 2131953493;
	public static int RES_2131953673 = 2131953673;
	public static int RES_2131953811 = 2131953811;
	public static int RES_2131953896 = 2131953896;
	public static int RES_2131953958 = 2131953958;
	public static int RES_2131954061 = 2131954061;
	public static int RES_2131954187 = 2131954187;
	public static int RES_2131954281 = 2131954281;
	public static int RES_2131954364 = 2131954364;
	/**
	 * This run begins with 2131951627, the smallest value in the class. It holds 26 fields again,
	 * up to 2131954365. From here to the end, the starting values climb from 2131951627 to
	 * 2131951659, stopping just below the first field's 2131951660.
	 */
	public static int RES_2131951627 = 2131951627;
	public static int RES_2131951690 = 2131951690;
	public static int RES_2131951767 = 2131951767;
	public static int RES_2131951872 = 2131951872;
	public static int RES_2131951932 = 2131951932;
	public static int RES_2131951996 = 2131951996;
	public static int RES_2131952060 = 2131952060;
	public static int RES_2131952140 = 2131952140;
	public static int RES_2131952210 = 2131952210;
	public static int RES_2131952317 = 2131952317;
	public static int RES_2131952483 = 2131952483;
	public static int RES_2131952550 = 2131952550;
	public static int RES_2131952648 = 2131952648;
	public static int RES_2131952790 = 2131952790;
	public static int RES_2131952916 = 2131952916;
	public static int RES_2131953197 = 2131953197;
	public static int RES_2131953281 = 2131953281;
	public static int RES_2131953494 = 2131953494;
	public static int RES_2131953674 = 2131953674;
	public static int RES_2131953812 = 2131953812;
	public static int RES_2131953897 = 2131953897;
	public static int RES_2131953959 = 2131953959;
	public static int RES_2131954063 = 2131954063;
	public static int RES_2131954190 = 2131954190;
	public static int RES_2131954282 = 2131954282;
	public static int RES_2131954365 = 2131954365;
	/**
	 * Run of 26 from 2131951628 to 2131954368.
	 */
	public static int RES_2131951628 = 2131951628;
	public static int RES_2131951691 = 2131951691;
	public static int RES_2131951770 = 2131951770;
	public static int RES_2131951873 = 2131951873;
	public static int RES_2131951933 = 2131951933;
	public static int RES_2131951998 = 2131951998;
	public static int RES_2131952061 = 2131952061;
	public static int RES_2131952141 = 2131952141;
	public static int RES_2131952211 = 2131952211;
	public static int RES_2131952318 = 2131952318;
	public static int RES_2131952484 = 2131952484;
	public static int RES_2131952553 = 2131952553;
	public static int RES_2131952649 = 2131952649;
	public static int RES_2131952791 = 2131952791;
	public static int RES_2131952917 = 2131952917;
	public static int RES_2131953198 = 2131953198;
	public static int RES_2131953282 = 2131953282;
	public static int RES_2131953495 = 2131953495;
	public static int RES_2131953676 = 2131953676;
	public static int RES_2131953814 = 2131953814;
	public static int RES_2131953898 = 2131953898;
	public static int RES_2131953962 = 2131953962;
	public static int RES_2131954064 = 2131954064;
	public static int RES_2131954191 = 2131954191;
	public static int RES_2131954283 = 2131954283;
	public static int RES_2131954368 = 2131954368;
	/**
	 * Run of 26 from 2131951629 to 2131954372.
	 */
	public static int RES_2131951629 = 2131951629;
	public static int RES_2131951692 = 2131951692;
	public static int RES_2131951777 = 2131951777;
	public static int RES_2131951874 = 2131951874;
	public static int RES_2131951934 = 2131951934;
	public static int RES_2131951999 = 2131951999;
	public static int RES_2131952062 = 2131952062;
	public static int RES_2131952142 = 2131952142;
	public static int RES_2131952212 = 2131952212;
	public static int RES_2131952319 = 2131952319;
	public static int RES_2131952485 = 2131952485;
	public static int RES_2131952555 = 2131952555;
	public static int RES_2131952650 = 2131952650;
	public static int RES_2131952792 = 2131952792;
	public static int RES_2131952918 = 2131952918;
	public static int RES_2131953199 = 2131953199;
	public static int RES_2131953286 = 2131953286;
	public static int RES_2131953496 = 2131953496;
	public static int RES_2131953677 = 2131953677;
	public static int RES_2131953826 = 2131953826;
	public static int RES_2131953901 = 2131953901;
	public static int RES_2131953963 = 2131953963;
	public static int RES_2131954065 = 2131954065;
	public static int RES_2131954193 = 2131954193;
	public static int RES_2131954284 = 2131954284;
	public static int RES_2131954372 = 2131954372;
	/**
	 * This run holds only 25 fields, from 2131951631 to 2131954285, so it ends lower than the runs
	 * on either side. No field holds 2131951630.
	 */
	public static int RES_2131951631 = 2131951631;
	public static int RES_2131951693 = 2131951693;
	public static int RES_2131951778 = 2131951778;
	public static int RES_2131951875 = 2131951875;
	public static int RES_2131951935 = 2131951935;
	public static int RES_2131952002 = 2131952002;
	public static int RES_2131952063 = 2131952063;
	public static int RES_2131952143 = 2131952143;
	public static int RES_2131952213 = 2131952213;
	public static int RES_2131952320 = 2131952320;
	public static int RES_2131952486 = 2131952486;
	public static int RES_2131952556 = 2131952556;
	public static int RES_2131952651 = 2131952651;
	public static int RES_2131952793 = 2131952793;
	public static int RES_2131952919 = 2131952919;
	public static int RES_2131953200 = 2131953200;
	public static int RES_2131953291 = 2131953291;
	public static int RES_2131953501 = 2131953501;
	public static int RES_2131953687 = 2131953687;
	public static int RES_2131953827 = 2131953827;
	public static int RES_2131953902 = 2131953902;
	public static int RES_2131953969 = 2131953969;
	public static int RES_2131954066 = 2131954066;
	public static int RES_2131954194 = 2131954194;
	public static int RES_2131954285 = 2131954285;
	/**
	 * Back to 26 fields, from 2131951633 to 2131954373. No field holds 2131951632.
	 */
	public static int RES_2131951633 = 2131951633;
	public static int RES_2131951694 = 2131951694;
	public static int RES_2131951779 = 2131951779;
	public static int RES_2131951876 = 2131951876;
	public static int RES_2131951936 = 2131951936;
	public static int RES_2131952003 = 2131952003;
	public static int RES_2131952064 = 2131952064;
	public static int RES_2131952144 = 2131952144;
	public static int RES_2131952214 = 2131952214;
	public static int RES_2131952324 = 2131952324;
	public static int RES_2131952487 = 2131952487;
	public static int RES_2131952557 = 2131952557;
	public static int RES_2131952653 = 2131952653;
	public static int RES_2131952794 = 2131952794;
	public static int RES_2131952920 = 2131952920;
	public static int RES_2131953201 = 2131953201;
	public static int RES_2131953292 = 2131953292;
	public static int RES_2131953502 = 2131953502;
	public static int RES_2131953690 = 2131953690;
	public static int RES_2131953828 = 2131953828;
	public static int RES_2131953904 = 2131953904;
	public static int RES_2131953970 = 2131953970;
	public static int RES_2131954068 = 2131954068;
	public static int RES_2131954196 = 2131954196;
	public static int RES_2131954286 = 2131954286;
	public static int RES_2131954373 = 2131954373;
	/**
	 * Run of 26 from 2131951634 to 2131954374.
	 */
	public static int RES_2131951634 = 2131951634;
	public static int RES_2131951695 = 2131951695;
	public static int RES_2131951780 = 2131951780;
	public static int RES_2131951877 = 2131951877;
	public static int RES_2131951937 = 2131951937;
	public static int RES_2131952005 = 2131952005;
	public static int RES_2131952065 = 2131952065;
	public static int RES_2131952145 = 2131952145;
	public static int RES_2131952215 = 2131952215;
	public static int RES_2131952325 = 2131952325;
	public static int RES_2131952488 = 2131952488;
	public static int RES_2131952558 = 2131952558;
	public static int RES_2131952654 = 2131952654;
	public static int RES_2131952795 = 2131952795;
	public static int RES_2131952921 = 2131952921;
	public static int RES_2131953202 = 2131953202;
	public static int RES_2131953293 = 2131953293;
	public static int RES_2131953505 = 2131953505;
	public static int RES_2131953691 = 2131953691;
	public static int RES_2131953829 = 2131953829;
	public static int RES_2131953905 = 2131953905;
	public static int RES_2131953974 = 2131953974;
	public static int RES_2131954075 = 2131954075;
	public static int RES_2131954200 = 2131954200;
	public static int RES_2131954287 = 2131954287;
	public static int RES_2131954374 = 2131954374;
	/**
	 * Run of 26 from 2131951635 to 2131954375.
	 */
	public static int RES_2131951635 = 2131951635;
	public static int RES_2131951696 = 2131951696;
	public static int RES_2131951781 = 2131951781;
	public static int RES_2131951878 = 2131951878;
	public static int RES_2131951938 = 2131951938;
	public static int RES_2131952007 = 2131952007;
	public static int RES_2131952066 = 2131952066;
	public static int RES_2131952146 = 2131952146;
	public static int RES_2131952216 = 2131952216;
	public static int RES_2131952326 = 2131952326;
	public static int RES_2131952489 = 2131952489;
	public static int RES_2131952559 = 2131952559;
	public static int RES_2131952655 = 2131952655;
	public static int RES_2131952797 = 2131952797;
	public static int RES_2131952922 = 2131952922;
	public static int RES_2131953203 = 2131953203;
	public static int RES_2131953294 = 2131953294;
	public static int RES_2131953506 = 2131953506;
	public static int RES_2131953692 = 2131953692;
	public static int RES_2131953851 = 2131953851;
	public static int RES_2131953906 = 2131953906;
	public static int RES_2131953975 = 2131953975;
	public static int RES_2131954094 = 2131954094;
	public static int RES_2131954201 = 2131954201;
	public static int RES_2131954288 = 2131954288;
	public static int RES_2131954375 = 2131954375;
	/**
	 * Run of 26 from 2131951638 to 2131954377. No field holds 2131951636 or 2131951637.
	 */
	public static int RES_2131951638 = 2131951638;
	public static int RES_2131951697 = 2131951697;
	public static int RES_2131951782 = 2131951782;
	public static int RES_2131951879 = 2131951879;
	public static int RES_2131951939 = 2131951939;
	public static int RES_2131952008 = 2131952008;
	public static int RES_2131952067 = 2131952067;
	public static int RES_2131952147 = 2131952147;
	public static int RES_2131952217 = 2131952217;
	public static int RES_2131952327 = 2131952327;
	public static int RES_2131952490 = 2131952490;
	public static int RES_2131952560 = 2131952560;
	public static int RES_2131952656 = 2131952656;
	public static int RES_2131952800 = 2131952800;
	public static int RES_2131952923 = 2131952923;
	public static int RES_2131953204 = 2131953204;
	public static int RES_2131953295 = 2131953295;
	public static int RES_2131953507 = 2131953507;
	public static int RES_2131953693 = 2131953693;
	public static int RES_2131953852 = 2131953852;
	public static int RES_2131953907 = 2131953907;
	public static int RES_2131953977 = 2131953977;
	public static int RES_2131954096 = 2131954096;
	public static int RES_2131954202 = 2131954202;
	public static int RES_2131954289 = 2131954289;
	public static int RES_2131954377 = 2131954377;
	/**
	 * Run of 26 from 2131951639 to 2131954378.
	 */
	public static int RES_2131951639 = 2131951639;
	public static int RES_2131951698 = 2131951698;
	public static int RES_2131951786 = 2131951786;
	public static int RES_2131951883 = 2131951883;
	public static int RES_2131951940 = 2131951940;
	public static int RES_2131952009 = 2131952009;
	public static int RES_2131952068 = 2131952068;
	public static int RES_2131952148 = 2131952148;
	public static int RES_2131952218 = 2131952218;
	public static int RES_2131952328 = 2131952328;
	public static int RES_2131952491 = 2131952491;
	public static int RES_2131952561 = 2131952561;
	public static int RES_2131952657 = 2131952657;
	public static int RES_2131952801 = 2131952801;
	public static int RES_2131952924 = 2131952924;
	public static int RES_2131953205 = 2131953205;
	public static int RES_2131953296 = 2131953296;
	public static int RES_2131953508 = 2131953508;
	public static int RES_2131953694 = 2131953694;
	public static int RES_2131953853 = 2131953853;
	public static int RES_2131953908 = 2131953908;
	public static int RES_2131953978 = 2131953978;
	public static int RES_2131954097 = 2131954097;
	public static int RES_2131954203 = 2131954203;
	public static int RES_2131954294 = 2131954294;
	public static int RES_2131954378 = 2131954378;
	/**
	 * Run of 26 from 2131951640 to 2131954379.
	 */
	public static int RES_2131951640 = 2131951640;
	public static int RES_2131951699 = 2131951699;
	public static int RES_2131951787 = 2131951787;
	public static int RES_2131951885 = 2131951885;
	public static int RES_2131951941 = 2131951941;
	public static int RES_2131952010 = 2131952010;
	public static int RES_2131952069 = 2131952069;
	public static int RES_2131952149 = 2131952149;
	public static int RES_2131952219 = 2131952219;
	public static int RES_2131952329 = 2131952329;
	public static int RES_2131952492 = 2131952492;
	public static int RES_2131952562 = 2131952562;
	public static int RES_2131952661 = 2131952661;
	public static int RES_2131952802 = 2131952802;
	public static int RES_2131952925 = 2131952925;
	public static int RES_2131953206 = 2131953206;
	public static int RES_2131953297 = 2131953297;
	public static int RES_2131953509 = 2131953509;
	public static int RES_2131953695 = 2131953695;
	public static int RES_2131953854 = 2131953854;
	public static int RES_2131953909 = 2131953909;
	public static int RES_2131953979 = 2131953979;
	public static int RES_2131954098 = 2131954098;
	public static int RES_2131954206 = 2131954206;
	public static int RES_2131954295 = 2131954295;
	public static int RES_2131954379 = 2131954379;
	/**
	 * Run of 26 from 2131951641 to 2131954380.
	 */
	public static int RES_2131951641 = 2131951641;
	public static int RES_2131951700 = 2131951700;
	public static int RES_2131951791 = 2131951791;
	public static int RES_2131951886 = 2131951886;
	public static int RES_2131951942 = 2131951942;
	public static int RES_2131952011 = 2131952011;
	public static int RES_2131952070 = 2131952070;
	public static int RES_2131952150 = 2131952150;
	public static int RES_2131952220 = 2131952220;
	public static int RES_2131952338 = 2131952338;
	public static int RES_2131952493 = 2131952493;
	public static int RES_2131952563 = 2131952563;
	public static int RES_2131952662 = 2131952662;
	public static int RES_2131952806 = 2131952806;
	public static int RES_2131952929 = 2131952929;
	public static int RES_2131953208 = 2131953208;
	public static int RES_2131953299 = 2131953299;
	public static int RES_2131953510 = 2131953510;
	public static int RES_2131953696 = 2131953696;
	public static int RES_2131953855 = 2131953855;
	public static int RES_2131953910 = 2131953910;
	public static int RES_2131953981 = 2131953981;
	public static int RES_2131954099 = 2131954099;
	public static int RES_2131954210 = 2131954210;
	public static int RES_2131954296 = 2131954296;
	public static int RES_2131954380 = 2131954380;
	/**
	 * Run of 26 from 2131951642 to 2131954381.
	 */
	public static int RES_2131951642 = 2131951642;
	public static int RES_2131951701 = 2131951701;
	public static int RES_2131951793 = 2131951793;
	public static int RES_2131951887 = 2131951887;
	public static int RES_2131951943 = 2131951943;
	public static int RES_2131952014 = 2131952014;
	public static int RES_2131952076 = 2131952076;
	public static int RES_2131952151 = 2131952151;
	public static int RES_2131952221 = 2131952221;
	public static int RES_2131952339 = 2131952339;
	public static int RES_2131952494 = 2131952494;
	public static int RES_2131952564 = 2131952564;
	public static int RES_2131952663 = 2131952663;
	public static int RES_2131952808 = 2131952808;
	public static int RES_2131952933 = 2131952933;
	public static int RES_2131953209 = 2131953209;
	public static int RES_2131953300 = 2131953300;
	public static int RES_2131953511 = 2131953511;
	public static int RES_2131953699 = 2131953699;
	public static int RES_2131953856 = 2131953856;
	public static int RES_2131953911 = 2131953911;
	public static int RES_2131953985 = 2131953985;
	public static int RES_2131954101 = 2131954101;
	public static int RES_2131954211 = 2131954211;
	public static int RES_2131954303 = 2131954303;
	public static int RES_2131954381 = 2131954381;
	/**
	 * Run of 26 from 2131951643 to 2131954382.
	 */
	public static int RES_2131951643 = 2131951643;
	public static int RES_2131951702 = 2131951702;
	public static int RES_2131951794 = 2131951794;
	public static int RES_2131951888 = 2131951888;
	public static int RES_2131951944 = 2131951944;
	public static int RES_2131952015 = 2131952015;
	public static int RES_2131952079 = 2131952079;
	public static int RES_2131952152 = 2131952152;
	public static int RES_2131952222 = 2131952222;
	public static int RES_2131952340 = 2131952340;
	public static int RES_2131952495 = 2131952495;
	public static int RES_2131952565 = 2131952565;
	public static int RES_2131952666 = 2131952666;
	public static int RES_2131952814 = 2131952814;
	public static int RES_2131952934 = 2131952934;
	public static int RES_2131953211 = 2131953211;
	public static int RES_2131953302 = 2131953302;
	public static int RES_2131953514 = 2131953514;
	public static int RES_2131953701 = 2131953701;
	public static int RES_2131953857 = 2131953857;
	public static int RES_2131953912 = 2131953912;
	public static int RES_2131953988 = 2131953988;
	public static int RES_2131954102 = 2131954102;
	public static int RES_2131954213 = 2131954213;
	public static int RES_2131954304 = 2131954304;
	public static int RES_2131954382 = 2131954382;
	/**
	 * Run of 26 from 2131951644 to 2131954385.
	 */
	public static int RES_2131951644 = 2131951644;
	public static int RES_2131951703 = 2131951703;
	public static int RES_2131951796 = 2131951796;
	public static int RES_2131951889 = 2131951889;
	public static int RES_2131951945 = 2131951945;
	public static int RES_2131952016 = 2131952016;
	public static int RES_2131952080 = 2131952080;
	public static int RES_2131952153 = 2131952153;
	public static int RES_2131952223 = 2131952223;
	public static int RES_2131952341 = 2131952341;
	public static int RES_2131952496 = 2131952496;
	public static int RES_2131952566 = 2131952566;
	public static int RES_2131952670 = 2131952670;
	public static int RES_2131952815 = 2131952815;
	public static int RES_2131952935 = 2131952935;
	public static int RES_2131953212 = 2131953212;
	public static int RES_2131953308 = 2131953308;
	public static int RES_2131953515 = 2131953515;
	public static int RES_2131953702 = 2131953702;
	public static int RES_2131953858 = 2131953858;
	public static int RES_2131953913 = 2131953913;
	public static int RES_2131953989 = 2131953989;
	public static int RES_2131954103 = 2131954103;
	public static int RES_2131954214 = 2131954214;
	public static int RES_2131954305 = 2131954305;
	public static int RES_2131954385 = 2131954385;
	/**
	 * Run of 26 from 2131951645 to 2131954386.
	 */
	public static int RES_2131951645 = 2131951645;
	public static int RES_2131951704 = 2131951704;
	public static int RES_2131951798 = 2131951798;
	public static int RES_2131951890 = 2131951890;
	public static int RES_2131951946 = 2131951946;
	public static int RES_2131952017 = 2131952017;
	public static int RES_2131952083 = 2131952083;
	public static int RES_2131952154 = 2131952154;
	public static int RES_2131952224 = 2131952224;
	public static int RES_2131952343 = 2131952343;
	public static int RES_2131952497 = 2131952497;
	public static int RES_2131952568 = 2131952568;
	public static int RES_2131952671 = 2131952671;
	public static int RES_2131952816 = 2131952816;
	public static int RES_2131952936 = 2131952936;
	public static int RES_2131953214 = 2131953214;
	public static int RES_2131953309 = 2131953309;
	public static int RES_2131953516 = 2131953516;
	public static int RES_2131953703 = 2131953703;
	public static int RES_2131953859 = 2131953859;
	public static int RES_2131953914 = 2131953914;
	public static int RES_2131953995 = 2131953995;
	public static int RES_2131954104 = 2131954104;
	public static int RES_2131954215 = 2131954215;
	public static int RES_2131954306 = 2131954306;
	public static int RES_2131954386 = 2131954386;
	/**
	 * Run of 26 from 2131951646 to 2131954387.
	 */
	public static int RES_2131951646 = 2131951646;
	public static int RES_2131951705 = 2131951705;
	public static int RES_2131951803 = 2131951803;
	public static int RES_2131951891 = 2131951891;
	public static int RES_2131951947 = 2131951947;
	public static int RES_2131952018 = 2131952018;
	public static int RES_2131952089 = 2131952089;
	public static int RES_2131952157 = 2131952157;
	public static int RES_2131952225 = 2131952225;
	public static int RES_2131952344 = 2131952344;
	public static int RES_2131952498 = 2131952498;
	public static int RES_2131952569 = 2131952569;
	public static int RES_2131952673 = 2131952673;
	public static int RES_2131952817 = 2131952817;
	public static int RES_2131952937 = 2131952937;
	public static int RES_2131953218 = 2131953218;
	public static int RES_2131953310 = 2131953310;
	public static int RES_2131953517 = 2131953517;
	public static int RES_2131953704 = 2131953704;
	public static int RES_2131953860 = 2131953860;
	public static int RES_2131953915 = 2131953915;
	public static int RES_2131953997 = 2131953997;
	public static int RES_2131954105 = 2131954105;
	public static int RES_2131954216 = 2131954216;
	public static int RES_2131954307 = 2131954307;
	public static int RES_2131954387 = 2131954387;
	/**
	 * Run of 26 from 2131951647 to 2131954388.
	 */
	public static int RES_2131951647 = 2131951647;
	public static int RES_2131951707 = 2131951707;
	public static int RES_2131951804 = 2131951804;
	public static int RES_2131951892 = 2131951892;
	public static int RES_2131951948 = 2131951948;
	public static int RES_2131952019 = 2131952019;
	public static int RES_2131952093 = 2131952093;
	public static int RES_2131952160 = 2131952160;
	public static int RES_2131952226 = 2131952226;
	public static int RES_2131952349 = 2131952349;
	public static int RES_2131952499 = 2131952499;
	public static int RES_2131952570 = 2131952570;
	public static int RES_2131952675 = 2131952675;
	public static int RES_2131952819 = 2131952819;
	public static int RES_2131952938 = 2131952938;
	public static int RES_2131953219 = 2131953219;
	public static int RES_2131953312 = 2131953312;
	public static int RES_2131953519 = 2131953519;
	public static int RES_2131953705 = 2131953705;
	public static int RES_2131953861 = 2131953861;
	public static int RES_2131953916 = 2131953916;
	public static int RES_2131953998 = 2131953998;
	public static int RES_2131954106 = 2131954106;
	public static int RES_2131954217 = 2131954217;
	public static int RES_2131954308 = 2131954308;
	public static int RES_2131954388 = 2131954388;
	/**
	 * Run of 26 from 2131951648 to 2131954391.
	 */
	public static int RES_2131951648 = 2131951648;
	public static int RES_2131951708 = 2131951708;
	public static int RES_2131951815 = 2131951815;
	public static int RES_2131951893 = 2131951893;
	public static int RES_2131951949 = 2131951949;
	public static int RES_2131952020 = 2131952020;
	public static int RES_2131952097 = 2131952097;
	public static int RES_2131952161 = 2131952161;
	public static int RES_2131952227 = 2131952227;
	public static int RES_2131952350 = 2131952350;
	public static int RES_2131952500 = 2131952500;
	public static int RES_2131952571 = 2131952571;
	public static int RES_2131952676 = 2131952676;
	public static int RES_2131952826 = 2131952826;
	public static int RES_2131952944 = 2131952944;
	public static int RES_2131953223 = 2131953223;
	public static int RES_2131953313 = 2131953313;
	public static int RES_2131953520 = 2131953520;
	public static int RES_2131953711 = 2131953711;
	public static int RES_2131953862 = 2131953862;
	public static int RES_2131953917 = 2131953917;
	public static int RES_2131953999 = 2131953999;
	public static int RES_2131954107 = 2131954107;
	public static int RES_2131954218 = 2131954218;
	public static int RES_2131954309 = 2131954309;
	public static int RES_2131954391 = 2131954391;
	/**
	 * Run of 26 from 2131951651 to 2131954392. No field holds 2131951649 or 2131951650.
	 */
	public static int RES_2131951651 = 2131951651;
	public static int RES_2131951710 = 2131951710;
	public static int RES_2131951817 = 2131951817;
	public static int RES_2131951894 = 2131951894;
	public static int RES_2131951950 = 2131951950;
	public static int RES_2131952021 = 2131952021;
	public static int RES_2131952098 = 2131952098;
	public static int RES_2131952163 = 2131952163;
	public static int RES_2131952228 = 2131952228;
	public static int RES_2131952351 = 2131952351;
	public static int RES_2131952501 = 2131952501;
	public static int RES_2131952572 = 2131952572;
	public static int RES_2131952677 = 2131952677;
	public static int RES_2131952827 = 2131952827;
	public static int RES_2131952968 = 2131952968;
	public static int RES_2131953225 = 2131953225;
	public static int RES_2131953314 = 2131953314;
	public static int RES_2131953551 = 2131953551;
	public static int RES_2131953719 = 2131953719;
	public static int RES_2131953863 = 2131953863;
	public static int RES_2131953918 = 2131953918;
	public static int RES_2131954001 = 2131954001;
	public static int RES_2131954112 = 2131954112;
	public static int RES_2131954220 = 2131954220;
	public static int RES_2131954310 = 2131954310;
	public static int RES_2131954392 = 2131954392;
	/**
	 * Run of 26 from 2131951652 to 2131954394.
	 */
	public static int RES_2131951652 = 2131951652;
	public static int RES_2131951711 = 2131951711;
	public static int RES_2131951819 = 2131951819;
	public static int RES_2131951895 = 2131951895;
	public static int RES_2131951951 = 2131951951;
	public static int RES_2131952022 = 2131952022;
	public static int RES_2131952101 = 2131952101;
	public static int RES_2131952165 = 2131952165;
	public static int RES_2131952229 = 2131952229;
	public static int RES_2131952352 = 2131952352;
	public static int RES_2131952502 = 2131952502;
	public static int RES_2131952573 = 2131952573;
	public static int RES_2131952678 = 2131952678;
	public static int RES_2131952828 = 2131952828;
	public static int RES_2131953061 = 2131953061;
	public static int RES_2131953226 = 2131953226;
	public static int RES_2131953319 = 2131953319;
	public static int RES_2131953552 = 2131953552;
	public static int RES_2131953728 = 2131953728;
	public static int RES_2131953864 = 2131953864;
	public static int RES_2131953919 = 2131953919;
	public static int RES_2131954002 = 2131954002;
	public static int RES_2131954113 = 2131954113;
	public static int RES_2131954221 = 2131954221;
	public static int RES_2131954311 = 2131954311;
	public static int RES_2131954394 = 2131954394;
	/**
	 * Run of 26 from 2131951653 to 2131954396.
	 */
	public static int RES_2131951653 = 2131951653;
	public static int RES_2131951712 = 2131951712;
	public static int RES_2131951820 = 2131951820;
	public static int RES_2131951896 = 2131951896;
	public static int RES_2131951953 = 2131951953;
	public static int RES_2131952023 = 2131952023;
	public static int RES_2131952102 = 2131952102;
	public static int RES_2131952166 = 2131952166;
	public static int RES_2131952230 = 2131952230;
	public static int RES_2131952353 = 2131952353;
	public static int RES_2131952503 = 2131952503;
	public static int RES_2131952574 = 2131952574;
	public static int RES_2131952679 = 2131952679;
	public static int RES_2131952829 = 2131952829;
	public static int RES_2131953062 = 2131953062;
	public static int RES_2131953227 = 2131953227;
	public static int RES_2131953322 = 2131953322;
	public static int RES_2131953593 = 2131953593;
	public static int RES_2131953733 = 2131953733;
	public static int RES_2131953865 = 2131953865;
	public static int RES_2131953920 = 2131953920;
	public static int RES_2131954003 = 2131954003;
	public static int RES_2131954115 = 2131954115;
	public static int RES_2131954222 = 2131954222;
	public static int RES_2131954312 = 2131954312;
	public static int RES_2131954396 = 2131954396;
	/**
	 * Run of 26 from 2131951655 to 2131954397. No field holds 2131951654.
	 */
	public static int RES_2131951655 = 2131951655;
	public static int RES_2131951713 = 2131951713;
	public static int RES_2131951821 = 2131951821;
	public static int RES_2131951897 = 2131951897;
	public static int RES_2131951954 = 2131951954;
	public static int RES_2131952024 = 2131952024;
	public static int RES_2131952104 = 2131952104;
	public static int RES_2131952167 = 2131952167;
	public static int RES_2131952231 = 2131952231;
	public static int RES_2131952355 = 2131952355;
	public static int RES_2131952504 = 2131952504;
	public static int RES_2131952575 = 2131952575;
	public static int RES_2131952681 = 2131952681;
	public static int RES_2131952830 = 2131952830;
	public static int RES_2131953064 = 2131953064;
	public static int RES_2131953228 = 2131953228;
	public static int RES_2131953398 = 2131953398;
	public static int RES_2131953605 = 2131953605;
	public static int RES_2131953737 = 2131953737;
	public static int RES_2131953866 = 2131953866;
	public static int RES_2131953921 = 2131953921;
	public static int RES_2131954004 = 2131954004;
	public static int RES_2131954116 = 2131954116;
	public static int RES_2131954223 = 2131954223;
	public static int RES_2131954314 = 2131954314;
	public static int RES_2131954397 = 2131954397;
	/**
	 * Run of 26 from 2131951656 to 2131954399.
	 */
	public static int RES_2131951656 = 2131951656;
	public static int RES_2131951717 = 2131951717;
	public static int RES_2131951823 = 2131951823;
	public static int RES_2131951898 = 2131951898;
	public static int RES_2131951955 = 2131951955;
	public static int RES_2131952025 = 2131952025;
	public static int RES_2131952105 = 2131952105;
	public static int RES_2131952168 = 2131952168;
	public static int RES_2131952232 = 2131952232;
	public static int RES_2131952356 = 2131952356;
	public static int RES_2131952505 = 2131952505;
	public static int RES_2131952576 = 2131952576;
	public static int RES_2131952682 = 2131952682;
	public static int RES_2131952831 = 2131952831;
	public static int RES_2131953065 = 2131953065;
	public static int RES_2131953229 = 2131953229;
	public static int RES_2131953399 = 2131953399;
	public static int RES_2131953606 = 2131953606;
	public static int RES_2131953738 = 2131953738;
	public static int RES_2131953867 = 2131953867;
	public static int RES_2131953922 = 2131953922;
	public static int RES_2131954005 = 2131954005;
	public static int RES_2131954117 = 2131954117;
	public static int RES_2131954224 = 2131954224;
	public static int RES_2131954315 = 2131954315;
	public static int RES_2131954399 = 2131954399;
	/**
	 * Run of 26 from 2131951657 to 2131954400.
	 */
	public static int RES_2131951657 = 2131951657;
	public static int RES_2131951718 = 2131951718;
	public static int RES_2131951824 = 2131951824;
	public static int RES_2131951899 = 2131951899;
	public static int RES_2131951956 = 2131951956;
	public static int RES_2131952026 = 2131952026;
	public static int RES_2131952107 = 2131952107;
	public static int RES_2131952178 = 2131952178;
	public static int RES_2131952260 = 2131952260;
	public static int RES_2131952360 = 2131952360;
	public static int RES_2131952506 = 2131952506;
	public static int RES_2131952577 = 2131952577;
	public static int RES_2131952683 = 2131952683;
	public static int RES_2131952832 = 2131952832;
	public static int RES_2131953066 = 2131953066;
	public static int RES_2131953232 = 2131953232;
	public static int RES_2131953400 = 2131953400;
	public static int RES_2131953607 = 2131953607;
	public static int RES_2131953739 = 2131953739;
	public static int RES_2131953868 = 2131953868;
	public static int RES_2131953923 = 2131953923;
	public static int RES_2131954006 = 2131954006;
	public static int RES_2131954118 = 2131954118;
	public static int RES_2131954225 = 2131954225;
	public static int RES_2131954316 = 2131954316;
	public static int RES_2131954400 = 2131954400;
	/**
	 * Run of 26 from 2131951658 to 2131954402.
	 */
	public static int RES_2131951658 = 2131951658;
	public static int RES_2131951722 = 2131951722;
	public static int RES_2131951825 = 2131951825;
	public static int RES_2131951900 = 2131951900;
	public static int RES_2131951958 = 2131951958;
	public static int RES_2131952027 = 2131952027;
	public static int RES_2131952108 = 2131952108;
	public static int RES_2131952179 = 2131952179;
	public static int RES_2131952261 = 2131952261;
	public static int RES_2131952362 = 2131952362;
	public static int RES_2131952507 = 2131952507;
	public static int RES_2131952578 = 2131952578;
	public static int RES_2131952700 = 2131952700;
	public static int RES_2131952833 = 2131952833;
	public static int RES_2131953068 = 2131953068;
	public static int RES_2131953233 = 2131953233;
	public static int RES_2131953437 = 2131953437;
	public static int RES_2131953608 = 2131953608;
	public static int RES_2131953740 = 2131953740;
	public static int RES_2131953869 = 2131953869;
	public static int RES_2131953924 = 2131953924;
	public static int RES_2131954008 = 2131954008;
	public static int RES_2131954119 = 2131954119;
	public static int RES_2131954226 = 2131954226;
	public static int RES_2131954317 = 2131954317;
	public static int RES_2131954402 = 2131954402;
	/**
	 * Last run: 26 fields from 2131951659 to 2131954405. Its first value sits one below the very
	 * first field's 2131951660.
	 */
	public static int RES_2131951659 = 2131951659;
	public static int RES_2131951724 = 2131951724;
	public static int RES_2131951826 = 2131951826;
	public static int RES_2131951901 = 2131951901;
	public static int RES_2131951959 = 2131951959;
	public static int RES_2131952029 = 2131952029;
	public static int RES_2131952109 = 2131952109;
	public static int RES_2131952180 = 2131952180;
	public static int RES_2131952263 = 2131952263;
	public static int RES_2131952363 = 2131952363;
	public static int RES_2131952508 = 2131952508;
	public static int RES_2131952579 = 2131952579;
	public static int RES_2131952705 = 2131952705;
	public static int RES_2131952834 = 2131952834;
	public static int RES_2131953070 = 2131953070;
	public static int RES_2131953234 = 2131953234;
	public static int RES_2131953439 = 2131953439;
	public static int RES_2131953609 = 2131953609;
	public static int RES_2131953745 = 2131953745;
	public static int RES_2131953870 = 2131953870;
	public static int RES_2131953925 = 2131953925;
	public static int RES_2131954009 = 2131954009;
	public static int RES_2131954121 = 2131954121;
	public static int RES_2131954235 = 2131954235;
	public static int RES_2131954318 = 2131954318;
	/**
	 * The last field declared, 2131954405, is not the largest; 2131954416 at the end of the tenth
	 * run is. A new field appended here does not keep any numeric order.
	 */
	public static int RES_2131954405 = 2131954405;
}
