package com.tormedex.triominoes;

public final class R {
    private R() {}

    public static final class anim {
        public static final int pull_in_from_right = 2130772012;

        private anim() {}
    }

    public static final class attr {
        public static final int fullscreenBackgroundColor = 2130903529;
        public static final int fullscreenTextColor = 2130903530;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorOnBackground = 2131034162;
        public static final int colorOnPrimary = 2131034163;
        public static final int game_background_blue = 2131034232;
        public static final int game_background_gold = 2131034233;
        public static final int game_background_gold_dark = 2131034234;
        public static final int game_button_background_walnut = 2131034235;
        public static final int ic_launcher_background = 2131034238;
        public static final int light_blue_A200 = 2131034239;
        public static final int light_blue_A400 = 2131034240;
        public static final int off_white = 2131034764;
        public static final int purple_200 = 2131034773;
        public static final int purple_700 = 2131034774;
        public static final int teal_200 = 2131034787;
        public static final int white = 2131034790;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;

        private dimen() {}
    }

    public static final class drawable {
        public static final int button_rounded_blue = 2131165316;
        public static final int button_rounded_yellow = 2131165317;
        public static final int button_rounded_yellow_dark = 2131165318;
        public static final int button_rounded_yellow_disabled = 2131165319;
        public static final int cancel_button = 2131165320;
        public static final int check_button = 2131165321;
        public static final int delete1 = 2131165341;
        public static final int demo_play = 2131165342;
        public static final int demo_play_full = 2131165343;
        public static final int demo_push = 2131165344;
        public static final int demo_rot = 2131165345;
        public static final int face_dn = 2131165351;
        public static final int face_dn_b = 2131165352;
        public static final int face_dn_w = 2131165353;
        public static final int face_up = 2131165354;
        public static final int face_up_b = 2131165355;
        public static final int face_up_w = 2131165356;
        public static final int help = 2131165370;
        public static final int ic_check = 2131165372;
        public static final int ic_help2 = 2131165375;
        public static final int ic_launcher_background = 2131165377;
        public static final int ic_launcher_foreground = 2131165378;
        public static final int ic_pass = 2131165386;
        public static final int ic_play = 2131165387;
        public static final int ic_recall = 2131165388;
        public static final int ic_settings = 2131165390;
        public static final int ic_status_icon = 2131165391;
        public static final int ic_unzoom = 2131165392;
        public static final int ic_zoom = 2131165393;
        public static final int logo_image = 2131165394;
        public static final int logo_img_black = 2131165395;
        public static final int logo_img_white = 2131165396;
        public static final int loser_badge = 2131165397;
        public static final int n0 = 2131165456;
        public static final int n0b = 2131165457;
        public static final int n1 = 2131165458;
        public static final int n1b = 2131165459;
        public static final int n2 = 2131165460;
        public static final int n2b = 2131165461;
        public static final int n3 = 2131165462;
        public static final int n3b = 2131165463;
        public static final int n4 = 2131165464;
        public static final int n4b = 2131165465;
        public static final int n5 = 2131165466;
        public static final int n5b = 2131165467;
        public static final int p0 = 2131165481;
        public static final int p1 = 2131165482;
        public static final int p2 = 2131165483;
        public static final int p3 = 2131165484;
        public static final int p4 = 2131165485;
        public static final int p5 = 2131165486;
        public static final int pass_button = 2131165487;
        public static final int play_button = 2131165488;
        public static final int progress_indeterminate = 2131165489;
        public static final int recall_button = 2131165490;
        public static final int ripple_yellow = 2131165491;
        public static final int round_edittext = 2131165492;
        public static final int round_edittext_bkg = 2131165493;
        public static final int settings = 2131165494;
        public static final int spinner = 2131165495;
        public static final int splash = 2131165496;
        public static final int stats2 = 2131165497;
        public static final int submit_button = 2131165498;
        public static final int t2343 = 2131165499;
        public static final int tile_dn_bw = 2131165501;
        public static final int tile_up_bw = 2131165502;
        public static final int topscore_bkg = 2131165505;
        public static final int winner_badge = 2131165506;

        private drawable() {}
    }

