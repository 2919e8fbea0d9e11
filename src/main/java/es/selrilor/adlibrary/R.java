package es.selrilor.adlibrary;

public final class R {
    public static final class attr {
        public static final int loadOnStart = 2130771976;
        public static final int section = 2130771975;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230733;
    }
    public static final class drawable {
        public static final int close = 2130837665;
        public static final int ic_launcher = 2130837802;
    }
    public static final class id {
        public static final int action_layer = 2131034216;
        public static final int action_layer_event_tag_id = 2131034139;
        public static final int child_container = 2131034140;
        public static final int close_button = 2131034217;
        public static final int image_container = 2131034214;
        public static final int loading_layer = 2131034218;
        public static final int video_container = 2131034215;
    }
    public static final class layout {
        public static final int adview = 2130903066;
    }
    public static final class string {
        public static final int app_name = 2131361828;
    }
    public static final class styleable {
        public static final int[] AdView = { 2130771975, 2130771976 };
        public static final int AdView_loadOnStart = 1;
        public static final int AdView_section = 0;
    }
}
