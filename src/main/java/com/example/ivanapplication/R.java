package com.example.ivanapplication;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int bg_line_button = 2131165307;
        public static int calendar = 2131165322;
        public static int delete_button_background = 2131165343;
        public static int ic_action_name = 2131165353;
        public static int ic_launcher_background = 2131165365;
        public static int ic_launcher_foreground = 2131165366;
        public static int ivanovatech_logo = 2131165376;
        public static int key = 2131165377;
        public static int line_logo = 2131165378;
        public static int user = 2131165461;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
        public static int ic_logo = 2131623939;

        private mipmap() {
        }
    }

    public static final class color {
        public static int black = 2131034146;
        public static int delete_button_text_color = 2131034176;
        public static int gray_tag = 2131034223;
        public static int ic_launcher_background = 2131034228;
        public static int orange_tag = 2131034887;
        public static int purple_200 = 2131034898;
        public static int purple_500 = 2131034899;
        public static int purple_700 = 2131034900;
        public static int red_tag = 2131034901;
        public static int teal_200 = 2131034924;
        public static int teal_700 = 2131034925;
        public static int white = 2131034933;
        public static int yellow_tag = 2131034934;

        private color() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int PermissionButtonStyle = 2131820868;
        public static int PermissionCardStyle = 2131820869;
        public static int PermissionTextStyle = 2131820870;
        public static int Theme_IvanApplication = 2131821149;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951619;

        private xml() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;
        public static int menu_main = 2131558401;

        private menu() {
        }
    }

    public static final class layout {
        public static int activity_admin_name_manager = 2131427356;
        public static int activity_auth_code = 2131427357;
        public static int activity_main = 2131427359;
        public static int activity_permissions_overview = 2131427360;
        public static int fragment_list = 2131427381;
        public static int fragment_member = 2131427382;
        public static int fragment_settings = 2131427383;
        public static int item_address = 2131427387;

        private layout() {
        }
    }

    public static final class id {
        public static int action_settings = 2131230788;
        public static int addButton = 2131230793;
        public static int addressRecyclerView = 2131230794;
        public static int addressText = 2131230795;
        public static int adminListView = 2131230798;
        public static int authCodeInput = 2131230814;
        public static int bottomNav = 2131230826;
        public static int clearSpinner = 2131230860;
        public static int confirmButton = 2131230869;
        public static int confirmPermissionsBtn = 2131230870;
        public static int deleteButton = 2131230894;
        public static int durationText = 2131230925;
        public static int emptyHint = 2131230935;
        public static int errorMessage = 2131230942;
        public static int extraTimeSpinner = 2131230946;
        public static int filterSpinner = 2131230952;
        public static int fragmentContainer = 2131230962;
        public static int gotoLocationBtn = 2131230969;
        public static int gotoNotificationAccessBtn = 2131230970;
        public static int gotoNotificationBtn = 2131230971;
        public static int groupSenderText = 2131230974;
        public static int keyActivatedDate = 2131231011;
        public static int keyButton = 2131231012;
        public static int keyExpiryDate = 2131231013;
        public static int keyStatus = 2131231014;
        public static int lineLoginButton = 2131231023;
        public static int locationPermissionCard = 2131231029;
        public static int locationStatus = 2131231030;
        public static int loggedInInfo = 2131231031;
        public static int loginTitle = 2131231032;
        public static int manageAdminNamesBtn = 2131231035;
        public static int memberDate = 2131231062;
        public static int memberLogo = 2131231063;
        public static int memberName = 2131231064;
        public static int nameInput = 2131231102;
        public static int nav_list = 2131231105;
        public static int nav_member = 2131231106;
        public static int nav_settings = 2131231107;
        public static int navigationOptionGroup = 2131231108;
        public static int noteEditText = 2131231124;
        public static int notificationAccessCard = 2131231125;
        public static int notificationAccessStatus = 2131231126;
        public static int notificationPermissionCard = 2131231127;
        public static int notificationStatus = 2131231128;
        public static int optionGoogle = 2131231151;
        public static int optionLine = 2131231152;
        public static int overviewTitle = 2131231156;
        public static int positionText = 2131231171;
        public static int settingsContainer = 2131231224;
        public static int statusText = 2131231259;
        public static int taskLabel = 2131231282;

        private id() {
        }
    }
}
