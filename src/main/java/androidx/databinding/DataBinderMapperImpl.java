/*
 * Resolves data-binding layouts to their binding objects through static tables and reflection. A
 * resource layout id goes through INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 282. That
 * index picks the layout's name (used for the root-tag check) and its binding class name from two
 * parallel arrays, and MERGE_LAYOUTS says whether the binding takes one View or a View[] of roots.
 * getDataBinder checks the root tag against "layout/<name>_0" and then calls the class's
 * (DataBindingComponent, View) or (DataBindingComponent, View[]) constructor. getLayoutId and
 * convertBrIdToString answer reverse lookups from two holder classes that load on first use.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import via.driver.R;

/**
 * The app's binder mapper, which DataBindingUtil loads by this name: it maps each data-binding layout
 * (its id, or the "layout/<name>_0" tag on its root) to the binding class that binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each constant is a local index: index n selects LAYOUT_NAMES[n] and BINDING_CLASSES[n], so
     * both arrays must hold one entry per constant, in this order. Numbering starts at 1 because
     * SparseIntArray.get returns 0 for an id it lacks, and getDataBinder treats 0 or less as no
     * binding. Here index 1 gives the name "account_setting_item", the class
     * "app.ui.binding.TextPairBinding" and the expected root tag "layout/account_setting_item_0".
     */
    private static final int LAYOUT_ACCOUNT_SETTING_ITEM = 1;
    private static final int LAYOUT_ACTION_BUTTON = 2;
    private static final int LAYOUT_ACTION_VIEW = 3;
    /**
     * Index 4 is the first of the 25 indices put in MERGE_LAYOUTS. Its binding,
     * "app.ui.binding.CarRentalButtonBinding", is built only through the View[] constructor, so a
     * single root view passed for it is first wrapped in a one-element array.
     */
    private static final int LAYOUT_ACTIVE_RENTAL_SHIFT_ERROR_LAYOUT_CONTENT = 4;
    private static final int LAYOUT_ACTIVITY_AUTH = 5;
    private static final int LAYOUT_ACTIVITY_PROMO = 6;
    private static final int LAYOUT_ACTIVITY_SCAN = 7;
    private static final int LAYOUT_ACTIVITY_STAFF_TASK_SUMMARY = 8;
    private static final int LAYOUT_ACTIVITY_WEB_VIEW = 9;
    private static final int LAYOUT_AUTH_BUTTONS = 10;
    private static final int LAYOUT_AUTH_CODE_FORM = 11;
    private static final int LAYOUT_AUTH_FORM = 12;
    private static final int LAYOUT_AUTH_INPUT = 13;
    private static final int LAYOUT_AUTH_INPUT_LAYOUT = 14;
    private static final int LAYOUT_AUTH_LAYOUT = 15;
    private static final int LAYOUT_AUTH_PROMPT_LAYOUT = 16;
    /**
     * Index 17 is an ordinary layout, not a merge layout. Its root view must carry the tag
     * "layout/auto_logout_0", and newBinding then builds "app.ui.binding.AutoLogoutBindingImpl"
     * with the (DataBindingComponent, View) constructor.
     */
    private static final int LAYOUT_AUTO_LOGOUT = 17;
    private static final int LAYOUT_AUTO_WAZE_LAYOUT = 18;
    private static final int LAYOUT_BASE_ROW = 19;
    /**
     * Indices 20, 21 and 22 are consecutive merge layouts. Their bindings
     * ("app.ui.binding.ButtonGroupBinding",
     * "app.ui.binding.BottomBarStatusWithStartShiftButtonLayoutBinding" and
     * "app.ui.binding.CountGroupBinding") are constructed with a View[] of roots, never with a
     * single View.
     */
    private static final int LAYOUT_BOTTOM_BAR_STATUS_WITH_RIDER_COUNTER_BUTTON_LAYOUT = 20;
    private static final int LAYOUT_BOTTOM_BAR_STATUS_WITH_START_SHIFT_BUTTON_LAYOUT = 21;
    private static final int LAYOUT_BOTTOM_BAR_STATUS_WITHOUT_BUTTON_LAYOUT = 22;
    private static final int LAYOUT_BOTTOM_SHEET_CODE_OPTIONS = 23;
    private static final int LAYOUT_BOTTOM_SHEET_CONCESSIONS_SUMMARY = 24;
    /**
     * Index 25 is not a merge layout. A root tagged "layout/bottom_sheet_current_stop_point_0" is
     * bound by "app.ui.binding.CurrentStopPointBottomSheetBinding"; any other tag on that root
     * makes checkTag throw IllegalArgumentException before any class is loaded.
     */
    private static final int LAYOUT_BOTTOM_SHEET_CURRENT_STOP_POINT = 25;
    private static final int LAYOUT_BOTTOM_SHEET_CURRENT_STOP_POINT_DEFAULT = 26;
    private static final int LAYOUT_BOTTOM_SHEET_CURRENT_STOP_POINT_WITH_OPEN_SCANNER = 27;
    private static final int LAYOUT_BOTTOM_SHEET_PLATE_OPTIONS = 28;
    private static final int LAYOUT_BOTTOM_SHEET_SWITCH_SHIFT_LOADING = 29;
    private static final int LAYOUT_BOTTOM_SUMMARY_BAR = 30;
    private static final int LAYOUT_BOTTOM_SUMMARY_BAR_V2 = 31;
    private static final int LAYOUT_BUTTON_BAR = 32;
    private static final int LAYOUT_BUTTON_CARD = 33;
    private static final int LAYOUT_BUTTON_PAIR = 34;
    private static final int LAYOUT_BUTTON_TEXT = 35;
    private static final int LAYOUT_BUTTONS_BAR = 36;
    private static final int LAYOUT_CALL_BUTTON_LANDSCAPE = 37;
    private static final int LAYOUT_CAMERA_VIEW = 38;
    private static final int LAYOUT_CAR_RENTAL = 39;
    private static final int LAYOUT_CAR_RENTAL_CONTENT = 40;
    private static final int LAYOUT_CAR_RENTAL_DETAILS = 41;
    private static final int LAYOUT_CAR_RENTAL_LAYOUT = 42;
    private static final int LAYOUT_CAR_RENTAL_OPERATION_ITEM = 43;
    private static final int LAYOUT_CAR_RENTAL_SELECTION = 44;
    private static final int LAYOUT_CARD_LIST = 45;
    private static final int LAYOUT_CAROUSEL_VAN = 46;
    private static final int LAYOUT_COMMENT_ON_SHIFT_BANNER_LAYOUT = 47;
    private static final int LAYOUT_CONTAINER = 48;
    private static final int LAYOUT_CONTENT_LIST = 49;
    private static final int LAYOUT_CURRENT_STOP_POINT = 50;
    private static final int LAYOUT_DATA_TRACKING = 51;
    private static final int LAYOUT_DATA_TRACKING_LAYOUT = 52;
    private static final int LAYOUT_DAY_PLAN = 53;
    private static final int LAYOUT_DAY_PLAN_ACTIONS = 54;
    private static final int LAYOUT_DAY_PLAN_CARD = 55;
    private static final int LAYOUT_DAY_PLAN_HEADER = 56;
    private static final int LAYOUT_DAY_PLAN_ITEM = 57;
    private static final int LAYOUT_DAY_PLAN_ITEM_LAYOUT = 58;
    private static final int LAYOUT_DAY_PLAN_LAYOUT = 59;
    private static final int LAYOUT_DAY_PLAN_LIST = 60;
    /**
     * Index 61 is a merge layout bound by "app.ui.binding.DayPlanRentalPlateNumberLayoutBinding"
     * through its View[] constructor. The tag check reads only the first view of the array.
     */
    private static final int LAYOUT_DAY_PLAN_RENTAL_PLATE_NUMBER_LAYOUT = 61;
    private static final int LAYOUT_DAY_PLAN_SEPARATOR_ITEM = 62;
    /**
     * Index 63 shares its binding class, "app.ui.binding.DayPlanItemBinding7", with index 68. Each
     * layout keeps its own tag check ("layout/day_plan_shift_item_0" here,
     * "layout/day_trip_shift_item_layout_0" there), but newBinding builds the same class for both
     * view trees.
     */
    private static final int LAYOUT_DAY_PLAN_SHIFT_ITEM = 63;
    private static final int LAYOUT_DAY_PLAN_TRIP_SHIFT_ITEM = 64;
    /**
     * Indices 65, 66 and 67 are merge layouts. Their binding classes are
     * "app.ui.binding.DayPlanTripShiftItemRentalButtonsLayoutBinding",
     * "app.ui.binding.DayPlanShiftButtonBinding" and "app.ui.binding.ToolbarBinding", each built
     * with a View[] of roots.
     */
    private static final int LAYOUT_DAY_PLAN_TRIP_SHIFT_ITEM_RENTAL_BUTTONS_LAYOUT = 65;
    private static final int LAYOUT_DAY_PLAN_TRIP_SHIFT_ITEM_SHIFT_BUTTONS_LAYOUT = 66;
    private static final int LAYOUT_DAY_PLAN_UPCOMING_TITLE_LAYOUT = 67;
    /**
     * This is the second index holding "app.ui.binding.DayPlanItemBinding7". The arrays are
     * positional, so removing either of the two duplicate entries from BINDING_CLASSES would shift
     * every later index, not just this one.
     */
    private static final int LAYOUT_DAY_TRIP_SHIFT_ITEM_LAYOUT = 68;
    private static final int LAYOUT_DETAIL_HEADER = 69;
    private static final int LAYOUT_DETAILS_STOP_POINT = 70;
    private static final int LAYOUT_DIALOG_DEFAULT = 71;
    private static final int LAYOUT_DIALOG_FULL = 72;
    private static final int LAYOUT_DIALOG_HALF = 73;
    private static final int LAYOUT_DOUBLE_VERTICAL_DIVIDER = 74;
    private static final int LAYOUT_DRIVER_AUTH_HEADER = 75;
    private static final int LAYOUT_DUAL_BUTTON_VIEW = 76;
    private static final int LAYOUT_E2 = 77;
    private static final int LAYOUT_EARLY_LEAVE_STATION_REASON = 78;
    private static final int LAYOUT_EDGE_TURN_TOOLTIP = 79;
    private static final int LAYOUT_ERROR_LAYOUT = 80;
    private static final int LAYOUT_ETA_WITH_TIMELINESS_LAYOUT = 81;
    private static final int LAYOUT_FORGOT_PASSWORD = 82;
    private static final int LAYOUT_FRAGMENT_ACTIONS = 83;
    private static final int LAYOUT_FRAGMENT_AUTH = 84;
    private static final int LAYOUT_FRAGMENT_CAR_RENTAL = 85;
    private static final int LAYOUT_FRAGMENT_FLEX_OFFER = 86;
    private static final int LAYOUT_FRAGMENT_JOIN = 87;
    private static final int LAYOUT_FRAGMENT_LOCATION = 88;
    private static final int LAYOUT_FRAGMENT_LOGIN = 89;
    private static final int LAYOUT_FRAGMENT_MAP = 90;
    private static final int LAYOUT_FRAGMENT_PROMOTION = 91;
    private static final int LAYOUT_FRAGMENT_REFER_DRIVER = 92;
    private static final int LAYOUT_FRAGMENT_UPCOMING_STOPS = 93;
    private static final int LAYOUT_HEADER_TEXT = 94;
    private static final int LAYOUT_HOME_SCREEN = 95;
    private static final int LAYOUT_ICON_LABEL = 96;
    private static final int LAYOUT_ICON_TITLE_ROW = 97;
    /**
     * Index 98 is a merge layout. "app.ui.binding.InAppUpdateConfirmButtonBinding" is therefore
     * looked up with a (DataBindingComponent, View[]) constructor; if the class lacks that
     * constructor, newBinding throws a RuntimeException naming the class.
     */
    private static final int LAYOUT_IN_APP_UPDATE_CONFIRM_BUTTON = 98;
    private static final int LAYOUT_IN_APP_UPDATE_LAYOUT = 99;
    private static final int LAYOUT_IN_APP_UPDATE_SCREEN = 100;
    private static final int LAYOUT_INBOX_HEADER_ITEM = 101;
    private static final int LAYOUT_INDICATION_VIEW = 102;
    private static final int LAYOUT_INDICATOR_ITEM = 103;
    private static final int LAYOUT_INPUT_LAYOUT = 104;
    private static final int LAYOUT_ITEM_AVAILABLE_PAYMENT_METHOD = 105;
    private static final int LAYOUT_ITEM_BREAK_TASK = 106;
    private static final int LAYOUT_ITEM_CITY = 107;
    private static final int LAYOUT_ITEM_CODE_OPTION = 108;
    private static final int LAYOUT_ITEM_DAY_PLAN = 109;
    private static final int LAYOUT_ITEM_HEADER = 110;
    private static final int LAYOUT_ITEM_IMAGE_TEXT = 111;
    private static final int LAYOUT_ITEM_LIST = 112;
    private static final int LAYOUT_ITEM_PLANNED_BREAK = 113;
    private static final int LAYOUT_ITEM_ROW = 114;
    private static final int LAYOUT_ITEM_SUPPORT_HEADER = 115;
    private static final int LAYOUT_ITEM_VELVE_REN = 116;
    private static final int LAYOUT_L3 = 117;
    private static final int LAYOUT_LAYOUT_COORDINATED_BOTTOM_VIEWS = 118;
    private static final int LAYOUT_LAYOUT_MENU_V3 = 119;
    private static final int LAYOUT_LAYOUT_SHIFT_MODE_LOADING = 120;
    private static final int LAYOUT_LAYOUT_SHIFT_SELECTION = 121;
    private static final int LAYOUT_LAYOUT_SNAP_STATE = 122;
    private static final int LAYOUT_LEAVE_TERMINAL_HEADS_UP_NOTIFICATION_LAYOUT = 123;
    private static final int LAYOUT_LINEAR_CONTENT = 124;
    private static final int LAYOUT_LIST_ITEM = 125;
    private static final int LAYOUT_LIST_ITEM_ICONS = 126;
    private static final int LAYOUT_LIST_PANEL = 127;
    private static final int LAYOUT_LIST_SCREEN = 128;
    private static final int LAYOUT_LOADING_BACKGROUND_LAYOUT = 129;
    private static final int LAYOUT_LOADING_STATE = 130;
    private static final int LAYOUT_LOGIN_FORM = 131;
    private static final int LAYOUT_MAIN = 132;
    private static final int LAYOUT_MAIN_SCREEN = 133;
    private static final int LAYOUT_MAP_FRAGMENT_BOTTOM_VIEWS = 134;
    /**
     * Index 135 is a merge layout. Trace of getDataBinder(component, view,
     * R.layout.map_zoom_controls_layout): the lookup gives 135, MERGE_LAYOUTS.get(135) is true,
     * and the view is wrapped as View[]{view}. The array overload looks up 135 again, checks that
     * the tag equals "layout/map_zoom_controls_layout_0", and constructs
     * "app.ui.binding.MapControlsBinding" with the array.
     */
    private static final int LAYOUT_MAP_ZOOM_CONTROLS_LAYOUT = 135;
    private static final int LAYOUT_MARKER_SCAN_STATUS = 136;
    /**
     * Index 137 is a merge layout bound by "app.ui.binding.NavigationMenuBinding" with a View[] of
     * roots.
     */
    private static final int LAYOUT_MENU_AND_SUPPORT_MENU_LAYOUT = 137;
    private static final int LAYOUT_MENU_ITEM = 138;
    private static final int LAYOUT_MORE_OPTIONS_ITEM = 139;
    private static final int LAYOUT_N1 = 140;
    private static final int LAYOUT_NEXT_RIDE_HEADSUP_NOTIFICATION_LAYOUT = 141;
    private static final int LAYOUT_OPTION_ITEM = 142;
    private static final int LAYOUT_PERMISSION_STEPS_ITEM = 143;
    private static final int LAYOUT_PERSONALIZE_DATA_TRACKING = 144;
    private static final int LAYOUT_PHOTO_HEADER = 145;
    private static final int LAYOUT_PICKUP_TASK_VIEW_FIRST_LAYER = 146;
    private static final int LAYOUT_PLAN = 147;
    private static final int LAYOUT_PLAN_LAYOUT = 148;
    /**
     * Index 149 is a merge layout. "app.ui.binding.StopLabelBinding" receives all of its roots as
     * an array, and only the first root's tag is checked.
     */
    private static final int LAYOUT_PLATE_OPTION_ROW_LAYOUT = 149;
    private static final int LAYOUT_PROGRESS_LIST = 150;
    private static final int LAYOUT_PROGRESS_RECYCLER_LAYOUT = 151;
    /**
     * Indices 152 and 153 are merge layouts, bound by "app.ui.binding.LinearProgressButtonBinding"
     * and "app.ui.binding.ButtonClickBinding" through View[] constructors.
     */
    private static final int LAYOUT_PROMPT_COMPLETING_PASSED_STOPS_BUTTONS = 152;
    private static final int LAYOUT_PROMPT_HEADING_TO_BUTTONS = 153;
    private static final int LAYOUT_QR_SCANNER = 154;
    private static final int LAYOUT_R0 = 155;
    private static final int LAYOUT_RADIO_BUTTON_LAYOUT = 156;
    private static final int LAYOUT_RADIO_ITEM = 157;
    private static final int LAYOUT_RADIO_OPTION = 158;
    private static final int LAYOUT_RECYCLER_LIST = 159;
    private static final int LAYOUT_RENTAL_IMAGE_INPUT_PREVIEW = 160;
    private static final int LAYOUT_RENTAL_OPTIONS = 161;
    private static final int LAYOUT_RENTAL_POWERED_BY_PROVIDER_LAYOUT = 162;
    /**
     * Index 163 is a merge layout bound by "app.ui.binding.RentalToolbarBinding".
     */
    private static final int LAYOUT_RENTAL_TOOLBAR_LAYOUT = 163;
    private static final int LAYOUT_RENTAL_WARNING_LAYOUT = 164;
    private static final int LAYOUT_RETRY_LIST = 165;
    private static final int LAYOUT_RIDE_CONTROL = 166;
    private static final int LAYOUT_RIDE_INDICATION_BADGE = 167;
    private static final int LAYOUT_RIDE_INDICATION_BADGE_WITH_NUMBER_AND_TEXT = 168;
    private static final int LAYOUT_RIDE_INDICATION_CASH = 169;
    private static final int LAYOUT_RIDE_INDICATION_DIVIDER = 170;
    /**
     * Index 171 maps to "app.ui.binding.SimpleTextBinding2", the same class as index 241. Index
     * 172 maps to "app.ui.binding.SingleTextBinding2", the same class as index 246. Each of these
     * layouts is built with the View constructor, since none of them is in MERGE_LAYOUTS.
     */
    private static final int LAYOUT_RIDE_INDICATION_ID = 171;
    private static final int LAYOUT_RIDE_INDICATION_OPAL = 172;
    private static final int LAYOUT_RIDER_COUNT = 173;
    private static final int LAYOUT_ROUTE_INFO_SEARCH = 174;
    private static final int LAYOUT_S0 = 175;
    private static final int LAYOUT_SCAN_QR_ITEM = 176;
    private static final int LAYOUT_SCANNING_INDICATION_LAYOUT = 177;
    private static final int LAYOUT_SCREEN_CONTENT = 178;
    private static final int LAYOUT_SEARCH_BOX = 179;
    private static final int LAYOUT_SENDING_LIVE_LOCATION_BANNER = 180;
    private static final int LAYOUT_SETTINGS_V2 = 181;
    private static final int LAYOUT_SHIFT = 182;
    private static final int LAYOUT_SHIFT_LAYOUT = 183;
    private static final int LAYOUT_SPONTANEOUS_BREAK_RESULT_HEADS_UP_NOTIFICATION_LAYOUT = 184;
    private static final int LAYOUT_STATIC_WEB_VIEW = 185;
    private static final int LAYOUT_STOP_BOTTOM_SHEET = 186;
    private static final int LAYOUT_STOP_DETAILS = 187;
    private static final int LAYOUT_STOP_DETAILS_ITEM = 188;
    private static final int LAYOUT_STOP_DETAILS_LAYOUT = 189;
    private static final int LAYOUT_STOP_POINT_ACTION_BUTTONS = 190;
    private static final int LAYOUT_STOP_POINT_COLLAPSED_VIEW = 191;
    private static final int LAYOUT_STOP_POINT_FOOTER = 192;
    private static final int LAYOUT_STOP_POINT_ITEM = 193;
    private static final int LAYOUT_STOP_TIMER_LAYOUT = 194;
    private static final int LAYOUT_STOPLESS_TASK_BUTTON_LAYOUT = 195;
    private static final int LAYOUT_STOPLESS_TASK_ITEM = 196;
    private static final int LAYOUT_STOPLESS_TASKS_BOTTEMSHEET_TITLE_LAYOUT = 197;
    /**
     * Indices 198 and 199 are merge layouts, bound by
     * "app.ui.binding.StoplessTasksMainButtonsLayoutBinding" and
     * "app.ui.binding.StopPointButtonsBinding".
     */
    private static final int LAYOUT_STOPLESS_TASKS_MAIN_BUTTONS_LAYOUT = 198;
    private static final int LAYOUT_STOPLESS_TASKS_RIDER_ROW_ACTION_BUTTON_LAYOUT = 199;
    private static final int LAYOUT_STUDENTS_SCANNING = 200;
    private static final int LAYOUT_SUB_SERVICE_NOTIFICATION = 201;
    private static final int LAYOUT_SUCCESS_VIEW = 202;
    private static final int LAYOUT_SWITCH_SHIFT_NOTIFICATION_LAYOUT = 203;
    private static final int LAYOUT_TASK_LIST = 204;
    private static final int LAYOUT_TASKS_AMOUNT = 205;
    private static final int LAYOUT_TIMELINESS_NOTIFICATION_LAYOUT = 206;
    private static final int LAYOUT_TOGGLE_BUTTON = 207;
    private static final int LAYOUT_TOOLBAR = 208;
    private static final int LAYOUT_TOOLBAR_RECYCLER_LAYOUT = 209;
    private static final int LAYOUT_TOTAL_ONBOARD_DRAWER = 210;
    private static final int LAYOUT_TRIP_DETAILS = 211;
    private static final int LAYOUT_TRIP_DETAILS_ITEM = 212;
    /**
     * Indices 213 to 217 are five consecutive merge layouts. Their classes, in order, are
     * "app.ui.binding.GuidelinesBinding", "app.ui.binding.UpcomingStopsDayPlanTitleBinding",
     * "app.ui.binding.MultiViewBinding", "app.ui.binding.UpcomingStopsTitleViewsBinding" and
     * "app.ui.binding.V2ScreensTitleBinding".
     */
    private static final int LAYOUT_UPCOMING_DAY_PLAN_ITEM_DASH_LINE_AND_ICON = 213;
    private static final int LAYOUT_UPCOMING_STOPS_DAY_PLAN_TITLE = 214;
    private static final int LAYOUT_UPCOMING_STOPS_SHIFT_TITLE = 215;
    private static final int LAYOUT_UPCOMING_STOPS_TITLE_VIEWS = 216;
    private static final int LAYOUT_V2_SCREENS_TITLE = 217;
    private static final int LAYOUT_VEHICLE_RENTAL_LOADING_LAYOUT = 218;
    private static final int LAYOUT_VIEW_ACTION_BUTTON = 219;
    private static final int LAYOUT_VIEW_DAY_PLAN_NO_SHIFTS = 220;
    private static final int LAYOUT_VIEW_LIVE_ACTION_TASK_INFO = 221;
    private static final int LAYOUT_VIEW_MODEL_TEXT = 222;
    private static final int LAYOUT_VIEW_NAVIGATION_BAR = 223;
    private static final int LAYOUT_VIEW_RIDE_INDICATIONS = 224;
    /**
     * Index 225 maps to "app.ui.binding.RecyclerLayoutBinding", the same class as index 262
     * (recycler_layout). Both are ordinary layouts, so the class is built with the
     * (DataBindingComponent, View) constructor for either one.
     */
    private static final int LAYOUT_VIEW_RIDE_INDICATIONS_V2 = 225;
    private static final int LAYOUT_VIEW_RIDER_ICON = 226;
    private static final int LAYOUT_VIEW_SHIFT = 227;
    private static final int LAYOUT_VIEW_TITLE = 228;
    private static final int LAYOUT_VIEW_TOP_LAYOUT = 229;
    private static final int LAYOUT_WAIT_BREAK_LABEL_LAYOUT = 230;
    private static final int LAYOUT_WAIT_FOR_PAYMENT = 231;
    private static final int LAYOUT_WEB_OFFER_BANNER = 232;
    private static final int LAYOUT_WEB_VIEW = 233;
    /**
     * Indices 1 to 234 follow the alphabetical order of the layout names. From 235 on, entries are
     * appended in an order of their own. A new layout therefore takes the next number after the
     * highest one; inserting it at its alphabetical place would force renumbering every later
     * constant and both arrays.
     */
    private static final int LAYOUT_WEB_VIEW_LAYOUT = 234;
    /**
     * Index 235 opens the appended run. Its name is "view_rental_action" and its class
     * "app.ui.binding.ViewRentalActionBindingImpl", both at slot 235 of their arrays.
     */
    private static final int LAYOUT_VIEW_RENTAL_ACTION = 235;
    private static final int LAYOUT_LAYOUT_RIDER_COUNTERS = 236;
    private static final int LAYOUT_UPCOMING_STOP_ITEM = 237;
    private static final int LAYOUT_INBOX_MESSAGE_ITEM = 238;
    /**
     * Index 239 is a merge layout bound by "app.ui.binding.ImageButtonBinding". The tag compared
     * is "layout/fragment_request_phone_permissio_image_layout_0", built character for character
     * from the name entry.
     */
    private static final int LAYOUT_FRAGMENT_REQUEST_PHONE_PERMISSIO_IMAGE_LAYOUT = 239;
    private static final int LAYOUT_RIDE_INDICATION_BADGE_WITH_NUMBER_AND_IMAGE = 240;
    /**
     * Index 241 reuses "app.ui.binding.SimpleTextBinding2", already used at index 171.
     */
    private static final int LAYOUT_RIDE_INDICATION_BADGE_WITH_TEXT = 241;
    /**
     * Indices 242 to 244 name classes in the package "databinding" rather than "app.ui.binding".
     * Class.forName needs the full name, so the package part must match exactly, or newBinding
     * returns null for the layout.
     */
    private static final int LAYOUT_DROP_OFF_ALL_SHEET = 242;
    private static final int LAYOUT_TASK_INSTRUCTION_SHEET = 243;
    private static final int LAYOUT_LOADING_SHEET = 244;
    private static final int LAYOUT_RENTAL_BANNER = 245;
    /**
     * Index 246 reuses "app.ui.binding.SingleTextBinding2", already used at index 172.
     */
    private static final int LAYOUT_LABEL_MARKER = 246;
    private static final int LAYOUT_MAP_INFO_MARKER = 247;
    /**
     * Index 248 maps to the name "stop_task_drop_off_item" and the class
     * "app.ui.binding.RideTaskItemBindingImpl"; the root tag must be
     * "layout/stop_task_drop_off_item_0".
     */
    private static final int LAYOUT_STOP_TASK_DROP_OFF_ITEM = 248;
    private static final int LAYOUT_RIDE_HISTORY_ITEM = 249;
    private static final int LAYOUT_ENTER_ID_AND_PASSWORD_FORM = 250;
    private static final int LAYOUT_ENTER_BARCODE_MANUALLY_FORM = 251;
    /**
     * Index 252 names "ui.binding.MainLayoutBinding", a class in the package "ui.binding", unlike
     * most entries.
     */
    private static final int LAYOUT_BASE_LAYOUT = 252;
    private static final int LAYOUT_RENTAL_MANAGEMENT = 253;
    private static final int LAYOUT_RENTAL_MANAGEMENT_CARD_CONTENT = 254;
    private static final int LAYOUT_END_RENTAL_CONFIRMATION = 255;
    private static final int LAYOUT_DAY_PLAN_ERROR_ITEM = 256;
    private static final int LAYOUT_DAY_PLAN_LOADING_LAYOUT = 257;
    private static final int LAYOUT_ITEM_DAY_PLAN_SHIFT_TITLE = 258;
    private static final int LAYOUT_END_SHIFT_CONFIRMATION_LAYOUT = 259;
    private static final int LAYOUT_ACTION_BUTTON_LANDSCAPE = 260;
    private static final int LAYOUT_NO_SHOW_BUTTON_LANDSCAPE = 261;
    /**
     * Index 262 is the second index for "app.ui.binding.RecyclerLayoutBinding", after 225.
     */
    private static final int LAYOUT_RECYCLER_LAYOUT = 262;
    private static final int LAYOUT_EARLY_LEAVE_REASON_OPTION = 263;
    private static final int LAYOUT_NO_SHOW_CONFIRMATION = 264;
    private static final int LAYOUT_LOGIN_FORM_PHONE = 265;
    private static final int LAYOUT_CAR_RENTAL_ATTESTATION = 266;
    private static final int LAYOUT_CAR_RENTAL_REJECT_ATTESTATION = 267;
    private static final int LAYOUT_FRAGMENT_RENTAL_ERROR_IMAGE_LAYOUT = 268;
    private static final int LAYOUT_CAR_RENTAL_INSPECTION = 269;
    private static final int LAYOUT_VIEW_NAVIGATION_BAR_V2 = 270;
    private static final int LAYOUT_MESSAGES_BAR_V2 = 271;
    /**
     * Index 272 is a merge layout bound by "app.ui.binding.ActiveRentalShiftErrorLayoutBinding".
     * Index 4, active_rental_shift_error_layout_content, is a merge layout as well.
     */
    private static final int LAYOUT_ACTIVE_RENTAL_SHIFT_ERROR_LAYOUT = 272;
    private static final int LAYOUT_ACTIVE_RENTAL_LOADING_LAYOUT = 273;
    private static final int LAYOUT_DRIVER_MAP = 274;
    private static final int LAYOUT_PAYROLL_LAYOUT = 275;
    private static final int LAYOUT_MESSAGES_BAR = 276;
    private static final int LAYOUT_ACTIVITY_INBOX = 277;
    /**
     * Index 278 is the last of the 25 merge layouts. It is bound by
     * "app.ui.binding.StoplessTasksRiderRowActionExpandedButtonLayoutBinding" with a View[] of
     * roots.
     */
    private static final int LAYOUT_STOPLESS_TASKS_RIDER_ROW_ACTION_EXPANDED_BUTTON_LAYOUT = 278;
    private static final int LAYOUT_CREDIT_CARD_PAYMENT_STATUS = 279;
    /**
     * Index 280 maps to the name "stop_task_pick_up_item" and the class
     * "app.ui.binding.LiveRideInfoBinding". Index 281 maps to "stop_task_wait_item" and
     * "app.ui.binding.ActionRowBinding".
     */
    private static final int LAYOUT_STOP_TASK_PICK_UP_ITEM = 280;
    private static final int LAYOUT_STOP_TASK_WAIT_ITEM = 281;
    /**
     * 282 is the highest index, so each array holds 283 slots (0 to 282).
     * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup each hold 282 entries, one per constant.
     */
    private static final int LAYOUT_RENTAL_ERROR_DIALOG = 282;

    /**
     * Layout resource names indexed by the constants above. checkTag reads them to build the
     * expected tag "layout/" + name + "_0". Slot 0 is null and never read, because every path
     * returns before checkTag when the index is 0 or less.
     */
    private static final String[] LAYOUT_NAMES = {
        null,
        "account_setting_item",
        "action_button",
        "action_view",
        "active_rental_shift_error_layout_content",
        "activity_auth",
        "activity_promo",
        "activity_scan",
        "activity_staff_task_summary",
        "activity_web_view",
        "auth_buttons",
        "auth_code_form",
        "auth_form",
        "auth_input",
        "auth_input_layout",
        "auth_layout",
        "auth_prompt_layout",
        "auto_logout",
        "auto_waze_layout",
        "base_row",
        "bottom_bar_status_with_rider_counter_button_layout",
        "bottom_bar_status_with_start_shift_button_layout",
        "bottom_bar_status_without_button_layout",
        "bottom_sheet_code_options",
        "bottom_sheet_concessions_summary",
        "bottom_sheet_current_stop_point",
        "bottom_sheet_current_stop_point_default",
        "bottom_sheet_current_stop_point_with_open_scanner",
        "bottom_sheet_plate_options",
        "bottom_sheet_switch_shift_loading",
        "bottom_summary_bar",
        "bottom_summary_bar_v2",
        "button_bar",
        "button_card",
        "button_pair",
        "button_text",
        "buttons_bar",
        "call_button_landscape",
        "camera_view",
        "car_rental",
        "car_rental_content",
        "car_rental_details",
        "car_rental_layout",
        "car_rental_operation_item",
        "car_rental_selection",
        "card_list",
        "carousel_van",
        "comment_on_shift_banner_layout",
        "container",
        "content_list",
        "current_stop_point",
        "data_tracking",
        "data_tracking_layout",
        "day_plan",
        "day_plan_actions",
        "day_plan_card",
        "day_plan_header",
        "day_plan_item",
        "day_plan_item_layout",
        "day_plan_layout",
        "day_plan_list",
        "day_plan_rental_plate_number_layout",
        "day_plan_separator_item",
        "day_plan_shift_item",
        "day_plan_trip_shift_item",
        "day_plan_trip_shift_item_rental_buttons_layout",
        "day_plan_trip_shift_item_shift_buttons_layout",
        "day_plan_upcoming_title_layout",
        "day_trip_shift_item_layout",
        "detail_header",
        "details_stop_point",
        "dialog_default",
        "dialog_full",
        "dialog_half",
        "double_vertical_divider",
        "driver_auth_header",
        "dual_button_view",
        "e2",
        "early_leave_station_reason",
        "edge_turn_tooltip",
        "error_layout",
        "eta_with_timeliness_layout",
        "forgot_password",
        "fragment_actions",
        "fragment_auth",
        "fragment_car_rental",
        "fragment_flex_offer",
        "fragment_join",
        "fragment_location",
        "fragment_login",
        "fragment_map",
        "fragment_promotion",
        "fragment_refer_driver",
        "fragment_upcoming_stops",
        "header_text",
        "home_screen",
        "icon_label",
        "icon_title_row",
        "in_app_update_confirm_button",
        "in_app_update_layout",
        "in_app_update_screen",
        "inbox_header_item",
        "indication_view",
        "indicator_item",
        "input_layout",
        "item_available_payment_method",
        "item_break_task",
        "item_city",
        "item_code_option",
        "item_day_plan",
        "item_header",
        "item_image_text",
        "item_list",
        "item_planned_break",
        "item_row",
        "item_support_header",
        "item_velve_ren",
        "l3",
        "layout_coordinated_bottom_views",
        "layout_menu_v3",
        "layout_shift_mode_loading",
        "layout_shift_selection",
        "layout_snap_state",
        "leave_terminal_heads_up_notification_layout",
        "linear_content",
        "list_item",
        "list_item_icons",
        "list_panel",
        "list_screen",
        "loading_background_layout",
        "loading_state",
        "login_form",
        "main",
        "main_screen",
        "map_fragment_bottom_views",
        "map_zoom_controls_layout",
        "marker_scan_status",
        "menu_and_support_menu_layout",
        "menu_item",
        "more_options_item",
        "n1",
        "next_ride_headsup_notification_layout",
        "option_item",
        "permission_steps_item",
        "personalize_data_tracking",
        "photo_header",
        "pickup_task_view_first_layer",
        "plan",
        "plan_layout",
        "plate_option_row_layout",
        "progress_list",
        "progress_recycler_layout",
        "prompt_completing_passed_stops_buttons",
        "prompt_heading_to_buttons",
        "qr_scanner",
        "r0",
        "radio_button_layout",
        "radio_item",
        "radio_option",
        "recycler_list",
        "rental_image_input_preview",
        "rental_options",
        "rental_powered_by_provider_layout",
        "rental_toolbar_layout",
        "rental_warning_layout",
        "retry_list",
        "ride_control",
        "ride_indication_badge",
        "ride_indication_badge_with_number_and_text",
        "ride_indication_cash",
        "ride_indication_divider",
        "ride_indication_id",
        "ride_indication_opal",
        "rider_count",
        "route_info_search",
        "s0",
        "scan_qr_item",
        "scanning_indication_layout",
        "screen_content",
        "search_box",
        "sending_live_location_banner",
        "settings_v2",
        "shift",
        "shift_layout",
        "spontaneous_break_result_heads_up_notification_layout",
        "static_web_view",
        "stop_bottom_sheet",
        "stop_details",
        "stop_details_item",
        "stop_details_layout",
        "stop_point_action_buttons",
        "stop_point_collapsed_view",
        "stop_point_footer",
        "stop_point_item",
        "stop_timer_layout",
        "stopless_task_button_layout",
        "stopless_task_item",
        "stopless_tasks_bottemsheet_title_layout",
        "stopless_tasks_main_buttons_layout",
        "stopless_tasks_rider_row_action_button_layout",
        "students_scanning",
        "sub_service_notification",
        "success_view",
        "switch_shift_notification_layout",
        "task_list",
        "tasks_amount",
        "timeliness_notification_layout",
        "toggle_button",
        "toolbar",
        "toolbar_recycler_layout",
        "total_onboard_drawer",
        "trip_details",
        "trip_details_item",
        "upcoming_day_plan_item_dash_line_and_icon",
        "upcoming_stops_day_plan_title",
        "upcoming_stops_shift_title",
        "upcoming_stops_title_views",
        "v2_screens_title",
        "vehicle_rental_loading_layout",
        "view_action_button",
        "view_day_plan_no_shifts",
        "view_live_action_task_info",
        "view_model_text",
        "view_navigation_bar",
        "view_ride_indications",
        "view_ride_indications_v2",
        "view_rider_icon",
        "view_shift",
        "view_title",
        "view_top_layout",
        "wait_break_label_layout",
        "wait_for_payment",
        "web_offer_banner",
        "web_view",
        "web_view_layout",
        "view_rental_action",
        "layout_rider_counters",
        "upcoming_stop_item",
        "inbox_message_item",
        "fragment_request_phone_permissio_image_layout",
        "ride_indication_badge_with_number_and_image",
        "ride_indication_badge_with_text",
        "drop_off_all_sheet",
        "task_instruction_sheet",
        "loading_sheet",
        "rental_banner",
        "label_marker",
        "map_info_marker",
        "stop_task_drop_off_item",
        "ride_history_item",
        "enter_id_and_password_form",
        "enter_barcode_manually_form",
        "base_layout",
        "rental_management",
        "rental_management_card_content",
        "end_rental_confirmation",
        "day_plan_error_item",
        "day_plan_loading_layout",
        "item_day_plan_shift_title",
        "end_shift_confirmation_layout",
        "action_button_landscape",
        "no_show_button_landscape",
        "recycler_layout",
        "early_leave_reason_option",
        "no_show_confirmation",
        "login_form_phone",
        "car_rental_attestation",
        "car_rental_reject_attestation",
        "fragment_rental_error_image_layout",
        "car_rental_inspection",
        "view_navigation_bar_v2",
        "messages_bar_v2",
        "active_rental_shift_error_layout",
        "active_rental_loading_layout",
        "driver_map",
        "payroll_layout",
        "messages_bar",
        "activity_inbox",
        "stopless_tasks_rider_row_action_expanded_button_layout",
        "credit_card_payment_status",
        "stop_task_pick_up_item",
        "stop_task_wait_item",
        "rental_error_dialog",
    };

    /**
     * Fully qualified binding class names indexed like LAYOUT_NAMES and loaded with Class.forName.
     * An entry must name a class with a declared (DataBindingComponent, View) constructor for an
     * ordinary layout, or a (DataBindingComponent, View[]) constructor for a layout in
     * MERGE_LAYOUTS. The same name may stand at several indices, and each of those layouts then
     * gets its own instance of that class.
     */
    private static final String[] BINDING_CLASSES = {
        null,
        "app.ui.binding.TextPairBinding",
        "app.ui.binding.ItemCardBinding",
        "app.ui.binding.PromptStopsBindingImpl",
        "app.ui.binding.CarRentalButtonBinding",
        "app.ui.binding.ActivityAuthBinding",
        "app.ui.binding.FrameContainerBinding",
        "app.ui.binding.ScannerBinding",
        "app.ui.binding.ActivityStaffTaskSummaryBinding",
        "app.ui.binding.ToolbarWebBinding",
        "app.ui.binding.AuthButtonsBindingImpl",
        "app.ui.binding.AuthCodeFormBinding",
        "app.ui.binding.AuthFormBindingImpl",
        "app.ui.binding.AuthFormBinding3",
        "app.ui.binding.AuthInputLayoutBinding",
        "app.ui.binding.AuthCardBinding",
        "app.ui.binding.PasswordBinding",
        "app.ui.binding.AutoLogoutBindingImpl",
        "app.ui.binding.AutoWazeLayoutBinding",
        "app.ui.binding.StopInfoBinding",
        "app.ui.binding.ButtonGroupBinding",
        "app.ui.binding.BottomBarStatusWithStartShiftButtonLayoutBinding",
        "app.ui.binding.CountGroupBinding",
        "app.ui.binding.BottomSheetCodeOptionsBinding",
        "app.ui.binding.RecyclerPanelBinding",
        "app.ui.binding.CurrentStopPointBottomSheetBinding",
        "app.ui.binding.BottomSheetCurrentStopPointDefaultBinding",
        "app.ui.binding.CurrentStopBinding",
        "app.ui.binding.ListVisibilityBinding",
        "app.ui.binding.BottomSheetSwitchShiftLoadingBinding",
        "app.ui.binding.ShiftCardBinding",
        "app.ui.binding.BottomBarDrawerBinding",
        "app.ui.binding.ActionButtonsBinding2",
        "app.ui.binding.TitledActionBinding",
        "app.ui.binding.TitledButtonsBinding",
        "app.ui.binding.ActionButtonBinding",
        "app.ui.binding.ButtonsBarBindingImpl",
        "app.ui.binding.CallButtonLandscapeBinding",
        "app.ui.binding.CameraLayoutBinding",
        "app.ui.binding.CarRentalBinding5",
        "app.ui.binding.CarRentalContentBindingImpl",
        "app.ui.binding.CarRentalDetailsBindingImpl",
        "app.ui.binding.CarRentalActionsBinding",
        "app.ui.binding.CarRentalItemBinding",
        "app.ui.binding.CarRentalBinding8",
        "app.ui.binding.PromptCardBinding",
        "app.ui.binding.GridBinding",
        "app.ui.binding.PageHeaderBinding",
        "app.ui.binding.SuccessContainerBinding",
        "app.ui.binding.RecyclerItemBinding",
        "app.ui.binding.CurrentStopPointBinding5",
        "app.ui.binding.DataTrackingBinding4",
        "app.ui.binding.DataTrackingLayoutBinding",
        "app.ui.binding.DayPlanBindingImpl",
        "app.ui.binding.ListItemActionsBinding",
        "app.ui.binding.DayPlanCardBindingImpl",
        "app.ui.binding.DayPlanHeaderBindingImpl",
        "app.ui.binding.DayPlanItemBinding16",
        "app.ui.binding.DayPlanItemLayoutBinding",
        "app.ui.binding.DayPlanBinding5",
        "app.ui.binding.DayPlanFragmentBinding",
        "app.ui.binding.DayPlanRentalPlateNumberLayoutBinding",
        "app.ui.binding.DayPlanSeparatorItemBinding",
        "app.ui.binding.DayPlanItemBinding7",
        "app.ui.binding.ActiveRentalBindingImpl",
        "app.ui.binding.DayPlanTripShiftItemRentalButtonsLayoutBinding",
        "app.ui.binding.DayPlanShiftButtonBinding",
        "app.ui.binding.ToolbarBinding",
        "app.ui.binding.DayPlanItemBinding7",
        "app.ui.binding.RouteInfoBindingImpl",
        "app.ui.binding.StopPointDetailsBinding",
        "app.ui.binding.TripCardBinding",
        "app.ui.binding.ProgressBarBinding",
        "app.ui.binding.SlidingLayoutBinding",
        "app.ui.binding.RideIndicatorBinding",
        "app.ui.binding.AuthOptionBindingImpl",
        "app.ui.binding.ActionsBinding",
        "app.ui.binding.SearchFieldBinding",
        "app.ui.binding.EarlyLeaveStationBinding",
        "app.ui.binding.SimpleLayoutBinding",
        "app.ui.binding.EventValidatorErrorBinding",
        "app.ui.binding.DetailsBinding",
        "app.ui.binding.AuthOptionsBinding",
        "app.ui.binding.PermissionRequestBinding",
        "app.ui.binding.FragmentAuthBinding",
        "app.ui.binding.RentalScreenBinding",
        "app.ui.binding.FlexOfferFragmentBindingImpl",
        "app.ui.binding.FormProgressBinding",
        "app.ui.binding.LocationButtonBinding",
        "app.ui.binding.FragmentLoginBinding",
        "app.ui.binding.FragmentMapBinding",
        "app.ui.binding.QuickActionsBinding",
        "app.ui.binding.FragmentReferDriverBinding",
        "app.ui.binding.FragmentUpcomingStopsBinding",
        "app.ui.binding.HeaderTextBindingImpl",
        "app.ui.binding.MainNavigationBinding",
        "app.ui.binding.IconLabelBindingImpl",
        "app.ui.binding.ClickableItemBindingImpl",
        "app.ui.binding.InAppUpdateConfirmButtonBinding",
        "app.ui.binding.InAppUpdateLayoutBindingImpl",
        "app.ui.binding.InAppUpdateBindingImpl",
        "app.ui.binding.CardItemBinding",
        "app.ui.binding.IndicationViewBinding",
        "app.ui.binding.TripSummaryBinding",
        "app.ui.binding.EditTextBinding",
        "app.ui.binding.RadioCardItemBinding",
        "app.ui.binding.ItemBreakTaskBinding",
        "app.ui.binding.ActionItemBinding",
        "app.ui.binding.CounterBinding",
        "app.ui.binding.ItemDayPlanBindingImpl",
        "app.ui.binding.ItemHeaderBindingImpl",
        "app.ui.binding.BadgeBinding",
        "app.ui.binding.ItemListBindingImpl",
        "app.ui.binding.ItemPlannedBreakBinding",
        "app.ui.binding.ResultItemBinding",
        "app.ui.binding.ConstraintTextBinding",
        "app.ui.binding.ItemVelveRenBinding",
        "app.ui.binding.PayrollIndicatorBinding2",
        "app.ui.binding.MapControlsBinding",
        "app.ui.binding.LayoutMenuV3Binding",
        "app.ui.binding.RelativeLayoutVisibilityBinding",
        "app.ui.binding.ShiftModeCardBinding",
        "app.ui.binding.SnapperBinding",
        "app.ui.binding.SwitchShiftBinding",
        "app.ui.binding.LinearContentBindingImpl",
        "app.ui.binding.RideIndicationBinding",
        "app.ui.binding.SupportItemBinding",
        "app.ui.binding.RecyclerListBinding",
        "app.ui.binding.ListScreenBindingImpl",
        "app.ui.binding.ProgressBinding",
        "app.ui.binding.ProgressBindingImpl",
        "app.ui.binding.AuthFormBinding12",
        "app.ui.binding.DriverMenuBinding",
        "app.ui.binding.StoplessTasksBinding",
        "app.ui.binding.MapMenuBinding",
        "app.ui.binding.ToggleStatusBinding",
        "app.ui.binding.RouteHeaderBinding",
        "app.ui.binding.NavigationMenuBinding",
        "app.ui.binding.MenuItemBindingImpl",
        "app.ui.binding.ListItemBindingImpl",
        "app.ui.binding.RideListBinding",
        "app.ui.binding.NextRideHeadsupNotificationLayoutBinding",
        "app.ui.binding.RadioCardBinding",
        "app.ui.binding.TitleSubtitleBinding",
        "app.ui.binding.PersonalizeDataTrackingBindingImpl",
        "app.ui.binding.RiderDetailsBinding",
        "app.ui.binding.RiderInfoBinding",
        "app.ui.binding.PlanBinding3",
        "app.ui.binding.PlanBinding",
        "app.ui.binding.StopLabelBinding",
        "app.ui.binding.ScreenTitleListBinding",
        "app.ui.binding.ScreensBinding",
        "app.ui.binding.LinearProgressButtonBinding",
        "app.ui.binding.ButtonClickBinding",
        "app.ui.binding.QrScannerBindingImpl",
        "app.ui.binding.ProgressTextBinding",
        "app.ui.binding.RadioButtonLayoutBinding",
        "app.ui.binding.RadioOptionBinding",
        "app.ui.binding.RadioItemBinding2",
        "app.ui.binding.RecyclerListBindingImpl",
        "app.ui.binding.RentalImageInputPreviewBinding",
        "app.ui.binding.RideButtonBinding",
        "app.ui.binding.ToggleVisibilityBinding",
        "app.ui.binding.RentalToolbarBinding",
        "app.ui.binding.RentalWarningLayoutBinding",
        "app.ui.binding.RetryListBindingImpl",
        "app.ui.binding.RideControlBindingImpl",
        "app.ui.binding.IconBinding",
        "app.ui.binding.BooleanDimensionBinding",
        "app.ui.binding.TextCardBinding",
        "app.ui.binding.CountTextBinding",
        "app.ui.binding.SimpleTextBinding2",
        "app.ui.binding.SingleTextBinding2",
        "app.ui.binding.RiderCountBinding5",
        "app.ui.binding.LoginBinding",
        "app.ui.binding.ProgressListBinding2",
        "app.ui.binding.ScanResultBinding",
        "app.ui.binding.ScanningIndicationLayoutBinding",
        "app.ui.binding.StopItemBinding",
        "app.ui.binding.InputFieldBinding",
        "app.ui.binding.NavigationBannerBinding",
        "app.ui.binding.SettingsV2BindingImpl",
        "app.ui.binding.ShiftBinding7",
        "app.ui.binding.ShiftLayoutBinding",
        "app.ui.binding.StatusIndicatorBinding",
        "app.ui.binding.RideIndicationsBinding",
        "app.ui.binding.SimpleButtonBinding",
        "app.ui.binding.StopDetailsBinding4",
        "app.ui.binding.ItemDetailBinding",
        "app.ui.binding.StopDetailsLayoutBinding",
        "app.ui.binding.StopPointBinding",
        "app.ui.binding.StopPointExpandedBinding",
        "app.ui.binding.StopPointFooterBinding",
        "app.ui.binding.StopPointItemBinding3",
        "app.ui.binding.TimerStateBinding",
        "app.ui.binding.StoplessTaskItemBinding",
        "app.ui.binding.StoplessTasksRiderRowBinding",
        "app.ui.binding.StoplessTaskBinding",
        "app.ui.binding.StoplessTasksMainButtonsLayoutBinding",
        "app.ui.binding.StopPointButtonsBinding",
        "app.ui.binding.StudentsScanningBinding6",
        "app.ui.binding.RideIndicationsContainerBinding",
        "app.ui.binding.VisibilityBinding",
        "app.ui.binding.ShiftStatusBinding",
        "app.ui.binding.TitleListBinding",
        "app.ui.binding.TasksAmountBinding",
        "app.ui.binding.CountdownBinding",
        "app.ui.binding.ToggleButtonBindingImpl",
        "app.ui.binding.LoadingScreenBinding",
        "app.ui.binding.RideDetailsLayoutBinding",
        "app.ui.binding.TotalOnboardDrawerBinding",
        "app.ui.binding.TripDetailsBinding6",
        "app.ui.binding.TripDetailsBinding3",
        "app.ui.binding.GuidelinesBinding",
        "app.ui.binding.UpcomingStopsDayPlanTitleBinding",
        "app.ui.binding.MultiViewBinding",
        "app.ui.binding.UpcomingStopsTitleViewsBinding",
        "app.ui.binding.V2ScreensTitleBinding",
        "app.ui.binding.ShimmerCardBinding",
        "app.ui.binding.ConstraintButtonBinding",
        "app.ui.binding.DayPlanNoShiftsItemBindingImpl",
        "app.ui.binding.SettingsBinding",
        "app.ui.binding.ViewModelTextBindingImpl",
        "app.ui.binding.BreakResultScreenBinding",
        "app.ui.binding.UntouchableRecyclerBinding",
        "app.ui.binding.RecyclerLayoutBinding",
        "app.ui.binding.ImageLayoutBinding",
        "app.ui.binding.ShiftActionsBinding",
        "app.ui.binding.CounterTextBinding",
        "app.ui.binding.ViewTopLayoutBinding",
        "app.ui.binding.StopStatusBinding",
        "app.ui.binding.WaitForPaymentBindingImpl",
        "app.ui.binding.FrameVisibilityBinding",
        "app.ui.binding.WebViewScreenBinding",
        "app.ui.binding.WebViewCardBinding",
        "app.ui.binding.ViewRentalActionBindingImpl",
        "app.ui.binding.RiderCountBinding3Impl",
        "app.ui.binding.UpcomingStopItemBinding",
        "app.ui.binding.CardInfoBinding",
        "app.ui.binding.ImageButtonBinding",
        "app.ui.binding.ColoredIndicationBindingImpl",
        "app.ui.binding.SimpleTextBinding2",
        "databinding.DropOffAllSheetBindingImpl",
        "databinding.TaskInstructionSheetBindingImpl",
        "databinding.LoadingSheetBindingImpl",
        "app.ui.binding.RentalBannerBindingImpl",
        "app.ui.binding.SingleTextBinding2",
        "app.ui.binding.SummaryRowBinding",
        "app.ui.binding.RideTaskItemBindingImpl",
        "app.ui.binding.RideInfoBinding",
        "app.ui.binding.SignInFormBindingImpl",
        "app.ui.binding.EnterBarcodeManuallyFormBinding",
        "ui.binding.MainLayoutBinding",
        "app.ui.binding.RentalManagementBinding",
        "app.ui.binding.RentalManagementCardContentBinding",
        "app.ui.binding.EndRentalConfirmationBinding",
        "app.ui.binding.DayPlanErrorItemBinding",
        "app.ui.binding.ActiveRentalShiftBindingImpl",
        "app.ui.binding.DayPlanShiftTitleBindingImpl",
        "app.ui.binding.EndShiftConfirmationLayoutBinding",
        "app.ui.binding.ActionButtonLandscapeBinding",
        "app.ui.binding.StopActionButtonBinding",
        "app.ui.binding.RecyclerLayoutBinding",
        "app.ui.binding.EarlyLeaveReasonOptionBinding",
        "app.ui.binding.NoShowConfirmationBinding",
        "app.ui.binding.LoginFormBinding",
        "app.ui.binding.CarRentalAttestationBinding",
        "app.ui.binding.CarRentalRejectAttestationBinding",
        "app.ui.binding.RentalErrorImageBinding",
        "app.ui.binding.CarRentalInspectionBinding",
        "app.ui.binding.NavigationOverlayBinding",
        "app.ui.binding.MessagesBarV2Binding",
        "app.ui.binding.ActiveRentalShiftErrorLayoutBinding",
        "app.ui.binding.CarRentalShimmerBinding",
        "app.ui.binding.DriverMapBinding",
        "app.ui.binding.PayrollIndicatorBinding",
        "app.ui.binding.ConnectivityStatusBindingImpl",
        "app.ui.binding.FrameBindingImpl",
        "app.ui.binding.StoplessTasksRiderRowActionExpandedButtonLayoutBinding",
        "app.ui.binding.CreditCardPaymentStatusBinding",
        "app.ui.binding.LiveRideInfoBinding",
        "app.ui.binding.ActionRowBinding",
        "databinding.RentalErrorDialogBindingImpl",
    };

    /**
     * Keyed by local index, not by resource id. get returns false for any index never put, so only
     * the 25 indices listed in the static block count as merge layouts.
     */
    private static final SparseBooleanArray MERGE_LAYOUTS = new SparseBooleanArray();

    /**
     * Maps resource layout ids to local indices. get returns 0 for an id it lacks, which no
     * constant uses. 234 is only the starting capacity; the array grows as the static block puts
     * all 282 entries. This field and MERGE_LAYOUTS are declared above the static block because
     * static initializers run in textual order, and the block would otherwise see null fields.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(234);

    static {
        // Each put links a resource id, assigned at build time, to its fixed local index; here
        // R.layout.account_setting_item goes to 1. A layout missing from this block makes
        // getDataBinder return null even if it has name and class entries. getLayoutId uses the
        // separate tag map, so a new layout must be added to both.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_setting_item, LAYOUT_ACCOUNT_SETTING_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_button, LAYOUT_ACTION_BUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_view, LAYOUT_ACTION_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_rental_shift_error_layout_content, LAYOUT_ACTIVE_RENTAL_SHIFT_ERROR_LAYOUT_CONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth, LAYOUT_ACTIVITY_AUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promo, LAYOUT_ACTIVITY_PROMO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITY_SCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staff_task_summary, LAYOUT_ACTIVITY_STAFF_TASK_SUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITY_WEB_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_buttons, LAYOUT_AUTH_BUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_code_form, LAYOUT_AUTH_CODE_FORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_form, LAYOUT_AUTH_FORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_input, LAYOUT_AUTH_INPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_input_layout, LAYOUT_AUTH_INPUT_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_layout, LAYOUT_AUTH_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_prompt_layout, LAYOUT_AUTH_PROMPT_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_logout, LAYOUT_AUTO_LOGOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_waze_layout, LAYOUT_AUTO_WAZE_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_row, LAYOUT_BASE_ROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar_status_with_rider_counter_button_layout, LAYOUT_BOTTOM_BAR_STATUS_WITH_RIDER_COUNTER_BUTTON_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar_status_with_start_shift_button_layout, LAYOUT_BOTTOM_BAR_STATUS_WITH_START_SHIFT_BUTTON_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar_status_without_button_layout, LAYOUT_BOTTOM_BAR_STATUS_WITHOUT_BUTTON_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_code_options, LAYOUT_BOTTOM_SHEET_CODE_OPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_concessions_summary, LAYOUT_BOTTOM_SHEET_CONCESSIONS_SUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_current_stop_point, LAYOUT_BOTTOM_SHEET_CURRENT_STOP_POINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_current_stop_point_default, LAYOUT_BOTTOM_SHEET_CURRENT_STOP_POINT_DEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_current_stop_point_with_open_scanner, LAYOUT_BOTTOM_SHEET_CURRENT_STOP_POINT_WITH_OPEN_SCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_plate_options, LAYOUT_BOTTOM_SHEET_PLATE_OPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_switch_shift_loading, LAYOUT_BOTTOM_SHEET_SWITCH_SHIFT_LOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_summary_bar, LAYOUT_BOTTOM_SUMMARY_BAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_summary_bar_v2, LAYOUT_BOTTOM_SUMMARY_BAR_V2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_bar, LAYOUT_BUTTON_BAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_card, LAYOUT_BUTTON_CARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_pair, LAYOUT_BUTTON_PAIR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_text, LAYOUT_BUTTON_TEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buttons_bar, LAYOUT_BUTTONS_BAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_button_landscape, LAYOUT_CALL_BUTTON_LANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_view, LAYOUT_CAMERA_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental, LAYOUT_CAR_RENTAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental_content, LAYOUT_CAR_RENTAL_CONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental_details, LAYOUT_CAR_RENTAL_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental_layout, LAYOUT_CAR_RENTAL_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental_operation_item, LAYOUT_CAR_RENTAL_OPERATION_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental_selection, LAYOUT_CAR_RENTAL_SELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_list, LAYOUT_CARD_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_van, LAYOUT_CAROUSEL_VAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_on_shift_banner_layout, LAYOUT_COMMENT_ON_SHIFT_BANNER_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container, LAYOUT_CONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_list, LAYOUT_CONTENT_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.current_stop_point, LAYOUT_CURRENT_STOP_POINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_tracking, LAYOUT_DATA_TRACKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_tracking_layout, LAYOUT_DATA_TRACKING_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan, LAYOUT_DAY_PLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_actions, LAYOUT_DAY_PLAN_ACTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_card, LAYOUT_DAY_PLAN_CARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_header, LAYOUT_DAY_PLAN_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_item, LAYOUT_DAY_PLAN_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_item_layout, LAYOUT_DAY_PLAN_ITEM_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_layout, LAYOUT_DAY_PLAN_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_list, LAYOUT_DAY_PLAN_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_rental_plate_number_layout, LAYOUT_DAY_PLAN_RENTAL_PLATE_NUMBER_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_separator_item, LAYOUT_DAY_PLAN_SEPARATOR_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_shift_item, LAYOUT_DAY_PLAN_SHIFT_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_trip_shift_item, LAYOUT_DAY_PLAN_TRIP_SHIFT_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_trip_shift_item_rental_buttons_layout, LAYOUT_DAY_PLAN_TRIP_SHIFT_ITEM_RENTAL_BUTTONS_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_trip_shift_item_shift_buttons_layout, LAYOUT_DAY_PLAN_TRIP_SHIFT_ITEM_SHIFT_BUTTONS_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_upcoming_title_layout, LAYOUT_DAY_PLAN_UPCOMING_TITLE_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_trip_shift_item_layout, LAYOUT_DAY_TRIP_SHIFT_ITEM_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_header, LAYOUT_DETAIL_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_stop_point, LAYOUT_DETAILS_STOP_POINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_default, LAYOUT_DIALOG_DEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_full, LAYOUT_DIALOG_FULL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_half, LAYOUT_DIALOG_HALF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.double_vertical_divider, LAYOUT_DOUBLE_VERTICAL_DIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.driver_auth_header, LAYOUT_DRIVER_AUTH_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dual_button_view, LAYOUT_DUAL_BUTTON_VIEW);
        // The odd layout names here, such as e2, are used exactly as they stand in the name and
        // tag tables.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e2, LAYOUT_E2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.early_leave_station_reason, LAYOUT_EARLY_LEAVE_STATION_REASON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edge_turn_tooltip, LAYOUT_EDGE_TURN_TOOLTIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_layout, LAYOUT_ERROR_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eta_with_timeliness_layout, LAYOUT_ETA_WITH_TIMELINESS_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password, LAYOUT_FORGOT_PASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_actions, LAYOUT_FRAGMENT_ACTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth, LAYOUT_FRAGMENT_AUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_rental, LAYOUT_FRAGMENT_CAR_RENTAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flex_offer, LAYOUT_FRAGMENT_FLEX_OFFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join, LAYOUT_FRAGMENT_JOIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location, LAYOUT_FRAGMENT_LOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENT_LOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENT_MAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion, LAYOUT_FRAGMENT_PROMOTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refer_driver, LAYOUT_FRAGMENT_REFER_DRIVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upcoming_stops, LAYOUT_FRAGMENT_UPCOMING_STOPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_text, LAYOUT_HEADER_TEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_screen, LAYOUT_HOME_SCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_label, LAYOUT_ICON_LABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_title_row, LAYOUT_ICON_TITLE_ROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_app_update_confirm_button, LAYOUT_IN_APP_UPDATE_CONFIRM_BUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_app_update_layout, LAYOUT_IN_APP_UPDATE_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_app_update_screen, LAYOUT_IN_APP_UPDATE_SCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inbox_header_item, LAYOUT_INBOX_HEADER_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.indication_view, LAYOUT_INDICATION_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.indicator_item, LAYOUT_INDICATOR_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_layout, LAYOUT_INPUT_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_available_payment_method, LAYOUT_ITEM_AVAILABLE_PAYMENT_METHOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_break_task, LAYOUT_ITEM_BREAK_TASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_city, LAYOUT_ITEM_CITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_code_option, LAYOUT_ITEM_CODE_OPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_day_plan, LAYOUT_ITEM_DAY_PLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header, LAYOUT_ITEM_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_text, LAYOUT_ITEM_IMAGE_TEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list, LAYOUT_ITEM_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_planned_break, LAYOUT_ITEM_PLANNED_BREAK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row, LAYOUT_ITEM_ROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_support_header, LAYOUT_ITEM_SUPPORT_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_velve_ren, LAYOUT_ITEM_VELVE_REN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.l3, LAYOUT_L3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_coordinated_bottom_views, LAYOUT_LAYOUT_COORDINATED_BOTTOM_VIEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_menu_v3, LAYOUT_LAYOUT_MENU_V3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shift_mode_loading, LAYOUT_LAYOUT_SHIFT_MODE_LOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shift_selection, LAYOUT_LAYOUT_SHIFT_SELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_snap_state, LAYOUT_LAYOUT_SNAP_STATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_terminal_heads_up_notification_layout, LAYOUT_LEAVE_TERMINAL_HEADS_UP_NOTIFICATION_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.linear_content, LAYOUT_LINEAR_CONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item, LAYOUT_LIST_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_icons, LAYOUT_LIST_ITEM_ICONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_panel, LAYOUT_LIST_PANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_screen, LAYOUT_LIST_SCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_background_layout, LAYOUT_LOADING_BACKGROUND_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_state, LAYOUT_LOADING_STATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_form, LAYOUT_LOGIN_FORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main, LAYOUT_MAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_screen, LAYOUT_MAIN_SCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_fragment_bottom_views, LAYOUT_MAP_FRAGMENT_BOTTOM_VIEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_zoom_controls_layout, LAYOUT_MAP_ZOOM_CONTROLS_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.marker_scan_status, LAYOUT_MARKER_SCAN_STATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_and_support_menu_layout, LAYOUT_MENU_AND_SUPPORT_MENU_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_item, LAYOUT_MENU_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_options_item, LAYOUT_MORE_OPTIONS_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.n1, LAYOUT_N1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.next_ride_headsup_notification_layout, LAYOUT_NEXT_RIDE_HEADSUP_NOTIFICATION_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.option_item, LAYOUT_OPTION_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_steps_item, LAYOUT_PERMISSION_STEPS_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personalize_data_tracking, LAYOUT_PERSONALIZE_DATA_TRACKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_header, LAYOUT_PHOTO_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pickup_task_view_first_layer, LAYOUT_PICKUP_TASK_VIEW_FIRST_LAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plan, LAYOUT_PLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plan_layout, LAYOUT_PLAN_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plate_option_row_layout, LAYOUT_PLATE_OPTION_ROW_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_list, LAYOUT_PROGRESS_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_recycler_layout, LAYOUT_PROGRESS_RECYCLER_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt_completing_passed_stops_buttons, LAYOUT_PROMPT_COMPLETING_PASSED_STOPS_BUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt_heading_to_buttons, LAYOUT_PROMPT_HEADING_TO_BUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_scanner, LAYOUT_QR_SCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.r0, LAYOUT_R0);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_button_layout, LAYOUT_RADIO_BUTTON_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_item, LAYOUT_RADIO_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_option, LAYOUT_RADIO_OPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_list, LAYOUT_RECYCLER_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_image_input_preview, LAYOUT_RENTAL_IMAGE_INPUT_PREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_options, LAYOUT_RENTAL_OPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_powered_by_provider_layout, LAYOUT_RENTAL_POWERED_BY_PROVIDER_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_toolbar_layout, LAYOUT_RENTAL_TOOLBAR_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_warning_layout, LAYOUT_RENTAL_WARNING_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retry_list, LAYOUT_RETRY_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_control, LAYOUT_RIDE_CONTROL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_badge, LAYOUT_RIDE_INDICATION_BADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_badge_with_number_and_text, LAYOUT_RIDE_INDICATION_BADGE_WITH_NUMBER_AND_TEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_cash, LAYOUT_RIDE_INDICATION_CASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_divider, LAYOUT_RIDE_INDICATION_DIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_id, LAYOUT_RIDE_INDICATION_ID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_opal, LAYOUT_RIDE_INDICATION_OPAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_count, LAYOUT_RIDER_COUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_info_search, LAYOUT_ROUTE_INFO_SEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s0, LAYOUT_S0);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_qr_item, LAYOUT_SCAN_QR_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scanning_indication_layout, LAYOUT_SCANNING_INDICATION_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_content, LAYOUT_SCREEN_CONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_box, LAYOUT_SEARCH_BOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sending_live_location_banner, LAYOUT_SENDING_LIVE_LOCATION_BANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_v2, LAYOUT_SETTINGS_V2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shift, LAYOUT_SHIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shift_layout, LAYOUT_SHIFT_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spontaneous_break_result_heads_up_notification_layout, LAYOUT_SPONTANEOUS_BREAK_RESULT_HEADS_UP_NOTIFICATION_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.static_web_view, LAYOUT_STATIC_WEB_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_bottom_sheet, LAYOUT_STOP_BOTTOM_SHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_details, LAYOUT_STOP_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_details_item, LAYOUT_STOP_DETAILS_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_details_layout, LAYOUT_STOP_DETAILS_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_point_action_buttons, LAYOUT_STOP_POINT_ACTION_BUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_point_collapsed_view, LAYOUT_STOP_POINT_COLLAPSED_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_point_footer, LAYOUT_STOP_POINT_FOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_point_item, LAYOUT_STOP_POINT_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_timer_layout, LAYOUT_STOP_TIMER_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_task_button_layout, LAYOUT_STOPLESS_TASK_BUTTON_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_task_item, LAYOUT_STOPLESS_TASK_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_bottemsheet_title_layout, LAYOUT_STOPLESS_TASKS_BOTTEMSHEET_TITLE_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_main_buttons_layout, LAYOUT_STOPLESS_TASKS_MAIN_BUTTONS_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_rider_row_action_button_layout, LAYOUT_STOPLESS_TASKS_RIDER_ROW_ACTION_BUTTON_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.students_scanning, LAYOUT_STUDENTS_SCANNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_service_notification, LAYOUT_SUB_SERVICE_NOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.success_view, LAYOUT_SUCCESS_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_shift_notification_layout, LAYOUT_SWITCH_SHIFT_NOTIFICATION_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_list, LAYOUT_TASK_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tasks_amount, LAYOUT_TASKS_AMOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeliness_notification_layout, LAYOUT_TIMELINESS_NOTIFICATION_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toggle_button, LAYOUT_TOGGLE_BUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_recycler_layout, LAYOUT_TOOLBAR_RECYCLER_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.total_onboard_drawer, LAYOUT_TOTAL_ONBOARD_DRAWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_details, LAYOUT_TRIP_DETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_details_item, LAYOUT_TRIP_DETAILS_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_day_plan_item_dash_line_and_icon, LAYOUT_UPCOMING_DAY_PLAN_ITEM_DASH_LINE_AND_ICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_stops_day_plan_title, LAYOUT_UPCOMING_STOPS_DAY_PLAN_TITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_stops_shift_title, LAYOUT_UPCOMING_STOPS_SHIFT_TITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_stops_title_views, LAYOUT_UPCOMING_STOPS_TITLE_VIEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_screens_title, LAYOUT_V2_SCREENS_TITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_rental_loading_layout, LAYOUT_VEHICLE_RENTAL_LOADING_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_action_button, LAYOUT_VIEW_ACTION_BUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_day_plan_no_shifts, LAYOUT_VIEW_DAY_PLAN_NO_SHIFTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_action_task_info, LAYOUT_VIEW_LIVE_ACTION_TASK_INFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_model_text, LAYOUT_VIEW_MODEL_TEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_navigation_bar, LAYOUT_VIEW_NAVIGATION_BAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ride_indications, LAYOUT_VIEW_RIDE_INDICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ride_indications_v2, LAYOUT_VIEW_RIDE_INDICATIONS_V2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rider_icon, LAYOUT_VIEW_RIDER_ICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shift, LAYOUT_VIEW_SHIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_title, LAYOUT_VIEW_TITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_top_layout, LAYOUT_VIEW_TOP_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wait_break_label_layout, LAYOUT_WAIT_BREAK_LABEL_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wait_for_payment, LAYOUT_WAIT_FOR_PAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_offer_banner, LAYOUT_WEB_OFFER_BANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view, LAYOUT_WEB_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view_layout, LAYOUT_WEB_VIEW_LAYOUT);
        // From this entry on, the puts follow the appended constants 235 to 282 rather than
        // alphabetical order; the order of puts does not matter to the lookup, only the pairing.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rental_action, LAYOUT_VIEW_RENTAL_ACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rider_counters, LAYOUT_LAYOUT_RIDER_COUNTERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_stop_item, LAYOUT_UPCOMING_STOP_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inbox_message_item, LAYOUT_INBOX_MESSAGE_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_phone_permissio_image_layout, LAYOUT_FRAGMENT_REQUEST_PHONE_PERMISSIO_IMAGE_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_badge_with_number_and_image, LAYOUT_RIDE_INDICATION_BADGE_WITH_NUMBER_AND_IMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_badge_with_text, LAYOUT_RIDE_INDICATION_BADGE_WITH_TEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drop_off_all_sheet, LAYOUT_DROP_OFF_ALL_SHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_instruction_sheet, LAYOUT_TASK_INSTRUCTION_SHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_sheet, LAYOUT_LOADING_SHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_banner, LAYOUT_RENTAL_BANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.label_marker, LAYOUT_LABEL_MARKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_info_marker, LAYOUT_MAP_INFO_MARKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_task_drop_off_item, LAYOUT_STOP_TASK_DROP_OFF_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_history_item, LAYOUT_RIDE_HISTORY_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_id_and_password_form, LAYOUT_ENTER_ID_AND_PASSWORD_FORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_barcode_manually_form, LAYOUT_ENTER_BARCODE_MANUALLY_FORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_layout, LAYOUT_BASE_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_management, LAYOUT_RENTAL_MANAGEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_management_card_content, LAYOUT_RENTAL_MANAGEMENT_CARD_CONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.end_rental_confirmation, LAYOUT_END_RENTAL_CONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_error_item, LAYOUT_DAY_PLAN_ERROR_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_plan_loading_layout, LAYOUT_DAY_PLAN_LOADING_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_day_plan_shift_title, LAYOUT_ITEM_DAY_PLAN_SHIFT_TITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.end_shift_confirmation_layout, LAYOUT_END_SHIFT_CONFIRMATION_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_button_landscape, LAYOUT_ACTION_BUTTON_LANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_show_button_landscape, LAYOUT_NO_SHOW_BUTTON_LANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_layout, LAYOUT_RECYCLER_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.early_leave_reason_option, LAYOUT_EARLY_LEAVE_REASON_OPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_show_confirmation, LAYOUT_NO_SHOW_CONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_form_phone, LAYOUT_LOGIN_FORM_PHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental_attestation, LAYOUT_CAR_RENTAL_ATTESTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental_reject_attestation, LAYOUT_CAR_RENTAL_REJECT_ATTESTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rental_error_image_layout, LAYOUT_FRAGMENT_RENTAL_ERROR_IMAGE_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_rental_inspection, LAYOUT_CAR_RENTAL_INSPECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_navigation_bar_v2, LAYOUT_VIEW_NAVIGATION_BAR_V2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_bar_v2, LAYOUT_MESSAGES_BAR_V2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_rental_shift_error_layout, LAYOUT_ACTIVE_RENTAL_SHIFT_ERROR_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_rental_loading_layout, LAYOUT_ACTIVE_RENTAL_LOADING_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.driver_map, LAYOUT_DRIVER_MAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payroll_layout, LAYOUT_PAYROLL_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_bar, LAYOUT_MESSAGES_BAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox, LAYOUT_ACTIVITY_INBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_rider_row_action_expanded_button_layout, LAYOUT_STOPLESS_TASKS_RIDER_ROW_ACTION_EXPANDED_BUTTON_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credit_card_payment_status, LAYOUT_CREDIT_CARD_PAYMENT_STATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_task_pick_up_item, LAYOUT_STOP_TASK_PICK_UP_ITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_task_wait_item, LAYOUT_STOP_TASK_WAIT_ITEM);
        // This is the last of the 282 id mappings; class initialization completes before any
        // thread can read the table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rental_error_dialog, LAYOUT_RENTAL_ERROR_DIALOG);
        // Merge entries use local indices such as LAYOUT_ACTIVE_RENTAL_SHIFT_ERROR_LAYOUT_CONTENT
        // (4), not R.layout ids. Putting a resource id here would mark whatever index happens to
        // equal that number.
        MERGE_LAYOUTS.put(LAYOUT_ACTIVE_RENTAL_SHIFT_ERROR_LAYOUT_CONTENT, true);
        MERGE_LAYOUTS.put(LAYOUT_BOTTOM_BAR_STATUS_WITH_RIDER_COUNTER_BUTTON_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_BOTTOM_BAR_STATUS_WITH_START_SHIFT_BUTTON_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_BOTTOM_BAR_STATUS_WITHOUT_BUTTON_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_DAY_PLAN_RENTAL_PLATE_NUMBER_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_DAY_PLAN_TRIP_SHIFT_ITEM_RENTAL_BUTTONS_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_DAY_PLAN_TRIP_SHIFT_ITEM_SHIFT_BUTTONS_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_DAY_PLAN_UPCOMING_TITLE_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_IN_APP_UPDATE_CONFIRM_BUTTON, true);
        MERGE_LAYOUTS.put(LAYOUT_MAP_ZOOM_CONTROLS_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_MENU_AND_SUPPORT_MENU_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_PLATE_OPTION_ROW_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_PROMPT_COMPLETING_PASSED_STOPS_BUTTONS, true);
        MERGE_LAYOUTS.put(LAYOUT_PROMPT_HEADING_TO_BUTTONS, true);
        MERGE_LAYOUTS.put(LAYOUT_RENTAL_TOOLBAR_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_STOPLESS_TASKS_MAIN_BUTTONS_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_STOPLESS_TASKS_RIDER_ROW_ACTION_BUTTON_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_UPCOMING_DAY_PLAN_ITEM_DASH_LINE_AND_ICON, true);
        MERGE_LAYOUTS.put(LAYOUT_UPCOMING_STOPS_DAY_PLAN_TITLE, true);
        MERGE_LAYOUTS.put(LAYOUT_UPCOMING_STOPS_SHIFT_TITLE, true);
        MERGE_LAYOUTS.put(LAYOUT_UPCOMING_STOPS_TITLE_VIEWS, true);
        MERGE_LAYOUTS.put(LAYOUT_V2_SCREENS_TITLE, true);
        MERGE_LAYOUTS.put(LAYOUT_FRAGMENT_REQUEST_PHONE_PERMISSIO_IMAGE_LAYOUT, true);
        MERGE_LAYOUTS.put(LAYOUT_ACTIVE_RENTAL_SHIFT_ERROR_LAYOUT, true);
        // After this line MERGE_LAYOUTS holds 25 true entries: indices 4, 20, 21, 22, 61, 65, 66,
        // 67, 98, 135, 137, 149, 152, 153, 163, 198, 199, 213 to 217, 239, 272 and 278.
        MERGE_LAYOUTS.put(LAYOUT_STOPLESS_TASKS_RIDER_ROW_ACTION_EXPANDED_BUTTON_LAYOUT, true);
    }

    /**
     * Binds a layout whose inflated root is a single view. Unknown ids give null. Merge layouts
     * are handed to the array overload, and every other layout has its tag checked and its binding
     * built through the (DataBindingComponent, View) constructor.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Turns the build's resource id into the local index used by every other table. An id
        // never put in the static block comes back as 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Zero means the layout has no binding here, so the caller gets null and nothing is
        // inflated or checked.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A merge layout's binding only has a View[] constructor. Wrapping the single root lets
        // the array overload check its tag and build it; without this step the View constructor
        // lookup would throw.
        if (MERGE_LAYOUTS.get(localizedLayoutId)) {
            // an included merge layout with a single root view comes here; its binding takes the roots
            return getDataBinder(component, new View[] {view}, layoutId);
        }
        // The tag is checked before any class is loaded, so a view inflated from another layout
        // fails with an exception naming the layout instead of being bound by the wrong class.
        checkTag(view.getTag(), localizedLayoutId);
        // The parameter types must match the binding constructor exactly, because
        // getDeclaredConstructor does no widening. The varargs here become Object[]{component,
        // view}.
        return newBinding(localizedLayoutId, new Class<?>[] {DataBindingComponent.class, View.class}, component, view);
    }

    /**
     * Binds a merge layout from its root views. A null or empty array, an unknown id, or an id
     * that is not a merge layout all give null instead of an exception.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The View[] constructor exists only for merge layouts, so an ordinary layout asked for
        // through this path is refused here rather than failing in reflection.
        if (localizedLayoutId <= 0 || !MERGE_LAYOUTS.get(localizedLayoutId)) {
            return null;
        }
        // Only the first root's tag is compared. For index 135 it must equal
        // "layout/map_zoom_controls_layout_0", and the other roots are passed on unchecked.
        checkTag(views[0].getTag(), localizedLayoutId);
        // The two trailing arguments make newBinding's varargs Object[]{component, views}. The
        // View[] stays one argument and is not spread into separate views.
        return newBinding(localizedLayoutId, new Class<?>[] {DataBindingComponent.class, View[].class}, component, views);
    }

    /**
     * Throws unless the tag is exactly "layout/" + name + "_0" for the index. A tag of another
     * type never equals the String, so it also throws IllegalArgumentException; a missing tag
     * throws RuntimeException.
     */
    private static void checkTag(Object tag, int localizedLayoutId) {
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Safe to index because callers pass only indices from 1 to 282 that came out of
        // INTERNAL_LAYOUT_ID_LOOKUP.
        String name = LAYOUT_NAMES[localizedLayoutId];
        // Example: for LAYOUT_TOOLBAR (208) the expected tag is "layout/toolbar_0". A root tagged
        // "layout/toolbar_1" fails with "The tag for toolbar is invalid. Received:
        // layout/toolbar_1".
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
    }

    /**
     * Creates the layout's binding class by name, so that this table stays valid for whichever binding
     * classes the build holds; a class that is not there binds nothing (null), as an unknown layout.
     */
    private static ViewDataBinding newBinding(int localizedLayoutId, Class<?>[] types, Object... args) {
        Class<?> bindingClass;
        try {
            // The name must be fully qualified. Class.forName also runs the class's static
            // initializers on first load.
            bindingClass = Class.forName(BINDING_CLASSES[localizedLayoutId]);
        } catch (ClassNotFoundException e) {
            // A missing class is treated like an unknown layout and gives null, not an exception.
            return null;
        }
        try {
            // Looks for the exact (DataBindingComponent, View) or (DataBindingComponent, View[])
            // signature. A class with only the other shape throws NoSuchMethodException, which the
            // last catch wraps.
            Constructor<?> constructor = bindingClass.getDeclaredConstructor(types);
            // Lets newInstance call the constructor even when it is not public.
            constructor.setAccessible(true);
            // The args array from the varargs goes through unchanged as the constructor's two
            // arguments.
            return (ViewDataBinding) constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            // The cause is the exception the binding constructor itself threw. A RuntimeException
            // is rethrown unwrapped so callers see its own type; a checked exception or an Error
            // is wrapped in a new RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + bindingClass.getName(), e);
        }
    }

    /**
     * Maps a root tag back to its resource layout id, for example "layout/toolbar_0" to
     * R.layout.toolbar. A null or unknown tag gives 0, the value the other lookups use for no
     * layout.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The first call here loads InnerLayoutIdLookup and fills its map; later calls only read
        // it.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check keeps a missing tag from throwing on unboxing and turns it into 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name recorded for a BR id, or null for an id with no entry, such as 2.
     * The first call loads InnerBrLookup.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * A holder class, so this table is built only when convertBrIdToString is first called. Keys
     * are BR ids; gaps like 2, 8 and 9 have no entry. The same name can sit under several ids
     * ("title" is under 18, 19, 45, 233 and 278), so a name does not identify a single id.
     */
    private static class InnerBrLookup {
        /**
         * 224 is both the starting capacity and the number of entries put below, so the array is
         * filled without growing.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(224);

        static {
            // Id 0 holds "_all"; the remaining keys rise from here with gaps, and only the keys
            // listed below return a name.
            sKeys.put(0, "_all");
            sKeys.put(1, "clickListener");
            sKeys.put(3, "presenter");
            sKeys.put(4, "busy");
            sKeys.put(5, "mapStateViewModel");
            sKeys.put(6, "handler");
            sKeys.put(7, "autoSwitchShiftViewModel");
            sKeys.put(10, "registerFragment");
            sKeys.put(11, "pinState");
            sKeys.put(13, "bottomBarViewModel");
            sKeys.put(14, "text");
            sKeys.put(15, "listener");
            sKeys.put(18, "title");
            // The second "title" in a row (ids 18 and 19). Lookups go by id only, so each of them
            // returns the same text.
            sKeys.put(19, "title");
            sKeys.put(20, "presenter");
            sKeys.put(24, "itemState");
            sKeys.put(26, "detailViewModel");
            sKeys.put(28, "accountModel");
            sKeys.put(30, "listModel");
            sKeys.put(32, "connectivityStatus");
            sKeys.put(33, "connectivityBannerViewModel");
            sKeys.put(34, "loginState");
            sKeys.put(35, "countryState");
            sKeys.put(36, "currentStopPointViewModel");
            sKeys.put(37, "firstText");
            sKeys.put(38, "viewModel");
            sKeys.put(39, "barcodeCallback");
            sKeys.put(40, "titleText");
            sKeys.put(41, "subtitle");
            sKeys.put(42, "taskViewModel");
            sKeys.put(43, "alertViewModel");
            sKeys.put(44, "stop");
            sKeys.put(45, "title");
            sKeys.put(47, "text");
            sKeys.put(51, "bottomSheetState");
            sKeys.put(52, "clickListener");
            sKeys.put(54, "passwordPresenter");
            sKeys.put(55, "listener");
            sKeys.put(56, "label");
            sKeys.put(57, "viewModel");
            sKeys.put(58, "fragment");
            sKeys.put(59, "stopModel");
            sKeys.put(60, "expansionState");
            sKeys.put(61, "externalNavigationViewModel");
            sKeys.put(62, "joystickState");
            sKeys.put(65, "detailsModel");
            sKeys.put(66, "description");
            sKeys.put(67, "subtitle");
            sKeys.put(68, "driverStatus");
            sKeys.put(69, "authRouter");
            sKeys.put(70, "fragment");
            sKeys.put(72, "startOffset");
            sKeys.put(73, "showDetails");
            sKeys.put(74, "searchVisible");
            sKeys.put(75, "chatVisible");
            sKeys.put(77, "enabled");
            sKeys.put(79, "accepted");
            sKeys.put(81, "expanded");
            sKeys.put(82, "selected");
            sKeys.put(84, "expandedFlag");
            sKeys.put(85, "text");
            sKeys.put(89, "count");
            sKeys.put(91, "visible");
            sKeys.put(92, "flag");
            sKeys.put(94, "started");
            sKeys.put(95, "completed");
            sKeys.put(96, "checked");
            sKeys.put(97, "showPrice");
            sKeys.put(98, "selectedFlag");
            sKeys.put(100, "showControls");
            sKeys.put(101, "showProgress");
            sKeys.put(103, "firstEnabled");
            sKeys.put(104, "expanded");
            sKeys.put(105, "loading");
            sKeys.put(106, "expanded");
            sKeys.put(108, "drawerLocked");
            sKeys.put(109, "enabled");
            sKeys.put(110, "animated");
            sKeys.put(111, "actionVisible");
            sKeys.put(112, "visible");
            sKeys.put(113, "enabled");
            sKeys.put(114, "checked");
            sKeys.put(115, "boarding");
            sKeys.put(116, "showTitle");
            sKeys.put(118, "checked");
            sKeys.put(119, "expanded");
            sKeys.put(120, "selected");
            sKeys.put(121, "highlighted");
            sKeys.put(122, "dropOff");
            sKeys.put(123, "loading");
            sKeys.put(124, "showing");
            sKeys.put(125, "recommended");
            sKeys.put(126, "switchChecked");
            sKeys.put(127, "expanded");
            sKeys.put(128, "visible");
            sKeys.put(130, "loading");
            sKeys.put(132, "applyClickable");
            sKeys.put(134, "showingOverlay");
            sKeys.put(135, "expanded");
            sKeys.put(137, "enabled");
            sKeys.put(138, "highlighted");
            sKeys.put(139, "hasNetwork");
            sKeys.put(141, "connected");
            sKeys.put(142, "online");
            sKeys.put(143, "loading");
            sKeys.put(144, "showPlayButton");
            sKeys.put(145, "showDetails");
            sKeys.put(146, "enabled");
            sKeys.put(147, "checked");
            sKeys.put(148, "highlighted");
            sKeys.put(149, "enabledState");
            sKeys.put(151, "showBanner");
            sKeys.put(152, "collapsed");
            sKeys.put(153, "seekBarVisible");
            sKeys.put(154, "statusVisible");
            sKeys.put(155, "visible");
            sKeys.put(156, "firstFlag");
            sKeys.put(157, "secondEnabled");
            sKeys.put(158, "divided");
            sKeys.put(159, "lastFlag");
            sKeys.put(160, "editable");
            sKeys.put(161, "visible");
            sKeys.put(162, "blocked");
            sKeys.put(165, "riderTasksVisible");
            sKeys.put(167, "selected");
            sKeys.put(168, "cancelable");
            sKeys.put(169, "available");
            sKeys.put(170, "disabled");
            sKeys.put(172, "collapsed");
            sKeys.put(173, "selected");
            sKeys.put(174, "firstVisible");
            sKeys.put(175, "highlighted");
            sKeys.put(176, "enabledFlag");
            sKeys.put(178, "alertsVisible");
            sKeys.put(179, "late");
            sKeys.put(180, "showTimer");
            sKeys.put(181, "expanded");
            sKeys.put(182, "enabled");
            sKeys.put(183, "footerVisible");
            sKeys.put(184, "loading");
            sKeys.put(185, "selected");
            sKeys.put(186, "busy");
            sKeys.put(187, "visible");
            sKeys.put(188, "showMenu");
            sKeys.put(189, "errorData");
            sKeys.put(190, "handler");
            sKeys.put(191, "price");
            sKeys.put(193, "itemModel");
            sKeys.put(194, "actions");
            sKeys.put(196, "viewModel");
            sKeys.put(197, "authFormState");
            sKeys.put(198, "count");
            sKeys.put(201, "menuItem");
            sKeys.put(206, "showProgress");
            sKeys.put(207, "navigationViewModel");
            sKeys.put(210, "retryCount");
            sKeys.put(212, "offerState");
            sKeys.put(214, "clickListener");
            sKeys.put(215, "primaryClickListener");
            sKeys.put(216, "clickHandler");
            sKeys.put(217, "onItemClickListener");
            sKeys.put(218, "secondaryClickListener");
            sKeys.put(219, "mapConfig");
            sKeys.put(220, "pointInfo");
            sKeys.put(221, "stopArgs");
            sKeys.put(225, "label");
            sKeys.put(226, "planViewModel");
            sKeys.put(227, "plate");
            sKeys.put(228, "tripDetailsHandler");
            sKeys.put(230, "stopHandler");
            sKeys.put(231, "titleRes");
            sKeys.put(232, "dialogData");
            sKeys.put(233, "title");
            sKeys.put(234, "label");
            sKeys.put(235, "ride");
            sKeys.put(237, "badgeCount");
            sKeys.put(238, "model");
            sKeys.put(239, "riderCount");
            sKeys.put(240, "iconResId");
            sKeys.put(241, "stopPointHandler");
            sKeys.put(242, "analyticsName");
            sKeys.put(244, "viewModel");
            sKeys.put(246, "loginViewModel");
            sKeys.put(250, "shiftViewModel");
            sKeys.put(252, "selected");
            sKeys.put(253, "onDuty");
            sKeys.put(255, "enabled");
            sKeys.put(256, "checkedFlag");
            sKeys.put(259, "enabled");
            sKeys.put(260, "visible");
            sKeys.put(261, "snapperViewModel");
            sKeys.put(262, "dataModel");
            sKeys.put(265, "count");
            sKeys.put(266, "primaryText");
            sKeys.put(267, "secondaryText");
            sKeys.put(268, "stop");
            sKeys.put(269, "stopPointModel");
            sKeys.put(270, "stop");
            sKeys.put(271, "message");
            sKeys.put(272, "uiState");
            sKeys.put(273, "item");
            sKeys.put(274, "searchText");
            sKeys.put(275, "scanningViewModel");
            sKeys.put(276, "pickupViewModel");
            sKeys.put(278, "title");
            sKeys.put(279, "analyticsTracker");
            sKeys.put(281, "stop");
            sKeys.put(282, "taskState");
            sKeys.put(283, "item");
            sKeys.put(285, "value");
            sKeys.put(286, "routeViewModel");
            sKeys.put(287, "item");
            sKeys.put(288, "detailsModel");
            sKeys.put(289, "buttonText");
            sKeys.put(290, "dayPlanViewModel");
            sKeys.put(291, "offerMode");
            sKeys.put(293, "viewModel");
            sKeys.put(296, "carRentalState");
            sKeys.put(297, "lineCount");
            sKeys.put(298, "label");
            sKeys.put(300, "adapterViewModel");
            sKeys.put(301, "enabled");
            sKeys.put(302, "stopPoint");
            // The highest id here is 304. Any larger id, or one skipped below it, gives null from
            // convertBrIdToString.
            sKeys.put(304, "enabledState");
        }
    }

    /**
     * A holder class, so this map is built only when getLayoutId is first called. Its keys are the
     * same "layout/<name>_0" strings that checkTag builds from LAYOUT_NAMES, and its values are
     * resource ids rather than local indices.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 234 is only the starting capacity; HashMap grows as the 282 entries are put.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(234);

        static {
            // Only the "_0" tag of each layout is listed, so any other suffix on a root tag gives
            // 0 from getLayoutId.
            sKeys.put("layout/account_setting_item_0", R.layout.account_setting_item);
            sKeys.put("layout/action_button_0", R.layout.action_button);
            sKeys.put("layout/action_view_0", R.layout.action_view);
            sKeys.put("layout/active_rental_shift_error_layout_content_0", R.layout.active_rental_shift_error_layout_content);
            sKeys.put("layout/activity_auth_0", R.layout.activity_auth);
            sKeys.put("layout/activity_promo_0", R.layout.activity_promo);
            sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
            sKeys.put("layout/activity_staff_task_summary_0", R.layout.activity_staff_task_summary);
            sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
            sKeys.put("layout/auth_buttons_0", R.layout.auth_buttons);
            sKeys.put("layout/auth_code_form_0", R.layout.auth_code_form);
            sKeys.put("layout/auth_form_0", R.layout.auth_form);
            sKeys.put("layout/auth_input_0", R.layout.auth_input);
            sKeys.put("layout/auth_input_layout_0", R.layout.auth_input_layout);
            sKeys.put("layout/auth_layout_0", R.layout.auth_layout);
            sKeys.put("layout/auth_prompt_layout_0", R.layout.auth_prompt_layout);
            sKeys.put("layout/auto_logout_0", R.layout.auto_logout);
            sKeys.put("layout/auto_waze_layout_0", R.layout.auto_waze_layout);
            sKeys.put("layout/base_row_0", R.layout.base_row);
            sKeys.put("layout/bottom_bar_status_with_rider_counter_button_layout_0", R.layout.bottom_bar_status_with_rider_counter_button_layout);
            sKeys.put("layout/bottom_bar_status_with_start_shift_button_layout_0", R.layout.bottom_bar_status_with_start_shift_button_layout);
            sKeys.put("layout/bottom_bar_status_without_button_layout_0", R.layout.bottom_bar_status_without_button_layout);
            sKeys.put("layout/bottom_sheet_code_options_0", R.layout.bottom_sheet_code_options);
            sKeys.put("layout/bottom_sheet_concessions_summary_0", R.layout.bottom_sheet_concessions_summary);
            sKeys.put("layout/bottom_sheet_current_stop_point_0", R.layout.bottom_sheet_current_stop_point);
            sKeys.put("layout/bottom_sheet_current_stop_point_default_0", R.layout.bottom_sheet_current_stop_point_default);
            sKeys.put("layout/bottom_sheet_current_stop_point_with_open_scanner_0", R.layout.bottom_sheet_current_stop_point_with_open_scanner);
            sKeys.put("layout/bottom_sheet_plate_options_0", R.layout.bottom_sheet_plate_options);
            sKeys.put("layout/bottom_sheet_switch_shift_loading_0", R.layout.bottom_sheet_switch_shift_loading);
            sKeys.put("layout/bottom_summary_bar_0", R.layout.bottom_summary_bar);
            sKeys.put("layout/bottom_summary_bar_v2_0", R.layout.bottom_summary_bar_v2);
            sKeys.put("layout/button_bar_0", R.layout.button_bar);
            sKeys.put("layout/button_card_0", R.layout.button_card);
            sKeys.put("layout/button_pair_0", R.layout.button_pair);
            sKeys.put("layout/button_text_0", R.layout.button_text);
            sKeys.put("layout/buttons_bar_0", R.layout.buttons_bar);
            sKeys.put("layout/call_button_landscape_0", R.layout.call_button_landscape);
            sKeys.put("layout/camera_view_0", R.layout.camera_view);
            sKeys.put("layout/car_rental_0", R.layout.car_rental);
            sKeys.put("layout/car_rental_content_0", R.layout.car_rental_content);
            sKeys.put("layout/car_rental_details_0", R.layout.car_rental_details);
            sKeys.put("layout/car_rental_layout_0", R.layout.car_rental_layout);
            sKeys.put("layout/car_rental_operation_item_0", R.layout.car_rental_operation_item);
            sKeys.put("layout/car_rental_selection_0", R.layout.car_rental_selection);
            sKeys.put("layout/card_list_0", R.layout.card_list);
            sKeys.put("layout/carousel_van_0", R.layout.carousel_van);
            sKeys.put("layout/comment_on_shift_banner_layout_0", R.layout.comment_on_shift_banner_layout);
            sKeys.put("layout/container_0", R.layout.container);
            sKeys.put("layout/content_list_0", R.layout.content_list);
            sKeys.put("layout/current_stop_point_0", R.layout.current_stop_point);
            sKeys.put("layout/data_tracking_0", R.layout.data_tracking);
            sKeys.put("layout/data_tracking_layout_0", R.layout.data_tracking_layout);
            sKeys.put("layout/day_plan_0", R.layout.day_plan);
            sKeys.put("layout/day_plan_actions_0", R.layout.day_plan_actions);
            sKeys.put("layout/day_plan_card_0", R.layout.day_plan_card);
            sKeys.put("layout/day_plan_header_0", R.layout.day_plan_header);
            sKeys.put("layout/day_plan_item_0", R.layout.day_plan_item);
            sKeys.put("layout/day_plan_item_layout_0", R.layout.day_plan_item_layout);
            sKeys.put("layout/day_plan_layout_0", R.layout.day_plan_layout);
            sKeys.put("layout/day_plan_list_0", R.layout.day_plan_list);
            sKeys.put("layout/day_plan_rental_plate_number_layout_0", R.layout.day_plan_rental_plate_number_layout);
            sKeys.put("layout/day_plan_separator_item_0", R.layout.day_plan_separator_item);
            sKeys.put("layout/day_plan_shift_item_0", R.layout.day_plan_shift_item);
            sKeys.put("layout/day_plan_trip_shift_item_0", R.layout.day_plan_trip_shift_item);
            sKeys.put("layout/day_plan_trip_shift_item_rental_buttons_layout_0", R.layout.day_plan_trip_shift_item_rental_buttons_layout);
            sKeys.put("layout/day_plan_trip_shift_item_shift_buttons_layout_0", R.layout.day_plan_trip_shift_item_shift_buttons_layout);
            sKeys.put("layout/day_plan_upcoming_title_layout_0", R.layout.day_plan_upcoming_title_layout);
            sKeys.put("layout/day_trip_shift_item_layout_0", R.layout.day_trip_shift_item_layout);
            sKeys.put("layout/detail_header_0", R.layout.detail_header);
            sKeys.put("layout/details_stop_point_0", R.layout.details_stop_point);
            sKeys.put("layout/dialog_default_0", R.layout.dialog_default);
            sKeys.put("layout/dialog_full_0", R.layout.dialog_full);
            sKeys.put("layout/dialog_half_0", R.layout.dialog_half);
            sKeys.put("layout/double_vertical_divider_0", R.layout.double_vertical_divider);
            sKeys.put("layout/driver_auth_header_0", R.layout.driver_auth_header);
            sKeys.put("layout/dual_button_view_0", R.layout.dual_button_view);
            sKeys.put("layout/e2_0", R.layout.e2);
            sKeys.put("layout/early_leave_station_reason_0", R.layout.early_leave_station_reason);
            sKeys.put("layout/edge_turn_tooltip_0", R.layout.edge_turn_tooltip);
            sKeys.put("layout/error_layout_0", R.layout.error_layout);
            sKeys.put("layout/eta_with_timeliness_layout_0", R.layout.eta_with_timeliness_layout);
            sKeys.put("layout/forgot_password_0", R.layout.forgot_password);
            sKeys.put("layout/fragment_actions_0", R.layout.fragment_actions);
            sKeys.put("layout/fragment_auth_0", R.layout.fragment_auth);
            sKeys.put("layout/fragment_car_rental_0", R.layout.fragment_car_rental);
            sKeys.put("layout/fragment_flex_offer_0", R.layout.fragment_flex_offer);
            sKeys.put("layout/fragment_join_0", R.layout.fragment_join);
            sKeys.put("layout/fragment_location_0", R.layout.fragment_location);
            sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
            sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
            sKeys.put("layout/fragment_promotion_0", R.layout.fragment_promotion);
            sKeys.put("layout/fragment_refer_driver_0", R.layout.fragment_refer_driver);
            sKeys.put("layout/fragment_upcoming_stops_0", R.layout.fragment_upcoming_stops);
            sKeys.put("layout/header_text_0", R.layout.header_text);
            sKeys.put("layout/home_screen_0", R.layout.home_screen);
            sKeys.put("layout/icon_label_0", R.layout.icon_label);
            sKeys.put("layout/icon_title_row_0", R.layout.icon_title_row);
            sKeys.put("layout/in_app_update_confirm_button_0", R.layout.in_app_update_confirm_button);
            sKeys.put("layout/in_app_update_layout_0", R.layout.in_app_update_layout);
            sKeys.put("layout/in_app_update_screen_0", R.layout.in_app_update_screen);
            sKeys.put("layout/inbox_header_item_0", R.layout.inbox_header_item);
            sKeys.put("layout/indication_view_0", R.layout.indication_view);
            sKeys.put("layout/indicator_item_0", R.layout.indicator_item);
            sKeys.put("layout/input_layout_0", R.layout.input_layout);
            sKeys.put("layout/item_available_payment_method_0", R.layout.item_available_payment_method);
            sKeys.put("layout/item_break_task_0", R.layout.item_break_task);
            sKeys.put("layout/item_city_0", R.layout.item_city);
            sKeys.put("layout/item_code_option_0", R.layout.item_code_option);
            sKeys.put("layout/item_day_plan_0", R.layout.item_day_plan);
            sKeys.put("layout/item_header_0", R.layout.item_header);
            sKeys.put("layout/item_image_text_0", R.layout.item_image_text);
            sKeys.put("layout/item_list_0", R.layout.item_list);
            sKeys.put("layout/item_planned_break_0", R.layout.item_planned_break);
            sKeys.put("layout/item_row_0", R.layout.item_row);
            sKeys.put("layout/item_support_header_0", R.layout.item_support_header);
            sKeys.put("layout/item_velve_ren_0", R.layout.item_velve_ren);
            sKeys.put("layout/l3_0", R.layout.l3);
            sKeys.put("layout/layout_coordinated_bottom_views_0", R.layout.layout_coordinated_bottom_views);
            sKeys.put("layout/layout_menu_v3_0", R.layout.layout_menu_v3);
            sKeys.put("layout/layout_shift_mode_loading_0", R.layout.layout_shift_mode_loading);
            sKeys.put("layout/layout_shift_selection_0", R.layout.layout_shift_selection);
            sKeys.put("layout/layout_snap_state_0", R.layout.layout_snap_state);
            sKeys.put("layout/leave_terminal_heads_up_notification_layout_0", R.layout.leave_terminal_heads_up_notification_layout);
            sKeys.put("layout/linear_content_0", R.layout.linear_content);
            sKeys.put("layout/list_item_0", R.layout.list_item);
            sKeys.put("layout/list_item_icons_0", R.layout.list_item_icons);
            sKeys.put("layout/list_panel_0", R.layout.list_panel);
            sKeys.put("layout/list_screen_0", R.layout.list_screen);
            sKeys.put("layout/loading_background_layout_0", R.layout.loading_background_layout);
            sKeys.put("layout/loading_state_0", R.layout.loading_state);
            sKeys.put("layout/login_form_0", R.layout.login_form);
            sKeys.put("layout/main_0", R.layout.main);
            sKeys.put("layout/main_screen_0", R.layout.main_screen);
            sKeys.put("layout/map_fragment_bottom_views_0", R.layout.map_fragment_bottom_views);
            sKeys.put("layout/map_zoom_controls_layout_0", R.layout.map_zoom_controls_layout);
            sKeys.put("layout/marker_scan_status_0", R.layout.marker_scan_status);
            sKeys.put("layout/menu_and_support_menu_layout_0", R.layout.menu_and_support_menu_layout);
            sKeys.put("layout/menu_item_0", R.layout.menu_item);
            sKeys.put("layout/more_options_item_0", R.layout.more_options_item);
            sKeys.put("layout/n1_0", R.layout.n1);
            sKeys.put("layout/next_ride_headsup_notification_layout_0", R.layout.next_ride_headsup_notification_layout);
            sKeys.put("layout/option_item_0", R.layout.option_item);
            sKeys.put("layout/permission_steps_item_0", R.layout.permission_steps_item);
            sKeys.put("layout/personalize_data_tracking_0", R.layout.personalize_data_tracking);
            sKeys.put("layout/photo_header_0", R.layout.photo_header);
            sKeys.put("layout/pickup_task_view_first_layer_0", R.layout.pickup_task_view_first_layer);
            sKeys.put("layout/plan_0", R.layout.plan);
            sKeys.put("layout/plan_layout_0", R.layout.plan_layout);
            sKeys.put("layout/plate_option_row_layout_0", R.layout.plate_option_row_layout);
            sKeys.put("layout/progress_list_0", R.layout.progress_list);
            sKeys.put("layout/progress_recycler_layout_0", R.layout.progress_recycler_layout);
            sKeys.put("layout/prompt_completing_passed_stops_buttons_0", R.layout.prompt_completing_passed_stops_buttons);
            sKeys.put("layout/prompt_heading_to_buttons_0", R.layout.prompt_heading_to_buttons);
            sKeys.put("layout/qr_scanner_0", R.layout.qr_scanner);
            sKeys.put("layout/r0_0", R.layout.r0);
            sKeys.put("layout/radio_button_layout_0", R.layout.radio_button_layout);
            sKeys.put("layout/radio_item_0", R.layout.radio_item);
            sKeys.put("layout/radio_option_0", R.layout.radio_option);
            sKeys.put("layout/recycler_list_0", R.layout.recycler_list);
            sKeys.put("layout/rental_image_input_preview_0", R.layout.rental_image_input_preview);
            sKeys.put("layout/rental_options_0", R.layout.rental_options);
            sKeys.put("layout/rental_powered_by_provider_layout_0", R.layout.rental_powered_by_provider_layout);
            sKeys.put("layout/rental_toolbar_layout_0", R.layout.rental_toolbar_layout);
            sKeys.put("layout/rental_warning_layout_0", R.layout.rental_warning_layout);
            sKeys.put("layout/retry_list_0", R.layout.retry_list);
            sKeys.put("layout/ride_control_0", R.layout.ride_control);
            sKeys.put("layout/ride_indication_badge_0", R.layout.ride_indication_badge);
            sKeys.put("layout/ride_indication_badge_with_number_and_text_0", R.layout.ride_indication_badge_with_number_and_text);
            sKeys.put("layout/ride_indication_cash_0", R.layout.ride_indication_cash);
            sKeys.put("layout/ride_indication_divider_0", R.layout.ride_indication_divider);
            sKeys.put("layout/ride_indication_id_0", R.layout.ride_indication_id);
            sKeys.put("layout/ride_indication_opal_0", R.layout.ride_indication_opal);
            sKeys.put("layout/rider_count_0", R.layout.rider_count);
            sKeys.put("layout/route_info_search_0", R.layout.route_info_search);
            sKeys.put("layout/s0_0", R.layout.s0);
            sKeys.put("layout/scan_qr_item_0", R.layout.scan_qr_item);
            sKeys.put("layout/scanning_indication_layout_0", R.layout.scanning_indication_layout);
            sKeys.put("layout/screen_content_0", R.layout.screen_content);
            sKeys.put("layout/search_box_0", R.layout.search_box);
            sKeys.put("layout/sending_live_location_banner_0", R.layout.sending_live_location_banner);
            sKeys.put("layout/settings_v2_0", R.layout.settings_v2);
            sKeys.put("layout/shift_0", R.layout.shift);
            sKeys.put("layout/shift_layout_0", R.layout.shift_layout);
            sKeys.put("layout/spontaneous_break_result_heads_up_notification_layout_0", R.layout.spontaneous_break_result_heads_up_notification_layout);
            sKeys.put("layout/static_web_view_0", R.layout.static_web_view);
            sKeys.put("layout/stop_bottom_sheet_0", R.layout.stop_bottom_sheet);
            sKeys.put("layout/stop_details_0", R.layout.stop_details);
            sKeys.put("layout/stop_details_item_0", R.layout.stop_details_item);
            sKeys.put("layout/stop_details_layout_0", R.layout.stop_details_layout);
            sKeys.put("layout/stop_point_action_buttons_0", R.layout.stop_point_action_buttons);
            sKeys.put("layout/stop_point_collapsed_view_0", R.layout.stop_point_collapsed_view);
            sKeys.put("layout/stop_point_footer_0", R.layout.stop_point_footer);
            sKeys.put("layout/stop_point_item_0", R.layout.stop_point_item);
            sKeys.put("layout/stop_timer_layout_0", R.layout.stop_timer_layout);
            sKeys.put("layout/stopless_task_button_layout_0", R.layout.stopless_task_button_layout);
            sKeys.put("layout/stopless_task_item_0", R.layout.stopless_task_item);
            sKeys.put("layout/stopless_tasks_bottemsheet_title_layout_0", R.layout.stopless_tasks_bottemsheet_title_layout);
            sKeys.put("layout/stopless_tasks_main_buttons_layout_0", R.layout.stopless_tasks_main_buttons_layout);
            sKeys.put("layout/stopless_tasks_rider_row_action_button_layout_0", R.layout.stopless_tasks_rider_row_action_button_layout);
            sKeys.put("layout/students_scanning_0", R.layout.students_scanning);
            sKeys.put("layout/sub_service_notification_0", R.layout.sub_service_notification);
            sKeys.put("layout/success_view_0", R.layout.success_view);
            sKeys.put("layout/switch_shift_notification_layout_0", R.layout.switch_shift_notification_layout);
            sKeys.put("layout/task_list_0", R.layout.task_list);
            sKeys.put("layout/tasks_amount_0", R.layout.tasks_amount);
            sKeys.put("layout/timeliness_notification_layout_0", R.layout.timeliness_notification_layout);
            sKeys.put("layout/toggle_button_0", R.layout.toggle_button);
            sKeys.put("layout/toolbar_0", R.layout.toolbar);
            sKeys.put("layout/toolbar_recycler_layout_0", R.layout.toolbar_recycler_layout);
            sKeys.put("layout/total_onboard_drawer_0", R.layout.total_onboard_drawer);
            sKeys.put("layout/trip_details_0", R.layout.trip_details);
            sKeys.put("layout/trip_details_item_0", R.layout.trip_details_item);
            sKeys.put("layout/upcoming_day_plan_item_dash_line_and_icon_0", R.layout.upcoming_day_plan_item_dash_line_and_icon);
            sKeys.put("layout/upcoming_stops_day_plan_title_0", R.layout.upcoming_stops_day_plan_title);
            sKeys.put("layout/upcoming_stops_shift_title_0", R.layout.upcoming_stops_shift_title);
            sKeys.put("layout/upcoming_stops_title_views_0", R.layout.upcoming_stops_title_views);
            sKeys.put("layout/v2_screens_title_0", R.layout.v2_screens_title);
            sKeys.put("layout/vehicle_rental_loading_layout_0", R.layout.vehicle_rental_loading_layout);
            sKeys.put("layout/view_action_button_0", R.layout.view_action_button);
            sKeys.put("layout/view_day_plan_no_shifts_0", R.layout.view_day_plan_no_shifts);
            sKeys.put("layout/view_live_action_task_info_0", R.layout.view_live_action_task_info);
            sKeys.put("layout/view_model_text_0", R.layout.view_model_text);
            sKeys.put("layout/view_navigation_bar_0", R.layout.view_navigation_bar);
            sKeys.put("layout/view_ride_indications_0", R.layout.view_ride_indications);
            sKeys.put("layout/view_ride_indications_v2_0", R.layout.view_ride_indications_v2);
            sKeys.put("layout/view_rider_icon_0", R.layout.view_rider_icon);
            sKeys.put("layout/view_shift_0", R.layout.view_shift);
            sKeys.put("layout/view_title_0", R.layout.view_title);
            sKeys.put("layout/view_top_layout_0", R.layout.view_top_layout);
            sKeys.put("layout/wait_break_label_layout_0", R.layout.wait_break_label_layout);
            sKeys.put("layout/wait_for_payment_0", R.layout.wait_for_payment);
            sKeys.put("layout/web_offer_banner_0", R.layout.web_offer_banner);
            sKeys.put("layout/web_view_0", R.layout.web_view);
            sKeys.put("layout/web_view_layout_0", R.layout.web_view_layout);
            // The appended layouts from index 235 on are listed here in the same order as their
            // constants; order has no effect on a HashMap, only the key strings do.
            sKeys.put("layout/view_rental_action_0", R.layout.view_rental_action);
            sKeys.put("layout/layout_rider_counters_0", R.layout.layout_rider_counters);
            sKeys.put("layout/upcoming_stop_item_0", R.layout.upcoming_stop_item);
            sKeys.put("layout/inbox_message_item_0", R.layout.inbox_message_item);
            sKeys.put("layout/fragment_request_phone_permissio_image_layout_0", R.layout.fragment_request_phone_permissio_image_layout);
            sKeys.put("layout/ride_indication_badge_with_number_and_image_0", R.layout.ride_indication_badge_with_number_and_image);
            sKeys.put("layout/ride_indication_badge_with_text_0", R.layout.ride_indication_badge_with_text);
            sKeys.put("layout/drop_off_all_sheet_0", R.layout.drop_off_all_sheet);
            sKeys.put("layout/task_instruction_sheet_0", R.layout.task_instruction_sheet);
            sKeys.put("layout/loading_sheet_0", R.layout.loading_sheet);
            sKeys.put("layout/rental_banner_0", R.layout.rental_banner);
            sKeys.put("layout/label_marker_0", R.layout.label_marker);
            sKeys.put("layout/map_info_marker_0", R.layout.map_info_marker);
            sKeys.put("layout/stop_task_drop_off_item_0", R.layout.stop_task_drop_off_item);
            sKeys.put("layout/ride_history_item_0", R.layout.ride_history_item);
            sKeys.put("layout/enter_id_and_password_form_0", R.layout.enter_id_and_password_form);
            sKeys.put("layout/enter_barcode_manually_form_0", R.layout.enter_barcode_manually_form);
            sKeys.put("layout/base_layout_0", R.layout.base_layout);
            sKeys.put("layout/rental_management_0", R.layout.rental_management);
            sKeys.put("layout/rental_management_card_content_0", R.layout.rental_management_card_content);
            sKeys.put("layout/end_rental_confirmation_0", R.layout.end_rental_confirmation);
            sKeys.put("layout/day_plan_error_item_0", R.layout.day_plan_error_item);
            sKeys.put("layout/day_plan_loading_layout_0", R.layout.day_plan_loading_layout);
            sKeys.put("layout/item_day_plan_shift_title_0", R.layout.item_day_plan_shift_title);
            sKeys.put("layout/end_shift_confirmation_layout_0", R.layout.end_shift_confirmation_layout);
            sKeys.put("layout/action_button_landscape_0", R.layout.action_button_landscape);
            sKeys.put("layout/no_show_button_landscape_0", R.layout.no_show_button_landscape);
            sKeys.put("layout/recycler_layout_0", R.layout.recycler_layout);
            sKeys.put("layout/early_leave_reason_option_0", R.layout.early_leave_reason_option);
            sKeys.put("layout/no_show_confirmation_0", R.layout.no_show_confirmation);
            sKeys.put("layout/login_form_phone_0", R.layout.login_form_phone);
            sKeys.put("layout/car_rental_attestation_0", R.layout.car_rental_attestation);
            sKeys.put("layout/car_rental_reject_attestation_0", R.layout.car_rental_reject_attestation);
            sKeys.put("layout/fragment_rental_error_image_layout_0", R.layout.fragment_rental_error_image_layout);
            sKeys.put("layout/car_rental_inspection_0", R.layout.car_rental_inspection);
            sKeys.put("layout/view_navigation_bar_v2_0", R.layout.view_navigation_bar_v2);
            sKeys.put("layout/messages_bar_v2_0", R.layout.messages_bar_v2);
            sKeys.put("layout/active_rental_shift_error_layout_0", R.layout.active_rental_shift_error_layout);
            sKeys.put("layout/active_rental_loading_layout_0", R.layout.active_rental_loading_layout);
            sKeys.put("layout/driver_map_0", R.layout.driver_map);
            sKeys.put("layout/payroll_layout_0", R.layout.payroll_layout);
            sKeys.put("layout/messages_bar_0", R.layout.messages_bar);
            sKeys.put("layout/activity_inbox_0", R.layout.activity_inbox);
            sKeys.put("layout/stopless_tasks_rider_row_action_expanded_button_layout_0", R.layout.stopless_tasks_rider_row_action_expanded_button_layout);
            sKeys.put("layout/credit_card_payment_status_0", R.layout.credit_card_payment_status);
            sKeys.put("layout/stop_task_pick_up_item_0", R.layout.stop_task_pick_up_item);
            sKeys.put("layout/stop_task_wait_item_0", R.layout.stop_task_wait_item);
            // This is the last of the 282 tags, matching index 282 (rental_error_dialog). A new
            // layout needs its tag added here as well as its id in INTERNAL_LAYOUT_ID_LOOKUP.
            sKeys.put("layout/rental_error_dialog_0", R.layout.rental_error_dialog);
        }
    }
}
