package com.mpaas.opensdk;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_mp_auth = 2131427378;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int cancel = 2131230915;
    }

    public static final class string {
        private string() {
        }

        public static final int auth_loading = 2131623989;
        public static final int cancel = 2131624006;
        public static final int stay_here = 2131624654;
        public static final int timeout = 2131624705;
        public static final int trade_download = 2131624738;
        public static final int trade_forbid_content = 2131624739;
        public static final int trade_forbid_title = 2131624740;
    }

    public static final class id {
        private id() {
        }

        public static final int auth = 2131296334;
        public static final int cancel = 2131296417;
        public static final int layout = 2131296934;
        public static final int progress = 2131297129;
    }
}
