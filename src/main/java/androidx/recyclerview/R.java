package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int fastScrollEnabled = 2130903174;
        public static final int fastScrollHorizontalThumbDrawable = 2130903175;
        public static final int fastScrollHorizontalTrackDrawable = 2130903176;
        public static final int fastScrollVerticalThumbDrawable = 2130903177;
        public static final int fastScrollVerticalTrackDrawable = 2130903178;
        public static final int layoutManager = 2130903212;
        public static final int reverseLayout = 2130903262;
        public static final int spanCount = 2130903276;
        public static final int stackFromEnd = 2130903282;
        public static final int recyclerViewStyle = 2130903261;

        private attr() {}
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131230851;

        private id() {}
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130903174, 2130903175,
                2130903176, 2130903177, 2130903178, 2130903212, 2130903262, 2130903276, 2130903282};
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131099743;
        public static final int fastscroll_margin = 2131099744;
        public static final int fastscroll_minimum_range = 2131099745;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099753;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099754;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099755;

        private dimen() {}
    }
}
