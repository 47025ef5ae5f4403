package com.google.ads.mediation.flurry.adapter;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int circleCrop = 2130903171;
        public static final int imageAspectRatio = 2130903320;
        public static final int imageAspectRatioAdjust = 2130903321;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165339;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131230753;
        public static final int adjust_width = 2131230754;
        public static final int none = 2131230991;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296264;

        private integer() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131689546;
        public static final int common_google_play_services_enable_text = 2131689547;
        public static final int common_google_play_services_enable_title = 2131689548;
        public static final int common_google_play_services_install_button = 2131689549;
        public static final int common_google_play_services_install_title = 2131689551;
        public static final int common_google_play_services_notification_ticker = 2131689553;
        public static final int common_google_play_services_unknown_issue = 2131689554;
        public static final int common_google_play_services_unsupported_text = 2131689555;
        public static final int common_google_play_services_update_button = 2131689556;
        public static final int common_google_play_services_update_text = 2131689557;
        public static final int common_google_play_services_update_title = 2131689558;
        public static final int common_google_play_services_updating_text = 2131689559;
        public static final int common_open_on_phone = 2131689561;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131755365;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130903074, 2130903075, 2130903076};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130903171, 2130903320, 2130903321};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;

        private styleable() {
        }
    }
}
