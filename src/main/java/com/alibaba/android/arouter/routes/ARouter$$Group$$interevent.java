/*
 * Fills the caller's route map with five "interevent" screens, each an ACTIVITY entry keyed by its
 * mixed-case path. The entries have the same shape as those in the app group, with a lowercased
 * path, a null argument, -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentavo.interevent.SystemMessageActivity;
import com.fentavo.interevent.WithDrawActivity;
import com.fentavo.interevent.charge.BalanceActivity;
import com.fentavo.interevent.charge.ChargeActivity;
import com.fentavo.interevent.charge.ChargeNewActivity;

import java.util.Map;

public class ARouter$$Group$$interevent implements IRouteGroup {

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/interevent/SystemMessageActivity", RouteMeta.build(RouteType.ACTIVITY, SystemMessageActivity.class, "/interevent/systemmessageactivity", "interevent", null, -1, Integer.MIN_VALUE));

    atlas.put("/interevent/WithDrawActivity", RouteMeta.build(RouteType.ACTIVITY, WithDrawActivity.class, "/interevent/withdrawactivity", "interevent", null, -1, Integer.MIN_VALUE));

    // This path has three segments, but its group is still "interevent". The group string comes
    // only from the first segment, and "charge" is just part of the path.
    atlas.put("/interevent/charge/BalanceActivity", RouteMeta.build(RouteType.ACTIVITY, BalanceActivity.class, "/interevent/charge/balanceactivity", "interevent", null, -1, Integer.MIN_VALUE));

    atlas.put("/interevent/charge/ChargeActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeActivity.class, "/interevent/charge/chargeactivity", "interevent", null, -1, Integer.MIN_VALUE));

    // ChargeActivity and ChargeNewActivity are separate keys pointing at separate classes, so
    // routing to one never reaches the other.
    atlas.put("/interevent/charge/ChargeNewActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeNewActivity.class, "/interevent/charge/chargenewactivity", "interevent", null, -1, Integer.MIN_VALUE));
  }
}
