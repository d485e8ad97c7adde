/*
 * Three switches keyed on the same action ids drive each request: path gives the address,
 * paramNames the names for the positional body, and getTypedValue the parser for the answer.
 * serves reports whether an id has a path, so a caller can check an id before building a request.
 * The HTTP method follows from the address. The answers are parsed with org.json: lists come from
 * data.rows, except data.cards for the newest cards. Messages become FansMessage, LikeMessage,
 * CommentMessage or SystemMessage by their type field.
 */
package com.fenvatia.scaleen.logic.httpmanager.hotgroup;

import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scaleen.db.dropdb.CommentMessage;
import com.fenvatia.scaleen.db.dropdb.FansMessage;
import com.fenvatia.scaleen.db.dropdb.LikeMessage;
import com.fenvatia.scaleen.db.dropdb.Message;
import com.fenvatia.scaleen.db.dropdb.Paste;
import com.fenvatia.scaleen.db.dropdb.SystemMessage;
import com.fenvatia.scaleen.db.dropdb.User;
import com.fenvatia.scaleen.logic.bean.weightcard.CardInfo;
import com.fenvatia.scaleen.logic.bean.weightcard.CardUserGroupBean;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentBean;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.bean.weightcard.WeightCardItem;
import com.fenvatia.scaleen.logic.httpmanager.basic.BaseHttpRequest;
import com.ixrivio.yunmaihttpsdk.MultipartParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * The community's numbered requests (the "hot group": cards, comments, likes, follows). The
 * callers hand the parameters as a String[] in a fixed order; the action id (getActionId()) picks
 * the address, the names of those parameters, GET or POST, and how the answer's data is read.
 */
public class HotgroupHttpRequest extends BaseHttpRequest {

	private static final String BASE = AppConstants.API_BASE_URL + "hotgroup/";

	public HotgroupHttpRequest(int actionId, int requestType, Object body) {
		super(actionId, requestType, body);
	}

	/** The action ids this request serves. */
	public static boolean serves(int actionId) {
		// A new action needs a case in path; without one, serves reports false.
		return path(actionId) != null;
	}

	private static String path(int actionId) {
		switch (actionId) {
			case 502:
				return "card/save.d";
			case 503:
				return "card/newest.json";
			case 504:
				return "card/detail.json";
			case 506:
				return "comment/save.d";
			case 507:
				return "comment/delete.d";
			case 508:
				return "comment/list.json";
			case 509:
				return "user/page.json";
			case 522:
				return "follow/save.d";
			case 523:
				return "follow/list.json";
			case 526:
				return "zan/list.json";
			case 527:
				return "user/brief.d";
			case 530:
				return "message/list.json";
			case 531:
				return "message/read.d";
			case 532:
				return "message/clear.d";
			default:
				return null;
		}
	}

	/** The names of the String[] body's entries, in the order the callers put them. */
	private static String[] paramNames(int actionId) {
		switch (actionId) {
			case 502:
				return new String[]{"title", "content", "smallImgUrl", "bigImgUrl", "tags", "ownerId"};
			case 503:
				return new String[]{"offset", "noteId", "size", "haveTag"};
			case 504:
				return new String[]{"id"};
			case 506:
				return new String[]{"bizType", "objectId", "commentsToUserId", "commentsToUserName", "comments"};
			case 507:
				return new String[]{"bizType", "id", "objectId", "position"};
			case 508:
				return new String[]{"bizType", "objectId", "page", "size"};
			case 509:
				// no targetUserId: the signed-in user's own page
				return new String[]{"page", "size", "targetUserId"};
			case 522:
				// type: 0 follow, 1 unfollow, 2 remove from the signed-in user's fans
				return new String[]{"targetId", "type"};
			case 523:
				// type: 0 the user's fans, 1 the users they follow
				return new String[]{"targetUserId", "page", "size", "type"};
			case 526:
				return new String[]{"objectId", "page", "size"};
			case 527:
				return new String[]{"brief"};
			case 530:
				// type: 1 new fans, 2 likes, 3 comments, 4 notices; history 0: unread only, 1: all
				return new String[]{"type", "history", "page", "size"};
			case 531:
			case 532:
				return new String[]{"type"};
			default:
				return new String[0];
		}
	}

	@Override
	public String getUrl() {
		return BASE + path(getActionId());
	}

	/** 0 sends the parameters in the query (reading), 1 in a POST body (writing). */
	@Override
	public int getHttpMethod() {
		// Addresses ending in ".d" are posted and the rest read. For example, 506 (comment/save.d)
		// is posted, while 508 (comment/list.json) goes as GET.
		return path(getActionId()).endsWith(".d") ? 1 : 0;
	}

