/*
 * TextView that draws its own end ellipsis across several lines. Once setMaxLines has been called,
 * each onDraw cuts the text at the last allowed line, appends "...", and can reveal a separate
 * full-text view. fullText keeps the uncut text and getText returns it. settingNewText stops the
 * cut text written by setNewText from replacing fullText in onTextChanged.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextViewEllipseEndFixed extends TextView {

	private View fullTextView;
	private int maxLines;
	private boolean maxLinesSet;
	private boolean settingNewText;
	private int ellipsisWidth;
	private boolean needsRefresh;
	private boolean ellipsizeEnabled;
	private CharSequence originalText;
	private CharSequence fullText;
	private Object span = null;
	private boolean isSingleLine;
	private int spanStart;
	private int spanEnd;
	private int spanFlags;

	/**
	 * Build.VERSION.SDK is the API level as a string; the flag is true below 14.
	 */
	private static final boolean legacySdk = (Integer.parseInt(Build.VERSION.SDK) < 14);

	public TextViewEllipseEndFixed(Context context) {
		super(context);
		ellipsizeEnabled = !legacySdk;
	}

	public TextViewEllipseEndFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
		ellipsizeEnabled = !legacySdk;
	}

	public TextViewEllipseEndFixed(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		ellipsizeEnabled = !legacySdk;
	}

	@Override
	public void setSingleLine(boolean singleLine) {
		// Saved so that setEllipsize can turn single-line mode off on older platforms.
		isSingleLine = singleLine;
		super.setSingleLine(singleLine);
	}

	@Override
	public void setMaxLines(int maxlines) {
		// maxLinesSet enables the cutting in onDraw; needsRefresh lets the next draw write
		// fullText back if it now fits.
		maxLines = maxlines;
		maxLinesSet = true;
		ellipsizeEnabled = maxlines > 1 ? !legacySdk : true;
		needsRefresh = true;
		super.setMaxLines(maxlines);
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		ellipsizeEnabled = !legacySdk;
		super.setLineSpacing(add, mult);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		ellipsizeEnabled = !legacySdk;
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Only outside text changes update fullText. It is stored as a String, so spans in the
		// caller's text are dropped.
		if (!settingNewText) {
			fullText = text.toString();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		ellipsizeEnabled = !legacySdk;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		ellipsizeEnabled = false;
		super.setPadding(left, top, right, bottom);
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		// Below API 14 an END ellipsis is not passed to TextView; single-line mode is turned off
		// so the text wraps, and ellipsize() cuts it if maxLines is set.
		if (legacySdk && where.equals(TextUtils.TruncateAt.END)) {
			ellipsizeEnabled = !legacySdk;
			if (isSingleLine) {
				setSingleLine(false);
			}
		} else {
			super.setEllipsize(where);
			ellipsizeEnabled = true;
		}
	}

	@Override
	public CharSequence getText() {
		// Callers get the full text even while a cut copy is displayed.
		return fullText != null ? fullText : super.getText();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Cutting runs on every draw after setMaxLines, before the superclass draws.
		if (maxLinesSet) {
			ellipsize();
		}
		super.onDraw(canvas);
	}

	public void setFullTextView(View textView) {
		fullTextView = textView;
	}

	private void ellipsize() {
		ellipsizeEnabled = true;
		// Relies on the layout already existing, which holds once the view has been measured.
		Layout layout = super.getLayout();

		// check line count. If the line count is less than or
		// equal to max lines then no ellipsis needed
		int maxLinesShown = maxLines > 0 ? maxLines : 1;
		int lineCount = layout.getLineCount();
		if (lineCount > maxLinesShown) {
			// lazy load the ellipsis width
			if (ellipsisWidth == 0) {
				TextPaint paint = getPaint();
				// The width of "..." in the current paint is measured once and then kept.
				ellipsisWidth = (int) paint.measureText("...");
			}

			// save the original text for reuse
			originalText = super.getText();

			// check the width of the original text against this layout instance
			int layoutWidth = layout.getWidth();
			int lineEndX = (int) layout.getLineWidth(maxLinesShown - 1);
			int lineEndOffset = layout.getLineEnd(maxLinesShown - 1);

			// adjust the ending text offset so that the ellipsis does not show
			// outside the layout bounds
			if (lineEndX + ellipsisWidth > layoutWidth) {
				// Example: layoutWidth 300, lineEndX 290, ellipsisWidth 24, text size 16 gives
				// diff 14; 14 / 16 truncates to 0 and leaves a remainder, so wordOffset is 1 and
				// one character is dropped. Each character is estimated as one text size wide.
				int diff = lineEndX + ellipsisWidth - layoutWidth;
				int wordOffset = (int) (diff / super.getTextSize());
				if (diff % super.getTextSize() != 0) {
					wordOffset += 1;
				}
				lineEndOffset = lineEndOffset - wordOffset;
			}

			// Appending "..." produces a plain String, so spans in the displayed text are lost
			// unless setNewText reapplies a saved span.
			CharSequence newText = originalText.subSequence(0, lineEndOffset);

			// append the ellipsis
			setNewText(newText + "...");

			// If text was cut, fullTextView is made visible; nothing in this class hides it again.
			if (fullTextView != null) {
				fullTextView.setVisibility(View.VISIBLE);
			}

		} else if (needsRefresh) {
			// After setMaxLines, the text fits within the limit, so the saved full text is written
			// back.
			setNewText(fullText);
		}

		// Cleared on every pass, so the write-back above happens at most once per setMaxLines
		// call.
		needsRefresh = false;
	}

	/*
	 * Updates the text contents (if they exist) and restores special attributes
	 */
	private void setNewText(CharSequence text) {
		// Null or empty text is ignored and the current text stays.
		if (!TextUtils.isEmpty(text)) {
			// setText calls onTextChanged synchronously, so this flag keeps that call from
			// replacing fullText with the cut text.
			settingNewText = true;
			if (span != null) {
				// correct marked text
				SpannableStringBuilder newText = new SpannableStringBuilder(
						text);
				newText.setSpan(span, spanStart, spanEnd, spanFlags);
				setText(newText);
			} else {
				setText(text);
			}
			settingNewText = false;
		}
	}
}
