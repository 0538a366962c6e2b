package com.privotix.unityplugin;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in = 2130772060;
        public static final int fade_out = 2130772061;
        public static final int fade_out_long = 2130772062;
        public static final int position_animation = 2130772071;

        private anim() {
        }
    }

    public static final class bool {
        public static final int show_splash = 2131034115;

        private bool() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099921;
        public static final int colorBlack = 2131099922;
        public static final int colorPrimary = 2131099923;
        public static final int colorPrimaryDark = 2131099924;
        public static final int colorText = 2131099925;
        public static final int colorWhite = 2131099926;
        public static final int color_dialog_content = 2131099927;
        public static final int color_dialog_content_prompt = 2131099928;
        public static final int color_dialog_gray = 2131099929;
        public static final int color_dialog_title = 2131099930;
        public static final int color_type_help = 2131099933;
        public static final int color_type_info = 2131099934;
        public static final int color_type_success = 2131099935;
        public static final int color_type_warning = 2131099936;
        public static final int color_type_wrong = 2131099937;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int blackgrad = 2131231158;
        public static final int blackscreen = 2131231159;
        public static final int dialog_bg = 2131231425;
        public static final int label_black = 2131231518;
        public static final int loadingpic00 = 2131231522;
        public static final int loadingpic01 = 2131231523;
        public static final int loadingpic02 = 2131231524;
        public static final int loadingpic03 = 2131231525;
        public static final int loadingpic04 = 2131231526;
        public static final int loadingpic05 = 2131231527;
        public static final int loadingpic_dot = 2131231528;
        public static final int logo = 2131231529;
        public static final int mainbg = 2131231530;
        public static final int progressbar = 2131231578;
        public static final int progressbg = 2131231579;
        public static final int progressfront = 2131231580;
        public static final int progressshadow = 2131231581;
        public static final int sel_btn = 2131231587;
        public static final int sel_btn_help = 2131231588;
        public static final int sel_btn_info = 2131231589;
        public static final int sel_btn_success = 2131231590;
        public static final int sel_btn_warning = 2131231591;
        public static final int sel_btn_wrong = 2131231592;
        public static final int sel_def_gray = 2131231593;
        public static final int sel_def_gray_left = 2131231594;
        public static final int sel_def_gray_right = 2131231595;
        public static final int shape_corners_bottom = 2131231651;
        public static final int shape_corners_bottom_normal = 2131231652;
        public static final int shape_left_bottom = 2131231659;
        public static final int shape_left_bottom_normal = 2131231660;
        public static final int shape_right_bottom = 2131231668;
        public static final int shape_right_bottom_normal = 2131231669;
        public static final int shape_top = 2131231671;
        public static final int slogo = 2131231710;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bg = 2131296975;
        public static final int bg2 = 2131296976;
        public static final int btnPositive = 2131296997;
        public static final int extrator_parent = 2131297456;
        public static final int imageView = 2131297514;
        public static final int llBtnGroup = 2131297616;
        public static final int llTop = 2131297617;
        public static final int loading = 2131297644;
        public static final int logoIv = 2131297660;
        public static final int my_relative_layout_id = 2131297732;
        public static final int progress_bar = 2131297801;
        public static final int progress_number_label = 2131297804;
        public static final int topLayout = 2131297987;
        public static final int tvContent = 2131298017;
        public static final int tvTitle = 2131298018;

        private id() {
        }
    }

    public static final class layout {
        public static final int extrat_screen = 2131493302;
        public static final int layout_promptdialog = 2131493376;
        public static final int splash_screen = 2131493459;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_help = 2131623964;
        public static final int ic_info = 2131623965;
        public static final int ic_success = 2131623966;
        public static final int ic_wrong = 2131623967;
        public static final int icon_warning = 2131623971;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131886132;
        public static final int button_ok = 2131886637;
        public static final int desc_img = 2131886986;
        public static final int loading = 2131887553;
        public static final int loading_up = 2131887554;
        public static final int loading_up2 = 2131887555;
        public static final int percent = 2131887619;
        public static final int resource_unpack_finished_push = 2131887627;
        public static final int SpaceTips = 2131886099;

        private string() {
        }
    }

    public static final class style {
        public static final int color_dialog = 2131952450;

        private style() {
        }
    }

    public static final class xml {
        public static final int filepaths = 2132082700;

        private xml() {
        }
    }
}
