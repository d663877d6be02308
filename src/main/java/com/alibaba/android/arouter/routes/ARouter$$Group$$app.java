/*
 * Registers nine app screens in a route table that the caller supplies, keyed by path string. Each
 * key maps to a RouteMeta that records the activity type, the target class, a lowercased copy of
 * the path, the group "app", a null argument, and the fixed values -1 and Integer.MIN_VALUE.
 * loadInto only writes to the map and keeps no state, so calling it twice puts equal entries under
 * the same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.SplashActivity;
import com.galnotix.cn.aliveDetected.YiDunWelcomeActivity;
import com.galnotix.cn.login.view.InputInfoNewActivity;
import com.galnotix.cn.login.view.OneClickLoginActivity20;
import com.galnotix.cn.mine.ui.EditPersonDetailsActivity;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.setting.MyAuthorizeActivity;
import com.galnotix.cn.setting.VideoAuthorizeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is mixed case, but the stored path is lowercased, so a lookup must match the exact
    // key text. The key's name does not follow the class either: "/app/FixPersonDetailsActivity"
    // opens EditPersonDetailsActivity.
    atlas.put("/app/FixPersonDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, EditPersonDetailsActivity.class, "/app/fixpersondetailsactivity", "app", null, -1, Integer.MIN_VALUE));

    atlas.put("/app/InputInfoNewActivity", RouteMeta.build(RouteType.ACTIVITY, InputInfoNewActivity.class, "/app/inputinfonewactivity", "app", null, -1, Integer.MIN_VALUE));

    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));

    atlas.put("/app/MyAuthorizeActivity", RouteMeta.build(RouteType.ACTIVITY, MyAuthorizeActivity.class, "/app/myauthorizeactivity", "app", null, -1, Integer.MIN_VALUE));

    // The key also differs from the class here: "/app/OneClickLoginActivity" resolves to
    // OneClickLoginActivity20. Likewise "/app/PersonDetailsActivity" below resolves to
    // PersonDetailsActivityNew.
    atlas.put("/app/OneClickLoginActivity", RouteMeta.build(RouteType.ACTIVITY, OneClickLoginActivity20.class, "/app/oneclickloginactivity", "app", null, -1, Integer.MIN_VALUE));

    atlas.put("/app/PersonDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, PersonDetailsActivityNew.class, "/app/persondetailsactivity", "app", null, -1, Integer.MIN_VALUE));

    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, Integer.MIN_VALUE));

    atlas.put("/app/VideoAuthorizeActivity", RouteMeta.build(RouteType.ACTIVITY, VideoAuthorizeActivity.class, "/app/videoauthorizeactivity", "app", null, -1, Integer.MIN_VALUE));

    // Map.put replaces any earlier value under the same key, so all nine keys must stay distinct
    // or an entry is lost.
    atlas.put("/app/YiDunWelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, YiDunWelcomeActivity.class, "/app/yidunwelcomeactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
