/*
 * Registers one activity route in the commonlibs group: loadInto puts its RouteMeta into the
 * caller's map under the route path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mirotro.secret.commonlibs.activity.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$commonlibs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the path stored in the meta is lowercase; the
    // double-brace map is an anonymous HashMap subclass declaring the webUrl parameter.
    atlas.put("/commonlibs/web/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/commonlibs/web/webviewactivity", "commonlibs", new java.util.HashMap<String, Integer>(){{put("webUrl", 8); }}, -1, -2147483648));
  }
}
