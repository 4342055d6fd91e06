package com.mpaas.common.ui;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] emojiAttr = {2130968781, 2130968790, 2130968791, 2130969181, 2130969182};
        public static final int emojiAttr_dynamicTextSize = 0;
        public static final int emojiAttr_emojiMaxRenderLength = 1;
        public static final int emojiAttr_emojiSize = 2;
        public static final int emojiAttr_supportEmoji = 3;
        public static final int emojiAttr_supportEmotion = 4;

        private styleable() {
        }
    }

    public static final class style {
        public static final int dialog_with_no_title_style_trans_bg = 2131689875;

        private style() {
        }
    }

    public static final class string {
        public static final int cancel = 2131624006;
        public static final int confirm = 2131624025;
        public static final int pwd_input_dialog_titile = 2131624587;

        private string() {
        }
    }

    public static final class layout {
        public static final int ap_alert_dialog = 2131427401;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_negative = 2131296406;
        public static final int btn_positive = 2131296407;
        public static final int button_ll = 2131296411;
        public static final int container = 2131296460;
        public static final int dialog_bg = 2131296513;
        public static final int title = 2131297378;

        private id() {
        }
    }

    public static final class drawable {
        public static final int dialog_btn_press_radius_shape = 2131230945;
        public static final int notice_dialog_btn_selector = 2131231267;
        public static final int white_corner_bg = 2131231465;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int big_font_size = 2131165394;
        public static final int default_dialog_text_margin = 2131165418;
        public static final int default_margin = 2131165423;

        private dimen() {
        }
    }

    public static final class color {
        public static final int backgroudColor = 2131099747;
        public static final int blueColor = 2131099755;
        public static final int colorBlack = 2131099771;
        public static final int transparent = 2131100010;

        private color() {
        }
    }

    public static final class attr {
        public static final int dynamicTextSize = 2130968781;
        public static final int emojiMaxRenderLength = 2130968790;
        public static final int emojiSize = 2130968791;
        public static final int supportEmoji = 2130969181;
        public static final int supportEmotion = 2130969182;

        private attr() {
        }
    }
}
