/*
 * Declares the event classes that parts of the app exchange over EventBus, grouped by area.
 * Delivery goes by class: a subscriber method receives each posted object whose class matches its
 * parameter. That makes the many empty classes bare signals, and two classes with identical fields
 * never reach each other's subscribers. Most payloads are final and set in the constructor, while
 * a few have setters. Every subscriber gets the same instance, so a change one subscriber makes is
 * seen by those that run after it.
 */
package com.fenvatia.scaleen.common.eventbus;

import android.app.Activity;
import android.view.View;

import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.scaleen.common.FragmentType;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.pay.ui.bean.PayGoodsBean;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages posted on the default EventBus. A subscriber receives the messages of the class its
 * method takes, so a poster and its subscribers must name the same class here.
 */
public class EventBusMessages {

    // ---- app and activities ----

    public static class AppForegrounded {
    }

    /**
     * AppForegrounded and AppBackgrounded carry nothing, so a subscriber that needs the current
     * state has to keep it itself from the last of the two it saw.
     */
    public static class AppBackgrounded {
    }

    /**
     * The activity that was resumed last.
     */
    public static class ActivityResumed {
        /**
         * The Activity object itself is held, not its name, so a subscriber can act on it
         * directly; any code that keeps the event also keeps that activity reachable.
         */
        public final Activity activity;

