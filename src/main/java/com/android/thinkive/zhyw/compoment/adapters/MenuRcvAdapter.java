/*
 * Binds main-page menu cells showing a name, an icon and an optional count badge. Clicks post a
 * MenuItemEvent on RxBus carrying the MenuInfo that onBindViewHolder stored as the view's tag.
 * Entries flagged isedit show a fixed more-menu drawable; the rest load their image from the
 * configured file address. setDataList must supply a list before the RecyclerView counts or binds
 * items.
 */
package com.android.thinkive.zhyw.compoment.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.zhyw.compoment.R;
import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.android.thinkive.zhyw.compoment.events.MenuItemEvent;
import com.android.jalvirex.zhyw.compoment.utils.JalvirexUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuRcvAdapter extends RecyclerView.Adapter<MenuRcvAdapter.MenuViewHolder> {

    private ArrayList<MenuInfo> menuList;
    private ArrayList<MenuInfo> pendingMenus = new ArrayList<>();
    private FragmentActivity activity;

    public MenuRcvAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setDataList(ArrayList<MenuInfo> menuList) {
        this.menuList = menuList;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_meun, parent, false);
        // Attached once per created view; reading the tag at click time means a recycled view
        // reports whichever entry it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new MenuItemEvent(activity, v, (MenuInfo) v.getTag()));
            }
        });
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuInfo menuInfo = menuList.get(position);
        holder.itemView.setTag(menuInfo);
        holder.nameView.setText(menuInfo.getMenu_name());
        if (menuInfo.isIsedit()) {
            // Cancels any Glide load left on a recycled holder so a late image can't cover the
            // fixed drawable.
            Glide.with(activity).clear(holder.iconView);
            holder.iconView.setBackgroundResource(R.mipmap.iv_main_menu_more);
        } else {
            // Drops the background a previous isedit binding may have set.
            holder.iconView.setBackgroundResource(0);
            String image_url = menuInfo.getImage_url();
            String filePrefix = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
            String realUrl = filePrefix + image_url;
            RequestOptions requestOptions = RequestOptions.centerCropTransform();
            // The more-menu drawable doubles as placeholder while the image loads.
            requestOptions = requestOptions.placeholder(R.mipmap.iv_main_menu_more);
            Glide.with(activity).applyDefaultRequestOptions(requestOptions).asBitmap().
                    load(realUrl).
                    into(holder.iconView);
        }

        // The badge appears only when jump_param_value parses as JSON with an action key and a
        // count above 0 was saved today; e.g. NEW_SCOTK_COUNT 3 dated today shows "3", the same
        // count dated earlier hides it. Every branch sets the visibility, so a recycled holder
        // does not keep a stale badge.
        String jumpParamValue = menuInfo.getJump_param_value();
        if (jumpParamValue != null) {
            try {
                JSONObject jumpObject = new JSONObject(jumpParamValue);
                // A null fallback lets a missing action key take the hidden-badge branch.
                String action = jumpObject.optString("action", null);
                if (action != null) {
                    //显示数字
                    int newScotkCount = PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "NEW_SCOTK_COUNT");
                    long newScotkCountDate = PreferencesUtil.getLong(JalvirexInitializer.getInstance().getContext(), "NEW_SCOTK_COUNT_DATE");
                    if (JalvirexUtil.isToday(new Date(newScotkCountDate)) && newScotkCount > 0) {
                        holder.badgeView.setText(newScotkCount + "");
                        holder.badgeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.badgeView.setVisibility(View.GONE);
                    }
                } else {
                    //action 不存在
                    holder.badgeView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // Malformed JSON hides the badge rather than leaving it as previously bound.
                e.printStackTrace();
                holder.badgeView.setVisibility(View.GONE);
            }

        } else {
            //jumpParamValue不存在
            holder.badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView iconView;
        private TextView badgeView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_menu_item_imageView);
            nameView = (TextView) itemView.findViewById(R.id.tv_menu_item_textView);
            badgeView = (TextView) itemView.findViewById(R.id.tv_menu_item_rightflag);
        }
    }
}
