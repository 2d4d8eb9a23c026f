/*
 * Static text helpers: emptiness and blank checks, highlighting the first occurrence of a
 * substring, detecting non-ASCII text, and pulling a host-like token out of a URL. The highlight
 * is either a clickable LinkSpan or plain color and size spans.
 */
package com.base.util.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isBlank(String text) {
		// The literal strings "null" and "NULL" and whitespace-only text also count as blank.
		return TextUtils.isEmpty(text) || "null".equals(text) || "NULL".equals(text) || text.equals(" ") || text.trim().equals("");
	}
	
	public static boolean isBlank(CharSequence text) {
		// Unlike the String overload, several spaces or a tab are not blank here.
		return TextUtils.isEmpty(text) || "null".equals(text) || "NULL".equals(text) || text.equals(" ");
	}

	public static CharSequence addLink(CharSequence src,LinkListener listener,String tag,float textSize,int textColor){
		SpannableStringBuilder builder = new SpannableStringBuilder(src);
		if (!TextUtils.isEmpty(tag)){
			// Only the first occurrence gets a span; if tag is absent the text comes back
			// unstyled.
			int start = builder.toString().indexOf(tag);
			if (start>-1){
				int end = start + tag.length();
				builder.setSpan(new LinkSpan(listener,tag,textSize,textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	/**
	 * 高亮src中第一次出现的tag: 有listener时为可点击的链接, 否则只改颜色和字号(textSize为-1时不改字号).
	 */
	public static CharSequence highlightText(CharSequence src,LinkListener listener,String tag,float textSize,int textColor){
		// With a listener the work goes to addLink, whose LinkSpan applies the same -1 size rule
		// at draw time.
		if (listener != null){
			return addLink(src, listener, tag, textSize, textColor);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(src);
		if (!TextUtils.isEmpty(tag)){
			int start = builder.toString().indexOf(tag);
			if (start>-1){
				int end = start + tag.length();
				builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// AbsoluteSizeSpan takes whole pixels, so 14.7 becomes 14.
				if (textSize!=-1)
					builder.setSpan(new AbsoluteSizeSpan((int) textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}



    // true when the UTF-8 byte count differs from the char count
    public static boolean hasNonAscii(String source){
        boolean hasNonAscii=false;
        try {
            // A non-ASCII character takes more UTF-8 bytes than UTF-16 chars, so the lengths
            // differ. For example, é is 1 char and 2 bytes, and an emoji is 2 chars and 4 bytes.
            int length = source.getBytes("UTF-8").length;
            if (length!=source.length()){
                hasNonAscii=true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  hasNonAscii;
    }

    // first dotted host-like token of the url, or "" if none
    public static String extractDomain(String url){
        String domain="";
        if (isBlank(url)){
            domain ="";
        }else {
            Pattern pattern = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
            Matcher matcher=pattern.matcher(url);
            if (matcher.find()){
                domain=matcher.group();
            }
        }
        return domain;
    }
}
