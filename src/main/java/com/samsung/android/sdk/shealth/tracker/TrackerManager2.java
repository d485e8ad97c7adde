/*
 * Public facade over TrackerManager3 that lists trackers, looks one up by id and launches a
 * tracker activity, passing every call through with a trailing false flag. Its only state is the
 * client built in the constructor, so an instance must be constructed with a Context before any
 * call. It also publishes string constants: tracker ids that share one package-style prefix, and a
 * set of short key strings.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class TrackerManager2 {
    /**
     * Assigned once in the constructor and never reassigned in this class; it is package-private
     * and not final, so other classes in this package can reach or replace it, and each public
     * method below depends on it.
     */
    TrackerManager3 client;

    /**
     * These are compile-time String constants, so Java copies their values into any class that
     * references them; a changed value here reaches already-compiled callers only after they are
     * rebuilt. Every id in this class begins with the prefix com.samsung.android.shealth.tracker.
     * followed by a lowercase name.
     */
    public static final String STRESS_TRACKER = "com.samsung.android.shealth.tracker.stress";

    /**
     * Pedometer and sleep, like the other non-sport trackers, are the shared prefix plus a single
     * word with no numeric suffix.
     */
    public static final String PEDOMETER_TRACKER = "com.samsung.android.shealth.tracker.pedometer";
    public static final String SLEEP_TRACKER = "com.samsung.android.shealth.tracker.sleep";

    public static final String HEARTRATE_TRACKER = "com.samsung.android.shealth.tracker.heartrate";
    public static final String BLOOD_PRESSURE_TRACKER = "com.samsung.android.shealth.tracker.bloodpressure";
    public static final String BLOOD_GLUCOSE_TRACKER = "com.samsung.android.shealth.tracker.bloodglucose";
    public static final String UV_TRACKER = "com.samsung.android.shealth.tracker.uv";

    /**
     * Most sport ids are the prefix, then sport_, the activity name in underscores and a trailing
     * _number; for example SPORT_ARCHERY is the prefix plus sport_archery_11004. The number is
     * part of the string, so dropping it produces a different id.
     */
    public static final String SPORT_ARCHERY = "com.samsung.android.shealth.tracker.sport_archery_11004";
    public static final String SPORT_AEROBIC = "com.samsung.android.shealth.tracker.sport_aerobic_12001";
    public static final String SPORT_AMERICAN_FOOTBALL = "com.samsung.android.shealth.tracker.sport_american_football_4006";

    public static final String SPORT_BADMINTON = "com.samsung.android.shealth.tracker.sport_badminton_6003";
    public static final String SPORT_BALLET = "com.samsung.android.shealth.tracker.sport_ballet_8001";
    public static final String SPORT_BALLROOM_DANCE = "com.samsung.android.shealth.tracker.sport_ballroom_dance_8003";
    public static final String SPORT_BASEBALL = "com.samsung.android.shealth.tracker.sport_baseball_2001";
    public static final String SPORT_BASKETBALL = "com.samsung.android.shealth.tracker.sport_basketball_4003";
    public static final String SPORT_BEACH_VOLLEYBALL = "com.samsung.android.shealth.tracker.sport_beach_volleyball_5002";
    public static final String SPORT_BOWLING = "com.samsung.android.shealth.tracker.sport_bowling_3003";
    public static final String SPORT_BOXING = "com.samsung.android.shealth.tracker.sport_boxing_7002";
    public static final String SPORT_CRICKET = "com.samsung.android.shealth.tracker.sport_cricket_2003";
    /**
     * A few sport ids have no numeric suffix: cycling here, and hiking, running, others and
     * walking below, so no rule that expects a trailing number holds for every sport id.
     */
    public static final String SPORT_CYCLING = "com.samsung.android.shealth.tracker.sport_cycling";
    public static final String SPORT_DANCING = "com.samsung.android.shealth.tracker.sport_dancing_8002";
    public static final String SPORT_FIELD_HOCKEY = "com.samsung.android.shealth.tracker.sport_field_hockey_4001";
    public static final String SPORT_FOOTBALL = "com.samsung.android.shealth.tracker.sport_football_4004";
    public static final String SPORT_GOLF = "com.samsung.android.shealth.tracker.sport_golf_3001";
    public static final String SPORT_HANDBALL = "com.samsung.android.shealth.tracker.sport_handball_4005";
    public static final String SPORT_HIKING = "com.samsung.android.shealth.tracker.sport_hiking";
    public static final String SPORT_MARTIAL_ARTS = "com.samsung.android.shealth.tracker.sport_martial_arts_7003";
    public static final String SPORT_PILATES = "com.samsung.android.shealth.tracker.sport_pilates_9001";
    public static final String SPORT_RACQUETBALL = "com.samsung.android.shealth.tracker.sport_racquetball_6005";
    public static final String SPORT_RUGBY = "com.samsung.android.shealth.tracker.sport_rugby_4002";
    public static final String SPORT_RUNNING = "com.samsung.android.shealth.tracker.sport_running";
    public static final String SPORT_SOFTBALL = "com.samsung.android.shealth.tracker.sport_softball_2002";

    public static final String SPORT_SQUASH = "com.samsung.android.shealth.tracker.sport_squash_6001";

    public static final String SPORT_STRETCHING = "com.samsung.android.shealth.tracker.sport_stretching_10001";


    public static final String SPORT_OTHERS = "com.samsung.android.shealth.tracker.sport_others";
    public static final String SPORT_WALKING = "com.samsung.android.shealth.tracker.sport_walking";
    public static final String SPORT_YOGA = "com.samsung.android.shealth.tracker.sport_yoga_9002";
    public static final String SPORT_SWIMMING = "com.samsung.android.shealth.tracker.sport_swimming_14001";
    public static final String SPORT_EXERCISE_BIKE = "com.samsung.android.shealth.tracker.sport_exercise_bike_15003";
    public static final String SPORT_ELLIPTICAL_TRAINER = "com.samsung.android.shealth.tracker.sport_elliptical_trainer_15006";
    public static final String SPORT_TABLE_TENNIS = "com.samsung.android.shealth.tracker.sport_table_tennis_6004";
    public static final String SPORT_TENNIS = "com.samsung.android.shealth.tracker.sport_tennis_6002";
    public static final String SPORT_STEP_MACHINE = "com.samsung.android.shealth.tracker.sport_step_machine_15001";
    public static final String SPORT_VOLLEYBALL = "com.samsung.android.shealth.tracker.sport_volleyball_5001";
    public static final String SPORT_CROSS_COUNTRY_SKIING = "com.samsung.android.shealth.tracker.sport_cross_country_skiing_16001";
    public static final String SPORT_MISSPORT_SKIING = "com.samsung.android.shealth.tracker.sport_missport_skiing_16002";
    public static final String SPORT_WEIGHT_MACHINE = "com.samsung.android.shealth.tracker.sport_weight_machine_15002";

    public static final String SPORT_ICE_SKATING = "com.samsung.android.shealth.tracker.sport_ice_skating_16004";
    public static final String SPORT_ROWING_MACHINE = "com.samsung.android.shealth.tracker.sport_rowing_machine_15004";

    /**
     * SEARCH_TRACKER, and below it SPO2_TRACKER and THERMOHYGROMETER_TRACKER, sit among the sport
     * ids but follow the non-sport form of prefix plus one word.
     */
    public static final String SEARCH_TRACKER = "com.samsung.android.shealth.tracker.search";

    public static final String SPORT_ICE_HOCKEY = "com.samsung.android.shealth.tracker.sport_ice_hockey_16006";
    public static final String SPO2_TRACKER = "com.samsung.android.shealth.tracker.spo2";
    public static final String SPORT_TREADMILL = "com.samsung.android.shealth.tracker.sport_treadmill_15005";
    public static final String SPORT_SNOWBOARDING = "com.samsung.android.shealth.tracker.sport_snowboarding_16007";

    public static final String THERMOHYGROMETER_TRACKER = "com.samsung.android.shealth.tracker.thermohygrometer";

    public static final String SPORT_ALPINE_SKIING = "com.samsung.android.shealth.tracker.sport_alpine_skiing_16008";
    public static final String SPORT_SNOW_SHOEING = "com.samsung.android.shealth.tracker.sport_snow_shoeing_16009";


    /**
     * From here to SPORT_YACHTING the sport ids are listed roughly alphabetically by activity
     * name, not by their numeric suffix.
     */
    public static final String SPORT_AQUAROBICS = "com.samsung.android.shealth.tracker.sport_aquarobics_14002";
    public static final String SPORT_ARM_CURL = "com.samsung.android.shealth.tracker.sport_arm_curl_10026";
    public static final String SPORT_ARM_EXTENSION = "com.samsung.android.shealth.tracker.sport_arm_extension_10027";
    public static final String SPORT_BACK_EXTENSION = "com.samsung.android.shealth.tracker.sport_back_extension_10017";
    public static final String SPORT_BACKPACKING = "com.samsung.android.shealth.tracker.sport_backpacking_13003";
    public static final String SPORT_BENCH_PRESS = "com.samsung.android.shealth.tracker.sport_bench_press_10011";
    public static final String SPORT_BURPEE_TEST = "com.samsung.android.shealth.tracker.sport_burpee_test_10010";
    public static final String SPORT_CANOEING = "com.samsung.android.shealth.tracker.sport_canoeing_14003";
    public static final String SPORT_CIRCUIT_TRAINING = "com.samsung.android.shealth.tracker.sport_circuit_training_10007";
    public static final String SPORT_CRUNCH = "com.samsung.android.shealth.tracker.sport_crunch_10023";

    public static final String SPORT_DEADLIFT = "com.samsung.android.shealth.tracker.sport_deadlift_10019";
    public static final String SPORT_FRISBEE = "com.samsung.android.shealth.tracker.sport_frisbee_11008";
    public static final String SPORT_FRONT_RAISE = "com.samsung.android.shealth.tracker.sport_front_raise_10021";
    public static final String SPORT_HANG_GLIDING = "com.samsung.android.shealth.tracker.sport_hang_gliding_11002";
    public static final String SPORT_HORSEBACK_RIDING = "com.samsung.android.shealth.tracker.sport_horseback_riding_11005";
    public static final String SPORT_HULA_HOOPING = "com.samsung.android.shealth.tracker.sport_hula_hooping_10003";

    public static final String SPORT_ICE_DANCING = "com.samsung.android.shealth.tracker.sport_ice_dancing_16003";
    public static final String SPORT_INLINE_SKATING = "com.samsung.android.shealth.tracker.sport_inline_skating_11001";
    public static final String SPORT_KAYAKING = "com.samsung.android.shealth.tracker.sport_kayaking_14007";
    public static final String SPORT_KITE_SURFING = "com.samsung.android.shealth.tracker.sport_kite_surfing_14008";
    public static final String SPORT_LAT_PULL_DOWN = "com.samsung.android.shealth.tracker.sport_lat_pull_down_10018";

    public static final String SPORT_LATERAL_RAISE = "com.samsung.android.shealth.tracker.sport_lateral_raise_10022";
    public static final String SPORT_LEG_CURL = "com.samsung.android.shealth.tracker.sport_leg_curl_10016";
    public static final String SPORT_LEG_EXTENSION = "com.samsung.android.shealth.tracker.sport_leg_extension_10015";
    public static final String SPORT_LEG_PRESS = "com.samsung.android.shealth.tracker.sport_leg_press_10014";
    public static final String SPORT_LEG_RAISE = "com.samsung.android.shealth.tracker.sport_leg_raise_10024";
    public static final String SPORT_LUNGE = "com.samsung.android.shealth.tracker.sport_lunge_10013";

    public static final String SPORT_MOUNTAIN_BIKING = "com.samsung.android.shealth.tracker.sport_mountain_biking_13004";
    public static final String SPORT_MOUNTAIN_CLIMBER = "com.samsung.android.shealth.tracker.sport_mountain_climber_10008";

    public static final String SPORT_ORIENTEERING = "com.samsung.android.shealth.tracker.sport_orienteering_13005";
    public static final String SPORT_PLANK = "com.samsung.android.shealth.tracker.sport_plank_10025";
    public static final String SPORT_PULL_UP = "com.samsung.android.shealth.tracker.sport_pull_up_10005";
    public static final String SPORT_PUSH_UP = "com.samsung.android.shealth.tracker.sport_push_up_10004";
    public static final String SPORT_RAFTING = "com.samsung.android.shealth.tracker.sport_rafting_14009";
    public static final String SPORT_ROCK_CLIMBING = "com.samsung.android.shealth.tracker.sport_rock_climbing_13002";
    public static final String SPORT_ROLLER_SKATING = "com.samsung.android.shealth.tracker.sport_roller_skating_11009";
    public static final String SPORT_ROWING = "com.samsung.android.shealth.tracker.sport_rowing_14010";
    public static final String SPORT_SAILING = "com.samsung.android.shealth.tracker.sport_sailing_14004";
    /**
     * The constant name says SCUBA_DIVING, but the value is sport_skindiving__scuba_diving_14005
     * with a double underscore, so building an id from the constant name would not reproduce this
     * string.
     */
    public static final String SPORT_SCUBA_DIVING = "com.samsung.android.shealth.tracker.sport_skindiving__scuba_diving_14005";
    public static final String SPORT_SHOULDER_PRESS = "com.samsung.android.shealth.tracker.sport_shoulder_press_10020";
    public static final String SPORT_SIT_UP = "com.samsung.android.shealth.tracker.sport_sit_up_10006";

    public static final String SPORT_SKIPPING = "com.samsung.android.shealth.tracker.sport_skipping_10002";
    public static final String SPORT_SNORKELING = "com.samsung.android.shealth.tracker.sport_snorkeling_14006";
    public static final String SPORT_SQUAT = "com.samsung.android.shealth.tracker.sport_squat_10012";
    public static final String SPORT_STAR_JUMP = "com.samsung.android.shealth.tracker.sport_star_jump_10009";
    public static final String SPORT_WATER_SKIING = "com.samsung.android.shealth.tracker.sport_water_skiing_14013";
    public static final String SPORT_WINDSURFING = "com.samsung.android.shealth.tracker.sport_windsurfing_14011";
    public static final String SPORT_YACHTING = "com.samsung.android.shealth.tracker.sport_yachting_14012";

    /**
     * Weight, food, water and caffeine use the single-word form with no suffix.
     */
    public static final String WEIGHT_TRACKER = "com.samsung.android.shealth.tracker.weight";
    public static final String FOOD_TRACKER = "com.samsung.android.shealth.tracker.food";
    public static final String WATER_TRACKER = "com.samsung.android.shealth.tracker.water";
    public static final String CAFFEINE_TRACKER = "com.samsung.android.shealth.tracker.caffeine";


    /**
     * Key constants are bare lowercase words, some joined by underscores, and unlike the tracker
     * ids they carry no package prefix.
     */
    public static final String TRACK_KEY = "track";
    public static final String TREND_KEY = "trend";
    public static final String TODAY_KEY = "today";
    public static final String RECORD_KEY = "record";
    public static final String PACER_KEY = "pacer";
    public static final String REWARD_KEY = "reward";
    public static final String TARGET_KEY = "target";
    public static final String RECORD_ID_KEY = "record_id";
    public static final String INPUT_DATA_KEY = "input_data";
    public static final String AUTO_PAUSE_KEY = "auto_pause";
    public static final String TOGETHER_KEY = "together";
    public static final String ROUTE_KEY = "route";

    /**
     * DESTINATION_MENU_KEY sits apart from the other keys but has the same bare form.
     */
    public static final String DESTINATION_MENU_KEY = "destination_menu";

    /**
     * Builds the single TrackerManager3 from the given Context. This constructor does no check of
     * its own and only declares IllegalArgumentException, so any such throw comes from
     * TrackerManager3.
     */
    public TrackerManager2(Context argument) throws IllegalArgumentException {
        client = new TrackerManager3(argument);
    }

    /**
     * Returns whatever list getLibraryTrackers yields for the flag false, neither copied nor
     * filtered, so callers get the same object TrackerManager3 returns.
     */
    public ArrayList<TrackerInfo> getTrackers() throws IllegalStateException {
        return client.getLibraryTrackers(false);
    }

    /**
     * Passes the id through with false and returns TrackerManager3's result directly; checking the
     * id, and the declared IllegalArgumentException, are left to TrackerManager3.
     */
    public TrackerInfo getTracker(String argument) throws IllegalArgumentException {
        return client.getTrackerInfo(argument, false);
    }

    /**
     * Forwards the calling Activity, the tracker id and the Intent, plus false, to
     * startTrackerActivity. Nothing is checked here, so any IllegalArgumentException or
     * IllegalStateException comes from TrackerManager3.
     */
    public void startTracker(Activity sender, String arguentid, Intent intent) throws IllegalArgumentException, IllegalStateException {
        client.startTrackerActivity(sender, arguentid, intent, false);
    }

}
