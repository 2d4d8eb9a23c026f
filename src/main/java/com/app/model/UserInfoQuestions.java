package com.app.model;

import com.base.util.text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 打招呼弹窗的问题列表(读取自listSayHelloQuestion.txt)，
 * 每个问题含 question、btn1、btn2、btn3
 */
public class UserInfoQuestions {

	private static JSONArray questions;// 问题列表

	/**
	 * 解析问题文件内容：问题数组，或包含问题数组的对象
	 */
	public static void initQuestions(String content) {
		questions = null;
		if (StringUtils.isEmpty(content)) {
			return;
		}
		String text = content.trim();
		try {
			if (text.startsWith("[")) {
				questions = new JSONArray(text);
			} else if (text.startsWith("{")) {
				JSONObject object = new JSONObject(text);
				Iterator<String> keys = object.keys();
				while (keys.hasNext()) {
					JSONArray array = object.optJSONArray(keys.next());
					if (array != null) {
						questions = array;
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取第index个问题，没有时返回null
	 */
	public static JSONObject getQuestion(int index) {
		if (questions == null || index < 0 || index >= questions.length()) {
			return null;
		}
		return questions.optJSONObject(index);
	}

	/**
	 * 为size个用户各分配一个问题序号：问题依次随机打乱，不够时再打乱一轮接上，
	 * 同一轮中不重复
	 */
	public static int[] randomNoRepeatArray(int size) {
		if (size < 0) {
			size = 0;
		}
		int count = questions != null ? questions.length() : 0;
		if (count == 0) {
			count = size;
		}
		int[] result = new int[size];
		List<Integer> round = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			if (round.isEmpty()) {
				for (int j = 0; j < count; j++) {
					round.add(j);
				}
				Collections.shuffle(round);
			}
			result[i] = round.remove(round.size() - 1);
		}
		return result;
	}
}
