/*
 * Entry point for looking up and opening trackers by string id. One TrackerConnector, made from
 * the Context given to the constructor, serves every call: getTracker asks it for tracker info,
 * and the two launch methods first check the Activity and then ask it to start the tracker. Ids
 * come in two sets, the deprecated top-level constants and the nested TrackerIds class, which for
 * many trackers hold different strings. TrackerPageName holds further short names.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.app.Activity;
import android.content.Context;

public final class TrackerManager4 {

    /**
     * Deprecated ids in the older form: the full package prefix, the tracker word and, for most
     * sports, an underscore and a number. For the numbered sports, TrackerIds holds a shorter
     * counterpart with only a tracker. prefix and no number, so the two strings are not equal, and
     * swapping one for the other changes the id sent to the connector.
     */
    @Deprecated
    public static final String SPORT_SIT_UP = "com.samsung.android.shealth.tracker.sport_sit_up_10006";
    @Deprecated
    public static final String SPORT_CIRCUIT_TRAINING = "com.samsung.android.shealth.tracker.sport_circuit_training_10007";
    @Deprecated
    public static final String SPORT_MOUNTAIN_CLIMBER = "com.samsung.android.shealth.tracker.sport_mountain_climber_10008";
    @Deprecated
    public static final String SPORT_STAR_JUMP = "com.samsung.android.shealth.tracker.sport_star_jump_10009";
    @Deprecated
    public static final String SPORT_BURPEE_TEST = "com.samsung.android.shealth.tracker.sport_burpee_test_10010";
    @Deprecated
    public static final String SPORT_BENCH_PRESS = "com.samsung.android.shealth.tracker.sport_bench_press_10011";
    @Deprecated
    public static final String SPORT_SQUAT = "com.samsung.android.shealth.tracker.sport_squat_10012";
    @Deprecated
    public static final String SPORT_LUNGE = "com.samsung.android.shealth.tracker.sport_lunge_10013";
    @Deprecated
    public static final String SPORT_LEG_PRESS = "com.samsung.android.shealth.tracker.sport_leg_press_10014";
    @Deprecated
    public static final String SPORT_LEG_EXTENSION = "com.samsung.android.shealth.tracker.sport_leg_extension_10015";
    @Deprecated
    public static final String SPORT_LEG_CURL = "com.samsung.android.shealth.tracker.sport_leg_curl_10016";
    @Deprecated
    public static final String SPORT_BACK_EXTENSION = "com.samsung.android.shealth.tracker.sport_back_extension_10017";
    @Deprecated
    public static final String SPORT_LAT_PULL_DOWN = "com.samsung.android.shealth.tracker.sport_lat_pull_down_10018";
    @Deprecated
    public static final String SPORT_DEADLIFT = "com.samsung.android.shealth.tracker.sport_deadlift_10019";
    @Deprecated
    public static final String SPORT_SHOULDER_PRESS = "com.samsung.android.shealth.tracker.sport_shoulder_press_10020";
    @Deprecated
    public static final String SPORT_FRONT_RAISE = "com.samsung.android.shealth.tracker.sport_front_raise_10021";
    @Deprecated
    public static final String SPORT_LATERAL_RAISE = "com.samsung.android.shealth.tracker.sport_lateral_raise_10022";
    @Deprecated
    public static final String SPORT_CRUNCH = "com.samsung.android.shealth.tracker.sport_crunch_10023";
    @Deprecated
    public static final String SPORT_LEG_RAISE = "com.samsung.android.shealth.tracker.sport_leg_raise_10024";
    @Deprecated
    public static final String SPORT_PLANK = "com.samsung.android.shealth.tracker.sport_plank_10025";
    @Deprecated
    public static final String SPORT_ARM_CURL = "com.samsung.android.shealth.tracker.sport_arm_curl_10026";
    @Deprecated
    public static final String SPORT_ARM_EXTENSION = "com.samsung.android.shealth.tracker.sport_arm_extension_10027";
    /**
     * Suffixes do not run on from one group to the next (this one ends in 12001, the previous in
     * 10027), so no id can be worked out from another; each must be copied literally.
     */
    @Deprecated
    public static final String SPORT_AEROBIC = "com.samsung.android.shealth.tracker.sport_aerobic_12001";
    @Deprecated
    public static final String SPORT_SWIMMING = "com.samsung.android.shealth.tracker.sport_swimming_14001";
    @Deprecated
    public static final String SPORT_STEP_MACHINE = "com.samsung.android.shealth.tracker.sport_step_machine_15001";
    @Deprecated
    public static final String SPORT_WEIGHT_MACHINE = "com.samsung.android.shealth.tracker.sport_weight_machine_15002";
    @Deprecated
    public static final String SPORT_EXERCISE_BIKE = "com.samsung.android.shealth.tracker.sport_exercise_bike_15003";
    /**
     * Same string as TrackerIds.HEART_RATE_ID.
     */
    @Deprecated
    public static final String HEART_RATE = "com.samsung.android.shealth.tracker.heartrate";
    @Deprecated
    public static final String SPORT_ROWING_MACHINE = "com.samsung.android.shealth.tracker.sport_rowing_machine_15004";
    @Deprecated
    public static final String SPO2 = "com.samsung.android.shealth.tracker.spo2";
    @Deprecated
    public static final String SPORT_TREADMILL = "com.samsung.android.shealth.tracker.sport_treadmill_15005";
    @Deprecated
    public static final String STRESS = "com.samsung.android.shealth.tracker.stress";
    @Deprecated
    public static final String SPORT_ELLIPTICAL_TRAINER = "com.samsung.android.shealth.tracker.sport_elliptical_trainer_15006";
    @Deprecated
    public static final String UV = "com.samsung.android.shealth.tracker.uv";
    /**
     * As a public static final String with a literal value, each of these is inlined into calling
     * code at compile time, so changing a value here does not reach callers that are already
     * compiled until they are rebuilt.
     */
    @Deprecated
    public static final String BLOOD_PRESSURE = "com.samsung.android.shealth.tracker.bloodpressure";
    @Deprecated
    public static final String BLOOD_GLUCOSE = "com.samsung.android.shealth.tracker.bloodglucose";
    @Deprecated
    public static final String THERMOHYGROMETER = "com.samsung.android.shealth.tracker.thermohygrometer";
    @Deprecated
    public static final String SLEEP = "com.samsung.android.shealth.tracker.sleep";
    @Deprecated
    public static final String WEIGHT = "com.samsung.android.shealth.tracker.weight";
    @Deprecated
    public static final String FOOD = "com.samsung.android.shealth.tracker.food";
    @Deprecated
    public static final String CAFFEINE = "com.samsung.android.shealth.tracker.caffeine";
    @Deprecated
    public static final String WATER = "com.samsung.android.shealth.tracker.water";
    @Deprecated
    public static final String PEDOMETER = "com.samsung.android.shealth.tracker.pedometer";
    /**
     * Not numbered, and equal to TrackerIds.SPORT_WALKING_TRACKER; running, cycling and hiking
     * likewise match their TrackerIds versions exactly.
     */
    @Deprecated
    public static final String SPORT_WALKING = "com.samsung.android.shealth.tracker.sport_walking";
    @Deprecated
    public static final String SPORT_RUNNING = "com.samsung.android.shealth.tracker.sport_running";
    @Deprecated
    public static final String SPORT_CYCLING = "com.samsung.android.shealth.tracker.sport_cycling";
    @Deprecated
    public static final String SPORT_HIKING = "com.samsung.android.shealth.tracker.sport_hiking";
    /**
     * From here to SPORT_PULL_UP the numbered form resumes; the matching TrackerIds constants,
     * such as SPORT_DANCING_TRACKER, drop both the package prefix and the number.
     */
    @Deprecated
    public static final String SPORT_DANCING = "com.samsung.android.shealth.tracker.sport_dancing_8002";
    @Deprecated
    public static final String SPORT_PILATES = "com.samsung.android.shealth.tracker.sport_pilates_9001";
    @Deprecated
    public static final String SPORT_YOGA = "com.samsung.android.shealth.tracker.sport_yoga_9002";
    @Deprecated
    public static final String SPORT_STRETCHING = "com.samsung.android.shealth.tracker.sport_stretching_10001";
    @Deprecated
    public static final String SPORT_SKIPPING = "com.samsung.android.shealth.tracker.sport_skipping_10002";
    @Deprecated
    public static final String SPORT_HULA_HOOPING = "com.samsung.android.shealth.tracker.sport_hula_hooping_10003";
    @Deprecated
    public static final String SPORT_PUSH_UP = "com.samsung.android.shealth.tracker.sport_push_up_10004";
    @Deprecated
    public static final String SPORT_PULL_UP = "com.samsung.android.shealth.tracker.sport_pull_up_10005";

    /**
     * Package-private and named like its type. In expressions such as
     * TrackerConnector.getTrackerInfo, Java reads the name as this field, because a variable name
     * obscures a type name where both could fit, so these are instance calls on the connector. It
     * is set only in the constructor here, so one connector serves every method.
     */
    TrackerConnector TrackerConnector;

    /**
     * Building the connector is the only step, so any IllegalArgumentException thrown here comes
     * from the TrackerConnector constructor.
     */
    public TrackerManager4(Context paramContext) throws IllegalArgumentException {
        TrackerConnector = new TrackerConnector(paramContext);
    }

    /**
     * Passes the id straight through with a fixed true as the second argument. No check is made on
     * the id here, so how a null or unknown id is treated is decided by getTrackerInfo.
     */
    public TrackerInfo getTracker(final String paramString) throws IllegalArgumentException {
        return TrackerConnector.getTrackerInfo(paramString, true);
    }

    /**
     * The Activity is only checked, never passed on; the launch goes through the connector built
     * from the constructor's Context. The checks run in order so that getBaseContext and
     * getPackageManager are never called on a null activity, and each failed check throws with its
     * own message. None of these checks throws the declared IllegalStateException.
     */
    public void launchTracker(final Activity paramActivity, final String paramString) throws IllegalArgumentException, IllegalStateException {
        if (paramActivity == null) {
            throw new IllegalArgumentException("activity is null");
        } else if (paramActivity.getBaseContext() == null) {
            throw new IllegalArgumentException("context is invalid");
        } else if (paramActivity.getPackageManager() == null) {
            throw new IllegalArgumentException("context is invalid. - packageManager is null");
        } else {
            // Differs from launchTrackerWithExtra only in passing null in the second slot, where
            // that method passes its extra string; both pass null as the last two arguments.
            TrackerConnector.requestStartActivity(paramString, null, null, null);
        }
    }

    /**
     * Same three checks as launchTracker, in the same order. paramString2 is forwarded unchecked,
     * so a null extra results in exactly the call launchTracker makes.
     */
    public void launchTrackerWithExtra(final Activity paramActivity, final String paramString1, final String paramString2) throws IllegalArgumentException, IllegalStateException {
        if (paramActivity == null) {
            throw new IllegalArgumentException("activity is null");
        } else if (paramActivity.getBaseContext() == null) {
            throw new IllegalArgumentException("context is invalid");
        } else if (paramActivity.getPackageManager() == null) {
            throw new IllegalArgumentException("context is invalid. - packageManager is null");
        } else {
            TrackerConnector.requestStartActivity(paramString1, paramString2, null, null);
        }
    }

    /**
     * Current id set, mixing two prefixes. Most sports use the short tracker. prefix with no
     * number, while the _ID constants and walking, running, cycling and hiking use the full
     * com.samsung.android.shealth.tracker. prefix. Each constant whose name ends in _TRACKER
     * matches a deprecated outer constant with the same name minus that suffix.
     */
    public static class TrackerIds {

        public static final String SPORT_AMERICAN_FOOTBALL = "tracker.sport_american_football";
        public static final String SPORT_ORIENTEERING = "tracker.sport_orienteering";
        public static final String SPORT_VOLLEYBALL = "tracker.sport_volleyball";
        /**
         * Same simple name as the outer deprecated SPORT_SWIMMING but a different value; code
         * outside TrackerIds must write TrackerIds.SPORT_SWIMMING to get this one.
         */
        public static final String SPORT_SWIMMING = "tracker.sport_swimming";
        public static final String SPORT_BEACH_VOLLEYBALL = "tracker.sport_beach_volleyball";
        public static final String SPORT_AQUAROBICS = "tracker.sport_aquarobics";
        public static final String SPORT_SQUASH = "tracker.sport_squash";
        public static final String SPORT_CANOEING = "tracker.sport_canoeing";
        public static final String SPORT_TENNIS = "tracker.sport_tennis";
        public static final String SPORT_SAILING = "tracker.sport_sailing";
        public static final String SPORT_BADMINTON = "tracker.sport_badminton";
        public static final String SPORT_SKINDIVING_SCUBA_DIVING = "tracker.sport_skindiving_scuba_diving";
        public static final String SPORT_TABLE_TENNIS = "tracker.sport_table_tennis";
        public static final String SPORT_SNORKELING = "tracker.sport_snorkeling";
        public static final String SPORT_RACQUETBALL = "tracker.sport_tracker_racquetball";
        public static final String SPORT_KAYAKING = "tracker.sport_kayaking";
        public static final String SPORT_BOXING = "tracker.sport_boxing";
        public static final String SPORT_KITE_SURFING = "tracker.sport_kite_surfing";
        public static final String SPORT_MARTIAL_ARTS = "tracker.sport_martial_arts";
        public static final String SPORT_RAFTING = "tracker.sport_rafting";
        public static final String SPORT_BALLET = "tracker.sport_ballet";
        public static final String SPORT_ROWING = "tracker.sport_rowing";
        public static final String SPORT_BALLROOM_DANCE = "tracker.sport_ballroom_dance";
        public static final String SPORT_WINDSURFING = "tracker.sport_windsurfing";
        /**
         * The _TRACKER suffix keeps this name apart from the outer deprecated SPORT_DANCING, whose
         * value is a different string.
         */
        public static final String SPORT_DANCING_TRACKER = "tracker.sport_dancing";
        public static final String SPORT_YACHTING = "tracker.sport_yachting";

        public static final String SPORT_PILATES_TRACKER = "tracker.sport_pilates";
        public static final String SPORT_WATER_SKIING = "tracker.sport_water_skiing";
        public static final String SPORT_YOGA_TRACKER = "tracker.sport_yoga";
        public static final String SPORT_STEP_MACHINE_TRACKER = "tracker.sport_step_machine";
        public static final String SPORT_STRETCHING_TRACKER = "tracker.sport_stretching";
        public static final String SPORT_WEIGHT_MACHINE_TRACKER = "tracker.sport_weight_machine";

        public static final String SPORT_SKIPPING_TRACKER = "tracker.sport_skipping";
        public static final String SPORT_EXERCISE_BIKE_TRACKER = "tracker.sport_exercise_bike";
        public static final String SPORT_HULA_HOOPING_TRACKER = "tracker.sport_hula_hooping";
        public static final String SPORT_ROWING_MACHINE_TRACKER = "tracker.sport_rowing_machine";
        public static final String SPORT_PUSH_UP_TRACKER = "tracker.sport_push_up";
        public static final String SPORT_TREADMILL_TRACKER = "tracker.sport_treadmill";
        public static final String SPORT_PULL_UP_TRACKER = "tracker.sport_pull_up";
        public static final String SPORT_ELLIPTICAL_TRAINER_TRACKER = "tracker.sport_elliptical_trainer";
        public static final String SPORT_SIT_UP_TRACKER = "tracker.sport_sit_up";

        public static final String SPORT_CROSS_COUNTRY_SKIING = "tracker.sport_cross_country_skiing";
        public static final String SPORT_CIRCUIT_TRAINING_TRACKER = "tracker.sport_circuit_training";
        public static final String SPORT_SKIING = "tracker.sport_skiing";
        public static final String SPORT_MOUNTAIN_CLIMBER_TRACKER = "tracker.sport_mountain_climber";
        public static final String SPORT_ICE_DANCING = "tracker.sport_ice_dancing";
        public static final String SPORT_STAR_JUMP_TRACKER = "tracker.sport_star_jump";
        public static final String SPORT_ICE_SKATING = "tracker.sport_ice_skating";
        public static final String SPORT_BURPEE_TEST_TRACKER = "tracker.sport_burpee_test";
        public static final String SPORT_ICE_HOCKEY = "tracker.sport_ice_hockey";
        public static final String SPORT_BENCH_PRESS_TRACKER = "tracker.sport_bench_press";
        public static final String SPORT_SNOWBOARDING = "tracker.sport_snowboarding";
        /**
         * HEART_RATE_ID and the other _ID constants with an outer counterpart (SPO2, STRESS, UV,
         * BLOOD_PRESSURE, BLOOD_GLUCOSE, THERMOHYGROMETER, SLEEP, WEIGHT, FOOD, CAFFEINE, WATER,
         * PEDOMETER) hold exactly the same string as that counterpart, so switching to them leaves
         * the id unchanged.
         */
        public static final String HEART_RATE_ID = "com.samsung.android.shealth.tracker.heartrate";
        public static final String SPORT_SQUAT_TRACKER = "tracker.sport_squat";
        public static final String SPORT_ALPINE_SKIING = "tracker.sport_alpine_skiing";
        public static final String SPO2_ID = "com.samsung.android.shealth.tracker.spo2";
        public static final String SPORT_LUNGE_TRACKER = "tracker.sport_lunge";
        public static final String SPORT_SNOW_SHOEING = "tracker.sport_snow_shoeing";
        public static final String STRESS_ID = "com.samsung.android.shealth.tracker.stress";
        public static final String SPORT_LEG_PRESS_TRACKER = "tracker.sport_leg_press";

        /**
         * FLOOR_ID has no deprecated counterpart in the outer class, so it can only be reached
         * through TrackerIds.
         */
        public static final String FLOOR_ID = "com.samsung.android.shealth.tracker.floor";
        public static final String UV_ID = "com.samsung.android.shealth.tracker.uv";
        public static final String SPORT_LEG_EXTENSION_TRACKER = "tracker.sport_leg_extension";
        public static final String THERMOHYGROMETER_ID = "com.samsung.android.shealth.tracker.thermohygrometer";
        public static final String BLOOD_PRESSURE_ID = "com.samsung.android.shealth.tracker.bloodpressure";
        public static final String SPORT_LEG_CURL_TRACKER = "tracker.sport_leg_curl";
        public static final String BLOOD_GLUCOSE_ID = "com.samsung.android.shealth.tracker.bloodglucose";
        public static final String SPORT_BACK_EXTENSION_TRACKER = "tracker.sport_back_extension";
        public static final String SLEEP_ID = "com.samsung.android.shealth.tracker.sleep";
        public static final String SPORT_LAT_PULL_DOWN_TRACKER = "tracker.sport_lat_pull_down";
        public static final String WEIGHT_ID = "com.samsung.android.shealth.tracker.weight";
        public static final String SPORT_DEADLIFT_TRACKER = "tracker.sport_deadlift";
        public static final String FOOD_ID = "com.samsung.android.shealth.tracker.food";
        public static final String SPORT_SHOULDER_PRESS_TRACKER = "tracker.sport_shoulder_press";
        public static final String CAFFEINE_ID = "com.samsung.android.shealth.tracker.caffeine";
        public static final String SPORT_FRONT_RAISE_TRACKER = "tracker.sport_front_raise";
        public static final String WATER_ID = "com.samsung.android.shealth.tracker.water";
        public static final String SPORT_LATERAL_RAISE_TRACKER = "tracker.sport_lateral_raise";
        public static final String PEDOMETER_ID = "com.samsung.android.shealth.tracker.pedometer";
        public static final String SPORT_CRUNCH_TRACKER = "tracker.sport_crunch";

        /**
         * Full package prefix here, unlike the sports around it; the value equals the outer
         * SPORT_WALKING.
         */
        public static final String SPORT_WALKING_TRACKER = "com.samsung.android.shealth.tracker.sport_walking";
        public static final String SPORT_LEG_RAISE_TRACKER = "tracker.sport_leg_raise";
        public static final String SPORT_RUNNING_TRACKER = "com.samsung.android.shealth.tracker.sport_running";
        public static final String SPORT_PLANK_TRACKER = "tracker.sport_plank";
        public static final String SPORT_CYCLING_TRACKER = "com.samsung.android.shealth.tracker.sport_cycling";
        public static final String SPORT_ARM_CURL_TRACKER = "tracker.sport_arm_curl";
        public static final String SPORT_HIKING_TRACKER = "com.samsung.android.shealth.tracker.sport_hiking";
        public static final String SPORT_ARM_EXTENSION_TRACKER = "tracker.sport_arm_extension";
        /**
         * None of the sports from here to the end of the class has a deprecated outer counterpart,
         * except SPORT_AEROBIC_TRACKER, which matches SPORT_AEROBIC but drops its prefix and
         * number.
         */
        public static final String SPORT_BASEBALL = "tracker.sport_baseball";
        public static final String SPORT_INLINE_SKATING = "tracker.sport_inline_skating";
        public static final String SPORT_SOFTBALL = "tracker.sport_softball";
        public static final String SPORT_HANG_GLIDING = "tracker.sport_hang_gliding";
        public static final String SPORT_CRICKET = "tracker.sport_cricket";
        public static final String SPORT_ARCHERY = "tracker.sport_archery";
        public static final String SPORT_GOLF = "tracker.sport_golf";
        public static final String SPORT_HORSEBACK_RIDING = "tracker.sport_horseback_riding";
        public static final String SPORT_BOWLING = "tracker.sport_bowling";
        public static final String SPORT_FRISBEE = "tracker.sport_frisbee";
        public static final String SPORT_FIELD_HOCKEY = "tracker.sport_field_hockey";
        public static final String SPORT_ROLLER_SKATING = "tracker.sport_roller_skating";
        public static final String SPORT_RUGBY = "tracker.sport_rugby";
        public static final String SPORT_AEROBIC_TRACKER = "tracker.sport_aerobic";

        public static final String SPORT_BASKETBALL = "tracker.sport_basketball";
        public static final String SPORT_ROCK_CLIMBING = "tracker.sport_rock_climbing";
        public static final String SPORT_FOOTBALL = "tracker.sport_football";
        public static final String SPORT_BACKPACKING = "tracker.sport_backpacking";
        public static final String SPORT_HANDBALL = "tracker.sport_handball";
        public static final String SPORT_MOUNTAIN_BIKING = "tracker.sport_mountain_biking";
    }

    /**
     * Plain lowercase words with no prefix, so none of them equals any id in TrackerIds or the
     * outer class.
     */
    public static class TrackerPageName {

        public static final String TREND = "trend";
        public static final String REWARD = "reward";
        public static final String TARGET = "target";
        public static final String TRACK = "track";
        /**
         * TRACK and TRACK_MANUAL are distinct strings, so each must be passed exactly as given.
         */
        public static final String TRACK_MANUAL = "track_manual";

    }

}
