/*
 * Maps the commonlibs group name to the class whose loadInto fills in that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$commonlibs implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This key matches the group string passed to RouteMeta.build in ARouter$$Group$$commonlibs.
    routes.put("commonlibs", ARouter$$Group$$commonlibs.class);
  }
}
