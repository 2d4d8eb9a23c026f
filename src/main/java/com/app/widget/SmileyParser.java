package com.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.app.DrawableIds;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：文字中的表情代码（如 [可爱]）显示成对应的表情图片。
 * 表情面板（SmileyView）按 getSmileyCodes()/getSmileyResIds() 的顺序列出表情。
 */
public class SmileyParser {

	private static SmileyParser sInstance;

	/** 表情代码，与 SMILEY_RES_IDS 一一对应 */
	private static final String[] SMILEY_CODES = { "[可爱]", "[害羞]", "[亲亲]", "[喜欢]", "[爱心]", "[红唇]", "[玫瑰]",
			"[礼物]", "[咖啡]", "[拥抱]", "[尴尬]", "[擦汗]", "[疑惑]", "[委屈]", "[可怜]", "[快哭了]", "[难过]", "[愤怒]",
			"[再见]" };

	private final int[] smileyResIds;

	private final Context mContext;
	private final Pattern mPattern;
	private final HashMap<String, Integer> mSmileyToRes;
	/** 表情图片显示大小（像素） */
	private final int mSmileySize;

	public static synchronized SmileyParser getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SmileyParser(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return sInstance;
	}

	private SmileyParser(Context context) {
		mContext = context;
		smileyResIds = new int[] { DrawableIds.keai, DrawableIds.haixiu, DrawableIds.qinqin, DrawableIds.xihuan,
				DrawableIds.aixin, DrawableIds.hongchun, DrawableIds.meigui, DrawableIds.liwu, DrawableIds.kafei,
				DrawableIds.yongbao, DrawableIds.ganga, DrawableIds.cahan, DrawableIds.yihuo, DrawableIds.weiqu,
				DrawableIds.xiaokelian, DrawableIds.kuaikule, DrawableIds.nanguo, DrawableIds.fennu, DrawableIds.zaijian };
		mSmileyToRes = new HashMap<String, Integer>(SMILEY_CODES.length);
		for (int i = 0; i < SMILEY_CODES.length; i++) {
			mSmileyToRes.put(SMILEY_CODES[i], smileyResIds[i]);
		}
		mPattern = buildPattern();
		mSmileySize = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(SMILEY_CODES.length * 5);
		patternString.append('(');
		for (String s : SMILEY_CODES) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	public String[] getSmileyCodes() {
		return SMILEY_CODES;
	}

	public int[] getSmileyResIds() {
		return smileyResIds;
	}

	/**
	 * 把文字中的表情代码换成表情图片
	 */
	public CharSequence parse(CharSequence text) {
		if (text == null) {
			return null;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = mPattern.matcher(text);
		while (matcher.find()) {
			int resId = mSmileyToRes.get(matcher.group());
			builder.setSpan(new ImageSpan(getSmileyDrawable(resId)), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	private Drawable getSmileyDrawable(int resId) {
		Drawable drawable = mContext.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, mSmileySize, mSmileySize);
		return drawable;
	}
}
