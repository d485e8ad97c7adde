package com.samsung.android.sdk.shealth.tracker;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.sdk.shealth.VersionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides features to control and query trackers.
 */
class TrackerManager3 {
    /**
     * Keeps the application context, not the given one, so the manager holds no Activity. Null
     * context, resources, package name or preferences, and NullPointerExceptions from these
     * lookups, all become IllegalArgumentException.
     */
    public TrackerManager3(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        } else {
            Context baseContext;

            try {
                // Some invalid contexts throw NullPointerException here instead of returning null;
                // both cases are reported the same way.
                baseContext = context.getApplicationContext();
            } catch (java.lang.NullPointerException e) {
                throw new IllegalArgumentException("context is invalid.");
            }

            if (baseContext == null) {
                throw new IllegalArgumentException("context is invalid.");
            }

            Resources resources;

            try {
                resources = baseContext.getResources();
            } catch (java.lang.NullPointerException e) {
                throw new IllegalArgumentException("context is invalid. - resources is null");
            }

            if (resources == null) {
                throw new IllegalArgumentException("context is invalid. - resources is null");
            }

            String packageName;

            try {
                packageName = baseContext.getPackageName();
                // The field is assigned before the empty check below. A throw there discards the
                // object, so the early assignment has no outside effect.
                this.packageName = packageName;
            } catch (java.lang.NullPointerException e) {
                throw new IllegalArgumentException("context is invalid. - package name is null");
            }

            if (packageName == null || packageName.isEmpty()) {
                throw new IllegalArgumentException("context is invalid. - package name is null");
            }

            // The preferences are opened only to confirm that the context can provide them; the
            // object is not kept.
            SharedPreferences sharedPreferences = baseContext.getSharedPreferences("sdk_shealth", 4);
            if (sharedPreferences == null) {
                throw new IllegalArgumentException("context is invalid. - SharedPreferences is null");
            }

            VersionChecker versionChecker = new VersionChecker();
            // The return value of this check is ignored, so only an exception thrown by the check
            // stops construction.
            versionChecker.isSupported(3);

            this.context = baseContext;
        }
    }

    public static final String EXTRA_DESTINATION_MENU = "destination_menu";

    public static final String EXTRA_RECORD_ID = "record_id";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the feature "Accessories".
     */
    public static final String DEST_ACCESSORIES = "accessories";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Article".
     */
    public static final String DEST_ARTICLE = "article";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the feature "Auto Pause".
     */
    public static final String DEST_AUTO_PAUSE = "auto_pause";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the feature "Dashboard".
     */
    public static final String DEST_DASHBOARD = "dashboard";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the default tab of "Discovery" section.
     */
    public static final String DEST_DISCOVERY = "discovery";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the feature "Input Manual Data".
     */
    public static final String DEST_INPUT_DATA = "input_data";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the feature "Manage items".
     */
    public static final String DEST_MANAGE_ITEMS = "manageitems";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the goals of "Manage items".
     */
    public static final String DEST_MANAGE_GOALS = "manageitems.goals";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the programs of "Manage items".
     */
    public static final String DEST_MANAGE_PROGRAMS = "manageitems.programs";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the trackers of "Manage items".
     */
    public static final String DEST_MANAGE_TRACKERS = "manageitems.trackers";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the "me" tab.
     */
    public static final String DEST_ME = "me";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the "mypage" tab.
     */
    public static final String DEST_MYPAGE = "mypage";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the feature "Partner Apps/Services".
     */
    public static final String DEST_PARTNER_APPS = "partnerapps";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the feature "Goal Pacer".
     */
    public static final String DEST_PACER = "pacer";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Record".
     */
    public static final String DEST_RECORD = "record";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Reward".
     */
    public static final String DEST_REWARD = "reward";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Route".
     */
    public static final String DEST_ROUTE = "route";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the feature "Settings".
     */
    public static final String DEST_SETTING = "setting";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Account".
     */
    public static final String DEST_SETTINGS_ACCOUNT = "settings.account";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Connected services".
     */
    public static final String DEST_SETTINGS_CONNECTED_SERVICE = "settings.connectedservice";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Data permissions".
     */
    public static final String DEST_SETTINGS_DATA_PERMISSIONS = "settings.datapermissions";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Detect workouts".
     */
    public static final String DEST_SETTINGS_DETECT_WORKOUTS = "settings.detectworkouts";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Help".
     */
    public static final String DEST_SETTINGS_HELP = "settings.help";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "About S Health".
     */
    public static final String DEST_SETTINGS_ABOUT = "settings.about";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Notifications".
     */
    public static final String DEST_SETTINGS_NOTIFICATIONS = "settings.notifications";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Password".
     */
    public static final String DEST_SETTINGS_PASSWORD = "settings.password";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Reset data".
     */
    public static final String DEST_SETTINGS_RESET_DATA = "settings.resetdata";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Together".
     */
    public static final String DEST_SETTINGS_TOGETHER = "settings.together";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the settings "Unit of measurement".
     */
    public static final String DEST_SETTINGS_UNITS = "settings.units";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the user agreement of "Discovery" section.
     */
    public static final String DEST_USER_AGREEMENT = "discovery.user_agreement";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Target".
     */
    public static final String DEST_TARGET = "target";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Today".
     */
    public static final String DEST_TODAY = "today";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Together".
     */
    public static final String DEST_TOGETHER = "together";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Trend".
     */
    public static final String DEST_TREND = "trend";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the tab "Track".
     */
    public static final String DEST_TRACK = "track";

    /**
     * This is used with {@link Intent} extra data.
     * Intent extra data value indicating the default menu of S Health.
     */
    public static final String DEST_DEFAULT = "default";

    /**
     * This is a service controller ID of caffeine tracker.
     */
    public static final String CAFFEINE = "com.samsung.android.shealth.tracker.caffeine";
    /**
     * This is a service controller ID of heart rate tracker.
     */
    public static final String HEART_RATE = "com.samsung.android.shealth.tracker.heartrate";
    /**
     * This is a service controller ID of blood glucose tracker.
     */
    public static final String BLOOD_GLUCOSE = "com.samsung.android.shealth.tracker.bloodglucose";
    /**
     * This is a service controller ID of spo2 tracker.
     */
    public static final String SPO2 = "com.samsung.android.shealth.tracker.spo2";
    /**
     * This is a service controller ID of blood pressure tracker.
     */
    public static final String BLOOD_PRESSURE = "com.samsung.android.shealth.tracker.bloodpressure";
    /**
     * This is a service controller ID of food tracker.
     */
    public static final String FOOD = "com.samsung.android.shealth.tracker.food";
    /**
     * This is a service controller ID of pedometer tracker.
     */
    public static final String PEDOMETER = "com.samsung.android.shealth.tracker.pedometer";
    /**
     * This is a service controller ID of sport_walking tracker.
     */
    public static final String SPORT_WALKING = "com.samsung.android.shealth.tracker.sport_walking";
    /**
     * This is a service controller ID of sport_running tracker.
     */
    public static final String SPORT_RUNNING = "com.samsung.android.shealth.tracker.sport_running";
    /**
     * This is a service controller ID of sport_cycling tracker.
     */
    public static final String SPORT_CYCLING = "com.samsung.android.shealth.tracker.sport_cycling";
    /**
     * This is a service controller ID of sport_hiking tracker.
     */
    public static final String SPORT_HIKING = "com.samsung.android.shealth.tracker.sport_hiking";
    /**
     * This is a service controller ID of sport_others tracker.
     */
    public static final String SPORT_OTHERS = "com.samsung.android.shealth.tracker.sport_others";
    /**
     * This is a service controller ID of stress tracker.
     */
    public static final String STRESS = "com.samsung.android.shealth.tracker.stress";
    /**
     * This is a service controller ID of thermo-hygrometer tracker.
     */
    public static final String THERMOHYGROMETER = "com.samsung.android.shealth.tracker.thermohygrometer";
    /**
     * This is a service controller ID of uv tracker.
     */
    public static final String UV = "com.samsung.android.shealth.tracker.uv";
    /**
     * This is a service controller ID of water tracker.
     */
    public static final String WATER = "com.samsung.android.shealth.tracker.water";
    /**
     * This is a service controller ID of weight tracker.
     */
    public static final String WEIGHT = "com.samsung.android.shealth.tracker.weight";
    /**
     * This is a service controller ID of search tracker.
     */
    public static final String SEARCH = "com.samsung.android.shealth.tracker.search";
    /**
     * This is a service controller ID of floor tracker.
     */
    public static final String FLOOR = "com.samsung.android.shealth.tracker.floor";
    /**
     * This is a service controller ID of sleep tracker.
     */
    public static final String SLEEP = "com.samsung.android.shealth.tracker.sleep";
    /**
     * This is a service controller ID of sport_misc tracker.
     */
    public static final String SPORT_MISC = "com.samsung.android.shealth.tracker.sport_misc";
    /**
     * This is a service controller ID of sport_golf tracker.
     */
    public static final String SPORT_GOLF = "com.samsung.android.shealth.tracker.sport_golf_3001";
    /**
     * This is a service controller ID of sport_baseball tracker.
     */
    public static final String SPORT_BASEBALL = "com.samsung.android.shealth.tracker.sport_baseball_2001";
    /**
     * This is a service controller ID of sport_softball tracker.
     */
    public static final String SPORT_SOFTBALL = "com.samsung.android.shealth.tracker.sport_softball_2002";
    /**
     * This is a service controller ID of sport_cricket tracker.
     */
    public static final String SPORT_CRICKET = "com.samsung.android.shealth.tracker.sport_cricket_2003";
    /**
     * This is a service controller ID of sport_bowling tracker.
     */
    public static final String SPORT_BOWLING = "com.samsung.android.shealth.tracker.sport_bowling_3003";
    /**
     * This is a service controller ID of sport_football tracker.
     */
    public static final String SPORT_FOOTBALL = "com.samsung.android.shealth.tracker.sport_football_4004";
    /**
     * This is a service controller ID of sport_field_hockey tracker.
     */
    public static final String SPORT_FIELD_HOCKEY = "com.samsung.android.shealth.tracker.sport_field_hockey_4001";
    /**
     * This is a service controller ID of sport_rugby tracker.
     */
    public static final String SPORT_RUGBY = "com.samsung.android.shealth.tracker.sport_rugby_4002";
    /**
     * This is a service controller ID of sport_american_football tracker.
     */
    public static final String SPORT_AMERICAN_FOOTBALL = "com.samsung.android.shealth.tracker.sport_american_football_4006";
    /**
     * This is a service controller ID of sport_handball tracker.
     */
    public static final String SPORT_HANDBALL = "com.samsung.android.shealth.tracker.sport_handball_4005";
    /**
     * This is a service controller ID of sport_basketball tracker.
     */
    public static final String SPORT_BASKETBALL = "com.samsung.android.shealth.tracker.sport_basketball_4003";
    /**
     * This is a service controller ID of sport_volleyball tracker.
     */
    public static final String SPORT_VOLLEYBALL = "com.samsung.android.shealth.tracker.sport_volleyball_5001";
    /**
     * This is a service controller ID of sport_beach_volleyball tracker.
     */
    public static final String SPORT_BEACH_VOLLEYBALL = "com.samsung.android.shealth.tracker.sport_beach_volleyball_5002";
    /**
     * This is a service controller ID of sport_tennis tracker.
     */
    public static final String SPORT_TENNIS = "com.samsung.android.shealth.tracker.sport_tennis_6002";
    /**
     * This is a service controller ID of sport_badminton tracker.
     */
    public static final String SPORT_BADMINTON = "com.samsung.android.shealth.tracker.sport_badminton_6003";
    /**
     * This is a service controller ID of sport_table_tennis tracker.
     */
    public static final String SPORT_TABLE_TENNIS = "com.samsung.android.shealth.tracker.sport_table_tennis_6004";
    /**
     * This is a service controller ID of sport_racquetball tracker.
     */
    public static final String SPORT_RACQUETBALL = "com.samsung.android.shealth.tracker.sport_racquetball_6005";
    /**
     * This is a service controller ID of sport_squash tracker.
     */
    public static final String SPORT_SQUASH = "com.samsung.android.shealth.tracker.sport_squash_6001";
    /**
     * This is a service controller ID of sport_martial_arts tracker.
     */
    public static final String SPORT_MARTIAL_ARTS = "com.samsung.android.shealth.tracker.sport_martial_arts_7003";
    /**
     * This is a service controller ID of sport_boxing tracker.
     */
    public static final String SPORT_BOXING = "com.samsung.android.shealth.tracker.sport_boxing_7002";
    /**
     * This is a service controller ID of sport_dancing tracker.
     */
    public static final String SPORT_DANCING = "com.samsung.android.shealth.tracker.sport_dancing_8002";
    /**
     * This is a service controller ID of sport_ballet tracker.
     */
    public static final String SPORT_BALLET = "com.samsung.android.shealth.tracker.sport_ballet_8001";
    /**
     * This is a service controller ID of sport_ballroom_dance tracker.
     */
    public static final String SPORT_BALLROOM_DANCE = "com.samsung.android.shealth.tracker.sport_ballroom_dance_8003";
    /**
     * This is a service controller ID of sport_pilates tracker.
     */
    public static final String SPORT_PILATES = "com.samsung.android.shealth.tracker.sport_pilates_9001";
    /**
     * This is a service controller ID of sport_yoga tracker.
     */
    public static final String SPORT_YOGA = "com.samsung.android.shealth.tracker.sport_yoga_9002";
    /**
     * This is a service controller ID of sport_stretching tracker.
     */
    public static final String SPORT_STRETCHING = "com.samsung.android.shealth.tracker.sport_stretching_10001";
    /**
     * This is a service controller ID of sport_skipping tracker.
     */
    public static final String SPORT_SKIPPING = "com.samsung.android.shealth.tracker.sport_skipping_10002";
    /**
     * This is a service controller ID of sport_hula_hooping tracker.
     */
    public static final String SPORT_HULA_HOOPING = "com.samsung.android.shealth.tracker.sport_hula_hooping_10003";
    /**
     * This is a service controller ID of sport_push_up tracker.
     */
    public static final String SPORT_PUSH_UP = "com.samsung.android.shealth.tracker.sport_push_up_10004";
    /**
     * This is a service controller ID of sport_pull_up tracker.
     */
    public static final String SPORT_PULL_UP = "com.samsung.android.shealth.tracker.sport_pull_up_10005";
    /**
     * This is a service controller ID of sport_sit_up tracker.
     */
    public static final String SPORT_SIT_UP = "com.samsung.android.shealth.tracker.sport_sit_up_10006";
    /**
     * This is a service controller ID of sport_circuit_training tracker.
     */
    public static final String SPORT_CIRCUIT_TRAINING = "com.samsung.android.shealth.tracker.sport_circuit_training_10007";
    /**
     * This is a service controller ID of sport_mountain_climber tracker.
     */
    public static final String SPORT_MOUNTAIN_CLIMBER = "com.samsung.android.shealth.tracker.sport_mountain_climber_10008";
    /**
     * This is a service controller ID of sport_star_jump tracker.
     */
    public static final String SPORT_STAR_JUMP = "com.samsung.android.shealth.tracker.sport_star_jump_10009";
    /**
     * This is a service controller ID of sport_burpee_test tracker.
     */
    public static final String SPORT_BURPEE_TEST = "com.samsung.android.shealth.tracker.sport_burpee_test_10010";
    /**
     * This is a service controller ID of sport_bench_press tracker.
     */
    public static final String SPORT_BENCH_PRESS = "com.samsung.android.shealth.tracker.sport_bench_press_10011";
    /**
     * This is a service controller ID of sport_squat tracker.
     */
    public static final String SPORT_SQUAT = "com.samsung.android.shealth.tracker.sport_squat_10012";
    /**
     * This is a service controller ID of sport_lunge tracker.
     */
    public static final String SPORT_LUNGE = "com.samsung.android.shealth.tracker.sport_lunge_10013";
    /**
     * This is a service controller ID of sport_leg_press tracker.
     */
    public static final String SPORT_LEG_PRESS = "com.samsung.android.shealth.tracker.sport_leg_press_10014";
    /**
     * This is a service controller ID of sport_leg_extension tracker.
     */
    public static final String SPORT_LEG_EXTENSION = "com.samsung.android.shealth.tracker.sport_leg_extension_10015";
    /**
     * This is a service controller ID of sport_leg_curl tracker.
     */
    public static final String SPORT_LEG_CURL = "com.samsung.android.shealth.tracker.sport_leg_curl_10016";
    /**
     * This is a service controller ID of sport_back_extension tracker.
     */
    public static final String SPORT_BACK_EXTENSION = "com.samsung.android.shealth.tracker.sport_back_extension_10017";
    /**
     * This is a service controller ID of sport_lat_pull_down tracker.
     */
    public static final String SPORT_LAT_PULL_DOWN = "com.samsung.android.shealth.tracker.sport_lat_pull_down_10018";
    /**
     * This is a service controller ID of sport_deadlift tracker.
     */
    public static final String SPORT_DEADLIFT = "com.samsung.android.shealth.tracker.sport_deadlift_10019";
    /**
     * This is a service controller ID of sport_shoulder_press tracker.
     */
    public static final String SPORT_SHOULDER_PRESS = "com.samsung.android.shealth.tracker.sport_shoulder_press_10020";
    /**
     * This is a service controller ID of sport_front_raise tracker.
     */
    public static final String SPORT_FRONT_RAISE = "com.samsung.android.shealth.tracker.sport_front_raise_10021";
    /**
     * This is a service controller ID of sport_lateral_raise tracker.
     */
    public static final String SPORT_LATERAL_RAISE = "com.samsung.android.shealth.tracker.sport_lateral_raise_10022";
    /**
     * This is a service controller ID of sport_crunch tracker.
     */
    public static final String SPORT_CRUNCH = "com.samsung.android.shealth.tracker.sport_crunch_10023";
    /**
     * This is a service controller ID of sport_leg_raise tracker.
     */
    public static final String SPORT_LEG_RAISE = "com.samsung.android.shealth.tracker.sport_leg_raise_10024";
    /**
     * This is a service controller ID of sport_plank tracker.
     */
    public static final String SPORT_PLANK = "com.samsung.android.shealth.tracker.sport_plank_10025";
    /**
     * This is a service controller ID of sport_arm_curl tracker.
     */
    public static final String SPORT_ARM_CURL = "com.samsung.android.shealth.tracker.sport_arm_curl_10026";
    /**
     * This is a service controller ID of sport_arm_extension tracker.
     */
    public static final String SPORT_ARM_EXTENSION = "com.samsung.android.shealth.tracker.sport_arm_extension_10027";
    /**
     * This is a service controller ID of sport_aerobic tracker.
     */
    public static final String SPORT_AEROBIC = "com.samsung.android.shealth.tracker.sport_aerobic_12001";
    /**
     * This is a service controller ID of sport_inline_skating tracker.
     */
    public static final String SPORT_INLINE_SKATING = "com.samsung.android.shealth.tracker.sport_inline_skating_11001";
    /**
     * This is a service controller ID of sport_hang_gliding tracker.
     */
    public static final String SPORT_HANG_GLIDING = "com.samsung.android.shealth.tracker.sport_hang_gliding_11002";
    /**
     * This is a service controller ID of sport_archery tracker.
     */
    public static final String SPORT_ARCHERY = "com.samsung.android.shealth.tracker.sport_archery_11004";
    /**
     * This is a service controller ID of sport_horseback_riding tracker.
     */
    public static final String SPORT_HORSEBACK_RIDING = "com.samsung.android.shealth.tracker.sport_horseback_riding_11005";
    /**
     * This is a service controller ID of sport_frisbee tracker.
     */
    public static final String SPORT_FRISBEE = "com.samsung.android.shealth.tracker.sport_frisbee_11008";
    /**
     * This is a service controller ID of sport_roller_skating tracker.
     */
    public static final String SPORT_ROLLER_SKATING = "com.samsung.android.shealth.tracker.sport_roller_skating_11009";
    /**
     * This is a service controller ID of sport_rock_climbing tracker.
     */
    public static final String SPORT_ROCK_CLIMBING = "com.samsung.android.shealth.tracker.sport_rock_climbing_13002";
    /**
     * This is a service controller ID of sport_backpacking tracker.
     */
    public static final String SPORT_BACKPACKING = "com.samsung.android.shealth.tracker.sport_backpacking_13003";
    /**
     * This is a service controller ID of sport_mountain_biking tracker.
     */
    public static final String SPORT_MOUNTAIN_BIKING = "com.samsung.android.shealth.tracker.sport_mountain_biking_13004";
    /**
     * This is a service controller ID of sport_orienteering tracker.
     */
    public static final String SPORT_ORIENTEERING = "com.samsung.android.shealth.tracker.sport_orienteering_13005";
    /**
     * This is a service controller ID of sport_swimming tracker.
     */
    public static final String SPORT_SWIMMING = "com.samsung.android.shealth.tracker.sport_swimming_14001";
    /**
     * This is a service controller ID of sport_aquarobics tracker.
     */
    public static final String SPORT_AQUAROBICS = "com.samsung.android.shealth.tracker.sport_aquarobics_14002";
    /**
     * This is a service controller ID of sport_canoeing tracker.
     */
    public static final String SPORT_CANOEING = "com.samsung.android.shealth.tracker.sport_canoeing_14003";
    /**
     * This is a service controller ID of sport_sailing tracker.
     */
    public static final String SPORT_SAILING = "com.samsung.android.shealth.tracker.sport_sailing_14004";
    /**
     * This is a service controller ID of sport_skindivingscuba_diving tracker.
     */
    public static final String SPORT_SKINDIVING = "com.samsung.android.shealth.tracker.sport_skindiving__scuba_diving_14005";
    /**
     * This is a service controller ID of sport_snorkeling tracker.
     */
    public static final String SPORT_SNORKELING = "com.samsung.android.shealth.tracker.sport_snorkeling_14006";
    /**
     * This is a service controller ID of sport_kayaking tracker.
     */
    public static final String SPORT_KAYAKING = "com.samsung.android.shealth.tracker.sport_kayaking_14007";
    /**
     * This is a service controller ID of sport_kite_surfing tracker.
     */
    public static final String SPORT_KITE_SURFING = "com.samsung.android.shealth.tracker.sport_kite_surfing_14008";
    /**
     * This is a service controller ID of sport_rafting tracker.
     */
    public static final String SPORT_RAFTING = "com.samsung.android.shealth.tracker.sport_rafting_14009";
    /**
     * This is a service controller ID of sport_rowing tracker.
     */
    public static final String SPORT_ROWING = "com.samsung.android.shealth.tracker.sport_rowing_14010";
    /**
     * This is a service controller ID of sport_windsurfing tracker.
     */
    public static final String SPORT_WINDSURFING = "com.samsung.android.shealth.tracker.sport_windsurfing_14011";
    /**
     * This is a service controller ID of sport_yachting tracker.
     */
    public static final String SPORT_YACHTING = "com.samsung.android.shealth.tracker.sport_yachting_14012";
    /**
     * This is a service controller ID of sport_water_skiing tracker.
     */
    public static final String SPORT_WATER_SKIING = "com.samsung.android.shealth.tracker.sport_water_skiing_14013";
    /**
     * This is a service controller ID of sport_cross_country_skiing tracker.
     */
    public static final String SPORT_CROSS_COUNTRY_SKIING = "com.samsung.android.shealth.tracker.sport_cross_country_skiing_16001";
    /**
     * This is a service controller ID of sport_step_machine tracker.
     */
    public static final String SPORT_STEP_MACHINE = "com.samsung.android.shealth.tracker.sport_step_machine_15001";
    /**
     * This is a service controller ID of sport_missport_skiing tracker.
     */
    public static final String SPORT_MISSPORT_SKIING = "com.samsung.android.shealth.tracker.sport_missport_skiing_16002";
    /**
     * This is a service controller ID of sport_weight_machine tracker.
     */
    public static final String SPORT_WEIGHT_MACHINE = "com.samsung.android.shealth.tracker.sport_weight_machine_15002";
    /**
     * This is a service controller ID of sport_ice_dancing tracker.
     */
    public static final String SPORT_ICE_DANCING = "com.samsung.android.shealth.tracker.sport_ice_dancing_16003";
    /**
     * This is a service controller ID of sport_exercise_bike tracker.
     */
    public static final String SPORT_EXERCISE_BIKE = "com.samsung.android.shealth.tracker.sport_exercise_bike_15003";
    /**
     * This is a service controller ID of sport_ice_skating tracker.
     */
    public static final String SPORT_ICE_SKATING = "com.samsung.android.shealth.tracker.sport_ice_skating_16004";
    /**
     * This is a service controller ID of sport_ice_hockey tracker.
     */
    public static final String SPORT_ICE_HOCKEY = "com.samsung.android.shealth.tracker.sport_ice_hockey_16006";
    /**
     * This is a service controller ID of sport_rowing_machine tracker.
     */
    public static final String SPORT_ROWING_MACHINE = "com.samsung.android.shealth.tracker.sport_rowing_machine_15004";
    /**
     * This is a service controller ID of sport_snowboarding tracker.
     */
    public static final String SPORT_SNOWBOARDING = "com.samsung.android.shealth.tracker.sport_snowboarding_16007";
    /**
     * This is a service controller ID of sport_treadmill tracker.
     */
    public static final String SPORT_TREADMILL = "com.samsung.android.shealth.tracker.sport_treadmill_15005";
    /**
     * This is a service controller ID of sport_alpine_skiing tracker.
     */
    public static final String SPORT_ALPINE_SKIING = "com.samsung.android.shealth.tracker.sport_alpine_skiing_16008";
    /**
     * This is a service controller ID of sport_elliptical_trainer tracker.
     */
    public static final String SPORT_ELLIPTICAL_TRAINER = "com.samsung.android.shealth.tracker.sport_elliptical_trainer_15006";
    /**
     * This is a service controller ID of sport_snow_shoeing tracker.
     */
    public static final String SPORT_SNOW_SHOEING = "com.samsung.android.shealth.tracker.sport_snow_shoeing_16009";
    /**
     * This is a service controller ID of the main app.
     */
    public static final String APP_MAIN = "com.samsung.android.shealth.app.main";

    private static final String TRACKER_PREFIX = "com.samsung.android.shealth.";
    private static final String TRACKER_TYPE_VALUE = "TRACKER";
    private static final String ACTION_SERVICE_LAUNCH = "com.samsung.android.app.shealth.intent.action.SERVICE_LAUNCH";
    private static final String VIEW_DATA_TYPE = "view/data_type";
    private static final String S_HEALTH_PACKAGE = "com.sec.android.app.shealth";

    private static final String EXTRA_LAUNCH_BY_SDK = "launch_by_sdk";
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_TARGET_PACKAGE = "target_package_name";
    private static final String EXTRA_TARGET_SERVICE_CONTROLLER_ID = "target_service_controller_id";
    private static final String EXTRA_CALLING_PACKAGE = "calling_package_name";
    private static final String EXTRA_CALLING_COMPONENT = "calling_component_name";
    private static final String EXTRA_LAUNCH_INTENT = "launch_intent";

    private static final String LOG_TAG = "TrackerManager";
    private static final String ERROR_START_ACTIVITY = "error sdk startActivity";

    /**
     * Maps short or alternative tracker IDs to full service controller IDs. Lookup is exact and
     * case-sensitive. The table is filled once during class initialization and is only read
     * afterwards.
     */
    private static class TrackerIdMapper {
        private static final Map<String, String> TRACKER_IDS = new HashMap<>();

        static {
            // alternative tracker IDs mapped to full service controller IDs
            TRACKER_IDS.put("tracker.sport_aerobic", "com.samsung.android.shealth.tracker.sport_aerobic_12001");
            TRACKER_IDS.put("tracker.sport_alpine_skiing", "com.samsung.android.shealth.tracker.sport_alpine_skiing_16008");
            TRACKER_IDS.put("tracker.sport_american_football", "com.samsung.android.shealth.tracker.sport_american_football_4006");
            TRACKER_IDS.put("tracker.sport_aquarobics", "com.samsung.android.shealth.tracker.sport_aquarobics_14002");
            TRACKER_IDS.put("tracker.sport_archery", "com.samsung.android.shealth.tracker.sport_archery_11004");
            TRACKER_IDS.put("tracker.sport_arm_curl", "com.samsung.android.shealth.tracker.sport_arm_curl_10026");
            TRACKER_IDS.put("tracker.sport_arm_extension", "com.samsung.android.shealth.tracker.sport_arm_extension_10027");
            TRACKER_IDS.put("tracker.sport_back_extension", "com.samsung.android.shealth.tracker.sport_back_extension_10017");
            TRACKER_IDS.put("tracker.sport_backpacking", "com.samsung.android.shealth.tracker.sport_backpacking_13003");
            TRACKER_IDS.put("tracker.sport_badminton", "com.samsung.android.shealth.tracker.sport_badminton_6003");
            TRACKER_IDS.put("tracker.sport_ballet", "com.samsung.android.shealth.tracker.sport_ballet_8001");
            TRACKER_IDS.put("tracker.sport_ballroom_dance", "com.samsung.android.shealth.tracker.sport_ballroom_dance_8003");
            TRACKER_IDS.put("tracker.sport_baseball", "com.samsung.android.shealth.tracker.sport_baseball_2001");
            TRACKER_IDS.put("tracker.sport_basketball", "com.samsung.android.shealth.tracker.sport_basketball_4003");
            TRACKER_IDS.put("tracker.sport_beach_volleyball", "com.samsung.android.shealth.tracker.sport_beach_volleyball_5002");
            TRACKER_IDS.put("tracker.sport_bench_press", "com.samsung.android.shealth.tracker.sport_bench_press_10011");
            TRACKER_IDS.put("tracker.sport_bowling", "com.samsung.android.shealth.tracker.sport_bowling_3003");
            TRACKER_IDS.put("tracker.sport_boxing", "com.samsung.android.shealth.tracker.sport_boxing_7002");
            TRACKER_IDS.put("tracker.sport_burpee_test", "com.samsung.android.shealth.tracker.sport_burpee_test_10010");
            TRACKER_IDS.put("tracker.sport_canoeing", "com.samsung.android.shealth.tracker.sport_canoeing_14003");
            TRACKER_IDS.put("tracker.sport_circuit_training", "com.samsung.android.shealth.tracker.sport_circuit_training_10007");
            TRACKER_IDS.put("tracker.sport_cricket", "com.samsung.android.shealth.tracker.sport_cricket_2003");
            TRACKER_IDS.put("tracker.sport_cross_country_skiing", "com.samsung.android.shealth.tracker.sport_cross_country_skiing_16001");
            TRACKER_IDS.put("tracker.sport_crunch", "com.samsung.android.shealth.tracker.sport_crunch_10023");
            TRACKER_IDS.put("tracker.sport_dancing", "com.samsung.android.shealth.tracker.sport_dancing_8002");
            TRACKER_IDS.put("tracker.sport_deadlift", "com.samsung.android.shealth.tracker.sport_deadlift_10019");
            TRACKER_IDS.put("tracker.sport_elliptical_trainer", "com.samsung.android.shealth.tracker.sport_elliptical_trainer_15006");
            TRACKER_IDS.put("tracker.sport_exercise_bike", "com.samsung.android.shealth.tracker.sport_exercise_bike_15003");
            TRACKER_IDS.put("tracker.sport_field_hockey", "com.samsung.android.shealth.tracker.sport_field_hockey_4001");
            TRACKER_IDS.put("tracker.sport_football", "com.samsung.android.shealth.tracker.sport_football_4004");
            TRACKER_IDS.put("tracker.sport_frisbee", "com.samsung.android.shealth.tracker.sport_frisbee_11008");
            TRACKER_IDS.put("tracker.sport_front_raise", "com.samsung.android.shealth.tracker.sport_front_raise_10021");
            TRACKER_IDS.put("tracker.sport_golf", "com.samsung.android.shealth.tracker.sport_golf_3001");
            TRACKER_IDS.put("tracker.sport_handball", "com.samsung.android.shealth.tracker.sport_handball_4005");
            TRACKER_IDS.put("tracker.sport_hang_gliding", "com.samsung.android.shealth.tracker.sport_hang_gliding_11002");
            TRACKER_IDS.put("tracker.sport_horseback_riding", "com.samsung.android.shealth.tracker.sport_horseback_riding_11005");
            TRACKER_IDS.put("tracker.sport_hula_hooping", "com.samsung.android.shealth.tracker.sport_hula_hooping_10003");
            TRACKER_IDS.put("tracker.sport_ice_dancing", "com.samsung.android.shealth.tracker.sport_ice_dancing_16003");
            TRACKER_IDS.put("tracker.sport_ice_hockey", "com.samsung.android.shealth.tracker.sport_ice_hockey_16006");
            TRACKER_IDS.put("tracker.sport_ice_skating", "com.samsung.android.shealth.tracker.sport_ice_skating_16004");
            TRACKER_IDS.put("tracker.sport_inline_skating", "com.samsung.android.shealth.tracker.sport_inline_skating_11001");
            TRACKER_IDS.put("tracker.sport_kayaking", "com.samsung.android.shealth.tracker.sport_kayaking_14007");
            TRACKER_IDS.put("tracker.sport_kite_surfing", "com.samsung.android.shealth.tracker.sport_kite_surfing_14008");
            TRACKER_IDS.put("tracker.sport_lat_pull_down", "com.samsung.android.shealth.tracker.sport_lat_pull_down_10018");
            TRACKER_IDS.put("tracker.sport_lateral_raise", "com.samsung.android.shealth.tracker.sport_lateral_raise_10022");
            TRACKER_IDS.put("tracker.sport_leg_curl", "com.samsung.android.shealth.tracker.sport_leg_curl_10016");
            TRACKER_IDS.put("tracker.sport_leg_extension", "com.samsung.android.shealth.tracker.sport_leg_extension_10015");
            TRACKER_IDS.put("tracker.sport_leg_press", "com.samsung.android.shealth.tracker.sport_leg_press_10014");
            TRACKER_IDS.put("tracker.sport_leg_raise", "com.samsung.android.shealth.tracker.sport_leg_raise_10024");
            TRACKER_IDS.put("tracker.sport_lunge", "com.samsung.android.shealth.tracker.sport_lunge_10013");
            TRACKER_IDS.put("tracker.sport_martial_arts", "com.samsung.android.shealth.tracker.sport_martial_arts_7003");
            TRACKER_IDS.put("tracker.sport_mountain_biking", "com.samsung.android.shealth.tracker.sport_mountain_biking_13004");
            TRACKER_IDS.put("tracker.sport_mountain_climber", "com.samsung.android.shealth.tracker.sport_mountain_climber_10008");
            TRACKER_IDS.put("tracker.sport_orienteering", "com.samsung.android.shealth.tracker.sport_orienteering_13005");
            TRACKER_IDS.put("tracker.sport_pilates", "com.samsung.android.shealth.tracker.sport_pilates_9001");
            TRACKER_IDS.put("tracker.sport_plank", "com.samsung.android.shealth.tracker.sport_plank_10025");
            TRACKER_IDS.put("tracker.sport_push_up", "com.samsung.android.shealth.tracker.sport_push_up_10004");
            TRACKER_IDS.put("tracker.sport_pull_up", "com.samsung.android.shealth.tracker.sport_pull_up_10005");
            TRACKER_IDS.put("tracker.sport_tracker_racquetball", "com.samsung.android.shealth.tracker.sport_racquetball_6005");
            TRACKER_IDS.put("tracker.sport_rafting", "com.samsung.android.shealth.tracker.sport_rafting_14009");
            TRACKER_IDS.put("tracker.sport_rock_climbing", "com.samsung.android.shealth.tracker.sport_rock_climbing_13002");
            TRACKER_IDS.put("tracker.sport_roller_skating", "com.samsung.android.shealth.tracker.sport_roller_skating_11009");
            TRACKER_IDS.put("tracker.sport_rowing", "com.samsung.android.shealth.tracker.sport_rowing_14010");
            TRACKER_IDS.put("tracker.sport_rowing_machine", "com.samsung.android.shealth.tracker.sport_rowing_machine_15004");
            TRACKER_IDS.put("tracker.sport_rugby", "com.samsung.android.shealth.tracker.sport_rugby_4002");
            TRACKER_IDS.put("tracker.sport_sailing", "com.samsung.android.shealth.tracker.sport_sailing_14004");
            TRACKER_IDS.put("tracker.sport_shoulder_press", "com.samsung.android.shealth.tracker.sport_shoulder_press_10020");
            TRACKER_IDS.put("tracker.sport_sit_up", "com.samsung.android.shealth.tracker.sport_sit_up_10006");
            // The short key and the target differ here: "tracker.sport_skiing" resolves to the
            // "sport_missport_skiing_16002" controller.
            TRACKER_IDS.put("tracker.sport_skiing", "com.samsung.android.shealth.tracker.sport_missport_skiing_16002");
            // The key has a single underscore between "skindiving" and "scuba", while the target
            // has two, as in SPORT_SKINDIVING.
            TRACKER_IDS.put("tracker.sport_skindiving_scuba_diving", "com.samsung.android.shealth.tracker.sport_skindiving__scuba_diving_14005");
            TRACKER_IDS.put("tracker.sport_skipping", "com.samsung.android.shealth.tracker.sport_skipping_10002");
            TRACKER_IDS.put("tracker.sport_snorkeling", "com.samsung.android.shealth.tracker.sport_snorkeling_14006");
            TRACKER_IDS.put("tracker.sport_snow_shoeing", "com.samsung.android.shealth.tracker.sport_snow_shoeing_16009");
            TRACKER_IDS.put("tracker.sport_snowboarding", "com.samsung.android.shealth.tracker.sport_snowboarding_16007");
            TRACKER_IDS.put("tracker.sport_softball", "com.samsung.android.shealth.tracker.sport_softball_2002");
            TRACKER_IDS.put("tracker.sport_squash", "com.samsung.android.shealth.tracker.sport_squash_6001");
            TRACKER_IDS.put("tracker.sport_squat", "com.samsung.android.shealth.tracker.sport_squat_10012");
            TRACKER_IDS.put("tracker.sport_star_jump", "com.samsung.android.shealth.tracker.sport_star_jump_10009");
            TRACKER_IDS.put("tracker.sport_step_machine", "com.samsung.android.shealth.tracker.sport_step_machine_15001");
            TRACKER_IDS.put("tracker.sport_stretching", "com.samsung.android.shealth.tracker.sport_stretching_10001");
            TRACKER_IDS.put("tracker.sport_swimming", "com.samsung.android.shealth.tracker.sport_swimming_14001");
            TRACKER_IDS.put("tracker.sport_table_tennis", "com.samsung.android.shealth.tracker.sport_table_tennis_6004");
            TRACKER_IDS.put("tracker.sport_tennis", "com.samsung.android.shealth.tracker.sport_tennis_6002");
            TRACKER_IDS.put("tracker.sport_treadmill", "com.samsung.android.shealth.tracker.sport_treadmill_15005");
            TRACKER_IDS.put("tracker.sport_volleyball", "com.samsung.android.shealth.tracker.sport_volleyball_5001");
            TRACKER_IDS.put("tracker.sport_water_skiing", "com.samsung.android.shealth.tracker.sport_water_skiing_14013");
            TRACKER_IDS.put("tracker.sport_weight_machine", "com.samsung.android.shealth.tracker.sport_weight_machine_15002");
            TRACKER_IDS.put("tracker.sport_windsurfing", "com.samsung.android.shealth.tracker.sport_windsurfing_14011");
            TRACKER_IDS.put("tracker.sport_yachting", "com.samsung.android.shealth.tracker.sport_yachting_14012");
            TRACKER_IDS.put("tracker.sport_yoga", "com.samsung.android.shealth.tracker.sport_yoga_9002");
            // This entry maps a destination value, not a tracker ID. It is used when
            // requestStartActivity resolves its destination.
            TRACKER_IDS.put("track_manual", "input_data");
        }

        /**
         * An ID that is not a key is returned unchanged, so full IDs and already-resolved IDs pass
         * through. A null ID is not a key either and comes back as null.
         */
        public static String resolve(String id) {
            return TRACKER_IDS.containsKey(id) ? TRACKER_IDS.get(id) : id;
        }
    }

    /**
     * This creates a valid tracker ID.
     *
     * @param id A Tracker ID.
     * @return A converted Tracker ID.
     */
    private String toFullId(String id) {
        // The prefix is added only when missing, so calling this twice gives the same result.
        // "tracker.water" becomes "com.samsung.android.shealth.tracker.water".
        if (!id.startsWith(TRACKER_PREFIX)) {
            id = TRACKER_PREFIX + id;
        }

        return id;
    }

    /**
     * Returns the name of the process this code runs in, or "" when the ActivityManager or its
     * process list is unavailable or no entry has this pid.
     */
    private String getCurrentProcessName(Context context) {

        String processName = "";
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> running = mActivityManager.getRunningAppProcesses();
            if (running != null) {
                for (ActivityManager.RunningAppProcessInfo process : running) {
                    if (process.pid == pid) {
                        processName = process.processName;
                        break;
                    }
                }
            }
        }
        return processName;
    }

    /**
     * This removes the prefix of normal tracker ID.
     *
     * @param id A Tracker ID.
     * @return A converted Tracker ID.
     */
    private String stripPrefix(String id) {
        // Removes the first occurrence of the prefix; an ID without it comes back unchanged.
        // "com.samsung.android.shealth.tracker.water" becomes "tracker.water", the form stored in
        // the provider's tile_controller_id column.
        return id.replaceFirst(TRACKER_PREFIX, "");
    }

    /**
     * Subscribes a tracker through the content provider's "subscribe" call. The ID may be full or
     * already stripped. An empty ID throws, and a missing ContentResolver makes the call a no-op.
     * The provider's result is not read.
     */
    private void subscribe(String serviceId) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        if (serviceId == null || serviceId.isEmpty()) {
            throw new java.lang.IllegalArgumentException("context is invalid. - serviceId is null");
        }

        // The service controller ID is the tracker ID without the "com.samsung.android.shealth." prefix.
        serviceId = stripPrefix(serviceId);
        // This second check catches an ID that was exactly the prefix,
        // "com.samsung.android.shealth.", which strips to an empty string.
        if (serviceId == null || serviceId.isEmpty()) {
            throw new java.lang.IllegalArgumentException("context is invalid. - serviceId is null");
        }

        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver != null) {
            contentResolver.call(TrackerContract.CONTENT_URI, "subscribe", serviceId, null);
        }
    }

    /**
     * Mirror of subscribe. It sends the provider's "unsubscribe" call with the stripped ID, under
     * the same empty-ID and missing-resolver rules.
     */
    private void unsubscribe(String serviceId) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        if (serviceId == null || serviceId.isEmpty()) {
            throw new java.lang.IllegalArgumentException("context is invalid. - serviceId is null");
        }

        // The service controller ID is the tracker ID without the "com.samsung.android.shealth." prefix.
        serviceId = stripPrefix(serviceId);
        // As in subscribe, an ID that was only the prefix becomes empty here and is rejected.
        if (serviceId == null || serviceId.isEmpty()) {
            throw new java.lang.IllegalArgumentException("context is invalid. - serviceId is null");
        }

        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver != null) {
            contentResolver.call(TrackerContract.CONTENT_URI, "unsubscribe", serviceId, null);
        }
    }

    /**
     * Get a list of trackers.
     *
     * @param onlyInLibrary Include only the trackers that is shown on the tracker library.
     *                      Set this argument to {@code true} if you just want to show the trackers on your app,
     *                      or set it to {@code false} if you are checking the certain tracker regardless of shown or not on the tracker library.
     * @return List of trackers.
     */
    public ArrayList<TrackerInfo> getLibraryTrackers(boolean onlyInLibrary) {
        // Returns a list, never null. It is empty when the version check fails or throws
        // IllegalStateException, when the query returns no cursor, or when no row qualifies. A
        // missing ContentResolver throws instead.
        VersionChecker versionChecker;
        ArrayList<TrackerInfo> trackerInfos = new ArrayList<>();

        try {
            //Check Version.
            versionChecker = new VersionChecker();
            if (versionChecker.isSupported(3) == false) {
                return trackerInfos;
            }
        } catch (java.lang.IllegalStateException e) {
            return trackerInfos;
        }

        ContentResolver contentResolver = this.context.getContentResolver();

        if (contentResolver == null) {
            throw new java.lang.IllegalStateException("context is invalid. - contentResolver is null");
        }

        // Restricts rows to trackers of the S_HEALTH_PACKAGE package with availability of at least
        // 1, and excludes the sport_others and sport_misc controllers. The trailing space keeps
        // the optional clause below separated.
        String selection = "type =?"
                + " AND package_name =?"
                + " AND availability >=?"
                + " AND tile_controller_id !=?"
                + " AND tile_controller_id !=? ";
        if (onlyInLibrary) {
            selection = selection + " AND show_on_library == 1";
        }
        // The arguments must stay in the order of the placeholders: type, package, minimum
        // availability, then the two excluded controller IDs, stripped to match the column form.
        String[] selectArgs = {TRACKER_TYPE_VALUE, S_HEALTH_PACKAGE, "1",
                stripPrefix(SPORT_OTHERS),
                stripPrefix(SPORT_MISC)
        };

        Cursor cursor = contentResolver.query(TrackerContract.TileControllerContract.TILE_CONTROLLER_URI,
                null, selection, selectArgs, null);

        if (cursor == null) {
            return trackerInfos;
        }

        if (cursor.moveToFirst() == false) {
            cursor.close();
            return trackerInfos;
        }

        while (cursor.isAfterLast() == false) {
            String introductionActivityName = cursor.getString(cursor.getColumnIndex("introduction_activity_name"));
            String tileControllerId = cursor.getString(cursor.getColumnIndex("tile_controller_id"));
            String tileTitle = cursor.getString(cursor.getColumnIndex("display_name_resource"));
            String tileIconUrl = cursor.getString(cursor.getColumnIndex("icon_resource"));
            int availability = cursor.getInt(cursor.getColumnIndex("availability"));
            String type = cursor.getString(cursor.getColumnIndex("type"));

            // Rows without an introduction activity, controller ID or type are skipped in every
            // mode. Title and icon are required only when onlyInLibrary is true.
            if (introductionActivityName == null || introductionActivityName.isEmpty() ||
                    tileControllerId == null || tileControllerId.isEmpty() ||
                    type == null || type.isEmpty() ||
                    (onlyInLibrary && (tileTitle == null || tileTitle.isEmpty() || tileIconUrl == null || tileIconUrl.isEmpty()))) {
                // The cursor must be advanced before continue, or the loop would read the same row
                // forever.
                cursor.moveToNext();
                continue;
            }

            ServiceRecord serviceRecord = new ServiceRecord();
            // The provider stores IDs without the prefix, so each returned record carries the full
            // form, e.g. "com.samsung.android.shealth.tracker.water".
            serviceRecord.controllerId = toFullId(tileControllerId);
            serviceRecord.displayName = tileTitle;
            serviceRecord.iconResource = tileIconUrl;
            serviceRecord.availability = availability;
            // A type string that matches none of the four enum names leaves serviceRecord.type
            // unassigned here.
            if (type.equals(ServiceInfo.Type.TRACKER.name())) {
                serviceRecord.type = ServiceInfo.Type.TRACKER;
            } else if (type.equals(ServiceInfo.Type.GOAL.name())) {
                serviceRecord.type = ServiceInfo.Type.GOAL;
            } else if (type.equals(ServiceInfo.Type.PROGRAM.name())) {
                serviceRecord.type = ServiceInfo.Type.PROGRAM;
            } else if (type.equals(ServiceInfo.Type.APP.name())) {
                serviceRecord.type = ServiceInfo.Type.APP;
            }
            trackerInfos.add(new TrackerInfo(this.context, serviceRecord));
            cursor.moveToNext();
        }
        // The cursor is closed on every exit that reaches a non-null cursor: here, and on the
        // empty-result path above.
        cursor.close();
        return trackerInfos;
    }

    /**
     * Returns the first complete record for the ID, or null when the query gives no cursor, no
     * rows, or no qualifying row. It throws IllegalArgumentException for a null ID, for an ID
     * rejected by TrackerValidator when checkShowOnLibrary is true, and for a missing context or
     * resolver.
     */
    protected ServiceRecord queryTrackerRecord(String trackerId, boolean checkShowOnLibrary) {
        if (trackerId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }

        // Aliases must be resolved before the prefix is stripped, because the alias table maps to
        // full IDs. For "tracker.sport_golf" the two steps give "tracker.sport_golf_3001", the
        // form stored in tile_controller_id. Stripping first would return the prefixed full ID,
        // which matches no row.
        trackerId = TrackerIdMapper.resolve(trackerId);
        trackerId = stripPrefix(trackerId);

        if (trackerId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }

        // The TrackerValidator check runs only in library mode. Otherwise any ID is passed to the
        // query, and an unknown ID simply yields null.
        if (checkShowOnLibrary && !TrackerValidator.isKnownTracker(trackerId)) {
            throw new IllegalArgumentException("invalid tracker id : " + trackerId);
        }

        if (this.context == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        ContentResolver contentResolver = this.context.getContentResolver();

        if (contentResolver == null) {
            throw new IllegalArgumentException("context is invalid. - contentResolver is null");
        }

        String selection = "tile_controller_id =?"
                + " AND package_name =?";
        if (checkShowOnLibrary) {
            selection = selection + " AND show_on_library == 1";
        }
        // The ID is the resolved, stripped form; the package is always S_HEALTH_PACKAGE.
        String[] selectArgs = {trackerId, S_HEALTH_PACKAGE};

        Cursor cursor = contentResolver.query(TrackerContract.TileControllerContract.TILE_CONTROLLER_URI,
                null, selection, selectArgs, null);

        ServiceRecord serviceRecord = null;

        if (cursor == null) {
            Log.d(LOG_TAG, "null result");
            return null;
        }

        if (cursor.moveToFirst() == false) {
            cursor.close();
            Log.d(LOG_TAG, "empty result");
            return null;
        }

        while (cursor.isAfterLast() == false) {
            String tileControllerId = cursor.getString(cursor.getColumnIndex("tile_controller_id"));

            // Only rows whose ID equals the stripped ID are taken. An incomplete matching row is
            // skipped, and the next row is tried.
            if (tileControllerId != null && tileControllerId.equals(trackerId)) {
                String tileTitle = cursor.getString(cursor.getColumnIndex("display_name_resource"));
                String tileIconUrl = cursor.getString(cursor.getColumnIndex("icon_resource"));
                String introductionActivityName = cursor.getString(cursor.getColumnIndex("introduction_activity_name"));
                String subscribeState = cursor.getString(cursor.getColumnIndex("subscription_state"));
                String subscriptionActivityName = cursor.getString(cursor.getColumnIndex("subscription_activity_name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                int availability = cursor.getInt(cursor.getColumnIndex("availability"));

                // The same completeness rules as getLibraryTrackers, with title and icon required
                // only in library mode.
                if (introductionActivityName == null || introductionActivityName.isEmpty() ||
                        tileControllerId.isEmpty() || type == null || type.isEmpty() ||
                        (checkShowOnLibrary && (tileTitle == null || tileTitle.isEmpty() || tileIconUrl == null || tileIconUrl.isEmpty()))) {
                    cursor.moveToNext();
                    continue;
                }

                serviceRecord = new ServiceRecord();
                serviceRecord.controllerId = toFullId(tileControllerId);
                serviceRecord.displayName = tileTitle;
                serviceRecord.iconResource = tileIconUrl;
                serviceRecord.activityName = introductionActivityName;
                serviceRecord.subscriptionState = subscribeState;
                serviceRecord.subscriptionActivityName = subscriptionActivityName;
                serviceRecord.availability = availability;
                if (type.equals(ServiceInfo.Type.TRACKER.name())) {
                    serviceRecord.type = ServiceInfo.Type.TRACKER;
                } else if (type.equals(ServiceInfo.Type.GOAL.name())) {
                    serviceRecord.type = ServiceInfo.Type.GOAL;
                } else if (type.equals(ServiceInfo.Type.PROGRAM.name())) {
                    serviceRecord.type = ServiceInfo.Type.PROGRAM;
                } else if (type.equals(ServiceInfo.Type.APP.name())) {
                    serviceRecord.type = ServiceInfo.Type.APP;
                }
                // The first complete matching row wins; any later rows are not read.
                break;
            }
            cursor.moveToNext();
        }
        cursor.close();
        return serviceRecord;
    }

    /**
     * Get service info.
     *
     * @param controllerId  Tracker ID. See {@link TrackerManager3}.
     * @param onlyInLibrary Include only the trackers that is shown on the tracker library.
     *                      Set this argument to {@code true} if you just want to show the trackers on your app,
     *                      or set it to {@code false} if you are checking the certain tracker regardless of shown or not on the tracker library.
     * @return If controllerId is not available, null is return
     * @throws java.lang.IllegalArgumentException When controllerId is null.
     */
    public ServiceInfo getServiceInfo(String controllerId, boolean onlyInLibrary) {
        // Returns null both for an unsupported version and for an unknown ID. A null ID still
        // throws IllegalArgumentException from queryTrackerRecord.
        VersionChecker versionChecker;

        try {
            //Check Version.
            versionChecker = new VersionChecker();
            if (versionChecker.isSupported(3) == false) {
                return null;
            }
        } catch (java.lang.IllegalStateException e) {
            return null;
        }

        ServiceRecord serviceRecord = queryTrackerRecord(controllerId, onlyInLibrary);
        if (serviceRecord == null) {
            Log.d(LOG_TAG, "ServiceInfo is invalid.");
            return null;
        }
        return new ServiceInfo(this.context, serviceRecord);
    }

    /**
     * Get tracker info.
     *
     * @param controllerId  Tracker ID. See {@link TrackerManager3}.
     * @param onlyInLibrary Include only the trackers that is shown on the tracker library.
     *                      Set this argument to {@code true} if you just want to show the trackers on your app,
     *                      or set it to {@code false} if you are checking the certain tracker regardless of shown or not on the tracker library.
     * @return If controllerId is not available, null is return
     * @throws java.lang.IllegalArgumentException When controllerId is null.
     */
    public TrackerInfo getTrackerInfo(String controllerId, boolean onlyInLibrary) {
        // Same rules as getServiceInfo, but it wraps the record in a TrackerInfo.
        VersionChecker versionChecker;

        try {
            //Check Version.
            versionChecker = new VersionChecker();
            if (versionChecker.isSupported(3) == false) {
                return null;
            }
        } catch (java.lang.IllegalStateException e) {
            return null;
        }

        ServiceRecord serviceRecord = queryTrackerRecord(controllerId, onlyInLibrary);
        if (serviceRecord == null) {
            Log.d(LOG_TAG, "TrackerInfo is invalid.");
            return null;
        }

        return new TrackerInfo(this.context, serviceRecord);
    }

    /**
     * Start tracker.
     *
     * @param activity      The Activity object from which the tracker is started.
     * @param controllerId  Tracker ID. See {@link TrackerManager3}.
     * @param onlyInLibrary Include only the trackers that is shown on the tracker library.
     *                      Set this argument to {@code true} if you just want to show the trackers on your app,
     *                      or set it to {@code false} if you are checking the certain tracker regardless of shown or not on the tracker library.
     * @param intent        This is an additional intent fields that you can modify to provide addition information when you start the tracker.
     * @throws java.lang.IllegalStateException          When controllerId is not available.
     * @throws java.lang.IllegalArgumentException       When activity is null, controllerId is null or the tracker has no activity to start.
     */
    @Deprecated
    public void startTrackerActivity(Activity activity, String controllerId, Intent intent, boolean onlyInLibrary) {
        // Unsupported versions return silently, before any argument is checked, so a null ID is
        // not reported then.
        VersionChecker versionChecker;

        try {
            //Check Version.
            versionChecker = new VersionChecker();
            if (versionChecker.isSupported(3) == false) {
                return;
            }
        } catch (java.lang.IllegalStateException e) {
            return;
        }

        String serviceId = controllerId;
        if (serviceId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }

        // Same order as in queryTrackerRecord: resolve the alias first, then strip.
        // "tracker.sport_yoga" becomes "tracker.sport_yoga_9002", and that unprefixed form is what
        // gets validated, queried and sent as the target ID.
        serviceId = TrackerIdMapper.resolve(serviceId);
        serviceId = stripPrefix(serviceId);

        if (serviceId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }

        if (onlyInLibrary && !TrackerValidator.isKnownTracker(serviceId)) {
            throw new IllegalArgumentException("invalid tracker id : " + serviceId);
        }

        // ID errors are reported before activity errors, because the ID checks above run first.
        if (activity == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        if (activity.getBaseContext() == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        PackageManager packageManager = activity.getPackageManager();

        if (packageManager == null) {
            throw new IllegalArgumentException("context is invalid. - packageManager is null");
        }

        ApplicationInfo applicationInfo;
        try {
            // Throws NameNotFoundException when the package is not installed; the outer catch
            // turns that into a log line.
            applicationInfo = packageManager.getApplicationInfo(S_HEALTH_PACKAGE, PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                throw new IllegalArgumentException("context is invalid. - applicationInfo is null");
            }

            if (this.context == null) {
                throw new IllegalArgumentException("context is invalid");
            }

            ServiceRecord serviceRecord = queryTrackerRecord(serviceId, onlyInLibrary);
            if (serviceRecord == null) {
                Log.d(LOG_TAG, "TrackerInfo is invalid.");
                throw new IllegalArgumentException("invalid tracker id.");
            }

            // Availability of zero or less is a state error, not an argument error.
            // getLibraryTrackers lists only rows with availability of at least 1.
            if (serviceRecord.availability <= 0) {
                throw new IllegalStateException("tracker is not available");
            }

            // This starts as the tracker's main activity name. It is replaced only for an
            // unsubscribed tracker that TrackerValidator does not know and that has a non-empty
            // subscription activity. A known unsubscribed tracker is subscribed first and still
            // opens its main activity.
            String subscriptionActivityName = serviceRecord.activityName;

            // An unsubscribed tracker is either subscribed here or opened on its subscription activity
            if (serviceRecord.subscriptionState.equalsIgnoreCase("UNSUBSCRIBED")) {
                // The subscription call goes through the content provider before the intent is
                // built, so the tracker is subscribed before its activity is asked to open.
                if (TrackerValidator.isKnownTracker(serviceId) == true) {
                    subscribe(serviceId);
                } else {
                    if (serviceRecord.subscriptionActivityName != null && !serviceRecord.subscriptionActivityName.isEmpty()) {
                        subscriptionActivityName = serviceRecord.subscriptionActivityName;
                    } else {
                        Log.d(LOG_TAG, "Subscription is invalid.");
                    }
                }

            }

            intent.setAction(ACTION_SERVICE_LAUNCH);

            // The check runs after the subscription step, so an unknown unsubscribed tracker with
            // no main activity can still start through its subscription activity.
            if (subscriptionActivityName == null || subscriptionActivityName.isEmpty()) {
                throw new IllegalArgumentException("TrackerInfo (Activity Name) is invalid.");
            }

            // applicationInfo was looked up by S_HEALTH_PACKAGE, so the component always belongs
            // to that package.
            intent.setClassName(applicationInfo.packageName, subscriptionActivityName);
            intent.putExtra(EXTRA_CALLING_PACKAGE, activity.getPackageName());
            intent.putExtra(EXTRA_CALLING_COMPONENT, activity.getComponentName().getClassName());
            intent.putExtra(EXTRA_TARGET_PACKAGE, S_HEALTH_PACKAGE);
            // The target ID is the unprefixed form, e.g. "tracker.water", not the full controller
            // ID.
            intent.putExtra(EXTRA_TARGET_SERVICE_CONTROLLER_ID, serviceId);

            // A destination the caller already put in the intent is kept; DEST_TRACK is only the
            // fallback.
            if (intent.hasExtra(EXTRA_DESTINATION_MENU) == false) {
                intent.putExtra(EXTRA_DESTINATION_MENU, DEST_TRACK);
            }

            // Called from within S Health itself
            if (activity.getPackageName().equals(applicationInfo.packageName)) {
                Log.d(LOG_TAG, "startActivity is called on S Health");
            } else {
                // Outside the S_HEALTH_PACKAGE app, the prepared intent is not started directly.
                // It is put into that package's own launch intent as the "launch_intent" extra,
                // and the outer intent is started in a new, cleared task. setFlags replaces
                // whatever flags the launch intent already had.
                Intent launchingIntent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
                launchingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchingIntent.putExtra(EXTRA_LAUNCH_INTENT, intent);
                // launch_by_sdk is sent here as a boolean false. requestStartActivity sends the
                // same key as the string "false".
                launchingIntent.putExtra(EXTRA_LAUNCH_BY_SDK, false);
                launchingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = launchingIntent;
            }

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing activity is reported only by a toast; the caller gets no exception.
                Toast.makeText(activity, "Activity not found", Toast.LENGTH_SHORT).show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing S_HEALTH_PACKAGE app is only logged, and the method returns normally. The
            // IllegalArgument and IllegalState exceptions thrown inside this try are not caught
            // here and reach the caller.
            Log.d(LOG_TAG, "SHealth is not installed");
        }
    }

    /**
     * Start tracker.
     *
     * @param controllerId      Tracker ID. See {@link TrackerManager3}.
     * @param intent            This is an additional intent fields that you can modify to provide addition information when you start the tracker.
     * @param requireLibraryTab Include only the trackers that is shown on the tracker library.
     *                          Set this argument to {@code true} if you just want to show the trackers on your app,
     *                          or set it to {@code false} if you are checking the certain tracker regardless of shown or not on the tracker library.
     * @throws java.lang.IllegalStateException          When controllerId is not available.
     * @throws java.lang.IllegalArgumentException       When controllerId is null or the tracker has no activity to start.
     */
    @Deprecated
    public void startTracker(String controllerId, Intent intent, boolean requireLibraryTab) {
        // Like startTrackerActivity, but it starts from the stored application context. An
        // unsupported version returns silently before any checks.
        VersionChecker versionChecker;

        try {
            //Check Version.
            versionChecker = new VersionChecker();
            if (versionChecker.isSupported(3) == false) {
                return;
            }
        } catch (java.lang.IllegalStateException e) {
            return;
        }

        String serviceId = controllerId;
        if (serviceId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }

        // Alias first, then strip, as in startTrackerActivity. A full ID such as the value of
        // WATER is not a key, so only the strip changes it, giving "tracker.water".
        serviceId = TrackerIdMapper.resolve(serviceId);
        serviceId = stripPrefix(serviceId);

        if (serviceId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }

        if (requireLibraryTab && !TrackerValidator.isKnownTracker(serviceId)) {
            throw new IllegalArgumentException("invalid tracker id : " + serviceId);
        }

        // The constructor always sets the context, so this guards only against a later change to
        // the field.
        if (this.context == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        PackageManager packageManager = this.context.getPackageManager();

        if (packageManager == null) {
            throw new IllegalArgumentException("context is invalid. - packageManager is null");
        }

        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(S_HEALTH_PACKAGE, PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                throw new IllegalArgumentException("context is invalid. - applicationInfo is null");
            }

            if (this.context == null) {
                throw new IllegalArgumentException("context is invalid");
            }

            ServiceRecord serviceRecord = queryTrackerRecord(serviceId, requireLibraryTab);
            if (serviceRecord == null) {
                Log.d(LOG_TAG, "TrackerInfo is invalid.");
                throw new IllegalArgumentException("invalid tracker id.");
            }

            // Same availability rule as startTrackerActivity: zero or less throws
            // IllegalStateException.
            if (serviceRecord.availability <= 0) {
                throw new IllegalStateException("tracker is not available");
            }

            // Holds the main activity name unless the tracker is unsubscribed, unknown to
            // TrackerValidator, and has a subscription activity. The rules are the same as in
            // startTrackerActivity.
            String serviceName = serviceRecord.activityName;

            // An unsubscribed tracker is either subscribed here or opened on its subscription activity
            if (serviceRecord.subscriptionState.equalsIgnoreCase("UNSUBSCRIBED")) {
                if (TrackerValidator.isKnownTracker(serviceId) == true) {
                    subscribe(serviceId);
                } else {
                    if (serviceRecord.subscriptionActivityName != null && !serviceRecord.subscriptionActivityName.isEmpty()) {
                        serviceName = serviceRecord.subscriptionActivityName;
                    } else {
                        Log.d(LOG_TAG, "Subscription is invalid.");
                    }
                }
            }

            intent.setAction(ACTION_SERVICE_LAUNCH);

            if (serviceName == null || serviceName.isEmpty()) {
                throw new IllegalArgumentException("TrackerInfo (Activity Name) is invalid.");
            }

            intent.setClassName(applicationInfo.packageName, serviceName);
            // Only the calling package is sent; unlike startTrackerActivity, there is no calling
            // component, because the stored context is not an Activity.
            intent.putExtra(EXTRA_CALLING_PACKAGE, this.context.getPackageName());
            intent.putExtra(EXTRA_TARGET_PACKAGE, S_HEALTH_PACKAGE);
            intent.putExtra(EXTRA_TARGET_SERVICE_CONTROLLER_ID, serviceId);


            if (intent.hasExtra(EXTRA_DESTINATION_MENU) == false) {
                intent.putExtra(EXTRA_DESTINATION_MENU, DEST_TRACK);
            }

            boolean launchedByTA = false;
            // Called from the main process of S Health itself
            if (this.context.getPackageName().equals(applicationInfo.packageName)) {
                Log.d(LOG_TAG, "startActivity is called on S Health");
                String currentProcessName = getCurrentProcessName(context);
                // A process name without ':' counts as the main process of the S_HEALTH_PACKAGE
                // app. Android names extra processes "package:suffix", so
                // "com.sec.android.app.shealth:remote" still gets the wrapping below. An empty
                // name, which is returned when the lookup fails, also counts as the main process,
                // so no wrapping happens then.
                if (!currentProcessName.contains(":")) {
                    launchedByTA = true;
                }
            }

            if (!launchedByTA) {
                // Same wrapping as in startTrackerActivity. It applies to every caller outside the
                // package and to calls from a secondary process of the package itself.
                Intent launchingIntent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
                launchingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchingIntent.putExtra(EXTRA_LAUNCH_INTENT, intent);
                launchingIntent.putExtra(EXTRA_LAUNCH_BY_SDK, false);
                launchingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = launchingIntent;
            }

            try {
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The toast uses the application context, since this method has no Activity.
                Toast.makeText(this.context, "Activity not found", Toast.LENGTH_SHORT).show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            // As in startTrackerActivity, a missing package is only logged, while argument and
            // state errors from the try block propagate.
            Log.d(LOG_TAG, "SHealth is not installed");
        }
    }

    void requestStartActivity(String controllerId,
                              String destination,
                              String action,
                              Bundle extraData) {

        if (this.context == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        // The check always uses onlyInLibrary true, so only trackers shown in the library and
        // accepted by TrackerValidator can be started this way. A null result becomes an argument
        // error; an unavailable tracker becomes a state error.
        TrackerInfo info = this.getTrackerInfo(controllerId, true);

        if (info == null) {
            throw new IllegalArgumentException("trackerId is invalid");
        } else if (!info.isAvailable()) {
            throw new IllegalStateException("tracker is not supported");
        }

        // A null destination falls back to DEST_DEFAULT before alias resolution, which leaves
        // "default" unchanged.
        if (destination == null) {
            destination = DEST_DEFAULT;
        }

        Bundle param = new android.os.Bundle();
        if (extraData != null) {
            for (String key : extraData.keySet()) {
                // Every extra value is sent in its toString() form, so the provider receives only
                // strings. Caller keys are written first, so the fixed keys put below override any
                // caller value with the same key.
                param.putString(key, extraData.get(key).toString());
            }
        }

        // getTrackerInfo above already resolved the ID for its own lookup; this resolves it again
        // for the parameters sent to the provider.
        controllerId = TrackerIdMapper.resolve(controllerId);
        // The destination goes through the same alias table, so "track_manual" is sent as
        // "input_data", the value of DEST_INPUT_DATA. All other destination values pass through
        // unchanged.
        destination = TrackerIdMapper.resolve(destination);

        // Only the controller ID is stripped; the destination is sent as resolved.
        controllerId = stripPrefix(controllerId);


        param.putString(EXTRA_LAUNCH_BY_SDK, String.valueOf(false));
        param.putString(EXTRA_ACTION, action);
        param.putString(EXTRA_TARGET_SERVICE_CONTROLLER_ID, controllerId);
        param.putString(EXTRA_DESTINATION_MENU, destination);
        param.putString(EXTRA_CALLING_PACKAGE, this.context.getPackageName());

        // Start activity by call method
        ContentResolver cr = this.context.getContentResolver();
        // With no ContentResolver, the request is dropped without an error.
        if (cr != null) {
            Bundle res = cr.call(TrackerContract.CONTENT_URI, "startActivity", controllerId,
                    param);
            // The provider reports failure through the "result" string, compared ignoring case.
            // Any other result value counts as success.
            if (ERROR_START_ACTIVITY.equalsIgnoreCase(res.getString("result"))) {
                throw new IllegalArgumentException("startactivity parameter is invalid");
            }
        }
    }

    /**
     * Always the application context taken in the constructor, never an Activity.
     */
    private Context context;
    private boolean initialized = false;
    private String packageName = null;

}
