/*
 * Backs a list of two-column rows. Each AdapterModeMember row carries a map with two Yuanfen
 * members under fixed keys, and getView binds them into a recycled pair of square tiles, each with
 * a photo, a say-hello button and a video badge, plus an optional flow-ad banner under the row.
 * The fragment fills the adapter with setData and setFlowAdvertsData, which both append, and
 * empties it with clearData. Tile and ad clicks go to separate listener objects, while say-hello
 * clicks come back to this adapter's onClick, which sends the greeting request.
 */
package com.app.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.AdapterModeMember;
import com.app.model.Advert;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.UserVideo;
import com.app.model.Yuanfen;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.base.util.Logger;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class YuanFenNewUiTabFragment$YFMemberAdapter extends BaseAdapter implements View.OnClickListener
{
  /**
   * Owning fragment; it supplies the Context used for inflation and the adPosition string that
   * decides which rows show an ad.
   */
  final YuanFenNewUiTabFragment fragment;
  /**
   * One entry per displayed row rather than per member, so getCount is the number of rows.
   */
  private ArrayList<AdapterModeMember> listMembers = new ArrayList();
  private LayoutInflater inflater;
  private List<Advert> flowAdverts = new ArrayList();

  /**
   * Tile side length in pixels, 0 until setItemWidthHeight runs; while either value is 0,
   * setLayoutParams leaves the inflated sizes untouched. mItemHeight is only tested for non-zero,
   * and tiles are sized width by width.
   */
  private int mItemWidth = 0;
  private int mItemHeight = 0;

  private Drawable sayHelloDefaultDrawable = null;
  private Drawable sayHelloFocusedDrawable = null;

  /**
   * Placeholder background applied on every bind, so a recycled tile drops the previous member's
   * background before the new image request.
   */
  private Drawable itemDefaultDrawable = null;

  public YuanFenNewUiTabFragment$YFMemberAdapter(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
    inflater = LayoutInflater.from(fragment.mContext);

    AAHLApplication application = AAHLApplication.getInstance();
    Resources resources = application.getResources();
    sayHelloDefaultDrawable = resources.getDrawable(DrawableIds.yf_say_hello_icon);
    sayHelloFocusedDrawable = resources.getDrawable(DrawableIds.yf_say_hello_focused_icon);
    itemDefaultDrawable = resources.getDrawable(DrawableIds.yf_new_ui_image_def_bg);
    resources.getDrawable(DrawableIds.medal_icons_star_01);
    resources.getDrawable(DrawableIds.medal_icons_mail_member);
    resources.getDrawable(DrawableIds.medal_icons_doubi);

    application.getString(StringResourceIds.str_age_unit_format);
    application.getString(StringResourceIds.str_height_unit_format);
  }

  /**
   * Appends rather than replaces, so call clearData first for a full reload. Neither method
   * notifies the list; it only updates once notifyDataSetChanged is called.
   */
  final void setData(ArrayList<AdapterModeMember> list) {
    listMembers.addAll(list);
  }
  final void setFlowAdvertsData(List<Advert> list) {
    flowAdverts.addAll(list);
  }
  final void clearData() {
    listMembers.clear();
    flowAdverts.clear();
  }

  @Override
  public int getCount()
  {
    return listMembers != null ? listMembers.size() : 0;
  }

  @Override
  public Object getItem(int position)
  {
    // Returns null for positions at or past the end, and getView then binds nothing.
    return listMembers != null && position < getCount() ? listMembers.get(position) : null;
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View contentView = convertView;
    AdapterModeMember member = (AdapterModeMember)getItem(position);
    if (member != null)
    {
      YuanFenNewUiTabFragment$YFMemberAdapter$ViewHolder viewHolder = null;
      // New rows are inflated and their view lookups cached in a holder; recycled rows reuse the
      // holder stored in their tag.
      if (contentView == null) {
        viewHolder = new YuanFenNewUiTabFragment$YFMemberAdapter$ViewHolder(this);
        contentView = inflater.inflate(LayoutIds.yuanfen_new_ui_list_item, null);

        viewHolder.itemLayout0 = ((RelativeLayout)contentView.findViewById(ViewIds.yf_new_ui_item_layout_0));
        viewHolder.sayHello0 = ((ImageView)contentView.findViewById(ViewIds.yf_new_ui_say_hello_0));
        viewHolder.video0 = ((ImageView)contentView.findViewById(ViewIds.yf_new_ui_video_0));

        viewHolder.itemLayout1 = ((RelativeLayout)contentView.findViewById(ViewIds.yf_new_ui_item_layout_1));
        viewHolder.sayHello1 = ((ImageView)contentView.findViewById(ViewIds.yf_new_ui_say_hello_1));
        viewHolder.video1 = ((ImageView)contentView.findViewById(ViewIds.yf_new_ui_video_1));

        viewHolder.rv_ad_flow = ((RelativeLayout)contentView.findViewById(ViewIds.rv_ad_flow));
        viewHolder.iv_ad_flow = ((ImageView)contentView.findViewById(ViewIds.iv_ad_flow));

        ViewGroup.LayoutParams lp1 = viewHolder.itemLayout0.getLayoutParams();
        ViewGroup.LayoutParams lp2 = viewHolder.itemLayout1.getLayoutParams();
        // Tiles are sized only here, on inflation, so a later setItemWidthHeight call doesn't
        // resize rows already created.
        setLayoutParams(lp1, lp2);

        contentView.setTag(viewHolder);
      }
      else {
        viewHolder = (YuanFenNewUiTabFragment$YFMemberAdapter$ViewHolder)contentView.getTag();
      }

      HashMap map = member.getItemMap();
      if (map != null)
      {
        Yuanfen member0 = (Yuanfen)map.get("memberMode1");
        // Tags the tile with its row and map key so the member can be found again from the view
        // alone; for example, row 3's right tile carries (3, memberMode2).
        viewHolder.itemLayout0.setTag(ViewIds.member_position, Integer.valueOf(position));
        viewHolder.itemLayout0.setTag(ViewIds.member_map_key, "memberMode1");
        bindItem(viewHolder.itemLayout0, viewHolder.sayHello0, member0);

        setVideoIcon(member0, viewHolder.video0);

        member0 = (Yuanfen)map.get("memberMode2");
        viewHolder.itemLayout1.setTag(ViewIds.member_position, Integer.valueOf(position));
        viewHolder.itemLayout1.setTag(ViewIds.member_map_key, "memberMode2");
        bindItem(viewHolder.itemLayout1, viewHolder.sayHello1, member0);

        setVideoIcon(member0, viewHolder.video1);

        // Each branch below sets rv_ad_flow's visibility, so a recycled row doesn't keep an ad
        // from the row it last showed.
        if ((this.flowAdverts != null) && (this.flowAdverts.size() != 0))
        {
          // adPosition holds underscore-delimited row numbers. For position 3 the row shows an ad
          // only if the string contains "_3_", so "_1_3_" matches while "_13_" does not.
          if ((!StringUtils.isEmpty(fragment.adPosition)) && (fragment.adPosition.contains("_" + position + "_")))
            try
            {
              Advert advert = null;
              // Takes the first advert whose own position equals this row; if none matches, or the
              // match has no image URL, the banner is hidden.
              for (Advert flowAdvert : flowAdverts) {
                if (position == flowAdvert.getPosition()) {
                  advert = flowAdvert;
                  break;
                }
              }
              if ((advert != null) && (!StringUtils.isEmpty(advert.getImgUrl())))
              {
                viewHolder.rv_ad_flow.setVisibility(View.VISIBLE);
                String imgURL = advert.getImgUrl();
                // The advert rides on the banner's tag for its click listener, and the URL rides
                // on the image view's tag.
                viewHolder.rv_ad_flow.setTag(advert);
                viewHolder.rv_ad_flow.setOnClickListener(new YuanFenMemberFlowAdClickListener(this));
                if (!StringUtils.isEmpty(imgURL)) {
                  viewHolder.iv_ad_flow.setTag(imgURL);
                  // The banner image is requested at tile width by half that width, e.g. 300×150
                  // for a 300 px tile.
                  AAHLApplication.getInstance().getImageLoader().get(imgURL, ImageOptions.build(viewHolder.iv_ad_flow), this.mItemWidth, this.mItemWidth / 2, false, 0.0F);
                }
                String onLoadUrl = advert.getOnLoadUrl();
                if (!StringUtils.isEmpty(onLoadUrl)) {
                  RequestApi.getInstance().cancelRequest(onLoadUrl);
                }
              }
              else {
                viewHolder.rv_ad_flow.setVisibility(View.GONE);
              }
            } catch (Exception e) {
              viewHolder.rv_ad_flow.setVisibility(View.GONE);
            }
          else
            viewHolder.rv_ad_flow.setVisibility(View.GONE);
        }
        else
          viewHolder.rv_ad_flow.setVisibility(View.GONE);
      }
    }
    return contentView;
  }

  /**
   * Shows the video badge only when the member's user has at least one video; a null list and an
   * empty list both hide it.
   */
  private void setVideoIcon(Yuanfen member, ImageView videoIcon)
  {
    List<UserVideo> videoList = member.getUserBase().getVideoViews();
    if ((videoList == null) || (videoList.size() == 0))
      videoIcon.setVisibility(View.GONE);
    else
      videoIcon.setVisibility(View.VISIBLE);
  }

  /**
   * Binds one tile only when the member has a UserBase; without one, the tile keeps whatever a
   * recycled row last bound to it.
   */
  private void bindItem(RelativeLayout layout, ImageView sayHello, Yuanfen member)
  {
    UserBase user = member.getUserBase();
    if (user != null)
    {
      layout.setTag(ViewIds.member_obj, user);
      layout.setOnClickListener(new YuanFenMemberItemClickListener(this));

      layout.setBackgroundDrawable(itemDefaultDrawable);
      Image image = user.getImage();
      if (image != null)
      {
        String imageUrl = image.getImageUrl();
        // The plain tag holds the image URL, which may be null or empty, separately from the keyed
        // member_obj tag. The image is requested only for a non-empty URL, at a square tile-width
        // size.
        layout.setTag(imageUrl);
        if (!StringUtils.isEmpty(imageUrl)) {
          AAHLApplication.getInstance().getImageLoader().get(imageUrl, ImageOptions.build(layout), this.mItemWidth, this.mItemWidth, true, 10.0F);
        }
      }

      // The icon shows whether this user was already greeted, and the UserBase put on the button's
      // tag is what onClick reads.
      if (user.isSayHello())
        sayHello.setImageDrawable(sayHelloFocusedDrawable);
      else {
        sayHello.setImageDrawable(sayHelloDefaultDrawable);
      }
      sayHello.setTag(user);
      sayHello.setOnClickListener(this);
    }
  }

  /**
   * Makes both tiles square at mItemWidth, but only once both width and height are non-zero; e.g.
   * setItemWidthHeight(300, 400) yields 300×300 tiles.
   */
  private void setLayoutParams(ViewGroup.LayoutParams lp1, ViewGroup.LayoutParams lp2) {
    if ((this.mItemWidth != 0) && (this.mItemHeight != 0)) {
      if (lp1 != null) {
        lp1.width = this.mItemWidth;
        lp1.height = this.mItemWidth;
        Logger.debug("params1.width == " + lp1.width);
      }
      if (lp2 != null) {
        lp2.width = this.mItemWidth;
        lp2.height = this.mItemWidth;
        Logger.debug("params2.width == " + lp2.width);
      }
    }
  }

  public void setItemWidthHeight(int width, int height) {
    this.mItemWidth = width;
    this.mItemHeight = height;
  }

  @Override
  public void onClick(View view) {
    // The event is logged on every click, before the tag is checked.
    com.analytics.tracker.AnalyticsTracker.onEvent(fragment.mContext, "sayHello");
    Object object = view.getTag();
    if ((object == null) || (!(object instanceof UserBase))) return;
    UserBase user = (UserBase)object;

    // A request is sent only for users not yet greeted, and its callback receives the same
    // UserBase; otherwise a toast is shown and nothing is sent.
    if (!user.isSayHello())
    {
      String userId = user.getId();
      SayHelloRequest request = new SayHelloRequest(userId, 1);
      RequestApi.getInstance().sayHello(request, SayHelloResponse.class, new YuanFenMemberSayHelloCallback(this, user));
    }
    else
      ToastUtil.showToast("已打招呼");
  }
}
