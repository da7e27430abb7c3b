/*
 * Defines, in nested class id, 419 named int constants whose values run without a gap from
 * 2131361792 to 2131362210, one per field in the order listed. Every field is static, final and
 * set by a literal, so each is a compile-time constant. As a result, javac copies its value into
 * any class that reads it, a read never triggers initialization of id, and callers keep an old
 * value until they are recompiled. Neither class has methods or instance state; all they offer is
 * names for these numbers.
 */
package com.alnodor.twosquared;

/**
 * Declared final, so no subclass can add to it. With no constructor written, the compiler supplies
 * a public no-argument one, and an instance carries no fields. Its simple name is the same as
 * android.content.res.Resources. A file that needs both must write one of them with its full
 * package name, because an import of one hides the other.
 */
public final class Resources {

	/**
	 * Static, so it holds no link to an outer Resources object and is reached as
	 * Resources.id.NAME. The class name is a lowercase word, so a local variable or field called
	 * id that is in scope wins over the type in an expression such as id.ALT. That expression then
	 * refers to the variable rather than to this class.
	 */
	public static final class id {
		/**
		 * Each value equals 2131361792 plus the zero-based position of its field, so ALT, at
		 * position 0, gets 2131361792 itself. Fields are ordered by the character codes of their
		 * names, which puts every capitalized name before the lowercase ones. CTRL precedes
		 * CountDownTimer because 'T' (84) is lower than 'o' (111).
		 */
		public static final int ALT = 2131361792;
		public static final int CTRL = 2131361793;
		/**
		 * Every value in id is distinct, so any set of them can serve as case labels in one switch
		 * statement. If two fields shared a value, such a switch would fail to compile with a
		 * duplicate case label. CountDownTimer here is an int field, and writing id.CountDownTimer
		 * names this field even where a class of the same name is imported.
		 */
		public static final int CountDownTimer = 2131361794;
		public static final int FUNCTION = 2131361795;
		public static final int META = 2131361796;
		public static final int SHIFT = 2131361797;
		public static final int SYM = 2131361798;
		/**
		 * Position 7 in the list, so its value is 2131361792 + 7 = 2131361799; the same sum, run
		 * on any field's position, gives that field's value.
		 */
		public static final int action0 = 2131361799;
		public static final int action_bar = 2131361800;
		public static final int action_bar_activity_content = 2131361801;
		public static final int action_bar_container = 2131361802;
		public static final int action_bar_root = 2131361803;
		public static final int action_bar_spinner = 2131361804;
		public static final int action_bar_subtitle = 2131361805;
		public static final int action_bar_title = 2131361806;
		public static final int action_container = 2131361807;
		public static final int action_context_bar = 2131361808;
		public static final int action_divider = 2131361809;
		public static final int action_image = 2131361810;
		public static final int action_menu_divider = 2131361811;
		public static final int action_menu_presenter = 2131361812;
		public static final int action_mode_bar = 2131361813;
		public static final int action_mode_bar_stub = 2131361814;
		public static final int action_mode_close_button = 2131361815;
		public static final int action_text = 2131361816;
		public static final int actions = 2131361817;
		public static final int activity_chooser_view_content = 2131361818;
		/**
		 * A name that is a prefix of another sorts first, so adLinearLayout (2131361819) precedes
		 * adLinearLayout2 and adLinearLayout3, which follow at 2131361820 and 2131361821.
		 */
		public static final int adLinearLayout = 2131361819;
		public static final int adLinearLayout2 = 2131361820;
		public static final int adLinearLayout3 = 2131361821;
		public static final int add = 2131361822;
		public static final int adjust_height = 2131361823;
		public static final int adjust_width = 2131361824;
		public static final int advancedLogging = 2131361825;
		public static final int alertTitle = 2131361826;
		public static final int all = 2131361827;
		public static final int always = 2131361828;
		public static final int async = 2131361829;
		public static final int auto = 2131361830;
		public static final int automatic = 2131361831;
		public static final int backRE = 2131361832;
		public static final int backbutton = 2131361833;
		public static final int backgroundImage = 2131361834;
		public static final int backgroundRV = 2131361835;
		public static final int barrier = 2131361836;
		public static final int beginning = 2131361837;
		public static final int blocking = 2131361838;
		public static final int bottom = 2131361839;
		public static final int box_count = 2131361840;
		public static final int browser_actions_header_text = 2131361841;
		public static final int browser_actions_menu_item_icon = 2131361842;
		public static final int browser_actions_menu_item_text = 2131361843;
		public static final int browser_actions_menu_items = 2131361844;
		public static final int browser_actions_menu_view = 2131361845;
		public static final int btn_holder = 2131361846;
		public static final int button = 2131361847;
		public static final int button1 = 2131361848;
		public static final int button2 = 2131361849;
		public static final int button3 = 2131361850;
		public static final int button4 = 2131361851;
		public static final int buttonPanel = 2131361852;
		public static final int button_create = 2131361853;
		public static final int button_done = 2131361854;
		public static final int button_next = 2131361855;
		public static final int cancelBut = 2131361856;
		public static final int cancel_action = 2131361857;
		public static final int cancel_button = 2131361858;
		public static final int careerHighTextView = 2131361859;
		public static final int center = 2131361860;
		public static final int center_horizontal = 2131361861;
		public static final int center_vertical = 2131361862;
		public static final int chains = 2131361863;
		public static final int checkbox = 2131361864;
		public static final int chronometer = 2131361865;
		public static final int cityName = 2131361866;
		public static final int cityRV = 2131361867;
		public static final int classicButton = 2131361868;
		public static final int clip_horizontal = 2131361869;
		public static final int clip_vertical = 2131361870;
		public static final int coinImageView = 2131361871;
		public static final int coinTextView = 2131361872;
		public static final int coinView2 = 2131361873;
		public static final int collapseActionView = 2131361874;
		/**
		 * The underscore has code 95, between the capital and small letters, and ordering compares
		 * the whole name. The com_facebook group therefore lands after collapseActionView ('l'
		 * before 'm') and before confirmation_code ('m' before 'n'); its ten fields take
		 * 2131361875 through 2131361884.
		 */
		public static final int com_facebook_body_frame = 2131361875;
		public static final int com_facebook_button_xout = 2131361876;
		public static final int com_facebook_device_auth_instructions = 2131361877;
		public static final int com_facebook_fragment_container = 2131361878;
		public static final int com_facebook_login_fragment_progress_bar = 2131361879;
		public static final int com_facebook_smart_instructions_0 = 2131361880;
		public static final int com_facebook_smart_instructions_or = 2131361881;
		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361882;
		public static final int com_facebook_tooltip_bubble_view_text_body = 2131361883;
		public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361884;
		public static final int confirmation_code = 2131361885;
		public static final int confirmation_code_layout = 2131361886;
		public static final int constraintLayout = 2131361887;
		public static final int container = 2131361888;
		public static final int contentPanel = 2131361889;
		public static final int coordinator = 2131361890;
		public static final int country_list = 2131361891;
		public static final int createUserText = 2131361892;
		public static final int create_account_text = 2131361893;
		public static final int create_account_tos = 2131361894;
		public static final int currentThemeView = 2131361895;
		public static final int custom = 2131361896;
		public static final int customCoinView = 2131361897;
		public static final int customPanel = 2131361898;
		public static final int dark = 2131361899;
		public static final int dataBinding = 2131361900;
		public static final int decor_content_parent = 2131361901;
		public static final int default_activity_button = 2131361902;
		public static final int design_bottom_sheet = 2131361903;
		public static final int design_menu_item_action_area = 2131361904;
		public static final int design_menu_item_action_area_stub = 2131361905;
		public static final int design_menu_item_text = 2131361906;
		public static final int design_navigation_view = 2131361907;
		public static final int dialogConfirmButton = 2131361908;
		public static final int dialogDenyButton = 2131361909;
		public static final int dialogMessage = 2131361910;
		public static final int dimensions = 2131361911;
		public static final int direct = 2131361912;
		public static final int disableHome = 2131361913;
		public static final int display_always = 2131361914;
		public static final int edit_phone_number = 2131361915;
		public static final int edit_query = 2131361916;
		public static final int email = 2131361917;
		public static final int email_button = 2131361918;
		public static final int email_layout = 2131361919;
		public static final int end = 2131361920;
		public static final int end_padder = 2131361921;
		public static final int enterAlways = 2131361922;
		public static final int enterAlwaysCollapsed = 2131361923;
		public static final int exitUntilCollapsed = 2131361924;
		public static final int expand_activities_button = 2131361925;
		public static final int expanded_menu = 2131361926;
		public static final int facebook_button = 2131361927;
		public static final int fill = 2131361928;
		public static final int fill_horizontal = 2131361929;
		public static final int fill_vertical = 2131361930;
		public static final int fixed = 2131361931;
		public static final int forceSendLog = 2131361932;
		public static final int forever = 2131361933;
		public static final int fragment_container = 2131361934;
		public static final int fragment_register_email = 2131361935;
		public static final int fragment_verify_phone = 2131361936;
		public static final int frameLayout = 2131361937;
		public static final int frameLayout2 = 2131361938;
        /**
         * These two lines are indented with spaces instead of tabs, which changes nothing:
         * freeCoinsButton is at position 147, and its value 2131361939 fits the same count.
         */
        public static final int freeCoinsButton = 2131361939;
        public static final int freeCoinsQuad = 2131361940;
		public static final int friendNameInput = 2131361941;
		public static final int friendlistName = 2131361942;
		public static final int friendlistRV = 2131361943;
		public static final int fromRE = 2131361944;
		public static final int gameButtonImage = 2131361945;
		public static final int gameButtonText = 2131361946;
		public static final int gameOverRectImage = 2131361947;
		public static final int gameOverRectText = 2131361948;
		public static final int gameOverSquareImage = 2131361949;
		public static final int gameOverSquareText = 2131361950;
		public static final int gameRatingView2 = 2131361951;
		public static final int gameplayConstriantLayout = 2131361952;
		public static final int ghost_view = 2131361953;
		/**
		 * gone, invisible and visible are ordinary id constants at 2131361954, 2131361998 and
		 * 2131362202, not View visibility flags. Passing one where such a flag is expected still
		 * compiles, because both are plain ints.
		 */
		public static final int gone = 2131361954;
		public static final int google_button = 2131361955;
		public static final int groups = 2131361956;
		public static final int guideline = 2131361957;
		/**
		 * String order puts guideline10 through guideline19 ahead of guideline2, since '1' sorts
		 * before '2', so the digit suffix does not predict the value. guideline10 is 2131361958,
		 * guideline2 is 2131361968, and guideline9, the last of the group, is 2131361981.
		 */
		public static final int guideline10 = 2131361958;
		public static final int guideline11 = 2131361959;
		public static final int guideline12 = 2131361960;
		public static final int guideline13 = 2131361961;
		public static final int guideline14 = 2131361962;
		public static final int guideline15 = 2131361963;
		public static final int guideline16 = 2131361964;
		public static final int guideline17 = 2131361965;
		public static final int guideline18 = 2131361966;
		public static final int guideline19 = 2131361967;
		public static final int guideline2 = 2131361968;
		public static final int guideline20 = 2131361969;
		public static final int guideline21 = 2131361970;
		public static final int guideline22 = 2131361971;
		public static final int guideline23 = 2131361972;
		public static final int guideline24 = 2131361973;
		public static final int guideline25 = 2131361974;
		public static final int guideline3 = 2131361975;
		public static final int guideline4 = 2131361976;
		public static final int guideline5 = 2131361977;
		public static final int guideline6 = 2131361978;
		public static final int guideline7 = 2131361979;
		public static final int guideline8 = 2131361980;
		public static final int guideline9 = 2131361981;
		public static final int header = 2131361982;
		public static final int heading = 2131361983;
		public static final int home = 2131361984;
		public static final int homeAsUp = 2131361985;
		public static final int icon = 2131361986;
		public static final int icon_group = 2131361987;
		public static final int icon_only = 2131361988;
		public static final int ifRoom = 2131361989;
		public static final int image = 2131361990;
		public static final int imageButton = 2131361991;
		public static final int imageView = 2131361992;
		public static final int imageView2 = 2131361993;
		public static final int imageView3 = 2131361994;
		public static final int imageView4 = 2131361995;
		public static final int info = 2131361996;
		public static final int inline = 2131361997;
		public static final int invisible = 2131361998;
		public static final int italic = 2131361999;
		/**
		 * Position 208, so 2131361792 + 208 = 2131362000. Every value stays under
		 * Integer.MAX_VALUE (2147483647); the highest, 2131362210, is about sixteen million short,
		 * so all are positive and fit in an int.
		 */
		public static final int item_touch_helper_previous_elevation = 2131362000;
		public static final int large = 2131362001;
		/**
		 * largeCoinsButton, mediumCoinsButton and smallCoinsButton are far apart, at 2131362002,
		 * 2131362017 and 2131362129, because values follow spelling alone. Any grouping by meaning
		 * has to be written out by the code that uses them, not found by a range of values.
		 */
		public static final int largeCoinsButton = 2131362002;
		public static final int largeLabel = 2131362003;
		public static final int largeQuad = 2131362004;
		public static final int left = 2131362005;
		public static final int levelTextView = 2131362006;
		public static final int light = 2131362007;
		/**
		 * line3 directly follows line1, so its value 2131362009 is just one more than 2131362008;
		 * the number in a name says nothing about the gap between values.
		 */
		public static final int line1 = 2131362008;
		public static final int line3 = 2131362009;
		public static final int listMode = 2131362010;
		public static final int list_item = 2131362011;
		public static final int lockedLayout = 2131362012;
		public static final int logo = 2131362013;
		public static final int mainMenuButton = 2131362014;
		public static final int masked = 2131362015;
		public static final int media_actions = 2131362016;
		public static final int mediumCoinsButton = 2131362017;
		public static final int mediumQuad = 2131362018;
		public static final int menuButtonImage = 2131362019;
		public static final int menu_button_1 = 2131362020;
		public static final int menu_button_2 = 2131362021;
		public static final int menu_button_3 = 2131362022;
		public static final int menu_button_4 = 2131362023;
		public static final int menu_notification = 2131362024;
		/**
		 * The bare name message sorts first within its prefix, at 2131362025. Next come the
		 * capitalized endings from messageButton (2131362026) to messageRV, then the lowercase
		 * messagelabel and messagename. messenger_send_button follows all seven because 'g' sorts
		 * before 'n' at the sixth letter.
		 */
		public static final int message = 2131362025;
		public static final int messageButton = 2131362026;
		public static final int messageCont = 2131362027;
		public static final int messageRE = 2131362028;
		public static final int messageRV = 2131362029;
		public static final int messagelabel = 2131362030;
		public static final int messagename = 2131362031;
		public static final int messenger_send_button = 2131362032;
		public static final int middle = 2131362033;
		public static final int mini = 2131362034;
		public static final int multiply = 2131362035;
		public static final int myRV = 2131362036;
		public static final int myRankName = 2131362037;
		public static final int myRankNum = 2131362038;
		public static final int myRankScore = 2131362039;
		public static final int myUserNameInput = 2131362040;
		public static final int name = 2131362041;
		public static final int name_layout = 2131362042;
		public static final int navigation_header_container = 2131362043;
		public static final int never = 2131362044;
		public static final int never_display = 2131362045;
		public static final int none = 2131362046;
		public static final int normal = 2131362047;
		public static final int notification_background = 2131362048;
		public static final int notification_main_column = 2131362049;
		public static final int notification_main_column_container = 2131362050;
		public static final int onAttachStateChangeListener = 2131362051;
		public static final int onDateChanged = 2131362052;
		public static final int open_graph = 2131362053;
		public static final int packed = 2131362054;
		public static final int padlockImage = 2131362055;
		public static final int page = 2131362056;
		public static final int parallax = 2131362057;
		public static final int parent = 2131362058;
		public static final int parentPanel = 2131362059;
		public static final int parent_matrix = 2131362060;
		public static final int password = 2131362061;
		public static final int password_layout = 2131362062;
		public static final int percent = 2131362063;
		public static final int phone_button = 2131362064;
		public static final int phone_layout = 2131362065;
		public static final int phone_number = 2131362066;
		public static final int pin = 2131362067;
		public static final int playAgainButton = 2131362068;
		public static final int premiumButtton = 2131362069;
		/**
		 * progressBar and progress_bar are separate fields with different values, 2131362070 and
		 * 2131362071, and capital 'B' (66) sorting before '_' (95) fixes their order. Using one
		 * where the other was meant still compiles, since both are plain ints.
		 */
		public static final int progressBar = 2131362070;
		public static final int progress_bar = 2131362071;
		public static final int progress_circular = 2131362072;
		public static final int progress_horizontal = 2131362073;
		public static final int progress_msg = 2131362074;
		public static final int progress_success_imaage = 2131362075;
		/**
		 * The four quadrant fields hold consecutive values, 2131362076 to 2131362079, so
		 * quadrant_1 + k for k from 0 to 3 yields the others. That sum holds only while no field
		 * sorts between them, because in this gap-free list an inserted field shifts every later
		 * value by one.
		 */
		public static final int quadrant_1 = 2131362076;
		public static final int quadrant_2 = 2131362077;
		public static final int quadrant_3 = 2131362078;
		public static final int quadrant_4 = 2131362079;
		public static final int radio = 2131362080;
		public static final int rankingButton = 2131362081;
		public static final int rankingFriendBut = 2131362082;
		public static final int rankingGlobalBut = 2131362083;
		public static final int rankingLocalBut = 2131362084;
		public static final int rankingName = 2131362085;
		public static final int rankingNum = 2131362086;
		public static final int rankingScore = 2131362087;
		public static final int relativeLayout = 2131362088;
		public static final int relativeLayout2 = 2131362089;
		public static final int resend_code = 2131362090;
		public static final int rewardAnimationView = 2131362091;
		public static final int rewardButton = 2131362092;
		public static final int rewardTextView = 2131362093;
		public static final int right = 2131362094;
		public static final int right_icon = 2131362095;
		public static final int right_side = 2131362096;
		public static final int root = 2131362097;
		public static final int save_image_matrix = 2131362098;
		public static final int save_non_transition_alpha = 2131362099;
		public static final int save_scale_type = 2131362100;
		public static final int scoreTextView = 2131362101;
		public static final int screen = 2131362102;
		public static final int scroll = 2131362103;
		public static final int scrollIndicatorDown = 2131362104;
		public static final int scrollIndicatorUp = 2131362105;
		public static final int scrollView = 2131362106;
		public static final int scrollable = 2131362107;
		public static final int search_badge = 2131362108;
		public static final int search_bar = 2131362109;
		public static final int search_button = 2131362110;
		public static final int search_close_btn = 2131362111;
		public static final int search_edit_frame = 2131362112;
		public static final int search_go_btn = 2131362113;
		public static final int search_mag_icon = 2131362114;
		public static final int search_plate = 2131362115;
		public static final int search_src_text = 2131362116;
		public static final int search_voice_btn = 2131362117;
		/**
		 * The ordering of the select names turns on the fifth character after "select": capital
		 * 'B' (66), then '_' (95), then 'd' (100). The three fields therefore run selectBut
		 * 2131362118, select_dialog_listview 2131362119, selectdownloadbutton 2131362120.
		 */
		public static final int selectBut = 2131362118;
		public static final int select_dialog_listview = 2131362119;
		public static final int selectdownloadbutton = 2131362120;
		public static final int send_code = 2131362121;
		public static final int send_sms_tos = 2131362122;
		public static final int sendbutton = 2131362123;
		public static final int shortcut = 2131362124;
		public static final int showCustom = 2131362125;
		public static final int showHome = 2131362126;
		public static final int showTitle = 2131362127;
		public static final int small = 2131362128;
		public static final int smallCoinsButton = 2131362129;
		public static final int smallLabel = 2131362130;
		public static final int smallQuad = 2131362131;
		public static final int snackbar_action = 2131362132;
		public static final int snackbar_text = 2131362133;
		public static final int snap = 2131362134;
		public static final int spacer = 2131362135;
		public static final int spinForBackgroundButton = 2131362136;
		public static final int split_action_bar = 2131362137;
		public static final int spread = 2131362138;
		public static final int spread_inside = 2131362139;
		public static final int src_atop = 2131362140;
		public static final int src_in = 2131362141;
		public static final int src_over = 2131362142;
		public static final int standard = 2131362143;
		/**
		 * star1, star2 and star3 likewise sit at 2131362144, 2131362145 and 2131362146, stepping
		 * by one in the order of their digits.
		 */
		public static final int star1 = 2131362144;
		public static final int star2 = 2131362145;
		public static final int star3 = 2131362146;
		public static final int start = 2131362147;
		public static final int status_bar_latest_event_content = 2131362148;
		public static final int storeButtonCoinsImage = 2131362149;
		public static final int storeButtonCoinsText = 2131362150;
		public static final int storeButtonImage = 2131362151;
		public static final int storeButtonPriceText = 2131362152;
		public static final int subjectID = 2131362153;
		public static final int subjectRE = 2131362154;
		public static final int submenuarrow = 2131362155;
		public static final int submit_area = 2131362156;
		public static final int submit_confirmation_code = 2131362157;
		public static final int submitfriendNameBut = 2131362158;
		public static final int submitmyNameBut = 2131362159;
		public static final int tabMode = 2131362160;
		public static final int tag_transition_group = 2131362161;
		public static final int tapButtonsTextView = 2131362162;
		public static final int text = 2131362163;
		public static final int text2 = 2131362164;
		public static final int textSpacerNoButtons = 2131362165;
		public static final int textSpacerNoTitle = 2131362166;
		/**
		 * textView, textView2 and textView4 take 2131362167, 2131362168 and 2131362169, a run of
		 * three whatever digits their names end in.
		 */
		public static final int textView = 2131362167;
		public static final int textView2 = 2131362168;
		public static final int textView4 = 2131362169;
		public static final int textWatcher = 2131362170;
		public static final int text_input_password_toggle = 2131362171;
		public static final int textinput_counter = 2131362172;
		public static final int textinput_error = 2131362173;
		public static final int ticker = 2131362174;
		public static final int time = 2131362175;
		public static final int title = 2131362176;
		public static final int titleDividerNoCustom = 2131362177;
		public static final int title_template = 2131362178;
		public static final int toID = 2131362179;
		public static final int top = 2131362180;
		public static final int topPanel = 2131362181;
		public static final int tos_barrier = 2131362182;
		public static final int touch_outside = 2131362183;
		public static final int transition_current_scene = 2131362184;
		public static final int transition_layout_save = 2131362185;
		public static final int transition_position = 2131362186;
		public static final int transition_scene_layoutid_cache = 2131362187;
		public static final int transition_transform = 2131362188;
		public static final int trouble_signing_in = 2131362189;
		public static final int tutorial_image_view = 2131362190;
		public static final int tutorial_text_view = 2131362191;
		public static final int twitter_button = 2131362192;
		public static final int uniform = 2131362193;
		public static final int unknown = 2131362194;
		public static final int unlockText = 2131362195;
		public static final int up = 2131362196;
		public static final int useLogo = 2131362197;
		public static final int userIdTextView = 2131362198;
		public static final int usernameTextView = 2131362199;
		public static final int videoView = 2131362200;
		public static final int view_offset_helper = 2131362201;
		public static final int visible = 2131362202;
		public static final int welcome_back_idp_button = 2131362203;
		public static final int welcome_back_idp_prompt = 2131362204;
		public static final int welcome_back_password_body = 2131362205;
		public static final int whiteLine = 2131362206;
		public static final int wide = 2131362207;
		public static final int withText = 2131362208;
		public static final int wrap = 2131362209;
		/**
		 * Last field, at position 418, so 2131361792 + 418 = 2131362210 is the largest value, and
		 * positions 0 through 418 make 419 fields in all. Any int outside 2131361792 to 2131362210
		 * matches none of these names.
		 */
		public static final int wrap_content = 2131362210;

		/**
		 * An explicit public constructor with an empty body: new Resources.id() compiles and
		 * yields an object with no instance fields. Reading a constant through such an object
		 * still resolves to the static field, giving the same value as Resources.id followed by
		 * the name.
		 */
		public id() {
		}
	}
}
