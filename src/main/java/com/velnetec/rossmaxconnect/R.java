package com.velnetec.rossmaxconnect;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int scale_up_and_fade_out = 2130772016;

    public static int slide_in_left = 2130772017;

    public static int slide_in_right = 2130772018;

    public static int slide_out_left = 2130772019;

    public static int slide_out_right = 2130772020;
  }

  public static final class array {
    private array() {}

    public static int sync_user = 2130903040;
  }

  public static final class attr {
    private attr() {}

    public static int bpLevelGap = 2130968722;

    public static int bpLevelHideColor = 2130968723;

    public static int bpStatisticLevel = 2130968724;

    public static int cardViewLayout = 2130968750;

    public static int cardViewRightImage = 2130968751;

    public static int cardViewTitle = 2130968753;

    public static int cardViewTitleVis = 2130968754;

    public static int chartComponent2Title = 2130968818;

    public static int chartComponent2TitleVis = 2130968819;

    public static int chartComponent2Unit = 2130968820;

    public static int chartComponentContent = 2130968821;

    public static int chartComponentSubTitle = 2130968822;

    public static int chartComponentTitle = 2130968823;

    public static int circleCardCustomView = 2130968860;

    public static int circleCardIcon = 2130968861;

    public static int circleCardUnit = 2130968862;

    public static int decimalPickerVis = 2130969040;

    public static int deviceInfoTitle = 2130969053;

    public static int deviceInfoValue = 2130969054;

    public static int doubleTitleLeft = 2130969073;

    public static int doubleTitleRight = 2130969074;

    public static int doubleUnitLeft = 2130969075;

    public static int doubleUnitRight = 2130969076;

    public static int doubleValueLeft = 2130969077;

    public static int doubleValueRight = 2130969078;

    public static int editVisibility = 2130969105;

    public static int horizontalTitle = 2130969267;

    public static int horizontalValue = 2130969268;

    public static int imageIcon = 2130969285;

    public static int infoSpO2Max = 2130969298;

    public static int infoSpO2Min = 2130969299;

    public static int infoSpO2Title = 2130969300;

    public static int infoSpO2Unit = 2130969301;

    public static int infoWtTitle = 2130969302;

    public static int infoWtUnit = 2130969303;

    public static int infoWtValue = 2130969304;

    public static int loginTitle = 2130969450;

    public static int maxValue = 2130969514;

    public static int measureButtonIcon = 2130969517;

    public static int measureButtonText = 2130969518;

    public static int measureButtonTextColor = 2130969519;

    public static int menuIcon = 2130969524;

    public static int menuTitle = 2130969525;

    public static int minValue = 2130969533;

    public static int mmMax = 2130969535;

    public static int mmMin = 2130969536;

    public static int mmTextBold = 2130969537;

    public static int mmTextColor = 2130969538;

    public static int mmTextSize = 2130969539;

    public static int pickerName = 2130969644;

    public static int pickerNameVis = 2130969645;

    public static int resultCardTitle = 2130969703;

    public static int resultCardTitleAllCaps = 2130969704;

    public static int resultCardUnit = 2130969705;

    public static int resultCardValueTextSizeRatio = 2130969706;

    public static int sdDia = 2130969719;

    public static int sdSys = 2130969720;

    public static int sdTextBold = 2130969721;

    public static int sdTextColor = 2130969722;

    public static int sdTextSize = 2130969723;

    public static int showAddButton = 2130969753;

    public static int showGlucoseImage = 2130969758;

    public static int showValue = 2130969765;

    public static int singleHorizonValueTitle = 2130969774;

    public static int singleHorizonValueTitleVis = 2130969775;

    public static int singleHorizonValueUnit = 2130969776;

    public static int singleHorizonValueUnitVis = 2130969777;

    public static int singleTitle = 2130969781;

    public static int singleUnit = 2130969782;

    public static int singleValue = 2130969783;

    public static int singleValueCVTitle = 2130969784;

    public static int singleValueCVTitleAllCaps = 2130969785;

    public static int singleValueCVTitleVis = 2130969786;

    public static int singleValueCVUnit = 2130969787;

    public static int singleValueCVUnitVis = 2130969788;

    public static int singleValueTitle = 2130969789;

    public static int singleValueTitleVis = 2130969790;

    public static int singleValueUnit = 2130969791;

    public static int singleValueUnitVis = 2130969792;

    public static int stateIconLayoutVisible = 2130969823;

    public static int statusImage = 2130969837;

    public static int statusImageScale = 2130969838;

    public static int statusText = 2130969839;

    public static int statusTextEnd = 2130969840;

    public static int statusTextStart = 2130969841;

    public static int tabCount = 2130969872;

    public static int tabPrimaryColor = 2130969892;

    public static int tabSecondaryColor = 2130969894;

    public static int textLeft = 2130969962;

    public static int textMid = 2130969964;

    public static int textMid2 = 2130969965;

    public static int textRight = 2130969970;

    public static int themeName = 2130969977;

    public static int title = 2130970006;

    public static int twinResultCardTitle = 2130970058;

    public static int twinResultCardTitle2 = 2130970059;

    public static int twinResultCardTitleAllCaps = 2130970060;

    public static int twinResultCardTitleAllCaps2 = 2130970061;

    public static int twinResultCardUnit = 2130970062;

    public static int twinResultCardUnit2 = 2130970063;

    public static int twoValueCVTitle = 2130970064;

    public static int twoValueCVTitle2 = 2130970065;

    public static int twoValueCVTitleVis = 2130970066;

    public static int twoValueCVTitleVis2 = 2130970067;

    public static int twoValueCVUnit = 2130970068;

    public static int twoValueCVUnit2 = 2130970069;

    public static int twoValueCVUnitVis = 2130970070;

    public static int twoValueCVUnitVis2 = 2130970071;

    public static int value = 2130970079;

    public static int valueBold = 2130970080;

    public static int wg260Item2Title = 2130970098;

    public static int wg260Item2Unit = 2130970099;

    public static int wg260Item2Value = 2130970100;

    public static int wg260ItemTitle = 2130970101;

    public static int wg260ItemUnit = 2130970102;

    public static int wg260ItemValue = 2130970103;

    public static int wheel_atmospheric = 2130970104;

    public static int wheel_curtain = 2130970105;

    public static int wheel_curtain_color = 2130970106;

    public static int wheel_curved = 2130970107;

    public static int wheel_cyclic = 2130970108;

    public static int wheel_data = 2130970109;

    public static int wheel_font_path = 2130970110;

    public static int wheel_indicator = 2130970111;

    public static int wheel_indicator_color = 2130970112;

    public static int wheel_indicator_size = 2130970113;

    public static int wheel_item_align = 2130970114;

    public static int wheel_item_space = 2130970115;

    public static int wheel_item_text_color = 2130970116;

    public static int wheel_item_text_size = 2130970117;

    public static int wheel_maximum_width_text = 2130970118;

    public static int wheel_maximum_width_text_position = 2130970119;

    public static int wheel_same_width = 2130970120;

    public static int wheel_selected_item_position = 2130970121;

    public static int wheel_selected_item_text_color = 2130970122;

    public static int wheel_visible_item_count = 2130970123;
  }

  public static final class color {
    private color() {}

    public static int alto = 2131099675;

    public static int bg_layout_measure = 2131099682;

    public static int bg_main_menu_item = 2131099683;

    public static int bg_main_menu_item_pressed = 2131099684;

    public static int black = 2131099685;

    public static int boulder = 2131099686;

    public static int bp_status_level_0 = 2131099687;

    public static int bp_status_level_1 = 2131099688;

    public static int bp_status_level_2 = 2131099689;

    public static int bp_status_level_3 = 2131099690;

    public static int bp_status_level_4 = 2131099691;

    public static int bp_status_level_5 = 2131099692;

    public static int bp_status_level_none = 2131099693;

    public static int burnt = 2131099704;

    public static int cardview_shadow = 2131099711;

    public static int caringColorPrimary = 2131099714;

    public static int caringDisabled = 2131099715;

    public static int citron = 2131099716;

    public static int citron_70 = 2131099717;

    public static int colorAccent = 2131099718;

    public static int colorPrimary = 2131099719;

    public static int colorPrimaryDark = 2131099720;

    public static int colorPrimary_80 = 2131099721;

    public static int color_burnt_transparent = 2131099722;

    public static int color_chk_button_text_color = 2131099723;

    public static int color_chose_meal_text_color = 2131099724;

    public static int color_chose_meal_text_color2 = 2131099725;

    public static int color_disabled_text_color = 2131099726;

    public static int color_status_description = 2131099727;

    public static int content_black = 2131099752;

    public static int cornflower_blue = 2131099753;

    public static int crimson = 2131099754;

    public static int dashboard_title = 2131099755;

    public static int dashboard_unit = 2131099756;

    public static int dashboard_value = 2131099757;

    public static int detail_date_bg = 2131099798;

    public static int detail_title = 2131099799;

    public static int detail_value = 2131099800;

    public static int deyork = 2131099801;

    public static int divider = 2131099806;

    public static int dusty = 2131099807;

    public static int dusty_5 = 2131099808;

    public static int dusty_gray = 2131099809;

    public static int egg_blue = 2131099810;

    public static int fun_green = 2131099815;

    public static int havelock = 2131099816;

    public static int humming_bird = 2131099819;

    public static int item_selected = 2131099820;

    public static int light_gray = 2131099821;

    public static int line_chart_color = 2131099822;

    public static int lucky = 2131099823;

    public static int main_menu_title_text_color = 2131100259;

    public static int mask_bg = 2131100260;

    public static int mexican_red = 2131100425;

    public static int mexican_red_70 = 2131100426;

    public static int mystic = 2131100482;

    public static int nandor = 2131100483;

    public static int nandor_70 = 2131100484;

    public static int nandor_85 = 2131100485;

    public static int orange = 2131100489;

    public static int picton_70 = 2131100490;

    public static int porcelain = 2131100491;

    public static int profile_title_text_color = 2131100502;

    public static int profile_underline_color = 2131100503;

    public static int profile_upgrade_text_color = 2131100504;

    public static int profile_value_text_color = 2131100505;

    public static int salmon = 2131100508;

    public static int salmon_pink = 2131100509;

    public static int san_marino = 2131100510;

    public static int san_marino_light = 2131100511;

    public static int selective_yellow = 2131100516;

    public static int selective_yellow_70 = 2131100517;

    public static int silver = 2131100518;

    public static int silver_light = 2131100519;

    public static int std_line = 2131100520;

    public static int std_normal = 2131100521;

    public static int std_over = 2131100522;

    public static int std_under = 2131100523;

    public static int storm_dust = 2131100524;

    public static int supernova = 2131100525;

    public static int tabview_shadow = 2131100532;

    public static int title_black = 2131100534;

    public static int trans_black = 2131100537;

    public static int transparent = 2131100538;

    public static int tundora = 2131100539;

    public static int turbo = 2131100540;

    public static int white = 2131100541;

    public static int wild_sand = 2131100542;
  }

  public static final class dimen {
    private dimen() {}

    public static int WheelIndicatorSize = 2131165184;

    public static int WheelItemSpace = 2131165185;

    public static int WheelMargins = 2131165186;

    public static int border_radius = 2131165269;

    public static int caring_card_vital_size = 2131165275;

    public static int dp_1 = 2131165352;

    public static int dp_10 = 2131165353;

    public static int dp_12 = 2131165354;

    public static int dp_120 = 2131165355;

    public static int dp_13 = 2131165356;

    public static int dp_14 = 2131165357;

    public static int dp_16 = 2131165358;

    public static int dp_18 = 2131165359;

    public static int dp_2 = 2131165360;

    public static int dp_20 = 2131165361;

    public static int dp_23 = 2131165362;

    public static int dp_24 = 2131165363;

    public static int dp_25 = 2131165364;

    public static int dp_250 = 2131165365;

    public static int dp_26 = 2131165366;

    public static int dp_28 = 2131165367;

    public static int dp_3 = 2131165368;

    public static int dp_30 = 2131165369;

    public static int dp_32 = 2131165370;

    public static int dp_34 = 2131165371;

    public static int dp_36 = 2131165372;

    public static int dp_4 = 2131165373;

    public static int dp_40 = 2131165374;

    public static int dp_42 = 2131165375;

    public static int dp_48 = 2131165376;

    public static int dp_4_minus = 2131165377;

    public static int dp_5 = 2131165378;

    public static int dp_54 = 2131165379;

    public static int dp_6 = 2131165380;

    public static int dp_60 = 2131165381;

    public static int dp_64 = 2131165382;

    public static int dp_76 = 2131165383;

    public static int dp_8 = 2131165384;

    public static int dp_88 = 2131165385;

    public static int health_chart_offset_bottom = 2131165398;

    public static int health_distribution_chart_offset_bottom = 2131165399;

    public static int health_left_icon_height = 2131165400;

    public static int health_left_icon_width = 2131165401;

    public static int login_button_height = 2131165412;

    public static int login_input_field_height = 2131165413;

    public static int login_input_field_padding = 2131165414;

    public static int login_rect_radius = 2131165415;

    public static int profile_qr_code_size = 2131166061;

    public static int px_1 = 2131166062;

    public static int sp_10 = 2131166064;

    public static int sp_12 = 2131166065;

    public static int sp_14 = 2131166066;

    public static int sp_16 = 2131166067;

    public static int sp_18 = 2131166068;

    public static int sp_20 = 2131166069;

    public static int sp_24 = 2131166070;

    public static int sp_26 = 2131166071;

    public static int sp_28 = 2131166072;

    public static int sp_30 = 2131166073;

    public static int sp_32 = 2131166074;

    public static int sp_36 = 2131166075;

    public static int sp_40 = 2131166076;

    public static int sp_48 = 2131166077;

    public static int sp_64 = 2131166078;

    public static int sp_8 = 2131166079;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_auscultatory = 2131230869;

    public static int bg_bp_status_1 = 2131230870;

    public static int bg_bp_status_2 = 2131230871;

    public static int bg_bp_status_3 = 2131230872;

    public static int bg_bp_status_4 = 2131230873;

    public static int bg_bp_status_5 = 2131230874;

    public static int bg_button_chose_meal_pressed = 2131230875;

    public static int bg_button_gray = 2131230876;

    public static int bg_button_gray_pressed = 2131230877;

    public static int bg_button_red = 2131230878;

    public static int bg_button_red_pressed = 2131230879;

    public static int bg_button_round_gray = 2131230880;

    public static int bg_button_round_gray_pressed = 2131230881;

    public static int bg_button_while = 2131230882;

    public static int bg_caring_add_friend_search = 2131230883;

    public static int bg_check_button_red_left = 2131230884;

    public static int bg_check_button_red_left_checked = 2131230885;

    public static int bg_check_button_red_right = 2131230886;

    public static int bg_check_button_red_right_checked = 2131230887;

    public static int bg_chip = 2131230888;

    public static int bg_device_connecting = 2131230889;

    public static int bg_dialog_chose_meal = 2131230890;

    public static int bg_health_cardview_title = 2131230891;

    public static int bg_horizon_edittext = 2131230892;

    public static int bg_linechart_border = 2131230893;

    public static int bg_login = 2131230894;

    public static int bg_login_info = 2131230895;

    public static int bg_login_info_shadow = 2131230896;

    public static int bg_new_dashboard_topic = 2131230897;

    public static int bg_oval_gray = 2131230898;

    public static int bg_profile_edit = 2131230899;

    public static int bg_profile_edit_wizard_one = 2131230900;

    public static int bg_profile_text = 2131230901;

    public static int bg_qr_bottom_sheet = 2131230902;

    public static int bg_white_radius_10 = 2131230903;

    public static int bg_wizard_gender = 2131230904;

    public static int btn_add = 2131230905;

    public static int btn_baby_record = 2131230906;

    public static int btn_back = 2131230907;

    public static int btn_button_gray = 2131230908;

    public static int btn_button_red = 2131230909;

    public static int btn_button_round_gray = 2131230910;

    public static int btn_button_sync = 2131230911;

    public static int btn_cancel = 2131230912;

    public static int btn_check_button_red_left = 2131230913;

    public static int btn_check_button_red_right = 2131230914;

    public static int btn_chose_meal = 2131230919;

    public static int btn_create_account = 2131230920;

    public static int btn_edit = 2131230921;

    public static int btn_filter = 2131230922;

    public static int btn_filter_use = 2131230923;

    public static int btn_health_blood_pressure_save = 2131230924;

    public static int btn_health_chart = 2131230925;

    public static int btn_health_list = 2131230926;

    public static int btn_health_plus = 2131230927;

    public static int btn_ic_act_level_1 = 2131230928;

    public static int btn_ic_act_level_2 = 2131230929;

    public static int btn_ic_act_level_3 = 2131230930;

    public static int btn_ic_act_level_4 = 2131230931;

    public static int btn_ic_act_level_5 = 2131230932;

    public static int btn_ic_act_level_6 = 2131230933;

    public static int btn_ic_afib = 2131230934;

    public static int btn_ic_arr = 2131230935;

    public static int btn_ic_arrow_next = 2131230936;

    public static int btn_ic_arrow_previous = 2131230937;

    public static int btn_ic_brad = 2131230938;

    public static int btn_ic_caring_add_friend = 2131230939;

    public static int btn_ic_caring_search_button = 2131230940;

    public static int btn_ic_device_next_arrow = 2131230941;

    public static int btn_ic_ihb = 2131230942;

    public static int btn_ic_male_normal = 2131230943;

    public static int btn_ic_male_obese = 2131230944;

    public static int btn_ic_male_overweight = 2131230945;

    public static int btn_ic_male_underweight = 2131230946;

    public static int btn_ic_pc = 2131230947;

    public static int btn_ic_profile_edit_button = 2131230948;

    public static int btn_ic_tach = 2131230949;

    public static int btn_ic_vital_blood_glucose = 2131230950;

    public static int btn_ic_vital_blood_pressure = 2131230951;

    public static int btn_ic_vital_spo2 = 2131230952;

    public static int btn_ic_vital_temperature = 2131230953;

    public static int btn_ic_vital_weight = 2131230954;

    public static int btn_ic_wizard_calendar = 2131230955;

    public static int btn_main_menu_item = 2131230956;

    public static int btn_measure_edit = 2131230957;

    public static int btn_new_ic_afib = 2131230958;

    public static int btn_new_ic_arr = 2131230959;

    public static int btn_new_ic_brad = 2131230960;

    public static int btn_new_ic_cufffit = 2131230961;

    public static int btn_new_ic_ihb = 2131230962;

    public static int btn_new_ic_move = 2131230963;

    public static int btn_new_ic_pc = 2131230964;

    public static int btn_new_ic_tach = 2131230965;

    public static int btn_rect_bg = 2131230970;

    public static int btn_rect_bg2 = 2131230971;

    public static int btn_rect_bg3 = 2131230972;

    public static int btn_rect_bg4 = 2131230973;

    public static int btn_rect_bg5 = 2131230974;

    public static int btn_rect_measure = 2131230975;

    public static int btn_rect_menu = 2131230976;

    public static int btn_rect_sync_bg = 2131230977;

    public static int btn_rect_tutorial = 2131230978;

    public static int btn_shape_caring_accept = 2131230979;

    public static int btn_shape_caring_load_photo = 2131230980;

    public static int btn_shape_caring_unfollow_stop = 2131230981;

    public static int btn_shape_caring_withdraw_reject = 2131230982;

    public static int btn_shape_circle = 2131230983;

    public static int check_box = 2131230985;

    public static int check_box_circle = 2131230986;

    public static int device_bg_hs200 = 2131231030;

    public static int device_bg_ht100 = 2131231031;

    public static int device_bg_js200 = 2131231032;

    public static int device_bp_x3 = 2131231033;

    public static int device_bp_x5 = 2131231034;

    public static int device_bp_x9 = 2131231035;

    public static int device_bp_z5 = 2131231036;

    public static int device_fatscale_ls212b = 2131231037;

    public static int device_init = 2131231038;

    public static int device_oximeter_sa300 = 2131231039;

    public static int device_oximeter_sa310 = 2131231040;

    public static int device_oximeter_sb210 = 2131231041;

    public static int device_sb210_tw = 2131231042;

    public static int device_scan_bg_hs200 = 2131231043;

    public static int device_scan_bg_ht100 = 2131231044;

    public static int device_scan_bg_js200 = 2131231045;

    public static int device_scan_bp_x3 = 2131231046;

    public static int device_scan_bp_x5 = 2131231047;

    public static int device_scan_bp_x9 = 2131231048;

    public static int device_scan_bp_z5 = 2131231049;

    public static int device_scan_fatscale_ls212b = 2131231050;

    public static int device_scan_oximeter_sa300 = 2131231051;

    public static int device_scan_oximeter_sa310 = 2131231052;

    public static int device_scan_oximeter_sb210 = 2131231053;

    public static int device_scan_sb210_tw = 2131231054;

    public static int device_scan_thermometer_hc700 = 2131231055;

    public static int device_scan_wg260 = 2131231056;

    public static int device_thermometer_hc700 = 2131231057;

    public static int device_wg260 = 2131231058;

    public static int dotedline = 2131231059;

    public static int guide_baby_measurement_step1 = 2131231311;

    public static int guide_baby_measurement_step2 = 2131231312;

    public static int guide_bg = 2131231313;

    public static int guide_bp = 2131231314;

    public static int guide_spo2 = 2131231315;

    public static int guide_temperature = 2131231316;

    public static int guide_weight = 2131231317;

    public static int ic_add = 2131231318;

    public static int ic_add_manually = 2131231319;

    public static int ic_add_measurement = 2131231320;

    public static int ic_add_pressed = 2131231321;

    public static int ic_afib_off = 2131231322;

    public static int ic_afib_on = 2131231323;

    public static int ic_apple1 = 2131231324;

    public static int ic_apple2 = 2131231325;

    public static int ic_apple3 = 2131231326;

    public static int ic_arr_off = 2131231327;

    public static int ic_arr_on = 2131231328;

    public static int ic_arrow_next = 2131231331;

    public static int ic_arrow_next_pressed = 2131231332;

    public static int ic_arrow_previous = 2131231333;

    public static int ic_arrow_previous_pressed = 2131231334;

    public static int ic_baby_record = 2131231335;

    public static int ic_baby_record_pressed = 2131231336;

    public static int ic_back_enable = 2131231337;

    public static int ic_back_pressed = 2131231338;

    public static int ic_bg = 2131231340;

    public static int ic_bp_afib = 2131231341;

    public static int ic_bp_afib_on = 2131231342;

    public static int ic_bp_arr = 2131231343;

    public static int ic_bp_arr_on = 2131231344;

    public static int ic_bp_basic = 2131231345;

    public static int ic_bp_brad = 2131231346;

    public static int ic_bp_brad_on = 2131231347;

    public static int ic_bp_dumbbell = 2131231348;

    public static int ic_bp_ear = 2131231349;

    public static int ic_bp_filter_disable = 2131231350;

    public static int ic_bp_filter_pressed = 2131231351;

    public static int ic_bp_filter_used = 2131231352;

    public static int ic_bp_filter_used_pressed = 2131231353;

    public static int ic_bp_ihb = 2131231354;

    public static int ic_bp_ihb_on = 2131231355;

    public static int ic_bp_pc = 2131231356;

    public static int ic_bp_pc_on = 2131231357;

    public static int ic_bp_pre = 2131231358;

    public static int ic_bp_remark = 2131231359;

    public static int ic_bp_shower = 2131231360;

    public static int ic_bp_tach = 2131231361;

    public static int ic_bp_tach_on = 2131231362;

    public static int ic_bp_warning = 2131231363;

    public static int ic_bp_wine = 2131231364;

    public static int ic_brad_off = 2131231365;

    public static int ic_brad_on = 2131231366;

    public static int ic_cancel = 2131231373;

    public static int ic_cancel_pressed = 2131231374;

    public static int ic_caring_add_friend = 2131231375;

    public static int ic_caring_add_friend_pressed = 2131231376;

    public static int ic_caring_clear_cross = 2131231377;

    public static int ic_caring_icare = 2131231378;

    public static int ic_caring_icare_on = 2131231379;

    public static int ic_caring_load_photo = 2131231380;

    public static int ic_caring_manage = 2131231381;

    public static int ic_caring_management = 2131231382;

    public static int ic_caring_management_on = 2131231383;

    public static int ic_caring_search_button = 2131231384;

    public static int ic_caring_search_button_pressed = 2131231385;

    public static int ic_caring_search_mini = 2131231386;

    public static int ic_caring_warning = 2131231387;

    public static int ic_chart_verse_triangle = 2131231388;

    public static int ic_check = 2131231389;

    public static int ic_check_1 = 2131231390;

    public static int ic_check_circle = 2131231391;

    public static int ic_check_circle_checked = 2131231392;

    public static int ic_close = 2131231396;

    public static int ic_create_account = 2131231397;

    public static int ic_create_account_pressed = 2131231398;

    public static int ic_cuff_off = 2131231399;

    public static int ic_cuff_on = 2131231400;

    public static int ic_delete_2 = 2131231401;

    public static int ic_detail_lowest = 2131231402;

    public static int ic_detail_pulse = 2131231403;

    public static int ic_detail_spo2 = 2131231404;

    public static int ic_device_init = 2131231405;

    public static int ic_device_init_arrow = 2131231406;

    public static int ic_device_next_arrow = 2131231407;

    public static int ic_device_next_arrow_p = 2131231408;

    public static int ic_edit = 2131231409;

    public static int ic_edit_baby_manager = 2131231410;

    public static int ic_edit_cv = 2131231411;

    public static int ic_edit_manual = 2131231412;

    public static int ic_edit_pencil = 2131231413;

    public static int ic_edit_pressed = 2131231414;

    public static int ic_edit_profile_check = 2131231415;

    public static int ic_edit_remark = 2131231416;

    public static int ic_edittext_rectangle = 2131231417;

    public static int ic_edittext_rectangle_1 = 2131231418;

    public static int ic_ellipse = 2131231419;

    public static int ic_ellipse2 = 2131231420;

    public static int ic_eye = 2131231421;

    public static int ic_fun_baby_measurement = 2131231422;

    public static int ic_fun_baby_measurement_off = 2131231423;

    public static int ic_fun_baby_measurement_on = 2131231424;

    public static int ic_fun_blood_glucose = 2131231425;

    public static int ic_fun_blood_glucose_off = 2131231426;

    public static int ic_fun_blood_glucose_on = 2131231427;

    public static int ic_fun_blood_pressure = 2131231428;

    public static int ic_fun_blood_pressure_off = 2131231429;

    public static int ic_fun_blood_pressure_on = 2131231430;

    public static int ic_fun_import = 2131231431;

    public static int ic_fun_spo2 = 2131231432;

    public static int ic_fun_spo2_off = 2131231433;

    public static int ic_fun_spo2_on = 2131231434;

    public static int ic_fun_temperature = 2131231435;

    public static int ic_fun_temperature_off = 2131231436;

    public static int ic_fun_temperature_on = 2131231437;

    public static int ic_fun_weight = 2131231438;

    public static int ic_fun_weight_off = 2131231439;

    public static int ic_fun_weight_on = 2131231440;

    public static int ic_health_blood_pressure_save = 2131231441;

    public static int ic_health_blood_pressure_save_enable = 2131231442;

    public static int ic_health_blood_pressure_save_pressed = 2131231443;

    public static int ic_health_chart = 2131231444;

    public static int ic_health_chart_pressed = 2131231445;

    public static int ic_health_cherry0 = 2131231446;

    public static int ic_health_cherry1 = 2131231447;

    public static int ic_health_cherry2 = 2131231448;

    public static int ic_health_level0 = 2131231449;

    public static int ic_health_level1 = 2131231450;

    public static int ic_health_level1_disable = 2131231451;

    public static int ic_health_level2 = 2131231452;

    public static int ic_health_level2_disable = 2131231453;

    public static int ic_health_level3 = 2131231454;

    public static int ic_health_level3_disable = 2131231455;

    public static int ic_health_level4 = 2131231456;

    public static int ic_health_level4_disable = 2131231457;

    public static int ic_health_level5 = 2131231458;

    public static int ic_health_level5_disable = 2131231459;

    public static int ic_health_level6 = 2131231460;

    public static int ic_health_level6_disable = 2131231461;

    public static int ic_health_list = 2131231462;

    public static int ic_health_list_pressed = 2131231463;

    public static int ic_health_plus = 2131231464;

    public static int ic_health_plus_enable = 2131231465;

    public static int ic_ihb_off = 2131231466;

    public static int ic_ihb_on = 2131231467;

    public static int ic_info = 2131231468;

    public static int ic_label_after_meal = 2131231470;

    public static int ic_label_before_meal = 2131231471;

    public static int ic_label_bmi = 2131231472;

    public static int ic_label_body_fat = 2131231473;

    public static int ic_label_fasting = 2131231474;

    public static int ic_label_pp_abnormal = 2131231475;

    public static int ic_label_pp_normal = 2131231476;

    public static int ic_label_pulse = 2131231477;

    public static int ic_label_temp = 2131231478;

    public static int ic_label_weight = 2131231479;

    public static int ic_launcher_background = 2131231480;

    public static int ic_launcher_foreground = 2131231481;

    public static int ic_login_apple = 2131231482;

    public static int ic_login_checked = 2131231483;

    public static int ic_login_default = 2131231484;

    public static int ic_login_facebook = 2131231485;

    public static int ic_login_fb = 2131231486;

    public static int ic_login_google = 2131231487;

    public static int ic_login_note = 2131231488;

    public static int ic_login_profile = 2131231489;

    public static int ic_login_rectangle = 2131231490;

    public static int ic_male_normal = 2131231494;

    public static int ic_male_normal_pressed = 2131231495;

    public static int ic_male_obese = 2131231496;

    public static int ic_male_obese_pressed = 2131231497;

    public static int ic_male_overweight = 2131231498;

    public static int ic_male_overweight_pressed = 2131231499;

    public static int ic_male_underweight = 2131231500;

    public static int ic_male_underweight_pressed = 2131231501;

    public static int ic_measure_add = 2131231502;

    public static int ic_measure_edit = 2131231503;

    public static int ic_measure_edit_disable = 2131231504;

    public static int ic_menu_about = 2131231505;

    public static int ic_menu_baby = 2131231506;

    public static int ic_menu_bg = 2131231507;

    public static int ic_menu_devices = 2131231508;

    public static int ic_menu_export = 2131231509;

    public static int ic_menu_friends = 2131231510;

    public static int ic_menu_lang = 2131231511;

    public static int ic_menu_measure = 2131231512;

    public static int ic_menu_menu = 2131231513;

    public static int ic_menu_product = 2131231514;

    public static int ic_menu_profile = 2131231515;

    public static int ic_menu_settings = 2131231516;

    public static int ic_menu_statistics = 2131231517;

    public static int ic_menu_third_party = 2131231518;

    public static int ic_more = 2131231519;

    public static int ic_move_off = 2131231520;

    public static int ic_move_on = 2131231521;

    public static int ic_new_afib = 2131231526;

    public static int ic_new_afib_pressed = 2131231527;

    public static int ic_new_arr = 2131231528;

    public static int ic_new_arr_pressed = 2131231529;

    public static int ic_new_brad = 2131231530;

    public static int ic_new_brad_pressed = 2131231531;

    public static int ic_new_cufffit = 2131231532;

    public static int ic_new_cufffit_pressed = 2131231533;

    public static int ic_new_ihb = 2131231534;

    public static int ic_new_ihb_pressed = 2131231535;

    public static int ic_new_move = 2131231536;

    public static int ic_new_move_pressed = 2131231537;

    public static int ic_new_pc = 2131231538;

    public static int ic_new_pc_pressed = 2131231539;

    public static int ic_new_tach = 2131231540;

    public static int ic_new_tach_pressed = 2131231541;

    public static int ic_next_arrow = 2131231542;

    public static int ic_ok = 2131231543;

    public static int ic_ok_pressed = 2131231544;

    public static int ic_pc_off = 2131231548;

    public static int ic_pc_on = 2131231549;

    public static int ic_pencil = 2131231550;

    public static int ic_polygon = 2131231551;

    public static int ic_ppg_rect = 2131231552;

    public static int ic_profile_chpwd_check = 2131231553;

    public static int ic_profile_chpwd_check_on = 2131231554;

    public static int ic_profile_edit_button = 2131231555;

    public static int ic_profile_edit_button_pressed = 2131231556;

    public static int ic_qr_code = 2131231557;

    public static int ic_qr_code_scan = 2131231558;

    public static int ic_qr_copy = 2131231559;

    public static int ic_qr_save = 2131231560;

    public static int ic_qr_share = 2131231561;

    public static int ic_rossmax = 2131231562;

    public static int ic_rossmax2 = 2131231563;

    public static int ic_rossmax_health_style_logo = 2131231564;

    public static int ic_select_no = 2131231566;

    public static int ic_select_ok = 2131231567;

    public static int ic_setting_check = 2131231568;

    public static int ic_spo2_89 = 2131231569;

    public static int ic_spo2_90 = 2131231570;

    public static int ic_spo2_95 = 2131231571;

    public static int ic_spo2_detail = 2131231572;

    public static int ic_statics = 2131231573;

    public static int ic_step_1_on = 2131231574;

    public static int ic_step_2_off = 2131231575;

    public static int ic_step_2_on = 2131231576;

    public static int ic_step_3_off = 2131231577;

    public static int ic_step_3_on = 2131231578;

    public static int ic_tach_off = 2131231579;

    public static int ic_tach_on = 2131231580;

    public static int ic_tutorial_five = 2131231581;

    public static int ic_tutorial_four = 2131231582;

    public static int ic_tutorial_one = 2131231583;

    public static int ic_tutorial_three = 2131231584;

    public static int ic_tutorial_two = 2131231585;

    public static int ic_ui2 = 2131231586;

    public static int ic_vital_blood_pressure = 2131231587;

    public static int ic_vital_blood_pressure_on = 2131231588;

    public static int ic_vital_glucose = 2131231589;

    public static int ic_vital_glucose_on = 2131231590;

    public static int ic_vital_spo2 = 2131231591;

    public static int ic_vital_spo2_on = 2131231592;

    public static int ic_vital_temperature = 2131231593;

    public static int ic_vital_temperature_on = 2131231594;

    public static int ic_vital_weight = 2131231595;

    public static int ic_vital_weight_on = 2131231596;

    public static int ic_wizard_calendar = 2131231597;

    public static int ic_wizard_calendar_pressed = 2131231598;

    public static int ic_wizard_height = 2131231599;

    public static int illus_bp_e1 = 2131231600;

    public static int illus_bp_e2 = 2131231601;

    public static int illus_bp_e3 = 2131231602;

    public static int illus_bp_e5 = 2131231603;

    public static int illus_bp_ee = 2131231604;

    public static int illus_bp_er = 2131231605;

    public static int illus_bp_low_battery = 2131231606;

    public static int illus_tp_hi = 2131231607;

    public static int illus_tp_lo = 2131231608;

    public static int illus_tp_low_battery = 2131231609;

    public static int import_image_hint = 2131231610;

    public static int lv_apple = 2131231612;

    public static int lv_cherry = 2131231613;

    public static int lv_vessels = 2131231614;

    public static int radio_btn_select_bg = 2131231688;

    public static int radio_btn_tutorial_bg = 2131231689;

    public static int rm_hs_app = 2131231690;

    public static int rossmax_app = 2131231691;

    public static int scan_boundary = 2131231692;

    public static int shape_caring_accept = 2131231693;

    public static int shape_caring_accept_pressed = 2131231694;

    public static int shape_caring_load_photo = 2131231695;

    public static int shape_caring_load_photo_pressed = 2131231696;

    public static int shape_caring_unfollow_stop = 2131231697;

    public static int shape_caring_unfollow_stop_pressed = 2131231698;

    public static int shape_caring_withdraw_reject = 2131231699;

    public static int shape_caring_withdraw_reject_pressed = 2131231700;

    public static int shape_circle = 2131231701;

    public static int shape_circle_full_white = 2131231702;

    public static int shape_circle_on = 2131231703;

    public static int shape_icare_level_critical = 2131231704;

    public static int shape_icare_level_warning = 2131231705;

    public static int shape_icare_level_warning_low = 2131231706;

    public static int shape_icare_name = 2131231707;

    public static int shape_main_menu_left = 2131231708;

    public static int shape_main_menu_right = 2131231709;

    public static int shape_round_frame_light_gray = 2131231710;

    public static int shape_round_rect_gray = 2131231711;

    public static int shape_round_rect_light_gray = 2131231712;

    public static int shape_round_rect_measure = 2131231713;

    public static int shape_round_rect_measure_pressed = 2131231714;

    public static int shape_round_rect_menu = 2131231715;

    public static int shape_round_rect_menu_pressed = 2131231716;

    public static int shape_round_rect_primary = 2131231717;

    public static int shape_round_rect_primary_dark = 2131231718;

    public static int shape_round_rect_white = 2131231719;

    public static int shape_round_top = 2131231720;

    public static int shape_vi_tab_off_left = 2131231721;

    public static int shape_vi_tab_off_mid = 2131231722;

    public static int shape_vi_tab_off_right = 2131231723;

    public static int shape_vi_tab_on_left = 2131231724;

    public static int shape_vi_tab_on_mid = 2131231725;

    public static int shape_vi_tab_on_right = 2131231726;

    public static int spo2_guide = 2131231727;

    public static int wt_connect_illus_1 = 2131231731;

    public static int wt_connect_illus_2 = 2131231732;
  }

  public static final class id {
    private id() {}

    public static int acctCreateFragment = 2131296379;

    public static int acctModifyFragment = 2131296380;

    public static int acctUpgradeFragment = 2131296381;

    public static int acctVerifyFragment = 2131296382;

    public static int act_lv1 = 2131296383;

    public static int act_lv2 = 2131296384;

    public static int act_lv3 = 2131296385;

    public static int act_lv4 = 2131296386;

    public static int act_lv5 = 2131296387;

    public static int act_lv6 = 2131296388;

    public static int action_acct_create_to_verify = 2131296393;

    public static int action_acct_upgrade_to_verify = 2131296394;

    public static int action_acct_verify_to_modify = 2131296395;

    public static int add = 2131296415;

    public static int add_friends = 2131296416;

    public static int app_bar_main_adv_layout = 2131296429;

    public static int arrow = 2131296431;

    public static int arrow_next = 2131296432;

    public static int arrow_previous = 2131296433;

    public static int auto_fit = 2131296440;

    public static int babyAddFragment = 2131296443;

    public static int babyListFragment = 2131296444;

    public static int babyManagerFragment = 2131296445;

    public static int babyName = 2131296446;

    public static int babyRecordFragment = 2131296447;

    public static int babyStepFragment = 2131296448;

    public static int baby_manager_self = 2131296449;

    public static int baby_manager_to_baby_add = 2131296450;

    public static int baby_manager_to_baby_record = 2131296451;

    public static int baby_measure_to_baby_record = 2131296452;

    public static int baby_selector_to_baby_Add = 2131296453;

    public static int baby_selector_to_baby_step = 2131296454;

    public static int baby_weight_chart = 2131296455;

    public static int baby_weight_list = 2131296456;

    public static int barcodeView = 2131296457;

    public static int barrier = 2131296458;

    public static int barrier_bmi_bottom = 2131296459;

    public static int barrier_bottom = 2131296460;

    public static int barrier_mfa_bottom = 2131296461;

    public static int barrier_oa_bottom = 2131296462;

    public static int barrier_other_bottom1 = 2131296463;

    public static int barrier_other_bottom2 = 2131296464;

    public static int barrier_qr = 2131296465;

    public static int barrier_title_bottom = 2131296466;

    public static int barrier_unit_bottom = 2131296467;

    public static int barrier_value_bottom = 2131296468;

    public static int bg_data = 2131296474;

    public static int bg_input_modify = 2131296475;

    public static int bg_remark = 2131296476;

    public static int bg_scene = 2131296477;

    public static int bg_scroll = 2131296478;

    public static int bigLineChartContainer = 2131296479;

    public static int big_lineChart = 2131296480;

    public static int big_oxygen = 2131296481;

    public static int big_oxygen_act = 2131296482;

    public static int big_oxygen_pulse = 2131296483;

    public static int big_oxygen_vessel = 2131296484;

    public static int bindButton = 2131296485;

    public static int bmi_des = 2131296487;

    public static int bmi_normal = 2131296488;

    public static int bmi_obese = 2131296489;

    public static int bmi_overweight = 2131296490;

    public static int bmi_underweight = 2131296491;

    public static int bottom_navi_view_main_adv = 2131296493;

    public static int bp_detail_pp = 2131296499;

    public static int bp_detail_pulse = 2131296500;

    public static int bp_detail_status = 2131296501;

    public static int bp_detail_sys_dia = 2131296502;

    public static int bp_high_picker = 2131296503;

    public static int bp_input_modify = 2131296504;

    public static int bp_level_view = 2131296505;

    public static int bp_low_picker = 2131296506;

    public static int bp_remarks = 2131296507;

    public static int bp_scenes = 2131296508;

    public static int bp_scroll = 2131296509;

    public static int bp_status_txt = 2131296510;

    public static int bp_unit_picker = 2131296511;

    public static int bpc_bp_page = 2131296512;

    public static int bscv_level_0 = 2131296518;

    public static int bscv_level_1 = 2131296519;

    public static int bscv_level_2 = 2131296520;

    public static int bscv_level_3 = 2131296521;

    public static int bscv_level_4 = 2131296522;

    public static int bscv_level_5 = 2131296523;

    public static int bsv_bp_page = 2131296524;

    public static int bt_set_region_agree = 2131296525;

    public static int bt_set_region_disagree = 2131296526;

    public static int btnUnbind = 2131296527;

    public static int btn_baby_measure = 2131296528;

    public static int btn_bg = 2131296529;

    public static int btn_bp = 2131296530;

    public static int btn_import = 2131296531;

    public static int btn_right_top = 2131296532;

    public static int btn_save = 2131296533;

    public static int btn_spo2 = 2131296534;

    public static int btn_tp = 2131296535;

    public static int btn_understand = 2131296536;

    public static int btn_wt = 2131296537;

    public static int button_profile_account_delete = 2131296540;

    public static int button_profile_account_logout = 2131296541;

    public static int button_profile_measurement_clear = 2131296542;

    public static int button_save = 2131296543;

    public static int button_sign_in_by_apple = 2131296544;

    public static int button_wizard_guest_next = 2131296545;

    public static int button_wizard_step1_next = 2131296546;

    public static int button_wizard_step2_back = 2131296547;

    public static int button_wizard_step2_next = 2131296548;

    public static int button_wizard_step3_skip = 2131296549;

    public static int button_wizard_step3_yes = 2131296550;

    public static int cancel = 2131296553;

    public static int card_view_baby_step_result = 2131296557;

    public static int caring_manage = 2131296558;

    public static int cb_set_region_agree = 2131296560;

    public static int ccp = 2131296561;

    public static int ccv_wt = 2131296562;

    public static int center = 2131296563;

    public static int chart = 2131296571;

    public static int chart_component2_title = 2131296572;

    public static int chart_component2_unit = 2131296573;

    public static int chart_component2_value = 2131296574;

    public static int chart_component_left = 2131296575;

    public static int chart_component_subtitle = 2131296576;

    public static int chart_component_title = 2131296577;

    public static int chart_component_value = 2131296578;

    public static int chart_date = 2131296579;

    public static int chart_range_date = 2131296580;

    public static int checkYourEmailLayout = 2131296581;

    public static int chip_bathroom = 2131296584;

    public static int chip_bedroom = 2131296585;

    public static int chip_dinning_room = 2131296586;

    public static int chip_living_room = 2131296587;

    public static int chips_device_name = 2131296588;

    public static int circle_card_view = 2131296590;

    public static int circle_normal = 2131296592;

    public static int circle_over = 2131296593;

    public static int circle_under = 2131296594;

    public static int cl_dt_picker = 2131296595;

    public static int cl_follow_name = 2131296596;

    public static int cl_health_empty = 2131296597;

    public static int cl_multi_login = 2131296598;

    public static int cl_name = 2131296599;

    public static int cl_phone_number = 2131296600;

    public static int cl_request_name = 2131296601;

    public static int cl_scroll_content = 2131296602;

    public static int cl_unit = 2131296603;

    public static int cl_version = 2131296604;

    public static int close = 2131296609;

    public static int closeAndContinue = 2131296610;

    public static int cmp_edittext = 2131296612;

    public static int cmp_recycler = 2131296613;

    public static int combine_chart = 2131296625;

    public static int combine_chart_detail = 2131296626;

    public static int commonSettingContainer = 2131296627;

    public static int constraint_edit_profile_root = 2131296632;

    public static int constraint_layout_bmi_level_root = 2131296633;

    public static int constraint_layout_bp_level_root = 2131296634;

    public static int constraintlayout_wizard_guest_step_device = 2131296635;

    public static int content = 2131296637;

    public static int content2 = 2131296638;

    public static int content_frame = 2131296640;

    public static int coordinatorLayout = 2131296644;

    public static int copyrightLinearLayout = 2131296645;

    public static int countrycodepicker_edit_profile_mobile = 2131296649;

    public static int countrycodepicker_wizard_step1_mobile = 2131296650;

    public static int crv_bp_statistic_child_icon = 2131296652;

    public static int customDateContainer = 2131296655;

    public static int cv_bmi = 2131296658;

    public static int cv_device = 2131296659;

    public static int cv_remark = 2131296660;

    public static int dashboard_bg = 2131296662;

    public static int dashboard_bo = 2131296663;

    public static int dashboard_bp = 2131296664;

    public static int dashboard_import = 2131296665;

    public static int dashboard_tp = 2131296666;

    public static int dashboard_wt = 2131296667;

    public static int data_info_bmi = 2131296669;

    public static int data_info_body_fat = 2131296670;

    public static int data_info_pulse_detail = 2131296671;

    public static int data_info_spo2 = 2131296672;

    public static int data_info_spo2_detail = 2131296673;

    public static int data_info_weight = 2131296674;

    public static int dateAddedView = 2131296675;

    public static int dateHint = 2131296676;

    public static int datePicker = 2131296677;

    public static int date_picker = 2131296678;

    public static int date_picker_dialog = 2131296680;

    public static int decimal_wheel = 2131296683;

    public static int decoratedbarcodeview_caring_add_friend = 2131296685;

    public static int des_email = 2131296689;

    public static int des_pwd = 2131296690;

    public static int detail_chart = 2131296696;

    public static int detail_page = 2131296697;

    public static int deviceDesc = 2131296698;

    public static int deviceImage = 2131296699;

    public static int deviceName = 2131296700;

    public static int deviceNameView = 2131296701;

    public static int deviceNext = 2131296702;

    public static int deviceRecyclerView = 2131296703;

    public static int deviceType = 2131296704;

    public static int dia_picker = 2131296705;

    public static int distribution_combine_chart = 2131296715;

    public static int distribution_left_yaxis = 2131296716;

    public static int distribution_title = 2131296717;

    public static int divider = 2131296718;

    public static int divider1 = 2131296719;

    public static int divider2 = 2131296720;

    public static int divider3 = 2131296721;

    public static int divider4 = 2131296722;

    public static int divider5 = 2131296723;

    public static int divider6 = 2131296724;

    public static int divider7 = 2131296725;

    public static int done = 2131296726;

    public static int done_txt = 2131296727;

    public static int dotedLine = 2131296728;

    public static int dp_date_picker = 2131296729;

    public static int edit = 2131296744;

    public static int edit_filter_scene = 2131296746;

    public static int edit_filter_time = 2131296747;

    public static int edittext_caring_add_friend_input = 2131296750;

    public static int edittext_chpwd_confirm_pwd = 2131296751;

    public static int edittext_chpwd_curr_pwd = 2131296752;

    public static int edittext_chpwd_new_pwd = 2131296753;

    public static int edittext_edit_profile = 2131296754;

    public static int edittext_edit_profile_mobile = 2131296755;

    public static int edittext_wizard_step1_email = 2131296756;

    public static int edittext_wizard_step1_mobile = 2131296757;

    public static int edittext_wizard_step1_name = 2131296758;

    public static int edittext_wizard_step2_birthday = 2131296759;

    public static int edittext_wizard_step2_height = 2131296760;

    public static int emptyFragment = 2131296763;

    public static int endDate = 2131296765;

    public static int endDateLabel = 2131296766;

    public static int endDateNext = 2131296767;

    public static int et_device_name = 2131296773;

    public static int et_email = 2131296774;

    public static int et_forget_email = 2131296775;

    public static int et_name = 2131296776;

    public static int et_pw = 2131296777;

    public static int et_pw_confirm = 2131296778;

    public static int et_sign_in_email = 2131296779;

    public static int et_sign_in_mobile = 2131296780;

    public static int et_sign_in_password = 2131296781;

    public static int et_verify_mobile_code = 2131296782;

    public static int export = 2131296786;

    public static int exportFragment = 2131296787;

    public static int fbRelativeLayout = 2131296790;

    public static int filter = 2131296795;

    public static int filter_cancel = 2131296796;

    public static int filter_use = 2131296797;

    public static int fl_bp_distribute_bp_page = 2131296804;

    public static int fl_datetime_picker = 2131296805;

    public static int flow_label = 2131296808;

    public static int flow_meas_main = 2131296809;

    public static int flow_menu = 2131296810;

    public static int forgetPwdLayout = 2131296812;

    public static int frag_view = 2131296813;

    public static int fragment_baby_weight_edit = 2131296814;

    public static int fragment_health = 2131296816;

    public static int frame_layout_date_picker = 2131296817;

    public static int frame_layout_device_name = 2131296818;

    public static int frame_layout_edit = 2131296819;

    public static int frame_layout_main_adv_root = 2131296820;

    public static int frame_layout_wizard = 2131296821;

    public static int glucose_high_picker = 2131296826;

    public static int glucose_item_title = 2131296827;

    public static int glucose_low_picker = 2131296828;

    public static int glucose_picker = 2131296829;

    public static int glucose_unit_picker = 2131296830;

    public static int gone = 2131296831;

    public static int googleRelativeLayout = 2131296832;

    public static int group_caring_hint = 2131296835;

    public static int group_error = 2131296837;

    public static int group_guide = 2131296838;

    public static int group_meas = 2131296839;

    public static int group_pw_check = 2131296840;

    public static int group_result = 2131296841;

    public static int group_time_picker = 2131296842;

    public static int group_wt_connect = 2131296843;

    public static int guestButton = 2131296846;

    public static int guide_line = 2131296847;

    public static int guide_line_bottom = 2131296848;

    public static int guide_line_double_mid = 2131296849;

    public static int guide_line_main_adv = 2131296850;

    public static int guide_line_middle_hor = 2131296851;

    public static int guide_line_top = 2131296852;

    public static int guideline_edit_profile_num_picker = 2131296853;

    public static int health_bp_chart = 2131296855;

    public static int health_bp_data_info = 2131296856;

    public static int health_bp_list = 2131296857;

    public static int health_cv_chart = 2131296858;

    public static int health_cv_chart_distribution = 2131296859;

    public static int health_cv_chart_info = 2131296860;

    public static int health_data_info_wt = 2131296861;

    public static int health_glucose_chart = 2131296862;

    public static int health_glucose_list = 2131296863;

    public static int health_spo2_chart = 2131296864;

    public static int health_spo2_list = 2131296865;

    public static int health_temp_chart = 2131296866;

    public static int health_temp_list = 2131296867;

    public static int health_weight_chart = 2131296868;

    public static int health_weight_list = 2131296869;

    public static int hint = 2131296872;

    public static int horizon_content = 2131296876;

    public static int horizon_title = 2131296877;

    public static int horizon_unit = 2131296878;

    public static int image_view_baby_mgr_empty_arrow = 2131296891;

    public static int image_view_baby_sel_empty_arrow = 2131296892;

    public static int image_view_dashboard_arrow = 2131296893;

    public static int image_view_dashboard_bg_circle = 2131296894;

    public static int image_view_dashboard_bg_eye = 2131296895;

    public static int image_view_dashboard_bg_statistic = 2131296896;

    public static int image_view_dashboard_bo_circle = 2131296897;

    public static int image_view_dashboard_bo_eye = 2131296898;

    public static int image_view_dashboard_bo_statistic = 2131296899;

    public static int image_view_dashboard_bp_circle = 2131296900;

    public static int image_view_dashboard_bp_eye = 2131296901;

    public static int image_view_dashboard_bp_statistic = 2131296902;

    public static int image_view_dashboard_tp_circle = 2131296903;

    public static int image_view_dashboard_tp_eye = 2131296904;

    public static int image_view_dashboard_tp_statistic = 2131296905;

    public static int image_view_dashboard_wt_circle = 2131296906;

    public static int image_view_dashboard_wt_eye = 2131296907;

    public static int image_view_dashboard_wt_statistic = 2131296908;

    public static int image_view_device_init_arrow = 2131296909;

    public static int image_view_icon = 2131296910;

    public static int image_view_logo = 2131296911;

    public static int image_view_ppg_rect = 2131296912;

    public static int imageview_caring_add_friend_clear_cross = 2131296913;

    public static int imageview_caring_add_friend_search = 2131296914;

    public static int imageview_caring_icare_bp = 2131296915;

    public static int imageview_caring_icare_glucose = 2131296916;

    public static int imageview_caring_icare_next = 2131296917;

    public static int imageview_caring_icare_spo2 = 2131296918;

    public static int imageview_caring_icare_temp = 2131296919;

    public static int imageview_caring_icare_weight = 2131296920;

    public static int imageview_edit_profile_calendar = 2131296921;

    public static int imageview_profile_field_edit = 2131296922;

    public static int imageview_spo2_detail = 2131296923;

    public static int imageview_wizard_guest_rossmax_icon = 2131296924;

    public static int imageview_wizard_rossmax_icon = 2131296925;

    public static int imageview_wizard_step1 = 2131296926;

    public static int imageview_wizard_step2 = 2131296927;

    public static int imageview_wizard_step2_disabled = 2131296928;

    public static int imageview_wizard_step3 = 2131296929;

    public static int imageview_wizard_step3_disabled = 2131296930;

    public static int img = 2131296931;

    public static int img_create_account = 2131296933;

    public static int importDashboardFragment = 2131296936;

    public static int importData = 2131296937;

    public static int importHint = 2131296938;

    public static int importHintFragment = 2131296939;

    public static int importScanFragment = 2131296940;

    public static int import_hint_to_import_scan = 2131296941;

    public static int import_scan_to_import_dashboard = 2131296942;

    public static int import_scan_to_import_hint = 2131296943;

    public static int info = 2131296946;

    public static int input_modify = 2131296948;

    public static int invisible = 2131296949;

    public static int iv_add_device = 2131296954;

    public static int iv_afib = 2131296955;

    public static int iv_arr = 2131296956;

    public static int iv_arrow = 2131296957;

    public static int iv_bp_warning = 2131296958;

    public static int iv_brad = 2131296959;

    public static int iv_caring_hint_icon = 2131296960;

    public static int iv_edit_pen = 2131296961;

    public static int iv_error = 2131296962;

    public static int iv_guide = 2131296963;

    public static int iv_health_empty = 2131296964;

    public static int iv_icon = 2131296965;

    public static int iv_ihb = 2131296966;

    public static int iv_illus = 2131296967;

    public static int iv_info_bg_meal = 2131296968;

    public static int iv_low_battery = 2131296969;

    public static int iv_meal = 2131296970;

    public static int iv_pc = 2131296971;

    public static int iv_pencil_datetime = 2131296972;

    public static int iv_qr_close = 2131296973;

    public static int iv_qr_code = 2131296974;

    public static int iv_remark = 2131296975;

    public static int iv_result_icon = 2131296976;

    public static int iv_rossmax = 2131296977;

    public static int iv_scene = 2131296978;

    public static int iv_set_region_check = 2131296979;

    public static int iv_tach = 2131296980;

    public static int iv_tutorial = 2131296981;

    public static int last12Weeks = 2131296986;

    public static int last26Weeks = 2131296987;

    public static int last4Weeks = 2131296988;

    public static int layout = 2131296989;

    public static int layout_wizard_guest_step_device = 2131296990;

    public static int layout_wizard_step1 = 2131296991;

    public static int layout_wizard_step2 = 2131296992;

    public static int layout_wizard_step3 = 2131296993;

    public static int layout_wizard_step_flow = 2131296994;

    public static int layout_wizard_step_one_name = 2131296995;

    public static int left = 2131296996;

    public static int left_yaxis = 2131296998;

    public static int left_yaxis_detail = 2131296999;

    public static int lineChart = 2131297004;

    public static int lineChartContainer = 2131297005;

    public static int list = 2131297009;

    public static int list_temp_unit = 2131297012;

    public static int list_view = 2131297013;

    public static int listview = 2131297014;

    public static int loginLayout = 2131297016;

    public static int login_new_check_email = 2131297017;

    public static int login_new_forget_pwd = 2131297018;

    public static int login_new_multi_part = 2131297019;

    public static int login_new_sign_in_part = 2131297020;

    public static int login_new_sign_up = 2131297021;

    public static int login_new_verify_email = 2131297022;

    public static int login_new_verify_mobile = 2131297023;

    public static int logo = 2131297024;

    public static int logo_imageView = 2131297025;

    public static int ls212b_view = 2131297026;

    public static int main = 2131297029;

    public static int mainContainer = 2131297030;

    public static int marker = 2131297031;

    public static int meal_after = 2131297057;

    public static int meal_before = 2131297058;

    public static int meal_fasting = 2131297059;

    public static int measure_time = 2131297060;

    public static int menu_about = 2131297062;

    public static int menu_babies = 2131297063;

    public static int menu_devices = 2131297064;

    public static int menu_export = 2131297065;

    public static int menu_lang = 2131297066;

    public static int menu_profile = 2131297067;

    public static int menu_profile_ok = 2131297068;

    public static int menu_rossmax = 2131297069;

    public static int menu_settings = 2131297070;

    public static int menu_third_party = 2131297071;

    public static int message = 2131297072;

    public static int mmv_content = 2131297075;

    public static int mmv_pulse = 2131297076;

    public static int mmv_pulse_value = 2131297077;

    public static int mmv_spo2 = 2131297078;

    public static int mmv_spo2_value = 2131297079;

    public static int mmv_time = 2131297080;

    public static int mmv_value = 2131297081;

    public static int modelView = 2131297082;

    public static int mtv_acc_change_email = 2131297113;

    public static int mtv_acc_created = 2131297114;

    public static int mtv_acc_email = 2131297115;

    public static int mtv_acc_not_received = 2131297116;

    public static int mtv_acc_note = 2131297117;

    public static int mtv_acc_resend = 2131297118;

    public static int mtv_act_title = 2131297119;

    public static int mtv_act_unit = 2131297120;

    public static int mtv_act_value = 2131297121;

    public static int mtv_add_your_baby = 2131297122;

    public static int mtv_align = 2131297123;

    public static int mtv_avg_title = 2131297124;

    public static int mtv_avg_unit = 2131297125;

    public static int mtv_avg_value = 2131297126;

    public static int mtv_baby_wt_value = 2131297127;

    public static int mtv_back = 2131297128;

    public static int mtv_bg_title = 2131297129;

    public static int mtv_bg_value = 2131297130;

    public static int mtv_bo_title = 2131297131;

    public static int mtv_body_fat_title = 2131297132;

    public static int mtv_body_fat_unit = 2131297133;

    public static int mtv_bp_statistic_child_level = 2131297134;

    public static int mtv_bp_statistic_child_pct = 2131297135;

    public static int mtv_bp_statistic_child_pct_unit = 2131297136;

    public static int mtv_bp_title = 2131297137;

    public static int mtv_bp_unit = 2131297138;

    public static int mtv_cancel = 2131297139;

    public static int mtv_caring_hint_button = 2131297140;

    public static int mtv_caring_hint_button_fg = 2131297141;

    public static int mtv_caring_hint_content = 2131297142;

    public static int mtv_caring_hint_title = 2131297143;

    public static int mtv_check_email_info = 2131297144;

    public static int mtv_check_email_not_received = 2131297145;

    public static int mtv_check_email_resend = 2131297146;

    public static int mtv_check_email_title = 2131297147;

    public static int mtv_contact_us = 2131297148;

    public static int mtv_content = 2131297149;

    public static int mtv_count_down = 2131297150;

    public static int mtv_dash = 2131297151;

    public static int mtv_date = 2131297152;

    public static int mtv_date_picker_done = 2131297153;

    public static int mtv_date_picker_title = 2131297154;

    public static int mtv_datetime = 2131297155;

    public static int mtv_device_name_hint = 2131297156;

    public static int mtv_device_name_suggestion = 2131297157;

    public static int mtv_dia = 2131297158;

    public static int mtv_dia_title = 2131297159;

    public static int mtv_dia_value = 2131297160;

    public static int mtv_done = 2131297161;

    public static int mtv_dot = 2131297162;

    public static int mtv_error_desc = 2131297163;

    public static int mtv_error_name = 2131297164;

    public static int mtv_fat_title = 2131297165;

    public static int mtv_fat_unit = 2131297166;

    public static int mtv_fat_value = 2131297167;

    public static int mtv_forget_cancel = 2131297168;

    public static int mtv_forget_hint = 2131297169;

    public static int mtv_forget_send = 2131297170;

    public static int mtv_forget_title = 2131297171;

    public static int mtv_glucose_title = 2131297172;

    public static int mtv_glucose_unit = 2131297173;

    public static int mtv_glucose_value = 2131297174;

    public static int mtv_guide = 2131297175;

    public static int mtv_header = 2131297176;

    public static int mtv_health_empty = 2131297177;

    public static int mtv_high_title = 2131297178;

    public static int mtv_high_unit = 2131297179;

    public static int mtv_high_value = 2131297180;

    public static int mtv_illus = 2131297181;

    public static int mtv_import_title = 2131297182;

    public static int mtv_info_baby_weight_unit = 2131297183;

    public static int mtv_info_baby_weight_value = 2131297184;

    public static int mtv_info_bg_unit = 2131297185;

    public static int mtv_info_bg_value = 2131297186;

    public static int mtv_info_tp_unit = 2131297187;

    public static int mtv_info_tp_value = 2131297188;

    public static int mtv_label_90_above = 2131297189;

    public static int mtv_label_95_above = 2131297190;

    public static int mtv_label_after = 2131297191;

    public static int mtv_label_before = 2131297192;

    public static int mtv_label_body_fat = 2131297193;

    public static int mtv_label_body_temp = 2131297194;

    public static int mtv_label_fasting = 2131297195;

    public static int mtv_label_lowest = 2131297196;

    public static int mtv_label_pp_89_below = 2131297197;

    public static int mtv_label_pp_abnormal = 2131297198;

    public static int mtv_label_pp_normal = 2131297199;

    public static int mtv_label_pulse = 2131297200;

    public static int mtv_label_spo2 = 2131297201;

    public static int mtv_label_weight = 2131297202;

    public static int mtv_load_photo = 2131297203;

    public static int mtv_low_title = 2131297204;

    public static int mtv_low_unit = 2131297205;

    public static int mtv_low_value = 2131297206;

    public static int mtv_max = 2131297207;

    public static int mtv_meal_title = 2131297208;

    public static int mtv_meal_unit = 2131297209;

    public static int mtv_meal_value = 2131297210;

    public static int mtv_meas_time = 2131297211;

    public static int mtv_mfa_title = 2131297212;

    public static int mtv_min = 2131297213;

    public static int mtv_name = 2131297214;

    public static int mtv_next = 2131297215;

    public static int mtv_oa_title = 2131297216;

    public static int mtv_or = 2131297217;

    public static int mtv_other_title = 2131297218;

    public static int mtv_picker_name = 2131297219;

    public static int mtv_pp_title = 2131297220;

    public static int mtv_pp_unit = 2131297221;

    public static int mtv_pp_value = 2131297222;

    public static int mtv_pulse = 2131297223;

    public static int mtv_pulse_title = 2131297224;

    public static int mtv_pulse_unit = 2131297225;

    public static int mtv_pulse_value = 2131297226;

    public static int mtv_pw_check_length = 2131297227;

    public static int mtv_pw_check_letter = 2131297228;

    public static int mtv_pw_check_no_special = 2131297229;

    public static int mtv_pw_check_title = 2131297230;

    public static int mtv_qr_code = 2131297231;

    public static int mtv_qr_copy = 2131297232;

    public static int mtv_qr_hint = 2131297233;

    public static int mtv_qr_id = 2131297234;

    public static int mtv_qr_save = 2131297235;

    public static int mtv_qr_share = 2131297236;

    public static int mtv_reset_time = 2131297237;

    public static int mtv_result_unit = 2131297238;

    public static int mtv_result_value = 2131297239;

    public static int mtv_set_region_name = 2131297240;

    public static int mtv_sign_in_cancel = 2131297241;

    public static int mtv_sign_in_click = 2131297242;

    public static int mtv_sign_in_email = 2131297243;

    public static int mtv_sign_in_forgot_password = 2131297244;

    public static int mtv_sign_in_mobile = 2131297245;

    public static int mtv_sign_in_title = 2131297246;

    public static int mtv_signup = 2131297247;

    public static int mtv_slash = 2131297248;

    public static int mtv_space_button = 2131297249;

    public static int mtv_spo2 = 2131297250;

    public static int mtv_spo2_title = 2131297251;

    public static int mtv_spo2_unit = 2131297252;

    public static int mtv_standard = 2131297253;

    public static int mtv_status = 2131297254;

    public static int mtv_std_normal = 2131297255;

    public static int mtv_std_over = 2131297256;

    public static int mtv_std_under = 2131297257;

    public static int mtv_sys = 2131297258;

    public static int mtv_sys_title = 2131297259;

    public static int mtv_sys_value = 2131297260;

    public static int mtv_temp_unit = 2131297261;

    public static int mtv_temp_value = 2131297262;

    public static int mtv_time_title = 2131297263;

    public static int mtv_time_value = 2131297264;

    public static int mtv_title = 2131297265;

    public static int mtv_tp_title = 2131297266;

    public static int mtv_tp_value = 2131297267;

    public static int mtv_tutorial = 2131297268;

    public static int mtv_tutorial_content = 2131297269;

    public static int mtv_tutorial_title = 2131297270;

    public static int mtv_unit = 2131297271;

    public static int mtv_value = 2131297272;

    public static int mtv_verify_mobile_hint = 2131297273;

    public static int mtv_verify_mobile_hint_title = 2131297274;

    public static int mtv_verify_mobile_number = 2131297275;

    public static int mtv_verify_mobile_title = 2131297276;

    public static int mtv_version = 2131297277;

    public static int mtv_version_value = 2131297278;

    public static int mtv_version_value2 = 2131297279;

    public static int mtv_weight_title = 2131297280;

    public static int mtv_weight_unit = 2131297281;

    public static int mtv_weight_value = 2131297282;

    public static int mtv_wg260_item2_title = 2131297283;

    public static int mtv_wg260_item2_unit = 2131297284;

    public static int mtv_wg260_item2_value = 2131297285;

    public static int mtv_wg260_item_label = 2131297286;

    public static int mtv_wg260_item_title = 2131297287;

    public static int mtv_wg260_item_unit = 2131297288;

    public static int mtv_wg260_item_value = 2131297289;

    public static int mtv_wizard_device_desc = 2131297290;

    public static int mtv_wizard_guest_birthday = 2131297291;

    public static int mtv_wizard_guest_height = 2131297292;

    public static int mtv_wt_title = 2131297293;

    public static int mtv_wt_unit = 2131297294;

    public static int mtv_wt_value = 2131297295;

    public static int name = 2131297297;

    public static int nav_create = 2131297299;

    public static int nav_upgrade = 2131297301;

    public static int navi_content_frame = 2131297302;

    public static int navi_item_caring = 2131297303;

    public static int navi_item_measure = 2131297304;

    public static int navi_item_menu = 2131297305;

    public static int navi_item_statistics = 2131297306;

    public static int navigation_graph_baby_manager = 2131297313;

    public static int navigation_graph_baby_measurement = 2131297314;

    public static int navigation_graph_empty = 2131297315;

    public static int navigation_graph_export = 2131297316;

    public static int navigation_graph_import = 2131297317;

    public static int next = 2131297323;

    public static int numberpicker_dialog_height_picker_fraction = 2131297332;

    public static int numberpicker_dialog_height_picker_integer = 2131297333;

    public static int numpicker_edit_profile_n = 2131297334;

    public static int numpicker_edit_profile_p = 2131297335;

    public static int overview_bg = 2131297359;

    public static int overview_bp = 2131297360;

    public static int overview_spo2 = 2131297361;

    public static int overview_temperature = 2131297362;

    public static int overview_weight = 2131297363;

    public static int oxygen_act = 2131297364;

    public static int oxygen_artery_condition = 2131297365;

    public static int oxygen_input_modify = 2131297366;

    public static int oxygen_pulse = 2131297367;

    public static int oxygen_remarks = 2131297368;

    public static int oxygen_spo2 = 2131297369;

    public static int part1 = 2131297377;

    public static int part2 = 2131297378;

    public static int pb = 2131297382;

    public static int pb_set_region = 2131297383;

    public static int pencil = 2131297385;

    public static int pfv_profile_region = 2131297387;

    public static int pickerTitle = 2131297388;

    public static int picker_date = 2131297389;

    public static int picker_end_hour = 2131297390;

    public static int picker_scene = 2131297391;

    public static int picker_start_hour = 2131297392;

    public static int picker_timer = 2131297393;

    public static int powerByLinearLayout = 2131297398;

    public static int ppgDate = 2131297399;

    public static int ppgTime = 2131297400;

    public static int profilefieldview_profile_birthday = 2131297406;

    public static int profilefieldview_profile_chpwd = 2131297407;

    public static int profilefieldview_profile_email = 2131297408;

    public static int profilefieldview_profile_height = 2131297409;

    public static int profilefieldview_profile_mobile = 2131297410;

    public static int profilefieldview_profile_name = 2131297411;

    public static int profilefieldview_profile_sex = 2131297412;

    public static int progressBar = 2131297413;

    public static int progressMessage = 2131297414;

    public static int progress_bar = 2131297415;

    public static int progress_bar_web = 2131297416;

    public static int pulse_picker = 2131297419;

    public static int qr_code = 2131297420;

    public static int qr_range_view = 2131297421;

    public static int radioButton01 = 2131297423;

    public static int radioButton02 = 2131297424;

    public static int radioButton03 = 2131297425;

    public static int radioButton04 = 2131297426;

    public static int radioButton05 = 2131297427;

    public static int radiobutton_wizard_guest_female = 2131297428;

    public static int radiobutton_wizard_guest_male = 2131297429;

    public static int radiobutton_wizard_step2_female = 2131297430;

    public static int radiobutton_wizard_step2_male = 2131297431;

    public static int radiogroup_wizard_guest = 2131297432;

    public static int radiogroup_wizard_step2 = 2131297433;

    public static int rb_sign_in_email = 2131297435;

    public static int rb_sign_in_mobile = 2131297436;

    public static int recyclerView = 2131297438;

    public static int recycler_view = 2131297440;

    public static int recycler_view_caring = 2131297441;

    public static int recycler_view_dashboard = 2131297442;

    public static int recycler_view_import = 2131297443;

    public static int recycler_view_spo2_detail = 2131297444;

    public static int recyclerview_caring = 2131297445;

    public static int result_card_view_act = 2131297447;

    public static int result_card_view_pp = 2131297448;

    public static int result_card_view_pulse = 2131297449;

    public static int result_card_view_spo2 = 2131297450;

    public static int result_card_view_status = 2131297451;

    public static int result_card_view_sys_dia = 2131297452;

    public static int right = 2131297454;

    public static int right_yaxis = 2131297458;

    public static int right_yaxis_detail = 2131297459;

    public static int rl_custom = 2131297461;

    public static int root = 2131297464;

    public static int rossmax_app = 2131297465;

    public static int rssi = 2131297468;

    public static int rv_bp_data_info = 2131297470;

    public static int rv_devices = 2131297471;

    public static int rv_formula_info = 2131297472;

    public static int rv_set_region = 2131297473;

    public static int save = 2131297474;

    public static int scan = 2131297479;

    public static int scanBoundary = 2131297480;

    public static int scanHint = 2131297481;

    public static int scroll = 2131297483;

    public static int scroll_content = 2131297487;

    public static int scroll_view = 2131297488;

    public static int scroll_view_adv_measure = 2131297489;

    public static int scroll_view_wizard_guest = 2131297490;

    public static int scroll_view_wizard_step1 = 2131297491;

    public static int scroll_view_wizard_step2 = 2131297492;

    public static int scrollview_profile = 2131297494;

    public static int sd_bp = 2131297495;

    public static int sd_title = 2131297496;

    public static int sd_value = 2131297497;

    public static int setting_after_meal_range = 2131297513;

    public static int setting_before_meal_range = 2131297514;

    public static int setting_blood_pressure = 2131297515;

    public static int setting_bp_unit = 2131297516;

    public static int setting_dia_range = 2131297517;

    public static int setting_fasting_range = 2131297518;

    public static int setting_glucose = 2131297519;

    public static int setting_glucose_unit = 2131297520;

    public static int setting_pulse_range = 2131297521;

    public static int setting_sys_range = 2131297522;

    public static int setting_temp_range = 2131297523;

    public static int setting_temp_unit = 2131297524;

    public static int setting_temperature = 2131297525;

    public static int setting_weight = 2131297526;

    public static int setting_weight_unit = 2131297527;

    public static int show_detail = 2131297534;

    public static int signInButton = 2131297535;

    public static int signInLinearLayout = 2131297536;

    public static int signUpButton = 2131297537;

    public static int signUpCancelButton = 2131297538;

    public static int signUpConfirmPwdEditText = 2131297539;

    public static int signUpEmailEditText = 2131297540;

    public static int signUpLayout = 2131297541;

    public static int signUpPwdEditText = 2131297542;

    public static int skipButton = 2131297544;

    public static int space_bp_unit = 2131297556;

    public static int space_icare_center_name = 2131297557;

    public static int space_padding_bottom = 2131297558;

    public static int space_padding_bottom2 = 2131297559;

    public static int space_qr = 2131297560;

    public static int spo2_picker = 2131297566;

    public static int spo2_scroll = 2131297567;

    public static int startDate = 2131297577;

    public static int startDateLabel = 2131297578;

    public static int startDateNext = 2131297579;

    public static int state_afib = 2131297583;

    public static int state_arr = 2131297584;

    public static int state_brad = 2131297585;

    public static int state_cufffit = 2131297586;

    public static int state_ihb = 2131297587;

    public static int state_level = 2131297588;

    public static int state_moving = 2131297589;

    public static int state_pc = 2131297590;

    public static int state_tach = 2131297591;

    public static int status_auscultatory = 2131297594;

    public static int std_bar = 2131297596;

    public static int std_bar_bmi = 2131297597;

    public static int std_bar_fat_pct2 = 2131297598;

    public static int std_bar_muscle_mass = 2131297599;

    public static int std_bar_vf2 = 2131297600;

    public static int sv_bmi = 2131297606;

    public static int sv_bmr = 2131297607;

    public static int sv_body_fat = 2131297608;

    public static int sv_muscle_mass = 2131297609;

    public static int sv_vf = 2131297610;

    public static int sv_weight = 2131297611;

    public static int swh = 2131297612;

    public static int swipe_refresh_layout_caring = 2131297613;

    public static int swiperefreshlayout_caring = 2131297614;

    public static int switch_meal_after = 2131297616;

    public static int switch_meal_before = 2131297617;

    public static int switch_meal_fasting = 2131297618;

    public static int syncBtn = 2131297619;

    public static int syncDate = 2131297620;

    public static int syncMsg = 2131297621;

    public static int syncView = 2131297622;

    public static int sys_picker = 2131297623;

    public static int temp_data = 2131297638;

    public static int temp_high_picker = 2131297639;

    public static int temp_input_modify = 2131297640;

    public static int temp_low_picker = 2131297641;

    public static int temp_picker = 2131297642;

    public static int temp_remark = 2131297643;

    public static int termsAndPrivacyLinearLayout = 2131297644;

    public static int text_adv = 2131297658;

    public static int text_view__result_unit = 2131297662;

    public static int text_view__result_unit2 = 2131297663;

    public static int text_view__result_value = 2131297664;

    public static int text_view__result_value2 = 2131297665;

    public static int text_view_baby_mgr_action_hint = 2131297666;

    public static int text_view_baby_sel_action_hint = 2131297667;

    public static int text_view_baby_step = 2131297668;

    public static int text_view_baby_step_card_title = 2131297669;

    public static int text_view_baby_step_card_unit = 2131297670;

    public static int text_view_baby_step_card_value = 2131297671;

    public static int text_view_dashboard_add_measure = 2131297672;

    public static int text_view_dashboard_no_measure = 2131297673;

    public static int text_view_device_init_action = 2131297674;

    public static int text_view_double_title_left = 2131297675;

    public static int text_view_double_title_right = 2131297676;

    public static int text_view_double_unit_left = 2131297677;

    public static int text_view_double_unit_right = 2131297678;

    public static int text_view_double_value_left = 2131297679;

    public static int text_view_double_value_right = 2131297680;

    public static int text_view_export_action_hint = 2131297681;

    public static int text_view_horizontal_title = 2131297682;

    public static int text_view_horizontal_value = 2131297683;

    public static int text_view_measure_button = 2131297684;

    public static int text_view_result_title = 2131297685;

    public static int text_view_result_title2 = 2131297686;

    public static int text_view_single_title = 2131297687;

    public static int text_view_single_unit = 2131297688;

    public static int text_view_single_value = 2131297689;

    public static int textview_caring_add_friend_align = 2131297696;

    public static int textview_caring_icare_last = 2131297697;

    public static int textview_caring_icare_name = 2131297698;

    public static int textview_caring_icare_time = 2131297699;

    public static int textview_chpwd_check1 = 2131297700;

    public static int textview_chpwd_check2 = 2131297701;

    public static int textview_chpwd_check3 = 2131297702;

    public static int textview_chpwd_must = 2131297703;

    public static int textview_edit_profile_female = 2131297704;

    public static int textview_edit_profile_male = 2131297705;

    public static int textview_item_caring_category = 2131297706;

    public static int textview_item_caring_follow_button = 2131297707;

    public static int textview_item_caring_follow_name = 2131297708;

    public static int textview_item_caring_request_accept = 2131297709;

    public static int textview_item_caring_request_name = 2131297710;

    public static int textview_item_caring_request_reject = 2131297711;

    public static int textview_profile_account_title = 2131297712;

    public static int textview_profile_description = 2131297713;

    public static int textview_profile_field_title = 2131297714;

    public static int textview_profile_field_value = 2131297715;

    public static int textview_profile_id_title = 2131297716;

    public static int textview_profile_id_value = 2131297717;

    public static int textview_profile_measurement_title = 2131297718;

    public static int textview_vi_tab_left = 2131297719;

    public static int textview_vi_tab_mid = 2131297720;

    public static int textview_vi_tab_mid2 = 2131297721;

    public static int textview_vi_tab_right = 2131297722;

    public static int textview_wizard_guest_birthday = 2131297723;

    public static int textview_wizard_guest_description = 2131297724;

    public static int textview_wizard_guest_height = 2131297725;

    public static int textview_wizard_guest_sex = 2131297726;

    public static int textview_wizard_guest_title = 2131297727;

    public static int textview_wizard_step1_email = 2131297728;

    public static int textview_wizard_step1_mobile = 2131297729;

    public static int textview_wizard_step1_name = 2131297730;

    public static int textview_wizard_step2_birthday = 2131297731;

    public static int textview_wizard_step2_height = 2131297732;

    public static int textview_wizard_step2_sex = 2131297733;

    public static int textview_wizard_step3_device_description = 2131297734;

    public static int theme = 2131297735;

    public static int time_picker = 2131297737;

    public static int timer_picker = 2131297738;

    public static int timer_scroll = 2131297739;

    public static int title = 2131297740;

    public static int title2 = 2131297741;

    public static int title_input = 2131297743;

    public static int title_modify = 2131297744;

    public static int title_sign_in = 2131297745;

    public static int toolbar_main_adv = 2131297748;

    public static int tp_scroll = 2131297752;

    public static int tutorialRadioGroup = 2131297764;

    public static int tutorialViewFlipper = 2131297765;

    public static int tv_star = 2131297766;

    public static int txt = 2131297767;

    public static int txt_create_account = 2131297768;

    public static int txt_end = 2131297769;

    public static int txt_receive = 2131297770;

    public static int txt_start = 2131297771;

    public static int unit = 2131297774;

    public static int unit2 = 2131297775;

    public static int unit_picker = 2131297776;

    public static int userPicker = 2131297781;

    public static int userView = 2131297782;

    public static int value = 2131297783;

    public static int value_input = 2131297784;

    public static int value_modify = 2131297785;

    public static int vcv_bmi = 2131297786;

    public static int vcv_bmr = 2131297787;

    public static int vcv_body_fat = 2131297788;

    public static int vcv_muscle_mass = 2131297789;

    public static int vcv_vf = 2131297790;

    public static int verificationCodeBackButton = 2131297791;

    public static int verificationCodeLayout = 2131297792;

    public static int verificationCodeNextButton = 2131297793;

    public static int verificationEmailBackButton = 2131297794;

    public static int verificationEmailInfoTextView = 2131297795;

    public static int verificationEmailLayout = 2131297796;

    public static int verificationEmailNextButton = 2131297797;

    public static int verificationEmailReSentTextView = 2131297798;

    public static int verify_note = 2131297799;

    public static int vi_tab_view_export = 2131297802;

    public static int view_align = 2131297803;

    public static int view_anchor = 2131297804;

    public static int view_bg = 2131297805;

    public static int view_bp_level_0 = 2131297806;

    public static int view_bp_level_1 = 2131297807;

    public static int view_bp_level_2 = 2131297808;

    public static int view_bp_level_3 = 2131297809;

    public static int view_bp_level_4 = 2131297810;

    public static int view_bp_level_5 = 2131297811;

    public static int view_caring_add_friend_guideveiw = 2131297812;

    public static int view_circle = 2131297813;

    public static int view_dashboard_bg_background = 2131297814;

    public static int view_dashboard_bg_center = 2131297815;

    public static int view_dashboard_bo_background = 2131297816;

    public static int view_dashboard_bo_center = 2131297817;

    public static int view_dashboard_bp_background = 2131297818;

    public static int view_dashboard_bp_center = 2131297819;

    public static int view_dashboard_tp_background = 2131297820;

    public static int view_dashboard_tp_center = 2131297821;

    public static int view_dashboard_wt_background = 2131297822;

    public static int view_dashboard_wt_center = 2131297823;

    public static int view_divider = 2131297824;

    public static int view_edit_profile_click = 2131297825;

    public static int view_header = 2131297826;

    public static int view_icon = 2131297827;

    public static int view_icon2 = 2131297828;

    public static int view_left = 2131297829;

    public static int view_list_title_bg = 2131297830;

    public static int view_measure_add = 2131297831;

    public static int view_mid = 2131297832;

    public static int view_mid2 = 2131297833;

    public static int view_no_device_container = 2131297834;

    public static int view_pct = 2131297836;

    public static int view_profile_id_bottom_line = 2131297837;

    public static int view_pw_check_bg = 2131297838;

    public static int view_right = 2131297839;

    public static int view_space_bottom = 2131297840;

    public static int view_time_bg = 2131297841;

    public static int view_title_bg = 2131297842;

    public static int view_touch_range = 2131297843;

    public static int view_verify_mobile_hint_bg = 2131297850;

    public static int view_wizard_step1_block = 2131297851;

    public static int view_wizard_step2_birthday_click = 2131297852;

    public static int view_wizard_step2_height_click = 2131297853;

    public static int view_wt_connect_bg = 2131297854;

    public static int visible = 2131297855;

    public static int vitabview_caring = 2131297857;

    public static int vitabview_caring_add_friend = 2131297858;

    public static int web_view_main_adv = 2131297859;

    public static int web_view_web = 2131297860;

    public static int weight = 2131297861;

    public static int weight_bf = 2131297862;

    public static int weight_bmi = 2131297863;

    public static int weight_bmr = 2131297864;

    public static int weight_input_modify = 2131297865;

    public static int weight_kg = 2131297866;

    public static int weight_muscle = 2131297867;

    public static int weight_picker = 2131297868;

    public static int weight_remark = 2131297869;

    public static int weight_scroll = 2131297870;

    public static int weight_unit_picker = 2131297871;

    public static int weight_vf = 2131297872;

    public static int weightdata_info_view = 2131297873;

    public static int wg260_bmi = 2131297875;

    public static int wg260_bmr = 2131297876;

    public static int wg260_body_fat = 2131297877;

    public static int wg260_body_fat_mass = 2131297878;

    public static int wg260_body_water = 2131297879;

    public static int wg260_bone_mass = 2131297880;

    public static int wg260_fat_mass = 2131297881;

    public static int wg260_item_view = 2131297882;

    public static int wg260_muscle_mass = 2131297883;

    public static int wg260_pulse = 2131297884;

    public static int wg260_pulse2 = 2131297885;

    public static int wg260_skeletal_mass_pct = 2131297886;

    public static int wg260_skeletal_muscle = 2131297887;

    public static int wg260_vf = 2131297888;

    public static int wg260_view = 2131297889;

    public static int wg260_water_pct2 = 2131297890;

    public static int wheel = 2131297891;

    public static int wt_scroll = 2131297899;

    public static int wv_set_region = 2131297900;

    public static int xaxis = 2131297903;
  }

  public static final class integer {
    private integer() {}

    public static int pwd_max_length = 2131361862;

    public static int pwd_min_length = 2131361863;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main_adv = 2131492892;

    public static int activity_set_region = 2131492893;

    public static int activity_splash = 2131492894;

    public static int activity_upgrade = 2131492895;

    public static int activity_wizard = 2131492896;

    public static int baby_weight_chart = 2131492897;

    public static int baby_weight_list = 2131492898;

    public static int baby_weight_page = 2131492899;

    public static int cmp_edittext = 2131492902;

    public static int cmp_recyclerview = 2131492903;

    public static int dialog_choose_meal = 2131492925;

    public static int dialog_date_picker = 2131492926;

    public static int dialog_height_picker = 2131492927;

    public static int dialog_history_progress = 2131492928;

    public static int dialog_vi_loading = 2131492929;

    public static int fragment_about = 2131492932;

    public static int fragment_acct_upgrade = 2131492933;

    public static int fragment_acct_verify = 2131492934;

    public static int fragment_add_friends = 2131492935;

    public static int fragment_adv_caring = 2131492936;

    public static int fragment_adv_measure = 2131492937;

    public static int fragment_adv_measure_main = 2131492938;

    public static int fragment_adv_menu = 2131492939;

    public static int fragment_baby_add = 2131492940;

    public static int fragment_baby_manager = 2131492941;

    public static int fragment_baby_selector = 2131492942;

    public static int fragment_baby_step = 2131492943;

    public static int fragment_caring_friends = 2131492944;

    public static int fragment_change_password = 2131492945;

    public static int fragment_dashboard = 2131492946;

    public static int fragment_date_picker = 2131492947;

    public static int fragment_datetime_picker = 2131492948;

    public static int fragment_detail_wg260 = 2131492949;

    public static int fragment_device_add = 2131492950;

    public static int fragment_device_info = 2131492951;

    public static int fragment_device_init = 2131492952;

    public static int fragment_device_name = 2131492953;

    public static int fragment_device_scan = 2131492954;

    public static int fragment_edit_profile = 2131492955;

    public static int fragment_empty = 2131492956;

    public static int fragment_export = 2131492957;

    public static int fragment_filter = 2131492958;

    public static int fragment_formula_info = 2131492959;

    public static int fragment_import = 2131492960;

    public static int fragment_import_hint = 2131492961;

    public static int fragment_import_scan = 2131492962;

    public static int fragment_meas_wt = 2131492963;

    public static int fragment_new_wizard = 2131492964;

    public static int fragment_new_wizard_guest = 2131492965;

    public static int fragment_overview = 2131492966;

    public static int fragment_profile = 2131492967;

    public static int fragment_qr_code = 2131492968;

    public static int fragment_set_region = 2131492969;

    public static int fragment_settings = 2131492970;

    public static int fragment_tutorial = 2131492971;

    public static int fragment_web = 2131492972;

    public static int health_bg_chart = 2131492973;

    public static int health_bg_list = 2131492974;

    public static int health_bg_page = 2131492975;

    public static int health_bp_chart = 2131492976;

    public static int health_bp_list = 2131492977;

    public static int health_bp_page = 2131492978;

    public static int health_spo2_chart = 2131492979;

    public static int health_spo2_detail = 2131492980;

    public static int health_spo2_list = 2131492981;

    public static int health_spo2_page = 2131492982;

    public static int health_tp_chart = 2131492983;

    public static int health_tp_list = 2131492984;

    public static int health_tp_page = 2131492985;

    public static int health_wt_chart = 2131492986;

    public static int health_wt_list = 2131492987;

    public static int health_wt_page = 2131492988;

    public static int item_group_device_type = 2131492992;

    public static int item_view_baby_measurement = 2131492993;

    public static int item_view_caring_category = 2131492994;

    public static int item_view_caring_follow = 2131492995;

    public static int item_view_caring_icare_adv = 2131492996;

    public static int item_view_caring_request = 2131492997;

    public static int item_view_child_bind_device = 2131492998;

    public static int item_view_child_device = 2131492999;

    public static int item_view_dashboard_bg = 2131493000;

    public static int item_view_dashboard_bo = 2131493001;

    public static int item_view_dashboard_bp = 2131493002;

    public static int item_view_dashboard_import = 2131493003;

    public static int item_view_dashboard_tp = 2131493004;

    public static int item_view_dashboard_wt = 2131493005;

    public static int item_view_formula_info = 2131493006;

    public static int item_view_health_baby_wt = 2131493007;

    public static int item_view_health_bg = 2131493008;

    public static int item_view_health_bp = 2131493009;

    public static int item_view_health_data_info_bp = 2131493010;

    public static int item_view_health_data_info_wt = 2131493011;

    public static int item_view_health_spo2 = 2131493012;

    public static int item_view_health_tp = 2131493013;

    public static int item_view_health_wt = 2131493014;

    public static int item_view_scan_device = 2131493015;

    public static int item_view_set_region = 2131493016;

    public static int item_view_settings = 2131493017;

    public static int item_view_wt_connect = 2131493018;

    public static int layout_edit_glucose = 2131493020;

    public static int layout_edit_pressure = 2131493021;

    public static int layout_edit_pulse = 2131493022;

    public static int layout_edit_spo2 = 2131493023;

    public static int layout_edit_temperature = 2131493024;

    public static int layout_edit_timer = 2131493025;

    public static int layout_edit_weight = 2131493026;

    public static int layout_meal_scene = 2131493028;

    public static int layout_measure_bg = 2131493029;

    public static int layout_measure_bp = 2131493030;

    public static int layout_measure_spo2 = 2131493031;

    public static int layout_measure_tp = 2131493032;

    public static int layout_measure_wt = 2131493033;

    public static int layout_ppg_linechart = 2131493035;

    public static int layout_profile_new_wizard_step1 = 2131493036;

    public static int layout_profile_new_wizard_step2 = 2131493037;

    public static int layout_profile_new_wizard_step3 = 2131493038;

    public static int layout_profile_new_wizard_step_flow = 2131493039;

    public static int login_new_check_email = 2131493041;

    public static int login_new_forget_pwd = 2131493042;

    public static int login_new_multi_part = 2131493043;

    public static int login_new_page = 2131493044;

    public static int login_new_sign_in_part = 2131493045;

    public static int login_new_sign_up = 2131493046;

    public static int login_new_verify_email = 2131493047;

    public static int login_new_verify_mobile = 2131493048;

    public static int new_health_bg_detail = 2131493100;

    public static int new_health_bg_detail_manual = 2131493101;

    public static int new_health_bp_detail = 2131493102;

    public static int new_health_bp_detail_manual = 2131493103;

    public static int new_health_spo2_detail = 2131493104;

    public static int new_health_spo2_detail_manual = 2131493105;

    public static int new_health_tp_detail = 2131493106;

    public static int new_health_tp_detail_manual = 2131493107;

    public static int new_health_wt_detail = 2131493108;

    public static int new_health_wt_detail_manual = 2131493109;

    public static int setting_blood_pressure = 2131493144;

    public static int setting_glucose = 2131493145;

    public static int setting_temperature = 2131493146;

    public static int setting_weight = 2131493147;

    public static int tutorial_page01 = 2131493149;

    public static int tutorial_page02 = 2131493150;

    public static int tutorial_page03 = 2131493151;

    public static int tutorial_page04 = 2131493152;

    public static int tutorial_page05 = 2131493153;

    public static int view_bp_level = 2131493154;

    public static int view_bp_statistic = 2131493155;

    public static int view_bp_statistic_child = 2131493156;

    public static int view_bp_status = 2131493157;

    public static int view_cardview_title = 2131493158;

    public static int view_chart_component = 2131493159;

    public static int view_chart_component_2 = 2131493160;

    public static int view_chart_component_3 = 2131493161;

    public static int view_chart_date_move = 2131493162;

    public static int view_circle_card = 2131493163;

    public static int view_dashboard_bg = 2131493164;

    public static int view_dashboard_bo = 2131493165;

    public static int view_dashboard_bp = 2131493166;

    public static int view_dashboard_import = 2131493167;

    public static int view_dashboard_tp = 2131493168;

    public static int view_dashboard_wt = 2131493169;

    public static int view_device_detail_info = 2131493170;

    public static int view_device_detail_sync = 2131493171;

    public static int view_double = 2131493172;

    public static int view_glucose_chart_label = 2131493173;

    public static int view_health_data_info_spo2 = 2131493174;

    public static int view_health_data_info_wt = 2131493175;

    public static int view_health_data_info_wt2 = 2131493176;

    public static int view_horizon_value = 2131493177;

    public static int view_horizontal = 2131493178;

    public static int view_input_source = 2131493179;

    public static int view_login_title_subtitle = 2131493180;

    public static int view_ls212b_result = 2131493181;

    public static int view_main_menu_item = 2131493182;

    public static int view_measure_button = 2131493183;

    public static int view_min_max = 2131493184;

    public static int view_new_act = 2131493185;

    public static int view_new_bmi_male = 2131493186;

    public static int view_new_cv_vertical = 2131493187;

    public static int view_new_cv_vertical_twin = 2131493188;

    public static int view_new_detail_date = 2131493189;

    public static int view_new_health_status_icons = 2131493190;

    public static int view_ppg_linechart = 2131493191;

    public static int view_ppg_linechart_value = 2131493192;

    public static int view_profile_field = 2131493193;

    public static int view_result_card = 2131493194;

    public static int view_result_card_twin = 2131493195;

    public static int view_single = 2131493196;

    public static int view_single_picker = 2131493197;

    public static int view_spo2_chart_label = 2131493198;

    public static int view_spo2_detail_chart_label = 2131493199;

    public static int view_standard_bar = 2131493200;

    public static int view_status_vertical = 2131493201;

    public static int view_switch_item = 2131493202;

    public static int view_sya_dia = 2131493203;

    public static int view_temp_chart_label = 2131493204;

    public static int view_time_picker = 2131493205;

    public static int view_triangle = 2131493206;

    public static int view_user_picker = 2131493207;

    public static int view_vertical_value = 2131493208;

    public static int view_vi_tab = 2131493209;

    public static int view_weight_chart_label = 2131493210;

    public static int view_wg260_item = 2131493211;

    public static int view_wg260_item2 = 2131493212;

    public static int view_wg260_result = 2131493213;
  }

  public static final class menu {
    private menu() {}

    public static int baby_add = 2131623936;

    public static int baby_measurement_empty = 2131623937;

    public static int baby_measurement_result = 2131623938;

    public static int caring_friend_add = 2131623939;

    public static int caring_friend_manage = 2131623940;

    public static int device_init = 2131623941;

    public static int filter_cancel = 2131623942;

    public static int health_chart = 2131623943;

    public static int health_list = 2131623944;

    public static int health_new = 2131623945;

    public static int health_show = 2131623946;

    public static int measure_info = 2131623947;

    public static int menu_bottom_navi = 2131623948;

    public static int profile_edit_cancel = 2131623949;

    public static int profile_edit_ok = 2131623950;

    public static int profile_qr_code = 2131623951;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_create = 2131755008;

    public static int nav_upgrade = 2131755009;

    public static int navi_graph_baby_manager = 2131755010;

    public static int navi_graph_baby_measurement = 2131755011;

    public static int navi_graph_empty = 2131755012;

    public static int navi_graph_export = 2131755013;

    public static int navi_graph_import = 2131755014;
  }

  public static final class string {
    private string() {}

    public static int abbrev_dia = 2131951616;

    public static int abbrev_sys = 2131951617;

    public static int about_contact_us = 2131951645;

    public static int about_copyright = 2131951646;

    public static int about_power_by = 2131951647;

    public static int about_standard = 2131951648;

    public static int about_terms_and_privacy = 2131951649;

    public static int about_tutorial = 2131951650;

    public static int about_version = 2131951651;

    public static int acc_change_email = 2131951652;

    public static int acc_modify_title = 2131951653;

    public static int acc_upgrade_title = 2131951654;

    public static int act = 2131951655;

    public static int act_level = 2131951656;

    public static int add_measurement_here = 2131951657;

    public static int agreement_agree = 2131951658;

    public static int agreement_disagree = 2131951659;

    public static int agreement_info_check = 2131951660;

    public static int app_language = 2131951664;

    public static int app_name = 2131951665;

    public static int arg_baby_record_from_measure = 2131951668;

    public static int artery_condition = 2131951669;

    public static int auscultatory = 2131951670;

    public static int average = 2131951671;

    public static int baby_add = 2131951672;

    public static int baby_add_here = 2131951673;

    public static int baby_date_last_measured = 2131951674;

    public static int baby_delete_confirm = 2131951675;

    public static int baby_edit = 2131951676;

    public static int baby_leave_no_save = 2131951677;

    public static int baby_measure_step1_hint = 2131951678;

    public static int baby_measure_step2_hint = 2131951679;

    public static int baby_measurement_results = 2131951680;

    public static int baby_name = 2131951681;

    public static int baby_save_leave = 2131951682;

    public static int baby_select = 2131951683;

    public static int baby_select_view = 2131951684;

    public static int baby_step1 = 2131951685;

    public static int baby_step2 = 2131951686;

    public static int baby_you_and_baby = 2131951687;

    public static int back_again_exit = 2131951688;

    public static int bmi = 2131951689;

    public static int bmr = 2131951690;

    public static int body_fat = 2131951691;

    public static int body_fat_mass = 2131951692;

    public static int body_water = 2131951693;

    public static int bone_mass = 2131951694;

    public static int bp_err_e1_desc = 2131951701;

    public static int bp_err_e1_name = 2131951702;

    public static int bp_err_e2_desc = 2131951703;

    public static int bp_err_e2_name = 2131951704;

    public static int bp_err_ee_desc = 2131951705;

    public static int bp_err_ee_name = 2131951706;

    public static int bp_err_er_desc = 2131951707;

    public static int bp_err_er_name = 2131951708;

    public static int bp_level_0 = 2131951709;

    public static int bp_level_1 = 2131951710;

    public static int bp_level_2 = 2131951711;

    public static int bp_level_3 = 2131951712;

    public static int bp_level_4 = 2131951713;

    public static int bp_level_5 = 2131951714;

    public static int bpm = 2131951715;

    public static int caring_align_qrcode = 2131951723;

    public static int caring_bottom_tab_management = 2131951724;

    public static int caring_btn_accept = 2131951725;

    public static int caring_btn_reject = 2131951726;

    public static int caring_btn_stop = 2131951727;

    public static int caring_btn_unfollow = 2131951728;

    public static int caring_btn_withdraw = 2131951729;

    public static int caring_card_last_measured = 2131951730;

    public static int caring_category_followers = 2131951731;

    public static int caring_category_followers_desc = 2131951732;

    public static int caring_category_followings = 2131951733;

    public static int caring_category_invitation = 2131951734;

    public static int caring_category_request_desc = 2131951735;

    public static int caring_category_requests = 2131951736;

    public static int caring_dialog_btn_follow = 2131951737;

    public static int caring_dialog_msg_enter_again = 2131951738;

    public static int caring_dialog_msg_follow = 2131951739;

    public static int caring_dialog_msg_following = 2131951740;

    public static int caring_dialog_msg_invalid_id = 2131951741;

    public static int caring_dialog_msg_its_me = 2131951742;

    public static int caring_dialog_msg_scan_again = 2131951743;

    public static int caring_dialog_msg_stop_cared = 2131951744;

    public static int caring_dialog_msg_stop_caring = 2131951745;

    public static int caring_hint_add_button = 2131951746;

    public static int caring_hint_add_content = 2131951747;

    public static int caring_hint_add_title = 2131951748;

    public static int caring_hint_enter_id = 2131951749;

    public static int caring_hint_guest_button = 2131951750;

    public static int caring_hint_guest_content = 2131951751;

    public static int caring_hint_guest_title = 2131951752;

    public static int caring_hint_req_button = 2131951753;

    public static int caring_hint_req_content = 2131951754;

    public static int caring_hint_req_title = 2131951755;

    public static int caring_load_from_photo = 2131951756;

    public static int caring_or = 2131951757;

    public static int caring_sending_request = 2131951758;

    public static int caring_title_add_friends = 2131951759;

    public static int caring_top_tab_followers = 2131951760;

    public static int caring_top_tab_followings = 2131951761;

    public static int caring_top_tab_scan_qr = 2131951762;

    public static int caring_top_tab_search_id = 2131951763;

    public static int check_email_info = 2131951767;

    public static int check_email_resend = 2131951768;

    public static int check_email_title = 2131951769;

    public static int chpwd_changed = 2131951770;

    public static int chpwd_chars = 2131951771;

    public static int chpwd_confirm_invalid = 2131951772;

    public static int chpwd_curr_invalid = 2131951773;

    public static int chpwd_hint_confirm_pwd = 2131951774;

    public static int chpwd_hint_curr_pwd = 2131951775;

    public static int chpwd_hint_new_pwd = 2131951776;

    public static int chpwd_must = 2131951777;

    public static int chpwd_new_invalid = 2131951778;

    public static int chpwd_no_special = 2131951779;

    public static int chpwd_num_letter = 2131951780;

    public static int cmn_back = 2131951783;

    public static int cmn_cancel = 2131951784;

    public static int cmn_continue = 2131951785;

    public static int cmn_email = 2131951786;

    public static int cmn_next = 2131951787;

    public static int cmn_ok = 2131951788;

    public static int cmn_password = 2131951789;

    public static int cmn_skip = 2131951790;

    public static int cmn_star = 2131951791;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951792;

    public static int confirm = 2131951834;

    public static int counts = 2131951837;

    public static int dash = 2131951838;

    public static int dash_body_fat = 2131951839;

    public static int dash_visceral_fat = 2131951840;

    public static int dashboard_baby_wt = 2131951841;

    public static int dashboard_bg = 2131951842;

    public static int dashboard_bp = 2131951843;

    public static int dashboard_health_data = 2131951844;

    public static int dashboard_importing = 2131951845;

    public static int dashboard_management = 2131951846;

    public static int dashboard_measurement = 2131951847;

    public static int dashboard_monitoring = 2131951848;

    public static int dashboard_spo2 = 2131951849;

    public static int dashboard_temperature = 2131951850;

    public static int dashboard_weight = 2131951851;

    public static int date_added = 2131951852;

    public static int date_time = 2131951853;

    public static int day = 2131951854;

    public static int default_user = 2131951855;

    public static int default_web_client_id = 2131951856;

    public static int device_add_desc = 2131951859;

    public static int device_add_title = 2131951860;

    public static int device_bg = 2131951861;

    public static int device_bg_key = 2131951862;

    public static int device_bo_key = 2131951863;

    public static int device_body_fat = 2131951864;

    public static int device_bp = 2131951865;

    public static int device_bp_key = 2131951866;

    public static int device_btn_bind = 2131951867;

    public static int device_btn_rescan = 2131951868;

    public static int device_btn_scan = 2131951869;

    public static int device_btn_scanning = 2131951870;

    public static int device_btn_unbind = 2131951871;

    public static int device_dialog_binding_fail_msg = 2131951872;

    public static int device_dialog_binding_success_msg = 2131951873;

    public static int device_dialog_binding_success_title = 2131951874;

    public static int device_name_bathroom = 2131951875;

    public static int device_name_bedroom = 2131951876;

    public static int device_name_dinning_room = 2131951877;

    public static int device_name_hc700_bt = 2131951878;

    public static int device_name_hint = 2131951879;

    public static int device_name_hs200 = 2131951880;

    public static int device_name_ht100_b = 2131951881;

    public static int device_name_living_room = 2131951882;

    public static int device_name_sa210 = 2131951883;

    public static int device_name_sa300 = 2131951884;

    public static int device_name_sa310 = 2131951885;

    public static int device_name_suggestion = 2131951886;

    public static int device_name_title = 2131951887;

    public static int device_name_wf262 = 2131951888;

    public static int device_name_wg260 = 2131951889;

    public static int device_name_x3_bt = 2131951890;

    public static int device_name_x5_bt = 2131951891;

    public static int device_name_x9_bt = 2131951892;

    public static int device_name_z5 = 2131951893;

    public static int device_no = 2131951894;

    public static int device_not_connected = 2131951895;

    public static int device_pulse_oximeter = 2131951896;

    public static int device_rssi = 2131951897;

    public static int device_scan_desc_bg_ht100 = 2131951898;

    public static int device_scan_desc_bp_x3 = 2131951899;

    public static int device_scan_desc_oximeter_sa300 = 2131951900;

    public static int device_scan_title = 2131951901;

    public static int device_show_detail = 2131951902;

    public static int device_thermometer = 2131951903;

    public static int device_tp_key = 2131951904;

    public static int device_wt_key = 2131951905;

    public static int dialog_null_profile_message = 2131951906;

    public static int dialog_null_profile_restart = 2131951907;

    public static int dialog_null_profile_title = 2131951908;

    public static int diastolic = 2131951909;

    public static int distribution_of_spo2 = 2131951911;

    public static int dlg_no_network_conn_title = 2131951912;

    public static int dlg_no_region_code_message = 2131951913;

    public static int dlg_no_region_code_title = 2131951914;

    public static int done = 2131951915;

    public static int drawer_about = 2131951916;

    public static int drawer_caring_friends = 2131951917;

    public static int drawer_close_content_desc = 2131951918;

    public static int drawer_device = 2131951919;

    public static int drawer_export = 2131951920;

    public static int drawer_hi_username = 2131951921;

    public static int drawer_my_babies = 2131951922;

    public static int drawer_open_content_desc = 2131951923;

    public static int drawer_profile = 2131951924;

    public static int drawer_rossmax_products = 2131951925;

    public static int drawer_settings = 2131951926;

    public static int drawer_third_party = 2131951927;

    public static int empty = 2131951928;

    public static int end_time = 2131951929;

    public static int export_common_setting = 2131951933;

    public static int export_csv = 2131951934;

    public static int export_custom_date = 2131951935;

    public static int export_date_hint = 2131951936;

    public static int export_end_date = 2131951937;

    public static int export_hint = 2131951938;

    public static int export_invalid_period = 2131951939;

    public static int export_last_12_weeks = 2131951940;

    public static int export_last_26_weeks = 2131951941;

    public static int export_last_4_weeks = 2131951942;

    public static int export_start_date = 2131951943;

    public static int facebook_app_id = 2131951947;

    public static int facebook_client_token = 2131951948;

    public static int fb_login_protocol_scheme = 2131951952;

    public static int firebase_database_url = 2131951953;

    public static int forget_pwd_enter_your_email = 2131951954;

    public static int forget_pwd_reset_your_password = 2131951955;

    public static int forget_pwd_send = 2131951956;

    public static int forget_pwd_title = 2131951957;

    public static int formula_info_content1 = 2131951958;

    public static int formula_info_content2 = 2131951959;

    public static int formula_info_header1 = 2131951960;

    public static int formula_info_header2 = 2131951961;

    public static int formula_info_i_understand = 2131951962;

    public static int formula_message_different_ls212b = 2131951963;

    public static int gcm_defaultSenderId = 2131951964;

    public static int google_api_key = 2131951965;

    public static int google_app_id = 2131951966;

    public static int google_crash_reporting_api_key = 2131951967;

    public static int google_storage_bucket = 2131951968;

    public static int guide_bg = 2131951969;

    public static int guide_bp = 2131951970;

    public static int guide_spo2 = 2131951971;

    public static int guide_temperature = 2131951972;

    public static int guide_weight = 2131951973;

    public static int health_blood_glucose_filter = 2131951974;

    public static int health_blood_pressure = 2131951975;

    public static int health_blood_pressure_filter = 2131951976;

    public static int health_bp_filter_after_bath = 2131951977;

    public static int health_bp_filter_after_drinking = 2131951978;

    public static int health_bp_filter_after_exercise = 2131951979;

    public static int health_bp_filter_basic_bp = 2131951980;

    public static int health_bp_filter_tinnitus = 2131951981;

    public static int health_bp_format = 2131951982;

    public static int health_chart_hl_pressure = 2131951983;

    public static int health_chart_normal_pressure = 2131951984;

    public static int health_dashboard = 2131951985;

    public static int health_glucose = 2131951986;

    public static int health_oxygen = 2131951987;

    public static int health_oxygen_hl = 2131951988;

    public static int health_spo2 = 2131951989;

    public static int health_spo2_filter = 2131951990;

    public static int health_station_importing = 2131951991;

    public static int health_sys_dia = 2131951992;

    public static int health_temperature = 2131951993;

    public static int health_temperature_celcius = 2131951994;

    public static int health_temperature_fahrenheit = 2131951995;

    public static int health_temperature_filter = 2131951996;

    public static int health_weight = 2131951997;

    public static int health_weight_filter = 2131951998;

    public static int high = 2131952000;

    public static int highest = 2131952001;

    public static int hour = 2131952002;

    public static int import_close_continue = 2131952004;

    public static int import_cmd = 2131952005;

    public static int import_hint = 2131952006;

    public static int import_scan_error = 2131952007;

    public static int import_scan_hint = 2131952008;

    public static int invitation_expired = 2131952009;

    public static int invitation_message = 2131952010;

    public static int kcal = 2131952012;

    public static int kg = 2131952013;

    public static int kpa = 2131952014;

    public static int last_modify = 2131952015;

    public static int last_synced = 2131952016;

    public static int lbs = 2131952017;

    public static int level = 2131952018;

    public static int level_five = 2131952019;

    public static int level_four = 2131952020;

    public static int level_one = 2131952021;

    public static int level_six = 2131952022;

    public static int level_three = 2131952023;

    public static int level_two = 2131952024;

    public static int loading = 2131952034;

    public static int loading_data = 2131952035;

    public static int loading_please_wait = 2131952036;

    public static int login = 2131952037;

    public static int login_agreement = 2131952038;

    public static int login_continue_as_a_guest = 2131952039;

    public static int login_create_an_account = 2131952040;

    public static int login_verification_mail_create = 2131952041;

    public static int login_verification_mail_create_description = 2131952042;

    public static int login_verification_mail_didnot_receive = 2131952043;

    public static int login_verification_mail_note = 2131952044;

    public static int login_verification_mail_resend = 2131952045;

    public static int login_verification_mobile_resend = 2131952046;

    public static int login_verification_mobile_resend_description = 2131952047;

    public static int login_verification_of_your_account = 2131952048;

    public static int login_with_apple = 2131952049;

    public static int login_with_email = 2131952050;

    public static int login_with_facebook = 2131952051;

    public static int login_with_google = 2131952052;

    public static int login_with_mobile_phone_number = 2131952053;

    public static int login_with_your_account = 2131952054;

    public static int login_your_account = 2131952055;

    public static int low = 2131952056;

    public static int lowest = 2131952057;

    public static int manual = 2131952074;

    public static int meal = 2131952097;

    public static int meal_after = 2131952098;

    public static int meal_before = 2131952099;

    public static int meal_fasting = 2131952100;

    public static int meal_question_string = 2131952101;

    public static int measure_time = 2131952102;

    public static int message_confirm_pwd_not_match = 2131952103;

    public static int message_empty_email = 2131952104;

    public static int message_empty_email_pwd = 2131952105;

    public static int message_empty_moble = 2131952106;

    public static int message_invalid_email = 2131952107;

    public static int message_invalid_mobile = 2131952108;

    public static int message_no_network = 2131952109;

    public static int message_obj_temp = 2131952110;

    public static int message_sign_in_warning = 2131952111;

    public static int mgdl = 2131952112;

    public static int mmhg = 2131952113;

    public static int mmoll = 2131952114;

    public static int model = 2131952115;

    public static int month = 2131952116;

    public static int muscle_fat_analysis = 2131952179;

    public static int muscle_mass = 2131952180;

    public static int muscle_mass_pct = 2131952181;

    public static int no_data = 2131952184;

    public static int no_data_filtered = 2131952185;

    public static int no_measurements = 2131952186;

    public static int normal = 2131952188;

    public static int not_now = 2131952189;

    public static int obese = 2131952191;

    public static int obesity_analysis = 2131952192;

    public static int other = 2131952193;

    public static int over = 2131952194;

    public static int overweight = 2131952195;

    public static int percentage = 2131952201;

    public static int perm_bt_location = 2131952202;

    public static int perm_bt_nearby_device = 2131952203;

    public static int perm_bt_title = 2131952204;

    public static int perm_cam_message = 2131952205;

    public static int perm_cam_title = 2131952206;

    public static int pp = 2131952207;

    public static int ppg_full = 2131952208;

    public static int proceed = 2131952210;

    public static int profile_account = 2131952211;

    public static int profile_birthday = 2131952212;

    public static int profile_change_pwd = 2131952213;

    public static int profile_clear_all_data = 2131952214;

    public static int profile_clear_data_dialog_message = 2131952215;

    public static int profile_clear_data_failed = 2131952216;

    public static int profile_clearing_health_data = 2131952217;

    public static int profile_delete_account = 2131952218;

    public static int profile_delete_account_dialog_message = 2131952219;

    public static int profile_deleting_account = 2131952220;

    public static int profile_empty = 2131952221;

    public static int profile_empty_username = 2131952222;

    public static int profile_female = 2131952223;

    public static int profile_guest = 2131952224;

    public static int profile_guest_sign_out = 2131952225;

    public static int profile_health_data = 2131952226;

    public static int profile_height = 2131952227;

    public static int profile_id = 2131952228;

    public static int profile_male = 2131952229;

    public static int profile_mobile = 2131952230;

    public static int profile_name = 2131952231;

    public static int profile_region = 2131952232;

    public static int profile_sex = 2131952233;

    public static int profile_sign_out = 2131952234;

    public static int profile_signing_out = 2131952235;

    public static int profile_updating = 2131952236;

    public static int profile_upgrade = 2131952237;

    public static int profile_yes = 2131952238;

    public static int project_id = 2131952239;

    public static int pulse = 2131952240;

    public static int pulse_adult = 2131952241;

    public static int pulse_bpm = 2131952242;

    public static int pulse_pressure_diff = 2131952243;

    public static int qr_copy_id = 2131952244;

    public static int qr_hint = 2131952245;

    public static int qr_id_copied = 2131952246;

    public static int qr_save_failed = 2131952247;

    public static int qr_save_success = 2131952248;

    public static int qr_share = 2131952249;

    public static int qr_share_content = 2131952250;

    public static int qr_show = 2131952251;

    public static int range = 2131952252;

    public static int range_wt_normal_high = 2131952253;

    public static int range_wt_normal_low = 2131952254;

    public static int range_wt_over_high = 2131952255;

    public static int range_wt_over_low = 2131952256;

    public static int range_wt_serve = 2131952257;

    public static int range_wt_under = 2131952258;

    public static int ready_sync_msg = 2131952259;

    public static int region_name_key = 2131952260;

    public static int remarks = 2131952261;

    public static int reset = 2131952262;

    public static int save = 2131952263;

    public static int scene = 2131952264;

    public static int scenes = 2131952265;

    public static int set_region_title = 2131952272;

    public static int sign_in_forget_password = 2131952275;

    public static int sign_in_mobile = 2131952276;

    public static int sign_up_confirm_pwd = 2131952277;

    public static int sign_up_title = 2131952278;

    public static int signup_title = 2131952279;

    public static int single_dash = 2131952280;

    public static int skeletal_muscle = 2131952281;

    public static int slash = 2131952282;

    public static int slash_combine_data = 2131952283;

    public static int snack_action_hc700_diff_unit = 2131952284;

    public static int snack_message_hc700_diff_unit = 2131952285;

    public static int source = 2131952286;

    public static int spo2_percentage = 2131952287;

    public static int staging_arabic = 2131952288;

    public static int staging_chinese_t = 2131952289;

    public static int staging_english = 2131952290;

    public static int staging_french = 2131952291;

    public static int staging_germany = 2131952292;

    public static int staging_italian = 2131952293;

    public static int staging_language = 2131952294;

    public static int staging_malay = 2131952295;

    public static int staging_system = 2131952296;

    public static int staging_thai = 2131952297;

    public static int standard_info_url = 2131952298;

    public static int start_time = 2131952299;

    public static int sync_all = 2131952302;

    public static int sync_error_message = 2131952303;

    public static int sync_finish = 2131952304;

    public static int sync_finish_future_data = 2131952305;

    public static int sync_hint_bg = 2131952306;

    public static int sync_hint_bp = 2131952307;

    public static int sync_hint_tp = 2131952308;

    public static int sync_hint_wt = 2131952309;

    public static int sync_now = 2131952310;

    public static int sync_user1 = 2131952311;

    public static int sync_user2 = 2131952312;

    public static int systolic = 2131952313;

    public static int tag_health_blood_glucose_page = 2131952314;

    public static int tag_health_blood_pressure_page = 2131952315;

    public static int tag_health_oxygen_page = 2131952316;

    public static int tag_health_temperature_page = 2131952317;

    public static int tag_health_weight_page = 2131952318;

    public static int tag_setting_bp_page = 2131952319;

    public static int tag_setting_glucose_page = 2131952320;

    public static int tag_setting_region_page = 2131952321;

    public static int tag_setting_spo2_page = 2131952322;

    public static int tag_setting_temperature_page = 2131952323;

    public static int tag_setting_weight_page = 2131952324;

    public static int time = 2131952325;

    public static int title_level = 2131952326;

    public static int tp_err_e1_desc = 2131952327;

    public static int tp_err_e1_name = 2131952328;

    public static int tp_err_ee_desc = 2131952329;

    public static int tp_err_ee_name = 2131952330;

    public static int tp_err_hi_desc = 2131952331;

    public static int tp_err_hi_name = 2131952332;

    public static int tp_err_lo_desc = 2131952333;

    public static int tp_err_lo_name = 2131952334;

    public static int tutorial_binding = 2131952335;

    public static int tutorial_binding_desc = 2131952336;

    public static int tutorial_caring_friends = 2131952337;

    public static int tutorial_caring_friends_desc = 2131952338;

    public static int tutorial_good_job = 2131952339;

    public static int tutorial_good_job_desc = 2131952340;

    public static int tutorial_measurements = 2131952341;

    public static int tutorial_measurements_desc = 2131952342;

    public static int tutorial_sign_up = 2131952343;

    public static int tutorial_sign_up_desc = 2131952344;

    public static int two_dash = 2131952345;

    public static int under = 2131952346;

    public static int underweight = 2131952347;

    public static int unit = 2131952348;

    public static int value_dual = 2131952351;

    public static int verification_click_verify_link = 2131952352;

    public static int verification_email_has_been_sent = 2131952353;

    public static int verification_mobile_code = 2131952354;

    public static int verification_mobile_toast = 2131952355;

    public static int view_spo2_chart_label_100_95_pct = 2131952356;

    public static int view_spo2_chart_label_89_or_less = 2131952357;

    public static int view_spo2_chart_label_94_90_pct = 2131952358;

    public static int view_spo2_detail_chart_label_lowest_record = 2131952359;

    public static int week = 2131952360;

    public static int weight_upper_case = 2131952361;

    public static int wizard_device = 2131952362;

    public static int wizard_device_no = 2131952363;

    public static int wizard_device_note = 2131952364;

    public static int wizard_device_note_2 = 2131952365;

    public static int wizard_device_yes = 2131952366;

    public static int wizard_mobile_phone_number = 2131952367;

    public static int wizard_note = 2131952368;

    public static int wizard_profile_setting = 2131952369;

    public static int wizard_your_birthday = 2131952370;

    public static int wizard_your_email = 2131952371;

    public static int wizard_your_gender = 2131952372;

    public static int wizard_your_name = 2131952373;

    public static int wt_connect_connected = 2131952374;

    public static int wt_connect_failed = 2131952375;

    public static int wt_connect_hint_1 = 2131952376;

    public static int wt_connect_hint_2 = 2131952377;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132017163;

    public static int AppThemeM3 = 2132017167;

    public static int AppThemeM3_NoActionBar = 2132017168;

    public static int AppTheme_AppBarOverlay = 2132017164;

    public static int AppTheme_NoActionBar = 2132017165;

    public static int AppTheme_PopupOverlay = 2132017166;

    public static int DashboardCardViewTitle = 2132017449;

    public static int DashboardItemTitle = 2132017450;

    public static int DashboardItemUnit = 2132017451;

    public static int DashboardItemValue = 2132017452;

    public static int EditCardViewTitle = 2132017453;

    public static int FullScreenDialogStyle = 2132017454;

    public static int HealthChartComponentSubTitle = 2132017455;

    public static int HealthChartInfoTitle = 2132017456;

    public static int HealthChartLabelText = 2132017457;

    public static int HealthChartLightText = 2132017458;

    public static int HealthChartRangeDateText = 2132017459;

    public static int HealthContent = 2132017460;

    public static int HealthHorizonContent = 2132017461;

    public static int HealthHorizonTitle = 2132017462;

    public static int HealthHorizonUnit = 2132017463;

    public static int HealthListSubHeader = 2132017464;

    public static int HealthListValue = 2132017465;

    public static int HealthPickerDone = 2132017466;

    public static int HealthThemeText = 2132017467;

    public static int HealthTimestampText = 2132017468;

    public static int HealthTitle = 2132017469;

    public static int HealthUnit = 2132017470;

    public static int HealthWeightBMIText = 2132017471;

    public static int InputField = 2132017472;

    public static int LoginSignInBtn = 2132017473;

    public static int LoginSignInInputField = 2132017474;

    public static int MenuTextStyle = 2132017495;

    public static int NegativeButton = 2132017496;

    public static int NestedScrollBarStyle = 2132017497;

    public static int PPGHealthContent = 2132017498;

    public static int PPGHealthTitle = 2132017499;

    public static int PositiveButton = 2132017514;

    public static int ProfileButton = 2132017546;

    public static int ProfileButtonAlert = 2132017547;

    public static int ProfileCategory = 2132017548;

    public static int ProfileEditText = 2132017549;

    public static int ProfileSize = 2132017550;

    public static int ProfileText = 2132017551;

    public static int QRBottomSheet = 2132017552;

    public static int QRBottomSheetDialogTheme = 2132017553;

    public static int RoundBarButton = 2132017554;

    public static int RoundBarGrayButton = 2132017555;

    public static int SignInButton = 2132017635;

    public static int Toolbar_TitleText = 2132017982;

    public static int ToolbarStyle = 2132017983;

    public static int TutorialButton = 2132017984;

    public static int ViButton = 2132017985;

    public static int WizardTitle = 2132018370;

    public static int ppgLineChartTimeText = 2132018377;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] BpLevelView = {
      2130968722, 2130968723
    };

    public static int BpLevelView_bpLevelGap = 0;

    public static int BpLevelView_bpLevelHideColor = 1;

    public static int[] BpStatisticChildView = {
      2130968724
    };

    public static int BpStatisticChildView_bpStatisticLevel = 0;

    public static int[] CardViewWithTitle = {
      2130968750, 2130968751, 2130968753, 2130968754
    };

    public static int CardViewWithTitle_cardViewLayout = 0;

    public static int CardViewWithTitle_cardViewRightImage = 1;

    public static int CardViewWithTitle_cardViewTitle = 2;

    public static int CardViewWithTitle_cardViewTitleVis = 3;

    public static int[] ChartValueComponent = {
      2130968821, 2130968822, 2130968823
    };

    public static int[] ChartValueComponent2 = {
      2130968818, 2130968819, 2130968820
    };

    public static int ChartValueComponent2_chartComponent2Title = 0;

    public static int ChartValueComponent2_chartComponent2TitleVis = 1;

    public static int ChartValueComponent2_chartComponent2Unit = 2;

    public static int ChartValueComponent_chartComponentContent = 0;

    public static int ChartValueComponent_chartComponentSubTitle = 1;

    public static int ChartValueComponent_chartComponentTitle = 2;

    public static int[] CircleCardView = {
      2130968860, 2130968861, 2130968862
    };

    public static int CircleCardView_circleCardCustomView = 0;

    public static int CircleCardView_circleCardIcon = 1;

    public static int CircleCardView_circleCardUnit = 2;

    public static int[] DeviceInfoView = {
      2130969053, 2130969054, 2130969765
    };

    public static int DeviceInfoView_deviceInfoTitle = 0;

    public static int DeviceInfoView_deviceInfoValue = 1;

    public static int DeviceInfoView_showValue = 2;

    public static int[] DoubleView = {
      2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078
    };

    public static int DoubleView_doubleTitleLeft = 0;

    public static int DoubleView_doubleTitleRight = 1;

    public static int DoubleView_doubleUnitLeft = 2;

    public static int DoubleView_doubleUnitRight = 3;

    public static int DoubleView_doubleValueLeft = 4;

    public static int DoubleView_doubleValueRight = 5;

    public static int[] HealthCardViewLeft = {
      2130969285, 2130969758, 2130969823, 2130969977
    };

    public static int HealthCardViewLeft_imageIcon = 0;

    public static int HealthCardViewLeft_showGlucoseImage = 1;

    public static int HealthCardViewLeft_stateIconLayoutVisible = 2;

    public static int HealthCardViewLeft_themeName = 3;

    public static int[] HealthDataInfoSpO2View = {
      2130969298, 2130969299, 2130969300, 2130969301
    };

    public static int HealthDataInfoSpO2View_infoSpO2Max = 0;

    public static int HealthDataInfoSpO2View_infoSpO2Min = 1;

    public static int HealthDataInfoSpO2View_infoSpO2Title = 2;

    public static int HealthDataInfoSpO2View_infoSpO2Unit = 3;

    public static int[] HealthDataInfoWtView = {
      2130969302, 2130969303, 2130969304
    };

    public static int HealthDataInfoWtView_infoWtTitle = 0;

    public static int HealthDataInfoWtView_infoWtUnit = 1;

    public static int HealthDataInfoWtView_infoWtValue = 2;

    public static int[] HorizontalView = {
      2130969267, 2130969268
    };

    public static int HorizontalView_horizontalTitle = 0;

    public static int HorizontalView_horizontalValue = 1;

    public static int[] LoginLinearTitle = {
      2130969450
    };

    public static int LoginLinearTitle_loginTitle = 0;

    public static int[] MeasureButton = {
      2130969517, 2130969518, 2130969519, 2130969753
    };

    public static int MeasureButton_measureButtonIcon = 0;

    public static int MeasureButton_measureButtonText = 1;

    public static int MeasureButton_measureButtonTextColor = 2;

    public static int MeasureButton_showAddButton = 3;

    public static int[] MenuItemView = {
      2130969524, 2130969525
    };

    public static int MenuItemView_menuIcon = 0;

    public static int MenuItemView_menuTitle = 1;

    public static int[] MinMaxView = {
      2130969535, 2130969536, 2130969537, 2130969538, 2130969539
    };

    public static int MinMaxView_mmMax = 0;

    public static int MinMaxView_mmMin = 1;

    public static int MinMaxView_mmTextBold = 2;

    public static int MinMaxView_mmTextColor = 3;

    public static int MinMaxView_mmTextSize = 4;

    public static int[] ProfileFieldView = {
      2130969105, 2130970006, 2130970079, 2130970080
    };

    public static int ProfileFieldView_editVisibility = 0;

    public static int ProfileFieldView_title = 1;

    public static int ProfileFieldView_value = 2;

    public static int ProfileFieldView_valueBold = 3;

    public static int[] ResultCardView = {
      2130969703, 2130969704, 2130969705, 2130969706
    };

    public static int ResultCardView_resultCardTitle = 0;

    public static int ResultCardView_resultCardTitleAllCaps = 1;

    public static int ResultCardView_resultCardUnit = 2;

    public static int ResultCardView_resultCardValueTextSizeRatio = 3;

    public static int[] SinglePicker = {
      2130969040, 2130969514, 2130969533, 2130969644, 2130969645
    };

    public static int SinglePicker_decimalPickerVis = 0;

    public static int SinglePicker_maxValue = 1;

    public static int SinglePicker_minValue = 2;

    public static int SinglePicker_pickerName = 3;

    public static int SinglePicker_pickerNameVis = 4;

    public static int[] SingleValueCV = {
      2130969784, 2130969785, 2130969786, 2130969787, 2130969788
    };

    public static int SingleValueCV_singleValueCVTitle = 0;

    public static int SingleValueCV_singleValueCVTitleAllCaps = 1;

    public static int SingleValueCV_singleValueCVTitleVis = 2;

    public static int SingleValueCV_singleValueCVUnit = 3;

    public static int SingleValueCV_singleValueCVUnitVis = 4;

    public static int[] SingleValueHorizonLayout = {
      2130969774, 2130969775, 2130969776, 2130969777
    };

    public static int SingleValueHorizonLayout_singleHorizonValueTitle = 0;

    public static int SingleValueHorizonLayout_singleHorizonValueTitleVis = 1;

    public static int SingleValueHorizonLayout_singleHorizonValueUnit = 2;

    public static int SingleValueHorizonLayout_singleHorizonValueUnitVis = 3;

    public static int[] SingleValueLayout = {
      2130969789, 2130969790, 2130969791, 2130969792
    };

    public static int SingleValueLayout_singleValueTitle = 0;

    public static int SingleValueLayout_singleValueTitleVis = 1;

    public static int SingleValueLayout_singleValueUnit = 2;

    public static int SingleValueLayout_singleValueUnitVis = 3;

    public static int[] SingleView = {
      2130969781, 2130969782, 2130969783
    };

    public static int SingleView_singleTitle = 0;

    public static int SingleView_singleUnit = 1;

    public static int SingleView_singleValue = 2;

    public static int[] StatusVertical = {
      2130969837, 2130969838, 2130969839, 2130969840, 2130969841
    };

    public static int StatusVertical_statusImage = 0;

    public static int StatusVertical_statusImageScale = 1;

    public static int StatusVertical_statusText = 2;

    public static int StatusVertical_statusTextEnd = 3;

    public static int StatusVertical_statusTextStart = 4;

    public static int[] SysDiaView = {
      2130969719, 2130969720, 2130969721, 2130969722, 2130969723
    };

    public static int SysDiaView_sdDia = 0;

    public static int SysDiaView_sdSys = 1;

    public static int SysDiaView_sdTextBold = 2;

    public static int SysDiaView_sdTextColor = 3;

    public static int SysDiaView_sdTextSize = 4;

    public static int[] TwinResultCardView = {
      2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970063
    };

    public static int TwinResultCardView_twinResultCardTitle = 0;

    public static int TwinResultCardView_twinResultCardTitle2 = 1;

    public static int TwinResultCardView_twinResultCardTitleAllCaps = 2;

    public static int TwinResultCardView_twinResultCardTitleAllCaps2 = 3;

    public static int TwinResultCardView_twinResultCardUnit = 4;

    public static int TwinResultCardView_twinResultCardUnit2 = 5;

    public static int[] TwoValueCV = {
      2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071
    };

    public static int TwoValueCV_twoValueCVTitle = 0;

    public static int TwoValueCV_twoValueCVTitle2 = 1;

    public static int TwoValueCV_twoValueCVTitleVis = 2;

    public static int TwoValueCV_twoValueCVTitleVis2 = 3;

    public static int TwoValueCV_twoValueCVUnit = 4;

    public static int TwoValueCV_twoValueCVUnit2 = 5;

    public static int TwoValueCV_twoValueCVUnitVis = 6;

    public static int TwoValueCV_twoValueCVUnitVis2 = 7;

    public static int[] ViTabView = {
      2130969872, 2130969892, 2130969894, 2130969962, 2130969964, 2130969965, 2130969970
    };

    public static int ViTabView_tabCount = 0;

    public static int ViTabView_tabPrimaryColor = 1;

    public static int ViTabView_tabSecondaryColor = 2;

    public static int ViTabView_textLeft = 3;

    public static int ViTabView_textMid = 4;

    public static int ViTabView_textMid2 = 5;

    public static int ViTabView_textRight = 6;

    public static int[] WG260ItemView = {
      2130970101, 2130970102, 2130970103
    };

    public static int WG260ItemView_wg260ItemTitle = 0;

    public static int WG260ItemView_wg260ItemUnit = 1;

    public static int WG260ItemView_wg260ItemValue = 2;

    public static int[] WG260ItemView2 = {
      2130970098, 2130970099, 2130970100
    };

    public static int WG260ItemView2_wg260Item2Title = 0;

    public static int WG260ItemView2_wg260Item2Unit = 1;

    public static int WG260ItemView2_wg260Item2Value = 2;

    public static int[] WheelPicker = {
      2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111,
      2130970112, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119,
      2130970120, 2130970121, 2130970122, 2130970123
    };

    public static int WheelPicker_wheel_atmospheric = 0;

    public static int WheelPicker_wheel_curtain = 1;

    public static int WheelPicker_wheel_curtain_color = 2;

    public static int WheelPicker_wheel_curved = 3;

    public static int WheelPicker_wheel_cyclic = 4;

    public static int WheelPicker_wheel_data = 5;

    public static int WheelPicker_wheel_font_path = 6;

    public static int WheelPicker_wheel_indicator = 7;

    public static int WheelPicker_wheel_indicator_color = 8;

    public static int WheelPicker_wheel_indicator_size = 9;

    public static int WheelPicker_wheel_item_align = 10;

    public static int WheelPicker_wheel_item_space = 11;

    public static int WheelPicker_wheel_item_text_color = 12;

    public static int WheelPicker_wheel_item_text_size = 13;

    public static int WheelPicker_wheel_maximum_width_text = 14;

    public static int WheelPicker_wheel_maximum_width_text_position = 15;

    public static int WheelPicker_wheel_same_width = 16;

    public static int WheelPicker_wheel_selected_item_position = 17;

    public static int WheelPicker_wheel_selected_item_text_color = 18;

    public static int WheelPicker_wheel_visible_item_count = 19;
  }

  public static final class xml {
    private xml() {}

    public static int data_extraction_rules = 2132148225;
  }
}
