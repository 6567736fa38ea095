package com.galrivex.ezccsa;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int domicile_array = 0x7f030000;
        public static final int fleet_array = 0x7f030001;
        public static final int jumpseatAirlines = 0x7f030002;
        public static final int month_array = 0x7f030003;
        public static final int seat_array = 0x7f030004;
    }

    public static final class color {
        private color() {}

        public static final int green = 0x7f060068;
        public static final int grey = 0x7f060069;
        public static final int logbookGreen = 0x7f06006c;
        public static final int white = 0x7f060317;
        public static final int whitelightgreen = 0x7f060318;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
    }

    public static final class drawable {
        private drawable() {}

        public static final int black_textbox = 0x7f080079;
        public static final int btn_clear_with_black_border = 0x7f08007e;
        public static final int btn_clear_with_white_border = 0x7f08007f;
        public static final int btn_green_black_border_round_corner = 0x7f080080;
        public static final int btn_green_round_corner = 0x7f080081;
        public static final int btn_grey_round_corner = 0x7f080082;
        public static final int btn_lt_blue_round_corner = 0x7f080083;
        public static final int btn_orange_round_corner = 0x7f080084;
        public static final int btn_red_round_corner = 0x7f080089;
        public static final int calendar = 0x7f08008a;
        public static final int date_picker_background = 0x7f08009e;
        public static final int ff = 0x7f0800a4;
        public static final int gradient = 0x7f0800a7;
        public static final int ic_action_arrowhome = 0x7f0800a8;
        public static final int ic_action_home1 = 0x7f0800a9;
        public static final int ic_launcher_forground_background = 0x7f0800b5;
        public static final int ic_menu_back = 0x7f0800b9;
        public static final int ic_menu_camera = 0x7f0800ba;
        public static final int ic_menu_forward = 0x7f0800bb;
        public static final int light_blue_textbox = 0x7f0800c2;
        public static final int notfound = 0x7f0800fe;
        public static final int printer = 0x7f08010d;
        public static final int red_textbox = 0x7f08010e;
        public static final int roundedredbutton = 0x7f08010f;
        public static final int rr = 0x7f080110;
        public static final int wfolder = 0x7f080114;
        public static final int white_textbox = 0x7f080115;
        public static final int yoke = 0x7f080116;
    }

    public static final class id {
        private id() {}

        public static final int ClickAutoCodes = 0x7f090004;
        public static final int ClickManualCodes = 0x7f090005;
        public static final int Delete = 0x7f090006;
        public static final int Search = 0x7f09000f;
        public static final int action_settings = 0x7f090049;
        public static final int activity_vc_jumpseat = 0x7f09004d;
        public static final int activity_vc_jumpseat_profile = 0x7f09004e;
        public static final int add = 0x7f09004f;
        public static final int add_crew = 0x7f090050;
        public static final int arv = 0x7f09005f;
        public static final int autoOpenCheckBox = 0x7f090066;
        public static final int autoRealCheckBx = 0x7f090067;
        public static final int autoSubmitOutlet = 0x7f090068;
        public static final int b1 = 0x7f09006a;
        public static final int b2 = 0x7f09006b;
        public static final int b3 = 0x7f09006c;
        public static final int b4 = 0x7f09006d;
        public static final int b5 = 0x7f09006e;
        public static final int b6 = 0x7f09006f;
        public static final int browser_back = 0x7f09007c;
        public static final int browser_forward = 0x7f09007d;
        public static final int btnCancel = 0x7f09007e;
        public static final int btnChooseBackground = 0x7f09007f;
        public static final int btnChoosePhoto = 0x7f090080;
        public static final int btnDefaultBackground = 0x7f090081;
        public static final int btnDelete = 0x7f090082;
        public static final int btnFoundGreen = 0x7f090083;
        public static final int btnImportLogbook = 0x7f090084;
        public static final int btnOK = 0x7f090085;
        public static final int btnReplaceDB = 0x7f090086;
        public static final int btnShowTimeColor = 0x7f090087;
        public static final int btnminus1 = 0x7f090088;
        public static final int btnplus1 = 0x7f090089;
        public static final int buttonBidAwards = 0x7f09008a;
        public static final int cbCCmobile = 0x7f090091;
        public static final int cbClearSkey = 0x7f090092;
        public static final int cbISM = 0x7f090093;
        public static final int checkIFFoundRed = 0x7f09009c;
        public static final int checkIfFound = 0x7f09009d;
        public static final int chkBlackMenu = 0x7f0900a0;
        public static final int clickFakeHome = 0x7f0900a4;
        public static final int container = 0x7f0900af;
        public static final int contentView = 0x7f0900b2;
        public static final int crewBrfSearch = 0x7f0900b9;
        public static final int crewImageID = 0x7f0900ba;
        public static final int crewNameSearch = 0x7f0900bb;
        public static final int dateEnd = 0x7f0900c1;
        public static final int dateOfemploy = 0x7f0900c2;
        public static final int dateStart = 0x7f0900c3;
        public static final int deleteAllImages = 0x7f0900c9;
        public static final int deleteButton = 0x7f0900ca;
        public static final int deleteSnaps = 0x7f0900cb;
        public static final int delete_Snap = 0x7f0900cc;
        public static final int deletemenu = 0x7f0900cd;
        public static final int departDate = 0x7f0900cf;
        public static final int dob = 0x7f0900de;
        public static final int domicile = 0x7f0900df;
        public static final int doneAlpaPassword = 0x7f0900e0;
        public static final int downloading = 0x7f0900e1;
        public static final int dpResult = 0x7f0900e2;
        public static final int dpt = 0x7f0900e3;
        public static final int edit = 0x7f0900f2;
        public static final int editText = 0x7f0900f3;
        public static final int email = 0x7f0900f7;
        public static final int emailSelected = 0x7f0900f8;
        public static final int endOpenMinus = 0x7f0900fb;
        public static final int endOpenPlus = 0x7f0900fc;
        public static final int endRealMinus = 0x7f0900fd;
        public static final int endRealPlus = 0x7f0900fe;
        public static final int enhanceResultFA = 0x7f090101;
        public static final int etAlpaID = 0x7f090105;
        public static final int etAlpaPassword = 0x7f090106;
        public static final int etGlobalPassword = 0x7f090107;
        public static final int etManualDoorCodes = 0x7f090108;
        public static final int etUid = 0x7f090109;
        public static final int etfullName = 0x7f09010a;
        public static final int export = 0x7f09010e;
        public static final int exportSelected = 0x7f09010f;
        public static final int faSelected = 0x7f090110;
        public static final int firstName = 0x7f090116;
        public static final int fleet = 0x7f09011d;
        public static final int flt = 0x7f090120;
        public static final int folderBtn = 0x7f090121;
        public static final int from = 0x7f090124;
        public static final int img = 0x7f090141;
        public static final int iv_icon = 0x7f09014c;
        public static final int ktn = 0x7f09014f;
        public static final int lastName = 0x7f090151;
        public static final int leftArrow = 0x7f090154;
        public static final int lv = 0x7f09015f;
        public static final int lvPayRelated = 0x7f090160;
        public static final int lvTest = 0x7f090161;
        public static final int mainWebview = 0x7f090163;
        public static final int middleName = 0x7f090180;
        public static final int movebars = 0x7f090189;
        public static final int mycamera = 0x7f0901a2;
        public static final int notAvailable = 0x7f0901b2;
        public static final int offlineProfile = 0x7f0901b7;
        public static final int offlineWebid = 0x7f0901b8;
        public static final int openEndDate = 0x7f0901bb;
        public static final int openStartDate = 0x7f0901bc;
        public static final int optGlobalPassword = 0x7f0901cb;
        public static final int passwordClose = 0x7f0901d5;
        public static final int passworddone = 0x7f0901d7;
        public static final int pbsSystemButton = 0x7f0901da;
        public static final int peopleBtn = 0x7f0901dc;
        public static final int phoneNumber = 0x7f0901de;
        public static final int picWeb = 0x7f0901df;
        public static final int pilotSelected = 0x7f0901e0;
        public static final int poolBase = 0x7f0901e2;
        public static final int progressBar1 = 0x7f0901ea;
        public static final int radioFemale = 0x7f0901ee;
        public static final int radioMale = 0x7f0901ef;
        public static final int radioSex = 0x7f0901f0;
        public static final int realEndDate = 0x7f0901f2;
        public static final int realStartDate = 0x7f0901f3;
        public static final int recyclerView = 0x7f0901f5;
        public static final int relativeLayout2 = 0x7f0901f7;
        public static final int relativeLayout3 = 0x7f0901f8;
        public static final int restPassword = 0x7f0901fa;
        public static final int returnDate = 0x7f0901fb;
        public static final int returnDateLabel = 0x7f0901fc;
        public static final int returnMinus = 0x7f0901fd;
        public static final int returnPlus = 0x7f0901fe;
        public static final int rightArrow = 0x7f090201;
        public static final int rl1 = 0x7f090205;
        public static final int rlOfflineLeftRight = 0x7f090206;
        public static final int roundTripOutlet = 0x7f090207;
        public static final int rtLbl = 0x7f09020a;
        public static final int rtlblStart2 = 0x7f09020c;
        public static final int rvEmailCrew = 0x7f09020d;
        public static final int savedFriendsView = 0x7f090210;
        public static final int savedPltBrf = 0x7f090211;
        public static final int savedSubmenu = 0x7f090212;
        public static final int seat = 0x7f090225;
        public static final int selected = 0x7f090229;
        public static final int shareCell = 0x7f09022b;
        public static final int shareEmail = 0x7f09022c;
        public static final int share_cal = 0x7f09022d;
        public static final int share_email = 0x7f09022e;
        public static final int share_print = 0x7f09022f;
        public static final int share_yoke = 0x7f090230;
        public static final int sixButtonHome = 0x7f090238;
        public static final int snapshotslist = 0x7f090240;
        public static final int spinMonth = 0x7f090244;
        public static final int spinnerDom = 0x7f090246;
        public static final int spinnerFleet = 0x7f090247;
        public static final int spinnerSeat = 0x7f090248;
        public static final int spinnerlayout = 0x7f090249;
        public static final int spiritAddress = 0x7f09024a;
        public static final int spiritCity = 0x7f09024b;
        public static final int spiritST = 0x7f09024c;
        public static final int spiritZip = 0x7f09024d;
        public static final int startOpenMinus = 0x7f09025a;
        public static final int startOpenPlus = 0x7f09025b;
        public static final int startRealMinus = 0x7f09025c;
        public static final int startRealPlus = 0x7f09025d;
        public static final int submit = 0x7f090266;
        public static final int subsDetailsButton = 0x7f090268;
        public static final int subscribeButton = 0x7f090269;
        public static final int subscriptionIdTextView = 0x7f09026a;
        public static final int swipViewTravel = 0x7f09026c;
        public static final int swipeViewContactList = 0x7f09026d;
        public static final int textView = 0x7f090284;
        public static final int textView10 = 0x7f090285;
        public static final int textView11 = 0x7f090286;
        public static final int textView12 = 0x7f090287;
        public static final int textView13 = 0x7f090288;
        public static final int textView14 = 0x7f090289;
        public static final int textView15 = 0x7f09028a;
        public static final int textView16 = 0x7f09028b;
        public static final int textView17 = 0x7f09028c;
        public static final int textView2 = 0x7f09028d;
        public static final int textView3 = 0x7f09028e;
        public static final int textView4 = 0x7f09028f;
        public static final int textView6 = 0x7f090290;
        public static final int textView7 = 0x7f090291;
        public static final int theFolder = 0x7f09029b;
        public static final int theTitle = 0x7f09029c;
        public static final int to = 0x7f0902a1;
        public static final int todaysDate = 0x7f0902a2;
        public static final int togPairingPor0F = 0x7f0902a3;
        public static final int totals = 0x7f0902a7;
        public static final int tpDutyTime = 0x7f0902a9;
        public static final int tpFlightTime = 0x7f0902aa;
        public static final int tpShowTime = 0x7f0902ab;
        public static final int tpTaxiTime = 0x7f0902ac;
        public static final int trialdescrption = 0x7f0902b7;
        public static final int tvAlpaLoginHelp = 0x7f0902b9;
        public static final int tvAutoRenew = 0x7f0902ba;
        public static final int tvCrewPos = 0x7f0902bb;
        public static final int tvImport = 0x7f0902bc;
        public static final int tvMainScreenLabel = 0x7f0902bd;
        public static final int tvOrderNum = 0x7f0902be;
        public static final int tvShareCrewInfoLabel = 0x7f0902bf;
        public static final int tvSwap = 0x7f0902c0;
        public static final int tvWhenOrdered = 0x7f0902c1;
        public static final int tv_name = 0x7f0902c2;
        public static final int txt = 0x7f0902c3;
        public static final int txtVersion = 0x7f0902c4;
        public static final int updateSubscriptionsButton = 0x7f0902c9;
        public static final int waitSpinner = 0x7f0902d5;
        public static final int webView = 0x7f0902d6;
        public static final int wvAddPayAnswer = 0x7f0902e0;
        public static final int wvContactFound = 0x7f0902e1;
        public static final int wvTravelInfo = 0x7f0902e2;
        public static final int yourProfile = 0x7f0902e5;
    }

    public static final class layout {
        private layout() {}

        public static final int actionbar_title = 0x7f0c001c;
        public static final int activity_add_friend = 0x7f0c001d;
        public static final int activity_alpa_password = 0x7f0c001e;
        public static final int activity_door_codes = 0x7f0c001f;
        public static final int activity_email_crew = 0x7f0c0020;
        public static final int activity_main = 0x7f0c0021;
        public static final int activity_main_broswer = 0x7f0c0022;
        public static final int activity_newbilling = 0x7f0c0023;
        public static final int activity_newcrew_view = 0x7f0c0024;
        public static final int activity_notes = 0x7f0c0025;
        public static final int activity_offline_browser = 0x7f0c0026;
        public static final int activity_password = 0x7f0c0027;
        public static final int activity_set_background = 0x7f0c0028;
        public static final int activity_snapshots = 0x7f0c0029;
        public static final int activity_trade_settings = 0x7f0c002a;
        public static final int activity_travel_browser = 0x7f0c002b;
        public static final int activity_vc_add_pay = 0x7f0c002c;
        public static final int activity_vc_crew_look_up = 0x7f0c002d;
        public static final int activity_vc_export_cal = 0x7f0c002e;
        public static final int activity_vc_jumpseat = 0x7f0c002f;
        public static final int activity_vc_jumpseat_profile = 0x7f0c0030;
        public static final int activity_vc_logbook = 0x7f0c0031;
        public static final int activity_vc_logbook_detail = 0x7f0c0032;
        public static final int activity_vc_pbs = 0x7f0c0033;
        public static final int activity_vc_pilot_pay = 0x7f0c0034;
        public static final int activity_vc_pilot_trade = 0x7f0c0035;
        public static final int activity_vc_plt_brf = 0x7f0c0036;
        public static final int activity_vc_replace_db = 0x7f0c0037;
        public static final int activity_vc_six_buttons_and_folder = 0x7f0c0038;
        public static final int activity_vc_srmreport = 0x7f0c0039;
        public static final int activity_vc_travel = 0x7f0c003a;
        public static final int activity_vclogbook_search_detail = 0x7f0c003b;
        public static final int activity_view_contact_list = 0x7f0c003c;
        public static final int cell_crew_look_up_row = 0x7f0c003d;
        public static final int cell_friends_row = 0x7f0c003e;
        public static final int cell_people_airport_row = 0x7f0c003f;
        public static final int cell_sub_menus = 0x7f0c0040;
        public static final int cell_trading_row = 0x7f0c0041;
        public static final int fragment_frag_date_select = 0x7f0c0053;
        public static final int item_logbook = 0x7f0c0057;
        public static final int left_align_row = 0x7f0c0058;
        public static final int list_single_vac = 0x7f0c0059;
        public static final int popuplistmenu = 0x7f0c009c;
        public static final int standard_list_view = 0x7f0c00b0;
        public static final int start_screen_cell = 0x7f0c00b1;
        public static final int swipe_row_snapshot = 0x7f0c00b3;
    }

    public static final class menu {
        private menu() {}

        public static final int menu_crew_look_up = 0x7f0e0000;
        public static final int menu_email_crew = 0x7f0e0001;
        public static final int menu_export_cal = 0x7f0e0002;
        public static final int menu_friends = 0x7f0e0003;
        public static final int menu_logbook = 0x7f0e0004;
        public static final int menu_logbook_detail = 0x7f0e0005;
        public static final int menu_main = 0x7f0e0006;
        public static final int menu_main_broswer = 0x7f0e0007;
        public static final int menu_offline_browser = 0x7f0e0008;
        public static final int menu_password = 0x7f0e0009;
        public static final int menu_six_buttons_vc = 0x7f0e000a;
        public static final int menu_snaps_select = 0x7f0e000b;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int bars3 = 0x7f0f0000;
        public static final int ic_gears = 0x7f0f0001;
        public static final int ic_launcher_forground = 0x7f0f0002;
        public static final int ic_launcher_forground_foreground = 0x7f0f0003;
        public static final int ic_remove = 0x7f0f0004;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f12001c;
        public static final int radio_female = 0x7f1200f8;
        public static final int radio_male = 0x7f1200f9;
        public static final int savedTitle = 0x7f1200fc;
        public static final int title_activity_main_broswer = 0x7f12010c;
        public static final int title_activity_password = 0x7f12010d;
        public static final int title_activity_set_background = 0x7f12010e;
        public static final int title_activity_vc_add_pay = 0x7f12010f;
        public static final int word_pilot = 0x7f120114;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f13000b;
        public static final int fontformenu = 0x7f130491;
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths = 0x7f150001;
    }
}
