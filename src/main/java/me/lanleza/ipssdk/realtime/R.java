package me.lanleza.ipssdk.realtime;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int lanlezaOrange = 2131100016;
        public static final int textGray = 2131100079;
        public static final int textWhite = 2131100080;
        private color() {
        }
    }

    public static final class drawable {
        public static final int calibration_done = 2131230879;
        private drawable() {
        }
    }

    public static final class id {
        public static final int calibration_completed_message = 2131362029;
        public static final int calibration_done_image = 2131362030;
        public static final int calibration_image = 2131362031;
        public static final int calibration_instructions = 2131362032;
        public static final int calibration_progress_bar = 2131362033;
        public static final int calibration_progress_message = 2131362034;
        public static final int calibration_title = 2131362035;
        public static final int calibration_top_info_text = 2131362036;
        public static final int calibration_top_info_wrapper = 2131362037;
        private id() {
        }
    }

    public static final class layout {
        public static final int ips_calibration_dialog = 2131558656;
        private layout() {
        }
    }

    public static final class raw {
        public static final int calibration = 2131820544;
        public static final int remote_config = 2131820551;
        private raw() {
        }
    }
}
