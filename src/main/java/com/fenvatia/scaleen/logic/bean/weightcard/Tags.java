/*
 * Holds one card tag, filled either field by field or from a server JSON object, and offers
 * distinct() to drop repeated names from a tag list while keeping its order.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tag on a card: a topic or mood tag (id, name, type) and, for tags placed on a photo, where it
 * stands (x and y as parts of the photo's width and height, side 0 left / 1 right).
 */
public class Tags implements Serializable {

	private int id;
	private String name;
	private int type;
	private float x;
	private float y;
	private int side;

	public Tags() {
	}

	public Tags(JSONObject json) {
		if (json != null) {
			id = json.optInt("id");
			name = json.optString("name");
			type = json.optInt("type");
			// optDouble with a default of 0 gives 0 for a missing or non-numeric value; the double
			// is then narrowed to float.
			x = (float) json.optDouble("x", 0);
			y = (float) json.optDouble("y", 0);
			side = json.optInt("side");
		}
	}

	/** The tags in their order with each name kept once (the first one stays). */
	public static ArrayList<Tags> distinct(List<Tags> tags) {
		// LinkedHashMap keeps insertion order, so the result lists tags in the order they first
		// appeared.
		Map<String, Tags> byName = new LinkedHashMap<>();
		if (tags != null) {
			for (Tags tag : tags) {
				// A null name counts as the empty string, so a null-named tag and an empty-named
				// tag count as the same name.
				String key = tag.getName() == null ? "" : tag.getName();
				// Later duplicates are skipped, not merged: [A(id 1), B, A(id 2)] gives [A(id 1),
				// B].
				if (!byName.containsKey(key)) {
					byName.put(key, tag);
				}
			}
		}
		// A null input gives a new empty list.
		return new ArrayList<>(byName.values());
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}
}
