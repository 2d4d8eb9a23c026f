/*
 * Limits a text field to mMax characters. Input that would go past the limit is cut to the room
 * left and "..." is added; when no room is left, the input is dropped.
 */
package com.app.ui.fragment;

import android.text.InputFilter;
import android.text.Spanned;

class YuanFenNewUiTabFragment$TextInputFilter
  implements InputFilter
{
  final YuanFenNewUiTabFragment fragment;
  private int mMax;

  public YuanFenNewUiTabFragment$TextInputFilter(YuanFenNewUiTabFragment fragment, int mMax)
  {
    this.fragment = fragment;
    this.mMax = mMax;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    // keep is the room left once the replaced span is removed. For example, mMax 10, dest length 8
    // and 2 chars replaced give 10-(8-2)=4. Returning null accepts the source unchanged.
    int keep = this.mMax - (dest.length() - (dend - dstart));
    CharSequence result;
    if (keep <= 0)
    {
      result = "";
    }
    else if (keep >= end - start)
    {
      result = null;
    }
    else
    {
      // For example, keep 4 with a 6-char paste keeps source[start, start+4) and adds "...".
      int cut = keep + start;
      // Do not split a surrogate pair when truncating
      if ((Character.isHighSurrogate(source.charAt(cut - 1))) && (--cut == start))
      {
        // Stepping back over the high surrogate left no characters, so the input is dropped
        // entirely.
        result = "";
      }
      else
      {
        StringBuffer buffer = new StringBuffer(source.subSequence(start, cut));
        buffer.append("...");
        result = buffer;
      }
    }
    return result;
  }
}