    public static final class id {
        public static final int androiddifficult = 2131230799;
        public static final int badge = 2131230811;
        public static final int banner = 2131230812;
        public static final int begin = 2131230815;
        public static final int boardContainer = 2131230820;
        public static final int bottomRow = 2131230822;
        public static final int button = 2131230833;
        public static final int buttonLayout = 2131230834;
        public static final int buttons = 2131230842;
        public static final int cancel = 2131230845;
        public static final int centerguide = 2131230854;
        public static final int challenge = 2131230858;
        public static final int close = 2131230867;
        public static final int color = 2131230870;
        public static final int date = 2131230895;
        public static final int datePlayed = 2131230896;
        public static final int day = 2131230898;
        public static final int device = 2131230910;
        public static final int divider = 2131230919;
        public static final int enablesound = 2131230942;
        public static final int friend = 2131230968;
        public static final int friendzone = 2131230969;
        public static final int fullscreen_content = 2131230971;
        public static final int game_board = 2131230973;
        public static final int game_id = 2131230974;
        public static final int gamelist = 2131230975;
        public static final int games_pieces = 2131230976;
        public static final int help = 2131230989;
        public static final int help_button = 2131230990;
        public static final int icon = 2131230996;
        public static final int imageView2 = 2131231003;
        public static final int leaderboard = 2131231017;
        public static final int list = 2131231025;
        public static final int losses = 2131231029;
        public static final int midguide = 2131231060;
        public static final int most_accepts = 2131231068;
        public static final int most_recent = 2131231069;
        public static final int most_starts = 2131231070;
        public static final int myscore = 2131231096;
        public static final int myscore_title = 2131231097;
        public static final int name = 2131231098;
        public static final int nameLayout = 2131231099;
        public static final int needNameLayout = 2131231108;
        public static final int neener = 2131231109;
        public static final int newGame = 2131231113;
        public static final int night = 2131231114;
        public static final int opponent = 2131231128;
        public static final int opponentScore = 2131231129;
        public static final int personal_stats = 2131231146;
        public static final int player_list = 2131231151;
        public static final int progress_bar = 2131231155;
        public static final int radio_group = 2131231159;
        public static final int rank = 2131231160;
        public static final int reset = 2131231165;
        public static final int select = 2131231208;
        public static final int settings = 2131231214;
        public static final int settings_button = 2131231215;
        public static final int showandroidtiles = 2131231222;
        public static final int showscorepopups = 2131231223;
        public static final int spinner = 2131231236;
        public static final int stats = 2131231253;
        public static final int statsTitle = 2131231254;
        public static final int status = 2131231255;
        public static final int submit = 2131231260;
        public static final int subtext1 = 2131231262;
        public static final int textView0 = 2131231285;
        public static final int textView2 = 2131231286;
        public static final int textView3 = 2131231287;
        public static final int theirName = 2131231298;
        public static final int theirScore = 2131231299;
        public static final int theyWon = 2131231300;
        public static final int tiles_remain = 2131231302;
        public static final int title = 2131231304;
        public static final int topguide = 2131231312;
        public static final int toplevel = 2131231313;
        public static final int total = 2131231314;
        public static final int unzoom_button = 2131231328;
        public static final int username = 2131231331;
        public static final int username_internal = 2131231332;
        public static final int why = 2131231347;
        public static final int wins = 2131231349;
        public static final int youWon = 2131231358;
        public static final int yourName = 2131231359;
        public static final int yourScore = 2131231360;
        public static final int zoom_button = 2131231361;

        private id() {}
    }

    public static final class layout {
        public static final int activity_challenge_user = 2131427356;
        public static final int activity_game_setup_start = 2131427357;
        public static final int activity_help = 2131427358;
        public static final int activity_personal_stats = 2131427359;
        public static final int activity_select_games = 2131427360;
        public static final int activity_splash = 2131427361;
        public static final int activity_triominoes_start = 2131427362;
        public static final int activity_world_wide_stats = 2131427363;
        public static final int player_list_item = 2131427474;
        public static final int settings = 2131427478;
        public static final int show_games = 2131427479;
        public static final int stats_popup = 2131427480;
        public static final int top_score_ww = 2131427482;
        public static final int topscore = 2131427483;
        public static final int winlose_alert = 2131427484;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class plurals {
        public static final int numGames = 2131623938;
        public static final int numLosses = 2131623939;
        public static final int numWins = 2131623940;
        public static final int tiles_remain_count = 2131623941;

        private plurals() {}
    }

