/*
 * Fills ARouter's route table for the group "activity" by mapping each path string to a RouteMeta
 * that names the activity class to start. ARouter$$Root$$app registers this class under the key
 * "activity", so the router reaches it through that group name and then finds a destination by
 * looking up the full path in the map filled here. It holds no state of its own, and all nineteen
 * entries are activities.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvirex.zhyt.android.ui.activity.AboutUsActivity;
import com.jalvirex.zhyt.android.ui.activity.MineInfoActivity;
import com.jalvirex.zhyt.android.ui.activity.AllFunctionActivity;
import com.jalvirex.zhyt.android.ui.activity.CommWebActivity;
import com.jalvirex.zhyt.android.ui.activity.DefaultModuleActivity;
import com.jalvirex.zhyt.android.ui.feedback.FeedbackActivity;
import com.jalvirex.zhyt.android.ui.feedback.me.MeFeedbackActivity;
import com.jalvirex.zhyt.android.ui.activity.SetNickNameActivity;
import com.jalvirex.zhyt.android.ui.activity.HomeNavigationActivity;
import com.jalvirex.zhyt.android.ui.activity.PrivacyAgreementActivity;
import com.jalvirex.zhyt.android.ui.activity.PrivacyAgreementListActivity;
import com.jalvirex.zhyt.android.ui.activity.RunInfoActivity;
import com.jalvirex.zhyt.android.ui.activity.SelectStockListActivity;
import com.jalvirex.zhyt.android.ui.activity.SystemSetActivity;
import com.jalvirex.zhyt.android.ui.activity.UserCenterActivity;
import com.jalvirex.zhyt.android.ui.activity.EquityActivity;
import com.jalvirex.zhyt.android.ui.activity.PosterActivity;
import com.jalvirex.zhyt.android.ui.activity.VersionDescActivity;
import com.jalvirex.zhyt.android.ui.activity.VersionInfoActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "activity" (the app's @Route pages), in the form ARouter's compiler writes
 * them; annotation processing is off in this build, so this copy is the one built.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Called with the router's shared map, which it only adds to. Map.put replaces any entry already
   * stored under the same path. Every key begins with "/activity/", matching the group string
   * passed to build and the key used in the root class.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments of build are the route type, the destination class, the path (equal to the map
    // key in every entry here), the group, and null for the parameter types. The last two, -1 and
    // -2147483648 (Integer.MIN_VALUE), fill the priority and extra slots and are the same on every
    // line.
    atlas.put("/activity/about_us", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/activity/about_us", "activity", null, -1, -2147483648));
    atlas.put("/activity/activity_mine_info", RouteMeta.build(RouteType.ACTIVITY, MineInfoActivity.class, "/activity/activity_mine_info", "activity", null, -1, -2147483648));
    atlas.put("/activity/all_function", RouteMeta.build(RouteType.ACTIVITY, AllFunctionActivity.class, "/activity/all_function", "activity", null, -1, -2147483648));
    atlas.put("/activity/common_web", RouteMeta.build(RouteType.ACTIVITY, CommWebActivity.class, "/activity/common_web", "activity", null, -1, -2147483648));
    atlas.put("/activity/default_module", RouteMeta.build(RouteType.ACTIVITY, DefaultModuleActivity.class, "/activity/default_module", "activity", null, -1, -2147483648));
    atlas.put("/activity/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/activity/feedback", "activity", null, -1, -2147483648));
    atlas.put("/activity/me_feedback", RouteMeta.build(RouteType.ACTIVITY, MeFeedbackActivity.class, "/activity/me_feedback", "activity", null, -1, -2147483648));
    // Callers must use this path exactly as spelled, because the map lookup needs the whole string
    // to match; SetNickNameActivity is reachable only through this key.
    atlas.put("/activity/modify_nack_name", RouteMeta.build(RouteType.ACTIVITY, SetNickNameActivity.class, "/activity/modify_nack_name", "activity", null, -1, -2147483648));
    atlas.put("/activity/navigation", RouteMeta.build(RouteType.ACTIVITY, HomeNavigationActivity.class, "/activity/navigation", "activity", null, -1, -2147483648));
    atlas.put("/activity/privacy_agreement", RouteMeta.build(RouteType.ACTIVITY, PrivacyAgreementActivity.class, "/activity/privacy_agreement", "activity", null, -1, -2147483648));
    // This key only shares a prefix with "/activity/privacy_agreement" above. Each path is a
    // separate whole key, so the two lead to different activities.
    atlas.put("/activity/privacy_agreement_list", RouteMeta.build(RouteType.ACTIVITY, PrivacyAgreementListActivity.class, "/activity/privacy_agreement_list", "activity", null, -1, -2147483648));
    atlas.put("/activity/run_info", RouteMeta.build(RouteType.ACTIVITY, RunInfoActivity.class, "/activity/run_info", "activity", null, -1, -2147483648));
    atlas.put("/activity/select_stock_list", RouteMeta.build(RouteType.ACTIVITY, SelectStockListActivity.class, "/activity/select_stock_list", "activity", null, -1, -2147483648));
    atlas.put("/activity/system_set", RouteMeta.build(RouteType.ACTIVITY, SystemSetActivity.class, "/activity/system_set", "activity", null, -1, -2147483648));
    atlas.put("/activity/user_center", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/activity/user_center", "activity", null, -1, -2147483648));
    atlas.put("/activity/user_equity", RouteMeta.build(RouteType.ACTIVITY, EquityActivity.class, "/activity/user_equity", "activity", null, -1, -2147483648));
    atlas.put("/activity/user_poster", RouteMeta.build(RouteType.ACTIVITY, PosterActivity.class, "/activity/user_poster", "activity", null, -1, -2147483648));
    atlas.put("/activity/version_desc", RouteMeta.build(RouteType.ACTIVITY, VersionDescActivity.class, "/activity/version_desc", "activity", null, -1, -2147483648));
    // The entries are sorted by path, which has no effect on lookup. A new route can go on any
    // line, as long as its map key and path argument stay equal and its group stays "activity".
    atlas.put("/activity/version_info", RouteMeta.build(RouteType.ACTIVITY, VersionInfoActivity.class, "/activity/version_info", "activity", null, -1, -2147483648));
  }
}
