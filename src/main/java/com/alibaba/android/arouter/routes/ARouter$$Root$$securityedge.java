package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The route groups of the value-analysis module (witinvest.securityedge), in the form ARouter's compiler writes them.
 */
public class ARouter$$Root$$securityedge implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("security_edge", ARouter$$Group$$security_edge.class);
  }
}