    public static final class string {
        public static final int accepted = 2131755035;
        public static final int alert_sound = 2131755036;
        public static final int alert_vibe = 2131755037;
        public static final int allow_push_justify = 2131755038;
        public static final int allow_push_title = 2131755039;
        public static final int already_played = 2131755040;
        public static final int android = 2131755041;
        public static final int android_opp = 2131755042;
        public static final int android_scored = 2131755043;
        public static final int android_settings = 2131755044;
        public static final int android_tile = 2131755045;
        public static final int app_name = 2131755047;
        public static final int beat_you = 2131755049;
        public static final int board_settings = 2131755050;
        public static final int building_game = 2131755057;
        public static final int cancel = 2131755058;
        public static final int challenge = 2131755059;
        public static final int challenged_you = 2131755060;
        public static final int check = 2131755064;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131755066;
        public static final int congrats = 2131755085;
        public static final int default_web_client_id = 2131755087;
        public static final int dezoom = 2131755088;
        public static final int easy_play = 2131755089;
        public static final int embarassing = 2131755090;
        public static final int enable_sounds = 2131755091;
        public static final int firebase_database_url = 2131755103;
        public static final int forpoints = 2131755105;
        public static final int forpoints_more = 2131755106;
        public static final int friend_hint = 2131755107;
        public static final int game_over = 2131755201;
        public static final int game_settings = 2131755202;
        public static final int games_won = 2131755203;
        public static final int gcm_defaultSenderId = 2131755204;
        public static final int google_api_key = 2131755205;
        public static final int google_app_id = 2131755206;
        public static final int google_crash_reporting_api_key = 2131755207;
        public static final int google_storage_bucket = 2131755208;
        public static final int hard_play = 2131755209;
        public static final int has_challenged = 2131755210;
        public static final int help = 2131755211;
        public static final int help1 = 2131755212;
        public static final int help10 = 2131755213;
        public static final int help11 = 2131755214;
        public static final int help2 = 2131755215;
        public static final int help3 = 2131755216;
        public static final int help4 = 2131755217;
        public static final int help5 = 2131755218;
        public static final int help6 = 2131755219;
        public static final int help7 = 2131755220;
        public static final int help9 = 2131755221;
        public static final int help_difficult = 2131755222;
        public static final int help_popups = 2131755223;
        public static final int help_showtiles = 2131755224;
        public static final int help_sounds = 2131755225;
        public static final int how_embarrassing = 2131755227;
        public static final int human = 2131755228;
        public static final int human_opp = 2131755229;
        public static final int joined = 2131755232;
        public static final int leaderboard = 2131755233;
        public static final int leaderboard_title = 2131755234;
        public static final int made_move = 2131755246;
        public static final int minuspoints = 2131755269;
        public static final int minuspoints_more = 2131755270;
        public static final int most_accepts_opponent = 2131755271;
        public static final int most_recent_opponent = 2131755272;
        public static final int most_starts_opponent = 2131755273;
        public static final int msg_token_fmt = 2131755274;
        public static final int new_game = 2131755337;
        public static final int no = 2131755338;
        public static final int no_android = 2131755339;
        public static final int no_games = 2131755340;
        public static final int no_human = 2131755341;
        public static final int no_placement = 2131755342;
        public static final int no_thanks = 2131755343;
        public static final int no_tiles = 2131755344;
        public static final int none = 2131755345;
        public static final int ok = 2131755346;
        public static final int opponent = 2131755347;
        public static final int pass = 2131755348;
        public static final int passed = 2131755349;
        public static final int pct_won = 2131755355;
        public static final int pct_won_total = 2131755356;
        public static final int play = 2131755357;
        public static final int play_device = 2131755358;
        public static final int play_friend = 2131755359;
        public static final int points_subtracted = 2131755360;
        public static final int project_id = 2131755361;
        public static final int recall = 2131755362;
        public static final int reset_question = 2131755363;
        public static final int reset_scores = 2131755364;
        public static final int select_games_title = 2131755369;
        public static final int settings = 2131755370;
        public static final int show_scorepup = 2131755371;
        public static final int show_tiles = 2131755372;
        public static final int signup_submit = 2131755375;
        public static final int signup_unique_name_description = 2131755376;
        public static final int signup_username_hint = 2131755377;
        public static final int signup_welcome = 2131755378;
        public static final int solo_played = 2131755379;
        public static final int sound_select = 2131755380;
        public static final int start = 2131755381;
        public static final int started = 2131755382;
        public static final int stats = 2131755383;
        public static final int stats_disclaimer = 2131755384;
        public static final int too_many_moves = 2131755386;
        public static final int topten_title = 2131755387;
        public static final int total_won = 2131755388;
        public static final int versionName = 2131755389;
        public static final int went_wrong = 2131755390;
        public static final int wrong_way = 2131755391;
        public static final int x = 2131755392;
        public static final int yes = 2131755393;
        public static final int you = 2131755394;
        public static final int you_beat = 2131755395;
        public static final int you_challenged = 2131755396;
        public static final int you_scored = 2131755397;
        public static final int your_score = 2131755398;
        public static final int zoom = 2131755399;

        private string() {}
    }

    public static final class style {
        public static final int FirebaseUI_AuthMethodPicker_Logo = 2131820831;
        public static final int MyAlertDialogTheme = 2131820900;
        public static final int ThemeOverlay_TriangularDominoes_FullscreenContainer = 2131821326;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131821131;
        public static final int Theme_TriangularDominoes = 2131821213;
        public static final int Theme_TriangularDominoes_Accent = 2131821214;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FullscreenAttrs = {R.attr.fullscreenBackgroundColor, R.attr.fullscreenTextColor};
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;

        private styleable() {}
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int network_security_config = 2131951619;

        private xml() {}
    }
}
