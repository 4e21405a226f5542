package app.res;

/**
 * Holds only static int fields and is final, so it cannot be subclassed. Each field's name is the
 * word drawable followed by the exact digits of its own value. Code that builds or parses these
 * names relies on that match, so a changed value needs a matching rename.
 */
public final class DrawableIds {
  /**
   * These fields are not final, so they are not compile-time constants. Callers read them at run
   * time instead of having them inlined. That means a changed value reaches callers without
   * recompiling them. It also means a field cannot be used as a switch case label or an annotation
   * element value. Any code can assign a new value, and every reader loaded with this class sees
   * it; after such a write the name no longer states the value.
   */
  public static int drawable2131231018 = 2131231018;
  public static int drawable2131231138 = 2131231138;
  public static int drawable2131231382 = 2131231382;
  public static int drawable2131231537 = 2131231537;
  public static int drawable2131231621 = 2131231621;
  public static int drawable2131231716 = 2131231716;
  public static int drawable2131231791 = 2131231791;
  public static int drawable2131231996 = 2131231996;
  public static int drawable2131232151 = 2131232151;
  /**
   * Declaration order is not numeric order. Each row of entries jumps across the whole range, for
   * example 2131231018, 2131231138, 2131231382, and then the next row starts at 2131231023.
   * Finding a value therefore needs a search by value; position in the file says nothing about
   * size.
   */
  public static int drawable2131231023 = 2131231023;
  public static int drawable2131231139 = 2131231139;
  public static int drawable2131231383 = 2131231383;
  public static int drawable2131231546 = 2131231546;
  public static int drawable2131231622 = 2131231622;
  public static int drawable2131231721 = 2131231721;
  public static int drawable2131231792 = 2131231792;
  public static int drawable2131231999 = 2131231999;
  public static int drawable2131232152 = 2131232152;
  /**
   * The values are not contiguous. Between 2131231018 and 2131231023 the numbers 2131231019 to
   * 2131231022 have no field. Stepping by one from a declared value can land on a number that is
   * not declared here, so iterate over the fields themselves rather than over a numeric range.
   */
  public static int drawable2131231024 = 2131231024;
  public static int drawable2131231140 = 2131231140;
  public static int drawable2131231384 = 2131231384;
  public static int drawable2131231547 = 2131231547;
  public static int drawable2131231624 = 2131231624;
  public static int drawable2131231725 = 2131231725;
  public static int drawable2131231798 = 2131231798;
  public static int drawable2131232001 = 2131232001;
  public static int drawable2131232154 = 2131232154;
  public static int drawable2131231031 = 2131231031;
  public static int drawable2131231141 = 2131231141;
  public static int drawable2131231385 = 2131231385;
  public static int drawable2131231548 = 2131231548;
  public static int drawable2131231629 = 2131231629;
  public static int drawable2131231726 = 2131231726;
  public static int drawable2131231799 = 2131231799;
  public static int drawable2131232007 = 2131232007;
  public static int drawable2131232155 = 2131232155;
  public static int drawable2131231032 = 2131231032;
  public static int drawable2131231142 = 2131231142;
  public static int drawable2131231386 = 2131231386;
  public static int drawable2131231549 = 2131231549;
  public static int drawable2131231631 = 2131231631;
  public static int drawable2131231729 = 2131231729;
  public static int drawable2131231815 = 2131231815;
  public static int drawable2131232010 = 2131232010;
  public static int drawable2131232156 = 2131232156;
  public static int drawable2131231038 = 2131231038;
  public static int drawable2131231143 = 2131231143;
  public static int drawable2131231387 = 2131231387;
  public static int drawable2131231550 = 2131231550;
  public static int drawable2131231633 = 2131231633;
  public static int drawable2131231730 = 2131231730;
  public static int drawable2131231817 = 2131231817;
  public static int drawable2131232011 = 2131232011;
  public static int drawable2131232157 = 2131232157;
  public static int drawable2131231039 = 2131231039;
  public static int drawable2131231144 = 2131231144;
  public static int drawable2131231388 = 2131231388;
  public static int drawable2131231552 = 2131231552;
  public static int drawable2131231635 = 2131231635;
  public static int drawable2131231732 = 2131231732;
  public static int drawable2131231862 = 2131231862;
  public static int drawable2131232015 = 2131232015;
  public static int drawable2131232158 = 2131232158;
  public static int drawable2131231059 = 2131231059;
  public static int drawable2131231145 = 2131231145;
  public static int drawable2131231390 = 2131231390;
  public static int drawable2131231553 = 2131231553;
  public static int drawable2131231638 = 2131231638;
  public static int drawable2131231734 = 2131231734;
  public static int drawable2131231863 = 2131231863;
  public static int drawable2131232020 = 2131232020;
  public static int drawable2131232159 = 2131232159;
  public static int drawable2131231060 = 2131231060;
  public static int drawable2131231146 = 2131231146;
  public static int drawable2131231391 = 2131231391;
  public static int drawable2131231554 = 2131231554;
  public static int drawable2131231639 = 2131231639;
  public static int drawable2131231735 = 2131231735;
  public static int drawable2131231868 = 2131231868;
  public static int drawable2131232026 = 2131232026;
  public static int drawable2131232160 = 2131232160;
  public static int drawable2131231065 = 2131231065;
  public static int drawable2131231147 = 2131231147;
  public static int drawable2131231392 = 2131231392;
  public static int drawable2131231555 = 2131231555;
  public static int drawable2131231646 = 2131231646;
  public static int drawable2131231738 = 2131231738;
  public static int drawable2131231869 = 2131231869;
  public static int drawable2131232028 = 2131232028;
  public static int drawable2131232163 = 2131232163;
  public static int drawable2131231077 = 2131231077;
  public static int drawable2131231151 = 2131231151;
  public static int drawable2131231393 = 2131231393;
  public static int drawable2131231556 = 2131231556;
  public static int drawable2131231647 = 2131231647;
  public static int drawable2131231743 = 2131231743;
  public static int drawable2131231870 = 2131231870;
  public static int drawable2131232032 = 2131232032;
  public static int drawable2131232165 = 2131232165;
  public static int drawable2131231078 = 2131231078;
  public static int drawable2131231152 = 2131231152;
  public static int drawable2131231395 = 2131231395;
  public static int drawable2131231558 = 2131231558;
  public static int drawable2131231649 = 2131231649;
  public static int drawable2131231745 = 2131231745;
  public static int drawable2131231872 = 2131231872;
  public static int drawable2131232041 = 2131232041;
  public static int drawable2131232166 = 2131232166;
  public static int drawable2131231086 = 2131231086;
  public static int drawable2131231155 = 2131231155;
  public static int drawable2131231414 = 2131231414;
  public static int drawable2131231559 = 2131231559;
  public static int drawable2131231650 = 2131231650;
  public static int drawable2131231746 = 2131231746;
  public static int drawable2131231887 = 2131231887;
  public static int drawable2131232044 = 2131232044;
  public static int drawable2131232170 = 2131232170;
  public static int drawable2131231087 = 2131231087;
  public static int drawable2131231157 = 2131231157;
  public static int drawable2131231419 = 2131231419;
  public static int drawable2131231560 = 2131231560;
  public static int drawable2131231651 = 2131231651;
  public static int drawable2131231747 = 2131231747;
  public static int drawable2131231889 = 2131231889;
  public static int drawable2131232045 = 2131232045;
  public static int drawable2131232176 = 2131232176;
  public static int drawable2131231088 = 2131231088;
  public static int drawable2131231158 = 2131231158;
  public static int drawable2131231441 = 2131231441;
  public static int drawable2131231561 = 2131231561;
  public static int drawable2131231652 = 2131231652;
  public static int drawable2131231750 = 2131231750;
  public static int drawable2131231890 = 2131231890;
  public static int drawable2131232075 = 2131232075;
  public static int drawable2131232179 = 2131232179;
  public static int drawable2131231092 = 2131231092;
  public static int drawable2131231159 = 2131231159;
  public static int drawable2131231442 = 2131231442;
  public static int drawable2131231562 = 2131231562;
  public static int drawable2131231653 = 2131231653;
  public static int drawable2131231753 = 2131231753;
  public static int drawable2131231891 = 2131231891;
  public static int drawable2131232076 = 2131232076;
  public static int drawable2131232180 = 2131232180;
  public static int drawable2131231093 = 2131231093;
  public static int drawable2131231160 = 2131231160;
  public static int drawable2131231444 = 2131231444;
  public static int drawable2131231563 = 2131231563;
  public static int drawable2131231654 = 2131231654;
  public static int drawable2131231754 = 2131231754;
  public static int drawable2131231893 = 2131231893;
  public static int drawable2131232077 = 2131232077;
  /**
   * From here each row holds eight entries instead of nine. Nothing reads the fields by position,
   * so the row shape has no effect on any value.
   */
  public static int drawable2131231094 = 2131231094;
  public static int drawable2131231161 = 2131231161;
  public static int drawable2131231446 = 2131231446;
  public static int drawable2131231564 = 2131231564;
  public static int drawable2131231655 = 2131231655;
  public static int drawable2131231755 = 2131231755;
  public static int drawable2131231894 = 2131231894;
  public static int drawable2131232078 = 2131232078;
  public static int drawable2131231095 = 2131231095;
  public static int drawable2131231163 = 2131231163;
  public static int drawable2131231447 = 2131231447;
  public static int drawable2131231565 = 2131231565;
  public static int drawable2131231656 = 2131231656;
  public static int drawable2131231756 = 2131231756;
  public static int drawable2131231895 = 2131231895;
  public static int drawable2131232082 = 2131232082;
  public static int drawable2131231096 = 2131231096;
  public static int drawable2131231164 = 2131231164;
  public static int drawable2131231448 = 2131231448;
  public static int drawable2131231566 = 2131231566;
  public static int drawable2131231657 = 2131231657;
  public static int drawable2131231757 = 2131231757;
  public static int drawable2131231896 = 2131231896;
  public static int drawable2131232104 = 2131232104;
  public static int drawable2131231097 = 2131231097;
  public static int drawable2131231166 = 2131231166;
  public static int drawable2131231449 = 2131231449;
  public static int drawable2131231568 = 2131231568;
  public static int drawable2131231658 = 2131231658;
  public static int drawable2131231759 = 2131231759;
  public static int drawable2131231900 = 2131231900;
  public static int drawable2131232105 = 2131232105;
  public static int drawable2131231098 = 2131231098;
  public static int drawable2131231168 = 2131231168;
  public static int drawable2131231450 = 2131231450;
  public static int drawable2131231569 = 2131231569;
  public static int drawable2131231659 = 2131231659;
  public static int drawable2131231760 = 2131231760;
  public static int drawable2131231901 = 2131231901;
  public static int drawable2131232106 = 2131232106;
  public static int drawable2131231108 = 2131231108;
  public static int drawable2131231170 = 2131231170;
  public static int drawable2131231451 = 2131231451;
  public static int drawable2131231570 = 2131231570;
  public static int drawable2131231660 = 2131231660;
  public static int drawable2131231761 = 2131231761;
  public static int drawable2131231919 = 2131231919;
  public static int drawable2131232107 = 2131232107;
  public static int drawable2131231109 = 2131231109;
  public static int drawable2131231171 = 2131231171;
  public static int drawable2131231452 = 2131231452;
  public static int drawable2131231571 = 2131231571;
  public static int drawable2131231661 = 2131231661;
  public static int drawable2131231762 = 2131231762;
  public static int drawable2131231920 = 2131231920;
  public static int drawable2131232108 = 2131232108;
  public static int drawable2131231110 = 2131231110;
  public static int drawable2131231173 = 2131231173;
  public static int drawable2131231458 = 2131231458;
  public static int drawable2131231572 = 2131231572;
  public static int drawable2131231662 = 2131231662;
  public static int drawable2131231763 = 2131231763;
  public static int drawable2131231921 = 2131231921;
  public static int drawable2131232109 = 2131232109;
  public static int drawable2131231111 = 2131231111;
  public static int drawable2131231174 = 2131231174;
  public static int drawable2131231465 = 2131231465;
  public static int drawable2131231573 = 2131231573;
  public static int drawable2131231663 = 2131231663;
  public static int drawable2131231764 = 2131231764;
  public static int drawable2131231922 = 2131231922;
  public static int drawable2131232110 = 2131232110;
  /**
   * The smallest value, 2131230910, is declared here and not at the top. The largest, 2131232180,
   * sits near the top of the file. The span is 2131232180 - 2131230910 = 1270, so a difference
   * between any two fields fits easily in an int.
   */
  public static int drawable2131230910 = 2131230910;
  /**
   * All values are below Integer.MAX_VALUE, which is 2147483647. The headroom above the largest is
   * 2147483647 - 2131232180 = 16251467. Adding more than that to a field overflows int and wraps
   * to a negative number, so offset arithmetic on these values needs a range check.
   */
  public static int drawable2131231112 = 2131231112;
  public static int drawable2131231175 = 2131231175;
  public static int drawable2131231466 = 2131231466;
  public static int drawable2131231574 = 2131231574;
  public static int drawable2131231664 = 2131231664;
  public static int drawable2131231765 = 2131231765;
  public static int drawable2131231923 = 2131231923;
  public static int drawable2131232111 = 2131232111;
  public static int drawable2131230911 = 2131230911;
  public static int drawable2131231113 = 2131231113;
  public static int drawable2131231176 = 2131231176;
  public static int drawable2131231468 = 2131231468;
  public static int drawable2131231575 = 2131231575;
  public static int drawable2131231665 = 2131231665;
  public static int drawable2131231766 = 2131231766;
  public static int drawable2131231924 = 2131231924;
  public static int drawable2131232112 = 2131232112;
  public static int drawable2131230912 = 2131230912;
  public static int drawable2131231114 = 2131231114;
  public static int drawable2131231180 = 2131231180;
  public static int drawable2131231470 = 2131231470;
  public static int drawable2131231576 = 2131231576;
  public static int drawable2131231666 = 2131231666;
  public static int drawable2131231767 = 2131231767;
  public static int drawable2131231925 = 2131231925;
  public static int drawable2131232113 = 2131232113;
  public static int drawable2131230918 = 2131230918;
  public static int drawable2131231115 = 2131231115;
  public static int drawable2131231189 = 2131231189;
  public static int drawable2131231474 = 2131231474;
  public static int drawable2131231577 = 2131231577;
  public static int drawable2131231667 = 2131231667;
  public static int drawable2131231768 = 2131231768;
  public static int drawable2131231926 = 2131231926;
  public static int drawable2131232114 = 2131232114;
  public static int drawable2131230923 = 2131230923;
  public static int drawable2131231116 = 2131231116;
  public static int drawable2131231190 = 2131231190;
  public static int drawable2131231478 = 2131231478;
  public static int drawable2131231578 = 2131231578;
  public static int drawable2131231668 = 2131231668;
  public static int drawable2131231769 = 2131231769;
  public static int drawable2131231928 = 2131231928;
  public static int drawable2131232115 = 2131232115;
  public static int drawable2131230926 = 2131230926;
  public static int drawable2131231117 = 2131231117;
  public static int drawable2131231191 = 2131231191;
  public static int drawable2131231480 = 2131231480;
  public static int drawable2131231579 = 2131231579;
  public static int drawable2131231669 = 2131231669;
  public static int drawable2131231770 = 2131231770;
  public static int drawable2131231929 = 2131231929;
  public static int drawable2131232116 = 2131232116;
  public static int drawable2131230927 = 2131230927;
  public static int drawable2131231118 = 2131231118;
  public static int drawable2131231198 = 2131231198;
  public static int drawable2131231482 = 2131231482;
  public static int drawable2131231580 = 2131231580;
  public static int drawable2131231670 = 2131231670;
  public static int drawable2131231771 = 2131231771;
  public static int drawable2131231930 = 2131231930;
  public static int drawable2131232117 = 2131232117;
  public static int drawable2131230928 = 2131230928;
  public static int drawable2131231119 = 2131231119;
  public static int drawable2131231199 = 2131231199;
  public static int drawable2131231483 = 2131231483;
  public static int drawable2131231581 = 2131231581;
  public static int drawable2131231671 = 2131231671;
  public static int drawable2131231772 = 2131231772;
  public static int drawable2131231931 = 2131231931;
  public static int drawable2131232118 = 2131232118;
  /**
   * Every field gets its value during one static initialization, when the class is first used. No
   * initializer reads another field, so moving declarations around changes no value.
   */
  public static int drawable2131230931 = 2131230931;
  public static int drawable2131231120 = 2131231120;
  public static int drawable2131231348 = 2131231348;
  public static int drawable2131231485 = 2131231485;
  public static int drawable2131231582 = 2131231582;
  public static int drawable2131231673 = 2131231673;
  public static int drawable2131231773 = 2131231773;
  public static int drawable2131231933 = 2131231933;
  public static int drawable2131232119 = 2131232119;
  public static int drawable2131230933 = 2131230933;
  public static int drawable2131231121 = 2131231121;
  public static int drawable2131231349 = 2131231349;
  public static int drawable2131231486 = 2131231486;
  public static int drawable2131231583 = 2131231583;
  public static int drawable2131231674 = 2131231674;
  public static int drawable2131231774 = 2131231774;
  public static int drawable2131231935 = 2131231935;
  public static int drawable2131232122 = 2131232122;
  public static int drawable2131230934 = 2131230934;
  public static int drawable2131231122 = 2131231122;
  public static int drawable2131231351 = 2131231351;
  public static int drawable2131231489 = 2131231489;
  public static int drawable2131231584 = 2131231584;
  public static int drawable2131231675 = 2131231675;
  public static int drawable2131231775 = 2131231775;
  public static int drawable2131231945 = 2131231945;
  public static int drawable2131232123 = 2131232123;
  public static int drawable2131230935 = 2131230935;
  public static int drawable2131231123 = 2131231123;
  public static int drawable2131231352 = 2131231352;
  public static int drawable2131231490 = 2131231490;
  public static int drawable2131231587 = 2131231587;
  public static int drawable2131231681 = 2131231681;
  public static int drawable2131231776 = 2131231776;
  public static int drawable2131231946 = 2131231946;
  public static int drawable2131232126 = 2131232126;
  public static int drawable2131230936 = 2131230936;
  public static int drawable2131231124 = 2131231124;
  public static int drawable2131231353 = 2131231353;
  public static int drawable2131231497 = 2131231497;
  public static int drawable2131231591 = 2131231591;
  public static int drawable2131231684 = 2131231684;
  public static int drawable2131231777 = 2131231777;
  public static int drawable2131231948 = 2131231948;
  public static int drawable2131232127 = 2131232127;
  public static int drawable2131230940 = 2131230940;
  public static int drawable2131231125 = 2131231125;
  public static int drawable2131231354 = 2131231354;
  public static int drawable2131231498 = 2131231498;
  public static int drawable2131231592 = 2131231592;
  public static int drawable2131231695 = 2131231695;
  public static int drawable2131231778 = 2131231778;
  public static int drawable2131231950 = 2131231950;
  public static int drawable2131232134 = 2131232134;
  public static int drawable2131230941 = 2131230941;
  public static int drawable2131231126 = 2131231126;
  public static int drawable2131231355 = 2131231355;
  public static int drawable2131231503 = 2131231503;
  public static int drawable2131231593 = 2131231593;
  public static int drawable2131231696 = 2131231696;
  public static int drawable2131231779 = 2131231779;
  public static int drawable2131231951 = 2131231951;
  public static int drawable2131232135 = 2131232135;
  public static int drawable2131230943 = 2131230943;
  public static int drawable2131231127 = 2131231127;
  public static int drawable2131231356 = 2131231356;
  public static int drawable2131231504 = 2131231504;
  public static int drawable2131231594 = 2131231594;
  public static int drawable2131231697 = 2131231697;
  public static int drawable2131231780 = 2131231780;
  public static int drawable2131231953 = 2131231953;
  public static int drawable2131232136 = 2131232136;
  public static int drawable2131230948 = 2131230948;
  public static int drawable2131231128 = 2131231128;
  public static int drawable2131231357 = 2131231357;
  public static int drawable2131231505 = 2131231505;
  public static int drawable2131231595 = 2131231595;
  public static int drawable2131231698 = 2131231698;
  public static int drawable2131231781 = 2131231781;
  public static int drawable2131231954 = 2131231954;
  public static int drawable2131232137 = 2131232137;
  public static int drawable2131230949 = 2131230949;
  public static int drawable2131231129 = 2131231129;
  public static int drawable2131231358 = 2131231358;
  public static int drawable2131231507 = 2131231507;
  public static int drawable2131231602 = 2131231602;
  public static int drawable2131231701 = 2131231701;
  public static int drawable2131231782 = 2131231782;
  public static int drawable2131231956 = 2131231956;
  public static int drawable2131232138 = 2131232138;
  /**
   * The values here restart well below the ones declared just above. This is the same interleaving
   * as elsewhere in the file, not a second range with its own meaning.
   */
  public static int drawable2131231001 = 2131231001;
  public static int drawable2131231130 = 2131231130;
  public static int drawable2131231361 = 2131231361;
  public static int drawable2131231509 = 2131231509;
  public static int drawable2131231603 = 2131231603;
  public static int drawable2131231704 = 2131231704;
  public static int drawable2131231783 = 2131231783;
  public static int drawable2131231958 = 2131231958;
  public static int drawable2131232139 = 2131232139;
  public static int drawable2131231002 = 2131231002;
  public static int drawable2131231131 = 2131231131;
  public static int drawable2131231368 = 2131231368;
  public static int drawable2131231511 = 2131231511;
  public static int drawable2131231604 = 2131231604;
  public static int drawable2131231705 = 2131231705;
  public static int drawable2131231784 = 2131231784;
  public static int drawable2131231959 = 2131231959;
  public static int drawable2131232140 = 2131232140;
  public static int drawable2131231003 = 2131231003;
  public static int drawable2131231132 = 2131231132;
  public static int drawable2131231369 = 2131231369;
  public static int drawable2131231512 = 2131231512;
  public static int drawable2131231606 = 2131231606;
  public static int drawable2131231706 = 2131231706;
  public static int drawable2131231785 = 2131231785;
  public static int drawable2131231961 = 2131231961;
  public static int drawable2131232141 = 2131232141;
  public static int drawable2131231012 = 2131231012;
  public static int drawable2131231133 = 2131231133;
  public static int drawable2131231377 = 2131231377;
  public static int drawable2131231513 = 2131231513;
  public static int drawable2131231610 = 2131231610;
  public static int drawable2131231707 = 2131231707;
  public static int drawable2131231786 = 2131231786;
  public static int drawable2131231962 = 2131231962;
  public static int drawable2131232142 = 2131232142;
  public static int drawable2131231014 = 2131231014;
  public static int drawable2131231134 = 2131231134;
  public static int drawable2131231378 = 2131231378;
  public static int drawable2131231520 = 2131231520;
  public static int drawable2131231611 = 2131231611;
  public static int drawable2131231708 = 2131231708;
  public static int drawable2131231787 = 2131231787;
  public static int drawable2131231964 = 2131231964;
  public static int drawable2131232143 = 2131232143;
  public static int drawable2131231015 = 2131231015;
  public static int drawable2131231135 = 2131231135;
  public static int drawable2131231379 = 2131231379;
  public static int drawable2131231530 = 2131231530;
  public static int drawable2131231612 = 2131231612;
  public static int drawable2131231711 = 2131231711;
  public static int drawable2131231788 = 2131231788;
  public static int drawable2131231986 = 2131231986;
  public static int drawable2131232144 = 2131232144;
  public static int drawable2131231016 = 2131231016;
  public static int drawable2131231136 = 2131231136;
  public static int drawable2131231380 = 2131231380;
  public static int drawable2131231532 = 2131231532;
  public static int drawable2131231613 = 2131231613;
  public static int drawable2131231712 = 2131231712;
  public static int drawable2131231789 = 2131231789;
  public static int drawable2131231990 = 2131231990;
  public static int drawable2131232145 = 2131232145;
  public static int drawable2131231017 = 2131231017;
  public static int drawable2131231137 = 2131231137;
  public static int drawable2131231381 = 2131231381;
  public static int drawable2131231534 = 2131231534;
  public static int drawable2131231620 = 2131231620;
  public static int drawable2131231715 = 2131231715;
  public static int drawable2131231790 = 2131231790;
  public static int drawable2131231995 = 2131231995;
  /**
   * A new field should follow the same pattern, with a name made of the word drawable and the
   * value's digits. The compiler rejects a repeated field name, and because each name spells its
   * value, that check also keeps the values distinct.
   */
  public static int drawable2131232148 = 2131232148;
}