	@Override
	public MultipartParams getFormParams() {
		MultipartParams params = buildParamsWithDefaultUserId();
		Object body = getBody();
		// A single non-array body is treated as a one-element array, so 504 can take just the id,
		// e.g. 42 becomes id=42. A null body adds nothing beyond the base parameters.
		String[] values = body instanceof String[] ? (String[]) body
				: body == null ? new String[0] : new String[]{String.valueOf(body)};
		String[] names = paramNames(getActionId());
		for (int i = 0; i < names.length && i < values.length; i++) {
			// A null entry drops its name. So {"1","20",null} for 509 asks for page 1 with 20 per
			// page and sends no targetUserId.
			if (values[i] != null) {
				params.addParam(names[i], values[i]);
			}
		}
		return params;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getTypedValue(String content, int responseCode) {
		try {
			// Content that is not a JSON object ends in the catch below and gives null.
			JSONObject answer = new JSONObject(content);
			switch (getActionId()) {
				case 503:
					JSONObject page = answer.optJSONObject("data");
					// A missing cards array gives null; an empty one gives an empty list.
					return (T) details(page == null ? null : page.optJSONArray("cards"));
				case 504:
					JSONObject card = answer.optJSONObject("data");
					return card == null ? null : (T) new CardsDetailBean(card);
				case 508:
					JSONObject comments = answer.optJSONObject("data");
					return (T) comments(comments == null ? null : comments.optJSONArray("rows"));
				case 509:
					JSONObject userPage = answer.optJSONObject("data");
					return userPage == null ? null : (T) new CardInfo(userPage);
				case 530:
					JSONObject messagePage = answer.optJSONObject("data");
					JSONArray messageRows = messagePage == null ? null : messagePage.optJSONArray("rows");
					if (messageRows == null) {
						return null;
					}
					ArrayList<Message> messages = new ArrayList<>();
					for (int i = 0; i < messageRows.length(); i++) {
						// Rows of an unknown type come back null from message() and are left out,
						// so the list can be shorter than the rows.
						Message message = message(messageRows.optJSONObject(i));
						if (message != null) {
							messages.add(message);
						}
					}
					return (T) messages;
				case 522:
					// The signed-in user's follow state towards the target after the change.
					JSONObject follow = answer.optJSONObject("data");
					// optInt gives 0 when state is missing, which is the not-following state in
					// FollowStateManager's numbering.
					return follow == null ? null : (T) Integer.valueOf(follow.optInt("state"));
				case 523:
					JSONObject users = answer.optJSONObject("data");
					JSONArray userRows = users == null ? null : users.optJSONArray("rows");
					if (userRows == null) {
						return null;
					}
					ArrayList<CardUserGroupBean> userList = new ArrayList<>();
					for (int i = 0; i < userRows.length(); i++) {
						// optJSONObject gives null for a row that is not an object, and the bean
						// constructor receives that null.
						userList.add(new CardUserGroupBean(userRows.optJSONObject(i)));
					}
					return (T) userList;
				case 526:
					JSONObject likes = answer.optJSONObject("data");
					JSONArray likeRows = likes == null ? null : likes.optJSONArray("rows");
					if (likeRows == null) {
						return null;
					}
					ArrayList<WeightCardItem> likeList = new ArrayList<>();
					for (int i = 0; i < likeRows.length(); i++) {
						likeList.add(new WeightCardItem(likeRows.optJSONObject(i)));
					}
					return (T) likeList;
				default:
					// Actions without a parser here, such as the saves, deletes and message read
					// and clear calls, give null.
					return null;
			}
		} catch (JSONException e) {
			return null;
		}
	}

	/** One message as the server sends it, as the message model of its kind. */
	private static Message message(JSONObject row) {
		if (row == null) {
			return null;
		}
		// User and Paste are built only when the row holds those objects; fans messages ignore the
		// paste, and notices use neither.
		User user = null;
		JSONObject who = row.optJSONObject("user");
		if (who != null) {
			user = new User();
			user.setId(who.optInt("id"));
			user.setRealName(who.optString("realName"));
			user.setAvatarUrl(who.optString("avatarUrl"));
		}
		Paste paste = null;
		JSONObject card = row.optJSONObject("paste");
		if (card != null) {
			paste = new Paste();
			paste.setId(card.optInt("id"));
			paste.setSmallImgUrl(card.optString("smallImgUrl"));
			paste.setTitle(card.optString("title"));
		}
		// createTime is read as epoch milliseconds, and a missing field gives 0.
		Date time = new Date(row.optLong("createTime"));
		Message message;
		switch (row.optInt("type")) {
			case 1:
				FansMessage fans = new FansMessage();
				fans.setUsersInfo(user);
				message = fans;
				break;
			case 2:
				LikeMessage like = new LikeMessage();
				like.setUsersInfo(user);
				like.setPaste(paste);
				message = like;
				break;
			case 3:
				CommentMessage comment = new CommentMessage();
				comment.setUsersInfo(user);
				comment.setPaste(paste);
				comment.setContent(row.optString("content"));
				message = comment;
				break;
			case 4:
				SystemMessage notice = new SystemMessage();
				notice.setId(row.optInt("id"));
				notice.setTitle(row.optString("title"));
				notice.setDesc(row.optString("desc"));
				notice.setUrl(row.optString("url"));
				notice.setCreateTime(time);
				notice.setIsRead(row.optBoolean("read"));
				message = notice;
				break;
			default:
				// An unknown type leaves here before any shared field is set.
				return null;
		}
		// The shared fields are set after the switch, so every kind gets key, type, time and read
		// state the same way.
		message.setKey(row.optString("key"));
		message.setType(row.optInt("type"));
		message.setCreateTime(time);
		message.setRead(row.optBoolean("read"));
		return message;
	}

	private static ArrayList<CardsDetailBean> details(JSONArray array) {
		if (array == null) {
			return null;
		}
		ArrayList<CardsDetailBean> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			// A non-object entry reaches the bean as null; no entry is skipped.
			list.add(new CardsDetailBean(array.optJSONObject(i)));
		}
		return list;
	}

	private static ArrayList<CardcommentBean> comments(JSONArray array) {
		if (array == null) {
			return null;
		}
		ArrayList<CardcommentBean> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new CardcommentBean(array.optJSONObject(i)));
		}
		return list;
	}
}
