package com.SyleRex.Mantilisutin;

/** @noinspection all*/
public final class R {
    private R() {
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;

        public static int com_google_android_gms_fonts_certs_prod = 2130903042;

        private array() {
        }
    }

    public static final class bool {
        public static int enable_banner_detail = 2131034114;

        public static int enable_banner_main = 2131034115;
        public static int enable_interstitial_on_download = 2131034116;
        public static int enable_interstitial_on_random_click = 2131034117;
        public static int enable_interstitial_on_set_wallpaper = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static int accent_color = 2131099673;
        public static int background_primary_dark = 2131099682;
        public static int background_primary_light = 2131099683;
        public static int background_secondary_dark = 2131099684;
        public static int background_secondary_light = 2131099685;
        public static int text_primary_dark = 2131100439;
        public static int text_primary_light = 2131100440;
        public static int text_secondary_dark = 2131100441;
        public static int text_secondary_light = 2131100442;

        private color() {
        }
    }

    public static final class drawable {
        public static int app = 2131230843;
        public static int arrow_left = 2131230844;
        public static int baseline_wallpaper_24 = 2131230847;
        public static int bothscreen = 2131230848;
        public static int category = 2131230857;
        public static int crop = 2131230877;
        public static int cross = 2131230878;
        public static int download = 2131230884;
        public static int fullscreen = 2131230885;
        public static int homescreen = 2131230888;
        public static int ic_launcher_background = 2131230899;

        public static int ic_launcher_foreground = 2131230900;

        public static int left = 2131230910;
        public static int lockscreen = 2131230911;
        public static int menu = 2131230933;
        public static int more = 2131230934;
        public static int placeholder = 2131230988;
        public static int privacy = 2131230989;
        public static int rate = 2131230990;
        public static int setting = 2131230991;
        public static int share = 2131230992;
        public static int threedotsmenu = 2131230994;

        private drawable() {
        }
    }

    public static final class font {
        public static int poppins = 2131296256;
        public static int poppins_bold = 2131296257;
        public static int poppins_bold_italic = 2131296258;
        public static int poppins_italic = 2131296259;
        public static int poppins_medium = 2131296260;
        public static int poppins_medium_italic = 2131296261;

        private font() {
        }
    }

    public static final class integer {
        public static int interstitial_interval = 2131427338;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        public static int ic_launcher_foreground = 2131689473;

        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int admob_app_id = 2131820571;
        public static int admob_app_open = 2131820572;
        public static int admob_banner = 2131820573;
        public static int admob_interstitial = 2131820574;
        public static int app_name = 2131820576;
        public static int download_hd_image = 2131820618;
        public static int download_success_description = 2131820619;
        public static int download_success_title = 2131820620;
        public static int downloading = 2131820621;
        public static int loading = 2131820636;
        public static int more_app = 2131820731;
        public static int privacy_policy = 2131820815;
        public static int set_button = 2131820830;
        public static int set_success_description = 2131820831;
        public static int set_success_title = 2131820832;
        public static int set_wallpaper_loading = 2131820833;
        public static int share_text = 2131820834;
        public static int title_activity_splash = 2131820843;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_AppTheme = 2131886628;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
