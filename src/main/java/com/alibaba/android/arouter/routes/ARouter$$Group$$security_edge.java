package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velbedex.witinvest.securityedge.mvp.ui.activity.SecurityEdgeActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "security_edge" (the value-analysis module's @Route page), in the form ARouter's
 * compiler writes them; annotation processing is off in this build, so this copy is the one built.
 */
public class ARouter$$Group$$security_edge implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/security_edge/SecurityEdgeActivity", RouteMeta.build(RouteType.ACTIVITY, SecurityEdgeActivity.class, "/security_edge/securityedgeactivity", "security_edge", null, -1, -2147483648));
  }
}
