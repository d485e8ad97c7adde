package com.fenvatia.scaleen.logic.httpmanager.hotgroup;

import com.fenvatia.scale.common.lib.AppConstants;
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

/**
 * The community's numbered requests (the "hot group": cards, comments, likes, follows). The
 * callers hand the parameters as a String[] in a fixed order; the action id (getPriority()) picks
 * the address, the names of those parameters, GET or POST, and how the answer's data is read.
 */
public class HotgroupHttpRequest extends BaseHttpRequest {

	private static final String BASE = AppConstants.API_BASE_URL + "hotgroup/";

	public HotgroupHttpRequest(int actionId, int requestType, Object body) {
		super(actionId, requestType, body);
	}

	/** The action ids this request serves. */
	public static boolean serves(int actionId) {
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
			default:
				return new String[0];
		}
	}

	@Override
	public String getUrl() {
		return BASE + path(getPriority());
	}

	/** 0 sends the parameters in the query (reading), 1 in a POST body (writing). */
	@Override
	public int getTimeout() {
		return path(getPriority()).endsWith(".d") ? 1 : 0;
	}

	@Override
	public MultipartParams getFormParams() {
		MultipartParams params = buildParamsWithDefaultUserId();
		Object body = getBody();
		String[] values = body instanceof String[] ? (String[]) body
				: body == null ? new String[0] : new String[]{String.valueOf(body)};
		String[] names = paramNames(getPriority());
		for (int i = 0; i < names.length && i < values.length; i++) {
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
			JSONObject answer = new JSONObject(content);
			switch (getPriority()) {
				case 503:
					JSONObject page = answer.optJSONObject("data");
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
				case 522:
					// The signed-in user's follow state towards the target after the change.
					JSONObject follow = answer.optJSONObject("data");
					return follow == null ? null : (T) Integer.valueOf(follow.optInt("state"));
				case 523:
					JSONObject users = answer.optJSONObject("data");
					JSONArray userRows = users == null ? null : users.optJSONArray("rows");
					if (userRows == null) {
						return null;
					}
					ArrayList<CardUserGroupBean> userList = new ArrayList<>();
					for (int i = 0; i < userRows.length(); i++) {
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
					return null;
			}
		} catch (JSONException e) {
			return null;
		}
	}

	private static ArrayList<CardsDetailBean> details(JSONArray array) {
		if (array == null) {
			return null;
		}
		ArrayList<CardsDetailBean> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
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
