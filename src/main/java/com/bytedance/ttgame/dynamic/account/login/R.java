package com.bytedance.ttgame.dynamic.account.login;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int account_common_res_drawable_apple = 0x7f080055;

        public static final int account_common_res_drawable_back = 0x7f080056;

        public static final int account_common_res_drawable_clear = 0x7f080057;

        public static final int account_common_res_drawable_close = 0x7f080058;

        public static final int account_common_res_drawable_douyin = 0x7f080059;

        public static final int account_common_res_drawable_down = 0x7f08005a;

        public static final int account_common_res_drawable_mobile = 0x7f08005b;

        public static final int account_common_res_drawable_more = 0x7f08005c;

        public static final int account_common_res_drawable_password_hidden = 0x7f08005d;

        public static final int account_common_res_drawable_password_shown = 0x7f08005e;

        public static final int account_common_res_drawable_taptap = 0x7f08005f;

        public static final int account_common_res_drawable_toutiao = 0x7f080060;

        public static final int account_common_res_drawable_visitor = 0x7f080061;

        public static final int account_custom_purple_res_user_agreement_checked = 0x7f080062;

        public static final int account_custom_purple_res_user_agreement_unchecked = 0x7f080063;

        public static final int account_custom_red_res_user_agreement_checked = 0x7f080064;

        public static final int account_custom_red_res_user_agreement_unchecked = 0x7f080065;

        public static final int account_login_res_drawable_history_add = 0x7f080066;

        public static final int account_login_res_drawable_history_delete = 0x7f080067;

        public static final int account_login_res_drawable_login_background_bytedance = 0x7f080068;

        public static final int account_login_res_drawable_login_background_bytedance_land = 0x7f080069;

        public static final int account_login_res_drawable_logo = 0x7f08006a;

        public static final int node_modules_reactnavigationstack_lib_module_views_assets_backicon = 0x7f080340;

        public static final int node_modules_reactnavigationstack_lib_module_views_assets_backiconmask = 0x7f080341;

        private drawable() {}
    }

    public static final class raw {
        public static final int account_custom_purple_assets_config = 0x7f110000;

        public static final int account_custom_red_assets_config = 0x7f110001;

        public static final int account_res_strings = 0x7f110002;

        public static final int app = 0x7f110003;

        private raw() {}
    }
}
