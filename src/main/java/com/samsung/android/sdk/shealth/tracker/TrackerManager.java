/*
 * Public entry point that turns tracker and screen ids into calls on an internal TrackerManager3
 * created from the Context. Each of the four public methods forwards its arguments unchanged and
 * adds false as the last argument. The string constants are the ids callers pass to getTracker,
 * launchTracker and sendToTracker. No state is kept here beyond the single registry object built
 * in the constructor.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class TrackerManager {
    /**
     * Tracker ids in this group are full dotted strings sharing the prefix
     * "com.samsung.android.shealth.tracker.", followed by the tracker name.
     */
    public static final String HEART_RATE = "com.samsung.android.shealth.tracker.heartrate";
    public static final String SPO2 = "com.samsung.android.shealth.tracker.spo2";
    public static final String STRESS = "com.samsung.android.shealth.tracker.stress";
    public static final String UV = "com.samsung.android.shealth.tracker.uv";
    public static final String BLOOD_PRESSURE = "com.samsung.android.shealth.tracker.bloodpressure";
    public static final String BLOOD_GLUCOSE = "com.samsung.android.shealth.tracker.bloodglucose";
    public static final String PEDOMETER = "com.samsung.android.shealth.tracker.pedometer";
    public static final String SPORT_WALKING = "com.samsung.android.shealth.tracker.sport_walking";
    public static final String SPORT_RUNNING = "com.samsung.android.shealth.tracker.sport_running";
    public static final String SPORT_CYCLING = "com.samsung.android.shealth.tracker.sport_cycling";
    public static final String SPORT_HIKING = "com.samsung.android.shealth.tracker.sport_hiking";
    /**
     * Unlike the ids above, PACER and the screen names that follow are short strings with no
     * package-style prefix.
     */
    public static final String PACER = "pacer";
    public static final String WEIGHT = "com.samsung.android.shealth.tracker.weight";
    public static final String FOOD = "com.samsung.android.shealth.tracker.food";
    public static final String WATER = "com.samsung.android.shealth.tracker.water";
    public static final String CAFFEINE = "com.samsung.android.shealth.tracker.caffeine";
    public static final String SLEEP = "com.samsung.android.shealth.tracker.sleep";
    public static final String SEARCH = "com.samsung.android.shealth.tracker.search";
    public static final String DASHBOARD = "dashboard";
    public static final String TODAY = "today";
    public static final String TREND = "trend";
    public static final String ME = "me";
    public static final String PARTNER_APPS = "partnerapps";
    public static final String TOGETHER = "together";
    public static final String SETTING = "setting";
    public static final String ACCESSORIES = "accessories";

    /**
     * Each value here ends in an underscore and a number after the activity name; the whole
     * string, suffix included, is the id that gets passed on, so a constant must not be rebuilt
     * from its name alone.
     */
    public static final String SPORT_STEP_MACHINE = "com.samsung.android.shealth.tracker.sport_step_machine_15001";
    public static final String SPORT_WEIGHT_MACHINE = "com.samsung.android.shealth.tracker.sport_weight_machine_15002";
    public static final String SPORT_EXERCISE_BIKE = "com.samsung.android.shealth.tracker.sport_exercise_bike_15003";
    public static final String SPORT_ROWING_MACHINE = "com.samsung.android.shealth.tracker.sport_rowing_machine_15004";
    public static final String SPORT_TREADMILL = "com.samsung.android.shealth.tracker.sport_treadmill_15005";
    public static final String SPORT_ELLIPTICAL_TRAINER = "com.samsung.android.shealth.tracker.sport_elliptical_trainer_15006";
    public static final String SPORT_SWIMMING = "com.samsung.android.shealth.tracker.sport_swimming_14001";
    public static final String SPORT_AEROBIC = "com.samsung.android.shealth.tracker.sport_aerobic_12001";
    public static final String SPORT_STRETCHING = "com.samsung.android.shealth.tracker.sport_stretching_10001";
    public static final String SPORT_SKIPPING = "com.samsung.android.shealth.tracker.sport_skipping_10002";
    public static final String SPORT_HULA_HOOPING = "com.samsung.android.shealth.tracker.sport_hula_hooping_10003";
    public static final String SPORT_PUSH_UP = "com.samsung.android.shealth.tracker.sport_push_up_10004";
    public static final String SPORT_PULL_UP = "com.samsung.android.shealth.tracker.sport_pull_up_10005";
    public static final String SPORT_SIT_UP = "com.samsung.android.shealth.tracker.sport_sit_up_10006";
    public static final String SPORT_CIRCUIT_TRAINING = "com.samsung.android.shealth.tracker.sport_circuit_training_10007";
    public static final String SPORT_MOUNTAIN_CLIMBER = "com.samsung.android.shealth.tracker.sport_mountain_climber_10008";
    public static final String SPORT_STAR_JUMP = "com.samsung.android.shealth.tracker.sport_star_jump_10009";
    public static final String SPORT_BURPEE_TEST = "com.samsung.android.shealth.tracker.sport_burpee_test_10010";
    public static final String SPORT_BENCH_PRESS = "com.samsung.android.shealth.tracker.sport_bench_press_10011";
    public static final String SPORT_SQUAT = "com.samsung.android.shealth.tracker.sport_squat_10012";
    public static final String SPORT_LUNGE = "com.samsung.android.shealth.tracker.sport_lunge_10013";
    public static final String SPORT_LEG_PRESS = "com.samsung.android.shealth.tracker.sport_leg_press_10014";
    public static final String SPORT_LEG_EXTENSION = "com.samsung.android.shealth.tracker.sport_leg_extension_10015";
    public static final String SPORT_LEG_CURL = "com.samsung.android.shealth.tracker.sport_leg_curl_10016";
    public static final String SPORT_BACK_EXTENSION = "com.samsung.android.shealth.tracker.sport_back_extension_10017";
    public static final String SPORT_LAT_PULL_DOWN = "com.samsung.android.shealth.tracker.sport_lat_pull_down_10018";
    public static final String SPORT_DEADLIFT = "com.samsung.android.shealth.tracker.sport_deadlift_10019";
    public static final String SPORT_SHOULDER_PRESS = "com.samsung.android.shealth.tracker.sport_shoulder_press_10020";
    public static final String SPORT_FRONT_RAISE = "com.samsung.android.shealth.tracker.sport_front_raise_10021";
    public static final String SPORT_LATERAL_RAISE = "com.samsung.android.shealth.tracker.sport_lateral_raise_10022";
    public static final String SPORT_CRUNCH = "com.samsung.android.shealth.tracker.sport_crunch_10023";
    public static final String SPORT_LEG_RAISE = "com.samsung.android.shealth.tracker.sport_leg_raise_10024";
    public static final String SPORT_PLANK = "com.samsung.android.shealth.tracker.sport_plank_10025";
    public static final String SPORT_ARM_CURL = "com.samsung.android.shealth.tracker.sport_arm_curl_10026";
    public static final String SPORT_ARM_EXTENSION = "com.samsung.android.shealth.tracker.sport_arm_extension_10027";

    /**
     * The suffix numbers within a group are not in declaration order (8003 comes before 8001
     * here), so callers should use the constants rather than derive ids by counting.
     */
    public static final String SPORT_BALLROOM_DANCE = "com.samsung.android.shealth.tracker.sport_ballroom_dance_8003";
    public static final String SPORT_BALLET = "com.samsung.android.shealth.tracker.sport_ballet_8001";
    public static final String SPORT_DANCING = "com.samsung.android.shealth.tracker.sport_dancing_8002";

    public static final String SPORT_PILATES = "com.samsung.android.shealth.tracker.sport_pilates_9001";
    public static final String SPORT_YOGA = "com.samsung.android.shealth.tracker.sport_yoga_9002";

    public static final String SPORT_TABLE_TENNIS = "com.samsung.android.shealth.tracker.sport_table_tennis_6004";
    public static final String SPORT_BADMINTON = "com.samsung.android.shealth.tracker.sport_badminton_6003";
    public static final String SPORT_TENNIS = "com.samsung.android.shealth.tracker.sport_tennis_6002";
    public static final String SPORT_SQUASH = "com.samsung.android.shealth.tracker.sport_squash_6001";
    public static final String SPORT_RACQUETBALL = "com.samsung.android.shealth.tracker.sport_racquetball_6005";

    public static final String SPORT_BOXING = "com.samsung.android.shealth.tracker.sport_boxing_7002";
    public static final String SPORT_MARTIAL_ARTS = "com.samsung.android.shealth.tracker.sport_martial_arts_7003";

    public static final String SPORT_SOFTBALL = "com.samsung.android.shealth.tracker.sport_softball_2002";
    public static final String SPORT_CRICKET = "com.samsung.android.shealth.tracker.sport_cricket_2003";
    public static final String SPORT_GOLF = "com.samsung.android.shealth.tracker.sport_golf_3001";
    public static final String SPORT_RUGBY = "com.samsung.android.shealth.tracker.sport_rugby_4002";
    public static final String SPORT_BASEBALL = "com.samsung.android.shealth.tracker.sport_baseball_2001";
    public static final String SPORT_BASKETBALL = "com.samsung.android.shealth.tracker.sport_basketball_4003";
    public static final String SPORT_BOWLING = "com.samsung.android.shealth.tracker.sport_bowling_3003";
    public static final String SPORT_FIELD_HOCKEY = "com.samsung.android.shealth.tracker.sport_field_hockey_4001";
    public static final String SPORT_FOOTBALL = "com.samsung.android.shealth.tracker.sport_football_4004";
    public static final String SPORT_AMERICAN_FOOTBALL = "com.samsung.android.shealth.tracker.sport_american_football_4006";

    public static final String SPORT_HANDBALL = "com.samsung.android.shealth.tracker.sport_handball_4005";
    public static final String SPORT_VOLLEYBALL = "com.samsung.android.shealth.tracker.sport_volleyball_5001";
    public static final String SPORT_BEACH_VOLLEYBALL = "com.samsung.android.shealth.tracker.sport_beach_volleyball_5002";

    public static final String SPORT_INLINE_SKATING = "com.samsung.android.shealth.tracker.sport_inline_skating_11001";
    public static final String SPORT_HANG_GLIDING = "com.samsung.android.shealth.tracker.sport_hang_gliding_11002";
    public static final String SPORT_ARCHERY = "com.samsung.android.shealth.tracker.sport_archery_11004";
    public static final String SPORT_HORSEBACK_RIDING = "com.samsung.android.shealth.tracker.sport_horseback_riding_11005";
    public static final String SPORT_FRISBEE = "com.samsung.android.shealth.tracker.sport_frisbee_11008";
    public static final String SPORT_ROLLER_SKATING = "com.samsung.android.shealth.tracker.sport_roller_skating_11009";

    public static final String SPORT_ROCK_CLIMBING = "com.samsung.android.shealth.tracker.sport_rock_climbing_13002";
    public static final String SPORT_BACKPACKING = "com.samsung.android.shealth.tracker.sport_backpacking_13003";
    public static final String SPORT_MOUNTAIN_BIKING = "com.samsung.android.shealth.tracker.sport_mountain_biking_13004";
    public static final String SPORT_ORIENTEERING = "com.samsung.android.shealth.tracker.sport_orienteering_13005";

    public static final String SPORT_AQUAROBICS = "com.samsung.android.shealth.tracker.sport_aquarobics_14002";
    public static final String SPORT_CANOEING = "com.samsung.android.shealth.tracker.sport_canoeing_14003";
    public static final String SPORT_SAILING = "com.samsung.android.shealth.tracker.sport_sailing_14004";
    /**
     * The value does not match the constant name: it contains "skindiving__scuba_diving" with a
     * double underscore, and that exact string is what is passed on.
     */
    public static final String SPORT_SCUBA_DIVING = "com.samsung.android.shealth.tracker.sport_skindiving__scuba_diving_14005";
    public static final String SPORT_SNORKELING = "com.samsung.android.shealth.tracker.sport_snorkeling_14006";
    public static final String SPORT_KAYAKING = "com.samsung.android.shealth.tracker.sport_kayaking_14007";
    public static final String SPORT_KITE_SURFING = "com.samsung.android.shealth.tracker.sport_kite_surfing_14008";
    public static final String SPORT_RAFTING = "com.samsung.android.shealth.tracker.sport_rafting_14009";
    public static final String SPORT_ROWING = "com.samsung.android.shealth.tracker.sport_rowing_14010";
    public static final String SPORT_WINDSURFING = "com.samsung.android.shealth.tracker.sport_windsurfing_14011";
    public static final String SPORT_YACHTING = "com.samsung.android.shealth.tracker.sport_yachting_14012";
    public static final String SPORT_WATER_SKIING = "com.samsung.android.shealth.tracker.sport_water_skiing_14013";

    public static final String SPORT_CROSS_COUNTRY_SKIING = "com.samsung.android.shealth.tracker.sport_cross_country_skiing_16001";
    public static final String SPORT_MISSPORT_SKIING = "com.samsung.android.shealth.tracker.sport_missport_skiing_16002";
    public static final String SPORT_ICE_DANCING = "com.samsung.android.shealth.tracker.sport_ice_dancing_16003";
    public static final String SPORT_ICE_SKATING = "com.samsung.android.shealth.tracker.sport_ice_skating_16004";
    public static final String SPORT_ICE_HOCKEY = "com.samsung.android.shealth.tracker.sport_ice_hockey_16006";
    public static final String SPORT_SNOWBOARDING = "com.samsung.android.shealth.tracker.sport_snowboarding_16007";
    public static final String SPORT_ALPINE_SKIING = "com.samsung.android.shealth.tracker.sport_alpine_skiing_16008";
    public static final String SPORT_SNOW_SHOEING = "com.samsung.android.shealth.tracker.sport_snow_shoeing_16009";

    /**
     * SPORT_OTHERS is the only id in the sport family with no numeric suffix.
     */
    public static final String SPORT_OTHERS = "com.samsung.android.shealth.tracker.sport_others";
    public static final String MANAGE_ITEMS = "manageitems";
    /**
     * The sub-screen ids are the parent id "manageitems" with a dotted segment appended.
     */
    public static final String MANAGE_ITEMS_TRACKERS = "manageitems.trackers";
    public static final String MANAGE_ITEMS_GOALS = "manageitems.goals";
    public static final String MANAGE_ITEMS_PROGRAMS = "manageitems.programs";
    /**
     * Uses the full tracker prefix, like the trackers at the top, although it is declared among
     * the short screen names.
     */
    public static final String THERMOHYGROMETER = "com.samsung.android.shealth.tracker.thermohygrometer";

    public static final String REWARD = "reward";
    public static final String ROUTE = "route";
    public static final String MY_PAGE = "mypage";
    public static final String TARGET = "target";
    public static final String RECORD = "record";
    public static final String RECORD_ID = "record_id";
    public static final String TRACK = "track";
    public static final String INPUT_DATA = "input_data";
    public static final String AUTO_PAUSE = "auto_pause";
    public static final String DESTINATION_MENU = "destination_menu";
    /**
     * The one id in this list whose prefix has an "app" segment where the trackers have "tracker".
     */
    public static final String APP_MAIN = "com.samsung.android.shealth.app.main";
    public static final String DISCOVERY = "discovery";
    public static final String ARTICLE = "article";
    public static final String DISCOVERY_USER_AGREEMENT = "discovery.user_agreement";

    /**
     * These use the prefix "settings." (plural), which differs from SETTING above ("setting"), so
     * the two do not share a common prefix.
     */
    public static final String SETTINGS_ACCOUNT = "settings.account";
    public static final String SETTINGS_PASSWORD = "settings.password";
    public static final String SETTINGS_UNITS = "settings.units";
    public static final String SETTINGS_NOTIFICATIONS = "settings.notifications";
    public static final String SETTINGS_CONNECTED_SERVICE = "settings.connectedservice";
    public static final String SETTINGS_DETECT_WORKOUTS = "settings.detectworkouts";
    public static final String SETTINGS_TOGETHER = "settings.together";
    public static final String SETTINGS_DATA_PERMISSIONS = "settings.datapermissions";
    public static final String SETTINGS_RESET_DATA = "settings.resetdata";
    public static final String SETTINGS_HELP = "settings.help";
    public static final String SETTINGS_ABOUT = "settings.about";

    /**
     * Package-private field holding the one delegate that every public method forwards to.
     */
    TrackerManager3 registry;

    /**
     * Construction is delegated entirely; any IllegalArgumentException comes from the
     * TrackerManager3 constructor.
     */
    public TrackerManager(Context context) throws IllegalArgumentException {
        this.registry = new TrackerManager3(context);
    }

    /**
     * Returns the list exactly as the registry gives it, with no copying or filtering here.
     */
    public ArrayList<TrackerInfo> getTrackers() throws IllegalStateException {
        return this.registry.getLibraryTrackers(false);
    }

    /**
     * The id is passed through unchanged, so it must be one of the constant strings above in exact
     * form.
     */
    public TrackerInfo getTracker(String id) throws IllegalArgumentException {
        return this.registry.getTrackerInfo(id, false);
    }

    /**
     * The activity, id and intent go to the registry as they are; the exceptions listed are the
     * ones the registry may raise.
     */
    public void launchTracker(Activity activity, String id, Intent intent)
            throws IllegalArgumentException, IllegalStateException {
        this.registry.startTrackerActivity(activity, id, intent, false);
    }

    /**
     * Same forwarding as launchTracker but with no Activity; the id and intent are passed
     * unchanged.
     */
    public void sendToTracker(String id, Intent intent)
            throws IllegalArgumentException, IllegalStateException {
        this.registry.startTracker(id, intent, false);
    }
}
