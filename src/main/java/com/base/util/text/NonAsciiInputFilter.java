/*
 * Input filter that blocks any inserted text containing a non-ASCII character by replacing it with
 * empty text.
 */
package com.base.util.text;

import android.text.InputFilter;
import android.text.Spanned;

public class NonAsciiInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
        return StringUtils.hasNonAscii(source.toString())?"":source;
	}

}
