package androidx.navigation.common;

public final class R {

    public static final class attr {
        public static final int action = 2130968578;
        public static final int argType = 2130968637;
        public static final int destination = 2130968887;
        public static final int enterAnim = 2130968941;
        public static final int exitAnim = 2130968951;
        public static final int launchSingleTop = 2130969103;
        public static final int mimeType = 2130969240;
        public static final int nullable = 2130969294;
        public static final int popEnterAnim = 2130969339;
        public static final int popExitAnim = 2130969340;
        public static final int popUpTo = 2130969341;
        public static final int popUpToInclusive = 2130969342;
        public static final int popUpToSaveState = 2130969343;
        public static final int restoreState = 2130969386;
        public static final int route = 2130969392;
        public static final int startDestination = 2130969455;
        public static final int uri = 2130969634;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int NavAction_android_id;
        public static final int NavAction_destination;
        public static final int NavAction_enterAnim;
        public static final int NavAction_exitAnim;
        public static final int NavAction_launchSingleTop;
        public static final int NavAction_popEnterAnim;
        public static final int NavAction_popExitAnim;
        public static final int NavAction_popUpTo;
        public static final int NavAction_popUpToInclusive;
        public static final int NavAction_popUpToSaveState;
        public static final int NavAction_restoreState;
        public static final int NavArgument_android_defaultValue;
        public static final int NavArgument_android_name;
        public static final int NavArgument_argType;
        public static final int NavArgument_nullable;
        public static final int NavDeepLink_action;
        public static final int NavDeepLink_android_autoVerify = 0;
        public static final int NavDeepLink_mimeType;
        public static final int NavDeepLink_uri;
        public static final int NavGraphNavigator_startDestination;
        public static final int Navigator_android_id;
        public static final int Navigator_android_label;
        public static final int Navigator_route;
        public static final int[] NavAction;
        public static final int[] NavArgument;
        public static final int[] NavDeepLink;
        public static final int[] NavGraphNavigator;
        public static final int[] Navigator;

        static {
            NavAction_android_id = 0;
            NavAction_destination = 1;
            NavAction_enterAnim = 2;
            NavAction_exitAnim = 3;
            NavAction_launchSingleTop = 4;
            NavAction_popEnterAnim = 5;
            NavAction_popExitAnim = 6;
            NavAction_popUpTo = 7;
            NavAction_popUpToInclusive = 8;
            NavAction_popUpToSaveState = 9;
            NavAction_restoreState = 10;
            NavArgument_android_defaultValue = 1;
            NavArgument_android_name = 0;
            NavArgument_argType = 2;
            NavArgument_nullable = 3;
            NavDeepLink_action = 1;
            NavDeepLink_mimeType = 2;
            NavDeepLink_uri = 3;
            NavGraphNavigator_startDestination = 0;
            Navigator_android_id = 1;
            Navigator_android_label = 0;
            Navigator_route = 2;
            NavAction = new int[]{16842960, R.attr.destination, R.attr.enterAnim, R.attr.exitAnim, R.attr.launchSingleTop, R.attr.popEnterAnim, R.attr.popExitAnim, R.attr.popUpTo, R.attr.popUpToInclusive, R.attr.popUpToSaveState, R.attr.restoreState};
            NavArgument = new int[]{16842755, 16843245, R.attr.argType, R.attr.nullable};
            NavDeepLink = new int[]{16844014, R.attr.action, R.attr.mimeType, R.attr.uri};
            NavGraphNavigator = new int[]{R.attr.startDestination};
            Navigator = new int[]{16842753, 16842960, R.attr.route};
        }

        private styleable() {
        }
    }

    private R() {
    }
}