        public ActivityResumed(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * Asks the message flow screen to close.
     */
    public static class ActivityEvent {
    }

    public static class FragmentEvent {
        private final String fragmentName;
        private final FragmentType fragmentType;

        /**
         * Neither value is checked, so a null name or type reaches subscribers as posted.
         */
        public FragmentEvent(String fragmentName, FragmentType fragmentType) {
            this.fragmentName = fragmentName;
            this.fragmentType = fragmentType;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public FragmentType getFragmentType() {
            return fragmentType;
        }
    }

    public static class TabSelectedEvent {
        /**
         * position is stored as given, with no range check against the number of tabs.
         */
        private final int position;

        public TabSelectedEvent(int position) {
            this.position = position;
        }
    }

    public static class TabDotEvent {
        private final boolean show;

        public TabDotEvent(boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }

    /**
     * An exact alarm could not be set because the permission is missing.
     */
    public static class AlarmPermissionEvent {
    }

    public static class PermissionRequestEvent {
    }

    public static class OauthSuccessEvent {
    }

    // ---- login, registration and account ----

    /**
     * Login progress: code 100 started, 101 succeeded, 102 failed with message.
     */
    public static class LoginStateEvent {
        /**
         * Public final fields instead of getters; type is passed through as posted next to the
         * status code.
         */
        public final int type;
        public final int code;
        public final String message;

        public LoginStateEvent(int type, int code) {
            // message stays null here, so a subscriber that reads it for a 102 failure has to
            // allow for null.
            this(type, code, null);
        }

        public LoginStateEvent(int type, int code, String message) {
            this.type = type;
            this.code = code;
            this.message = message;
        }

        /**
         * True only for 101: both 100 (started) and 102 (failed) give false, so false does not by
         * itself mean the login failed.
         */
        public boolean isLoggedIn() {
            return code == 101;
        }
    }

    public static class LoadingEvent {
        public final int code;

        public LoadingEvent(int code) {
            this.code = code;
        }
    }

    /**
     * Registration result: code 103 go to registration with user, 104 registered (user), 105 failed
     * with message.
     */
    public static class RegistEvent {
        public final int type;
        public final int code;
        public final String message;
        public final UserBase user;

        public RegistEvent(int type, int code, UserBase user) {
            // This form leaves message null, which matches the 103 and 104 cases; they carry a
            // user instead.
            this(type, code, null, user);
        }

        public RegistEvent(int type, int code, String message, UserBase user) {
            this.type = type;
            this.code = code;
            this.message = message;
            this.user = user;
        }
    }

    /**
     * The e-mail step of registration finished.
     */
    public static class RegEmailEvent {
        private final boolean success;
        private final UserBase userBase;

        /**
         * success and userBase are stored independently; nothing here requires a user when success
         * is false or forbids one.
         */
        public RegEmailEvent(boolean success, UserBase userBase) {
            this.success = success;
            this.userBase = userBase;
        }

        public boolean isSuccess() {
            return success;
        }

        public UserBase getUserBase() {
            return userBase;
        }
    }

    /**
     * Same shape as RegEmailEvent, but a distinct class, so subscribers of one never receive the
     * other.
     */
    public static class UserSaveEvent {
        private final boolean success;
        private final UserBase userBase;

        public UserSaveEvent(boolean success, UserBase userBase) {
            this.success = success;
            this.userBase = userBase;
        }

        public boolean isSuccess() {
            return success;
        }

        public UserBase getUserBase() {
            return userBase;
        }
    }

    /**
     * Wraps a whole UserBase, unlike UserInfoEvent below, which carries only an avatar URL and a
     * sex code; subscribers choose between them by parameter type.
     */
    public static class UserInfoEvent2 {
        private final UserBase userBase;

        public UserInfoEvent2(UserBase userBase) {
            this.userBase = userBase;
        }

        public UserBase getUserBase() {
            return userBase;
        }
    }

    public static class HeightEvent {
        /**
         * clickId is an int passed straight through to the subscriber.
         */
        private final int clickId;

        public HeightEvent(int clickId) {
            this.clickId = clickId;
        }

        public int getClickId() {
            return clickId;
        }
    }

    /**
     * The devices chosen in registration.
     */
    public static class DevicesEvent {
        private final List<MainDevicesBean> devices;

        /**
         * Stores the caller's list, not a copy, so changes made to it after posting show through
         * getDevices().
         */
        public DevicesEvent(List<MainDevicesBean> devices) {
            this.devices = devices;
        }

        public List<MainDevicesBean> getDevices() {
            return devices;
        }
    }

    public static class ResetCodeEvent {
    }

    public static class AccountEvent {
        public final int type;
        public final String message;

        public AccountEvent(int type, String message) {
            this.type = type;
            this.message = message;
        }
    }

    /**
     * The session is no longer valid: the user is logged out.
     */
    public static class LoginOutEvent {
    }

    // ---- users ----

    /**
     * Another family member became the current user.
     */
    public static class UserSwitchEvent {
        private final UserBase user;
        private final boolean synced;
        private final boolean fromFamily;

        public UserSwitchEvent(UserBase user, boolean synced) {
            // The two-value form sets fromFamily to false.
            this(user, synced, false);
        }

        /**
         * All three are stored as posted; synced and fromFamily are independent flags.
         */
        public UserSwitchEvent(UserBase user, boolean synced, boolean fromFamily) {
            this.user = user;
            this.synced = synced;
            this.fromFamily = fromFamily;
        }
    }

    /**
     * UserChangedEvent and UserUpdateEvent below carry the same single UserBase; only the class
     * tells a subscriber which of the two was posted.
     */
    public static class UserChangedEvent {
        private final UserBase user;

        public UserChangedEvent(UserBase user) {
            this.user = user;
        }
    }

    public static class UserUpdateEvent {
        private final UserBase user;

        public UserUpdateEvent(UserBase user) {
            this.user = user;
        }
    }

    /**
     * The current user's details (avatar, name) changed and should be shown again.
     */
    public static class UserInfoRefreshEvent {
    }

    public static class UserInfoEvent {
        private final String avatarUrl;
        private final int sex;

        /**
         * avatarUrl may be any String, null included; sex is an int code stored as given.
         */
        public UserInfoEvent(String avatarUrl, int sex) {
            this.avatarUrl = avatarUrl;
            this.sex = sex;
        }
    }

    /**
     * A unit changed. success is true for a length-unit change (data is the UnitBean) and false for
     * a weight-unit change (data is the user).
     */
    public static class UserUnitChangedEvent {
        private final boolean success;
        private final Object data;

        /**
         * A cast to the wrong type fails with ClassCastException in the subscriber, so isSuccess()
         * has to be read before getData() is cast.
         */
        public UserUnitChangedEvent(boolean success, Object data) {
            this.success = success;
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        public Object getData() {
            return data;
        }
    }

    public static class WeightTargetChangedEvent {
    }

    // ---- devices ----

    public static class DeviceNameChangeEvent {
        private final String name;
        private final String macNo;
        private boolean changed;

        /**
         * changed is the only value set after construction, through setChanged, and it starts
         * false.
         */
        public DeviceNameChangeEvent(String name, String macNo) {
            this.name = name;
            this.macNo = macNo;
        }

        public String getName() {
            return name;
        }

        public String getMacNo() {
            return macNo;
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }
    }

    public static class DeviceUnbindEvent {
        private final String deviceName;
        private final String macNo;
        private final boolean haveWifi;

        /**
         * Stores the device's name and macNo with the haveWifi flag, all unchecked.
         */
        public DeviceUnbindEvent(String deviceName, String macNo, boolean haveWifi) {
            this.deviceName = deviceName;
            this.macNo = macNo;
            this.haveWifi = haveWifi;
        }
    }

    /**
     * Whether the home header shows the message icon, e.g. after a scale with Wi-Fi was bound.
     */
    public static class MessageIconEvent {
        /**
         * showIcon starts false and is set through setShowIcon; every subscriber reads the same
         * instance, so a later change is visible to all that still hold it.
         */
        private boolean showIcon;

        public boolean isShowIcon() {
            return showIcon;
        }

        public void setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
        }
    }

    public static class DeviceUpdatedEvent {
    }

    public static class ClockChangeEvent {
        private final int type;

        public ClockChangeEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class BindFlowExitEvent {
        private final boolean exit;

        /**
         * BindFlowExitEvent and BindDeviceDialogClosedEvent below each wrap one boolean; they
         * differ only in class, which is what routes them.
         */
        public BindFlowExitEvent(boolean exit) {
            this.exit = exit;
        }
    }

    public static class BindDeviceDialogClosedEvent {
        private final boolean closed;

        public BindDeviceDialogClosedEvent(boolean closed) {
            this.closed = closed;
        }
    }

    // ---- binding a scale ----

    public static class BindDeviceEvent {
    }

    /**
     * NextPageEvent down to ZeroWeightEvent carry no data; the class alone says which step of the
     * flow happened.
     */
    public static class NextPageEvent {
    }

    public static class SkipPageEvent {
    }

    public static class FinishBindEvent {
    }

    public static class WeightingStartEvent {
    }

    public static class ZeroWeightEvent {
    }

    /**
     * A live reading while the user stands on the scale.
     */
    public static class WeightingValueEvent {
        private final float weight;

        /**
         * weight is stored as a bare float; no unit travels with it, so poster and subscriber must
         * agree on one.
         */
        public WeightingValueEvent(float weight) {
            this.weight = weight;
        }

        public float getWeight() {
            return weight;
        }
    }

    public static class OnlyWeightEvent {
        private final float weight;

        /**
         * Same float payload as WeightingValueEvent, but a separate class, so the two reach
         * different subscriber methods.
         */
        public OnlyWeightEvent(float weight) {
            this.weight = weight;
        }

        public float getWeight() {
            return weight;
        }
    }

    public static class FatResultEvent {
        private final WeightInfo weightInfo;

        /**
         * FatResultEvent and WeightSavedEvent below each wrap one WeightInfo; the class that is
         * posted tells the subscriber which one it got.
         */
        public FatResultEvent(WeightInfo weightInfo) {
            this.weightInfo = weightInfo;
        }
    }

    public static class WeightSavedEvent {
        private final WeightInfo weightInfo;

        public WeightSavedEvent(WeightInfo weightInfo) {
            this.weightInfo = weightInfo;
        }
    }

    // ---- Wi-Fi setup ----

    public static class PermissionRationaleEvent {
    }

    public static class PasswordEnteredEvent {
        private final String password;

        public PasswordEnteredEvent(String password) {
            this.password = password;
        }
    }

    public static class WifiConnectedEvent {
    }

    public static class FinishRequestedEvent {
    }

    public static class ScaleRefreshEvent {
    }

    public static class WifiListEvent {
        private final ArrayList<WifiBasicInfo> wifiList;
        private final boolean extra;

        /**
         * Keeps the caller's ArrayList itself, so poster and subscribers share one list and any
         * later change to it is seen by all.
         */
        public WifiListEvent(ArrayList<WifiBasicInfo> wifiList, boolean extra) {
            this.wifiList = wifiList;
            this.extra = extra;
        }

        public ArrayList<WifiBasicInfo> getWifiList() {
            return wifiList;
        }

        public boolean getExtra() {
            return extra;
        }
    }

    public static class WifiSelectEvent {
        private final WifiBasicInfo wifi;

        /**
         * Carries one WifiBasicInfo as given, null included.
         */
        public WifiSelectEvent(WifiBasicInfo wifi) {
            this.wifi = wifi;
        }
    }

    // ---- weighing and records ----

    public static class InputWeightEvent {
    }

    public static class WeightInfoEvent {
        private final WeightInfo weightInfo;

        /**
         * WeightInfoEvent and WeightChangeEvent below wrap the same WeightInfo type; only the
         * class separates their subscribers.
         */
        public WeightInfoEvent(WeightInfo weightInfo) {
            this.weightInfo = weightInfo;
        }

        public WeightInfo getWeightInfo() {
            return weightInfo;
        }
    }

    public static class WeightChangeEvent {
        private final WeightInfo weightInfo;

        public WeightChangeEvent(WeightInfo weightInfo) {
            this.weightInfo = weightInfo;
        }

        public WeightInfo getWeightInfo() {
            return weightInfo;
        }
    }

    /**
     * These weighing signals carry no payload and are told apart by class alone.
     */
    public static class WeightMessageEvent {
    }

    public static class WeighingEvent {
    }

    public static class WeightCompleteEvent {
    }

    public static class RefreshWeightEvent {
    }

    public static class RefreshEvent {
        /**
         * refresh starts true, so an event posted without setRefresh(false) carries true.
         */
        private boolean refresh = true;

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * A record was chosen for deletion (long click) at its list position.
     */
    public static class DeleteRecordEvent {
        private final Object record;
        private final int position;

        /**
         * record is typed Object so the items of any list fit, and the subscriber casts it to its
         * own item type. position is the index at the long click; if the list changes before the
         * subscriber acts, it may point at another item.
         */
        public DeleteRecordEvent(Object record, int position) {
            this.record = record;
            this.position = position;
        }

        public Object getRecord() {
            return record;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class RecordDeletedEvent {
    }

    public static class ModeChangeEvent {
    }

    public static class PointClickEvent {
        private final UserReportPoint point;
        private final int position;

        /**
         * Pairs the clicked UserReportPoint with its position, both stored as given.
         */
        public PointClickEvent(UserReportPoint point, int position) {
            this.point = point;
            this.position = position;
        }
    }

    public static class SettingChangedEvent {
        private final int type;

        /**
         * type is an int code passed through unchanged to subscribers.
         */
        public SettingChangedEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    // ---- band ----

    public static class StepEvent {
    }

    public static class DistanceEvent {
    }

    /**
     * Sport totals not yet in the stored day.
     */
    public static class BandDelta {
        private final int step;
        private final int distance;
        private final int calories;
        private final int activeTime;

        /**
         * Four plain ints with no unit attached; a subscriber has to apply them in the units the
         * poster used.
         */
        public BandDelta(int step, int distance, int calories, int activeTime) {
            this.step = step;
            this.distance = distance;
            this.calories = calories;
            this.activeTime = activeTime;
        }

        public int getStep() {
            return step;
        }

        public int getDistance() {
            return distance;
        }

        public int getCalories() {
            return calories;
        }

        public int getActiveTime() {
            return activeTime;
        }
    }

    public static class BandGoalChangedEvent {
        private final Object goal;

        /**
         * goal is typed Object, so a subscriber must know its concrete class before reading it.
         */
        public BandGoalChangedEvent(Object goal) {
            this.goal = goal;
        }
    }

    public static class AlarmOperationEvent {
        private final int id;
        private final int serverId;
        private final int status;

        /**
         * id and serverId are separate values stored side by side with status; none of them is
         * checked.
         */
        public AlarmOperationEvent(int id, int serverId, int status) {
            this.id = id;
            this.serverId = serverId;
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public int getServerId() {
            return serverId;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class BleReturnEvent {
        private final boolean returned;

        public BleReturnEvent(boolean returned) {
            this.returned = returned;
        }

        public boolean isReturned() {
            return returned;
        }
    }

    public static class SyncEvent {
        /**
         * success starts false; only setSuccess(true) changes that.
         */
        private boolean success;

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    public static class DateTypeChangedEvent {
        private final int dataType;
        private final int curType;

        /**
         * dataType and curType are two independent int codes, stored as given.
         */
        public DateTypeChangedEvent(int dataType, int curType) {
            this.dataType = dataType;
            this.curType = curType;
        }
    }

    // ---- community ----

    public static class CommentClickEvent {
        public final Object data;
        public final View view;

        /**
         * Holds the clicked View along with its data, so code that keeps the event also keeps that
         * view and its context reachable.
         */
        public CommentClickEvent(Object data, View view) {
            this.data = data;
            this.view = view;
        }
    }

    /**
     * The type parameter is erased at run time and EventBus routes by class, so a subscriber to
     * CommentRemovedEvent gets every instance, whatever T it was posted with.
     */
    public static class CommentRemovedEvent<T> {
        public final T data;
        private final int position;

        public CommentRemovedEvent(T data, int position) {
            this.data = data;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class CommentAddedEvent {
        private final Object comment;
        private final int id;

        public CommentAddedEvent(Object comment, int id) {
            this.comment = comment;
            this.id = id;
        }
    }

    public static class CardsListEvent<T> {
        private final List<T> data;

        /**
         * The same erasure applies here: a subscriber declared for one element type also gets
         * lists posted with another, and a wrong element type fails only when an element is read.
         */
        public CardsListEvent(List<T> data) {
            this.data = data;
        }

        public List<T> getData() {
            return data;
        }
    }

    public static class MyCardsEvent<T> {
        private final List<T> list;
        private final int itemId;
        private final int curPage;
        private final int position;

        /**
         * Stores the caller's list, not a copy, together with itemId, curPage and position as
         * given.
         */
        public MyCardsEvent(List<T> list, int itemId, int curPage, int position) {
            this.list = list;
            this.itemId = itemId;
            this.curPage = curPage;
            this.position = position;
        }

        public List<T> getList() {
            return list;
        }

        public int getItemId() {
            return itemId;
        }

        public int getCurPage() {
            return curPage;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class CardFlowReturnEvent {
        private final int cardId;
        private final int returnType;
        private final int position;

        /**
         * CardFlowReturnEvent and CardFlowPageReturnEvent below both carry a position; the second
         * carries a page in place of a card id and a return type.
         */
        public CardFlowReturnEvent(int cardId, int returnType, int position) {
            this.cardId = cardId;
            this.returnType = returnType;
            this.position = position;
        }
    }

    public static class CardFlowPageReturnEvent {
        private final int curPage;
        private final int position;

        public CardFlowPageReturnEvent(int curPage, int position) {
            this.curPage = curPage;
            this.position = position;
        }
    }

    public static class ScrollToCardEvent {
        private final int type;
        private final int position;

        /**
         * type and position are stored unchecked; position is not tested against any list size.
         */
        public ScrollToCardEvent(int type, int position) {
            this.type = type;
            this.position = position;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class FollowChangedEvent {
        private final int targetId;
        private final int state;

        /**
         * targetId and state are int codes stored as posted.
         */
        public FollowChangedEvent(int targetId, int state) {
            this.targetId = targetId;
            this.state = state;
        }

        public int getTargetId() {
            return targetId;
        }

        public int getState() {
            return state;
        }
    }

    public static class PageStateEvent {
        private final int state;

        public PageStateEvent(int state) {
            this.state = state;
        }
    }

    // ---- purchase ----

    public static class PayGoodsClickEvent {
        private final PayGoodsBean goods;

        /**
         * Carries the PayGoodsBean itself, so the subscriber sees the same object, not a copy.
         */
        public PayGoodsClickEvent(PayGoodsBean goods) {
            this.goods = goods;
        }

        public PayGoodsBean getGoods() {
            return goods;
        }
    }

    public static class PayEnjoyEvent {
        private final int from;

        public PayEnjoyEvent(int from) {
            this.from = from;
        }
    }

    public static class PayFinishEvent {
    }

    public static class PayResultEvent {
        private final int resultCode;

        public PayResultEvent(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    /**
     * The Bluetooth adapter went on (BLEON) or off (BLEOFF).
     */
    public static class BleStateEvent {
        /**
         * code is the enum value as posted, so a subscriber compares it with BLEON and BLEOFF by
         * identity or in a switch.
         */
        private final BleResponse.BleResponseCode code;

        public BleStateEvent(BleResponse.BleResponseCode code) {
            this.code = code;
        }

        public BleResponse.BleResponseCode getCode() {
            return code;
        }
    }
}
