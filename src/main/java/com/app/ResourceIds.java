/*
 * Pairs each attribute id array with named integer positions into it, so a value read for that
 * array can be picked by name rather than by a bare number. Each group shares a prefix: an array
 * named X and fields named X_something, each holding an index into X. The valid range for every
 * index is 0 up to the array length minus one.
 */
package com.app;

/**
 * Styleable attribute id arrays and the index of each attribute in them.
 */
public final class ResourceIds {
	/**
	 * Positions in the six-entry CircleFlowIndicator array, so valid values run from 0 to 5 and
	 * each index matches one id below in order.
	 */
	public static int CircleFlowIndicator_activeColor = 0;
	public static int CircleFlowIndicator_inactiveColor = 1;
	public static int CircleFlowIndicator_radius = 2;
	public static int CircleFlowIndicator_fadeOut = 3;
	public static int CircleFlowIndicator_inactiveType = 4;
	public static int CircleFlowIndicator_activeType = 5;
	public static final int[] CircleFlowIndicator =
		{ 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
	/**
	 * ViewFlow holds a single id, so 0 is the only valid index.
	 */
	public static int ViewFlow_sidebuffer = 0;
	public static final int[] ViewFlow = { 0x7f010002 };
	
	public static int RoundAngleImageView_roundWidth = 0;
	public static int RoundAngleImageView_roundHeight = 1;
	public static final int[] RoundAngleImageView = { 0x7f010000, 0x7f010001 };

	/**
	 * Seven entries follow in ViewPagerIndicator, so these indexes cover 0 to 6 with no gaps.
	 */
	public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
	public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
	public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
	public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
	public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
	public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	public static int ViewPagerIndicator_vpiTabPageIndicatorNumStyle = 6;
	public static final int[] ViewPagerIndicator =
		{ 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013 };

	public static int IndicatorLinearLayout_indicatorColor = 0;
	public static final int[] IndicatorLinearLayout = { 0x7f010016 };
	
	public static int StyleTextView_smallTextColor = 0;
	public static int StyleTextView_smallTextSize = 1;
	public static final int[] StyleTextView = { 0x7f010017, 0x7f010018 };
	
	public static int MoreTextStyle_textSize = 0;
	public static int MoreTextStyle_textColor = 1;
	public static int MoreTextStyle_maxLine = 2;
	public static int MoreTextStyle_text = 3;
	public static final int[] MoreTextStyle = {0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c};
	
	public static int ExpandableTextView_maxCollapsedLines = 0;
	public static int ExpandableTextView_animDuration = 1;
	public static int ExpandableTextView_animAlphaStart = 2;
	public static int ExpandableTextView_expandDrawable = 3;
	public static int ExpandableTextView_collapseDrawable = 4;
	public static final int[] ExpandableTextView =  { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 };

	public static int UniversalVideoView_uvv_fitXY = 0;
	public static int UniversalVideoView_uvv_autoRotation = 1;
	public static final int[] UniversalVideoView = { 0x7f010022, 0x7f010023 };

	public static int UniversalMediaController_uvv_scalable = 0;
	public static final int[] UniversalMediaController = { 0x7f010024 };
	
	/**
	 * These indexes are not in declaration order: internalMinHeight is 4 and internalMaxHeight 5,
	 * and internalMinWidth 6 comes before internalMaxWidth 7. Callers must use the field, never
	 * its place in this list.
	 */
	public static int PickerView_solidColor = 0;
	public static int PickerView_selectionDivider = 1;
	public static int PickerView_selectionDividerHeight = 2;
	public static int PickerView_selectionDividersDistance = 3;
	public static int PickerView_internalMaxHeight = 5;
	public static int PickerView_internalMinHeight = 4;
	public static int PickerView_internalMaxWidth = 7;
	public static int PickerView_internalMinWidth = 6;
	public static int PickerView_internalLayout = 8;
	public static int PickerView_virtualButtonPressedDrawable = 9;
	/**
	 * Ten ids, so virtualButtonPressedDrawable at 9 is the last valid slot.
	 */
	public static final int[] PickerView = { 0x7f010026, 0x7f010027, 0x7f010028,
			0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
			0x7f01002e, 0x7f01002f };
	
	/**
	 * Declared before its indexes. The first id is outside the 0x7f01 range shared by every other
	 * entry in this file, and index 0 is the one named android_background.
	 */
	public static final int[] LinePageIndicator = {0x010100d4, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f010014, 0x7f010015};

    /**
     * Listed alphabetically, not by array position: gapWidth is 6 and lineWidth 5, the last two of
     * the seven entries, while selectedColor sits at 2.
     */
    public static int LinePageIndicator_android_background = 0;
    public static int LinePageIndicator_centered = 1;
    public static int LinePageIndicator_gapWidth = 6;
    public static int LinePageIndicator_lineWidth = 5;
    public static int LinePageIndicator_selectedColor = 2;
    public static int LinePageIndicator_strokeWidth = 3;
    public static int LinePageIndicator_unselectedColor = 4;
}
