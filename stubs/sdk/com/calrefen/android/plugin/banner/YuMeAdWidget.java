// Stands in for the ad plug-in's banner widget: it loads no creative, so it has no content, bridges or listener; it keeps the views its MRAID tasks hand it.
package com.calrefen.android.plugin.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calrefen.android.plugin.banner.mraid.YuMeBridgeHandler;
import com.calrefen.android.plugin.banner.mraid.YuMeConsts;
import com.calrefen.android.plugin.vpaid.YuMeVPAIDBridgeHandler;

import unnamed.AdContentView;
import unnamed.DebugLogger;
import unnamed.WidgetHost;

public class YuMeAdWidget extends FrameLayout
{
	public static DebugLogger a = DebugLogger.a();
	private final WidgetHost host = new WidgetHost(this);
	private ExpandDialog expandDialog;
	private AdContentView expandedView;
	private View closeRegion;
	private RelativeLayout resizeLayout;

	public YuMeAdWidget(Context context)
	{
		super(context);
	}

	public void update() { }
	public void removeContent() { removeAllViews(); }
	public boolean isInternalBrowserOpen() { return false; }
	public void closeInterstitial() { }

	public static int dpToPx(int dp) { return Math.round(dp * Resources.getSystem().getDisplayMetrics().density); }
	public static void A(YuMeAdWidget w) { }
	public static void B(YuMeAdWidget w) { }
	public static void C(YuMeAdWidget w) { }
	public static void D(YuMeAdWidget w) { }
	public static void E(YuMeAdWidget w) { }
	public static void F(YuMeAdWidget w) { }
	public static int G(YuMeAdWidget w) { return 50; }
	public static Activity H(YuMeAdWidget w) { return (Activity) w.getContext(); }
	public static View I(YuMeAdWidget w) { return w.closeRegion; }
	public static WidgetHost J(YuMeAdWidget w) { return w.host; }
	public static YuMeVPAIDBridgeHandler L(YuMeAdWidget w) { return null; }
	public static void M(YuMeAdWidget w) { }
	public static void N(YuMeAdWidget w) { }
	public static String c(YuMeAdWidget w) { return ""; }
	public static Listener f(YuMeAdWidget w) { return null; }
	public static Listener h(YuMeAdWidget w) { return null; }
	public static YuMeConsts.PlacementType j(YuMeAdWidget w) { return null; }
	public static View m(YuMeAdWidget w) { return null; }
	public static YuMeBridgeHandler o(YuMeAdWidget w) { return null; }
	public static YuMeBridgeHandler p(YuMeAdWidget w) { return null; }
	public static void q(YuMeAdWidget w) { }
	public static void t(YuMeAdWidget w) { }
	public static RelativeLayout u(YuMeAdWidget w) { return w.resizeLayout; }
	public static Listener v(YuMeAdWidget w) { return null; }
	public static boolean w(YuMeAdWidget w) { return false; }
	public static boolean y(YuMeAdWidget w) { return false; }
	public static AdContentView z(YuMeAdWidget w) { return w.expandedView; }

	public static ExpandDialog x(YuMeAdWidget w)
	{
		if (w.expandDialog == null)
		{
			w.expandDialog = new ExpandDialog(w.getContext());
		}
		return w.expandDialog;
	}

	public static void a(YuMeAdWidget w, String url) { }
	public static void a(YuMeAdWidget w, String url, boolean external) { }
	public static void a(YuMeAdWidget w, String url, boolean external, boolean playerHandles) { }
	public static boolean a(YuMeAdWidget w, Intent intent) { return intent.resolveActivity(w.getContext().getPackageManager()) != null; }
	public static void a(YuMeAdWidget w, YuMeBridgeHandler bridge) { }
	public static void a(YuMeAdWidget w, YuMeVPAIDBridgeHandler bridge) { }
	public static void a(YuMeAdWidget w, YuMeBridgeHandler bridge, YuMeConsts.State state) { }
	public static void a(YuMeAdWidget w, AdContentView view) { w.expandedView = view; }
	public static void a(YuMeAdWidget w, View view) { w.closeRegion = view; }
	public static void a(YuMeAdWidget w, RelativeLayout layout) { w.resizeLayout = layout; }

	public static class ExpandDialog extends Dialog
	{
		ExpandDialog(Context context)
		{
			super(context);
		}

		public void a(View view) { setContentView(view); }

		public void b(View view)
		{
			if (view.getParent() != null)
			{
				((ViewGroup) view.getParent()).removeView(view);
			}
			dismiss();
		}
	}

	public interface Listener
	{
		void onFailedToReceiveAd(YuMeAdWidget w, String error);
		void onLeavingApplication(YuMeAdWidget w);
		void onCollapsed(YuMeAdWidget w);
		void onResized(YuMeAdWidget w, Rect rect);
		void onExpanded(YuMeAdWidget w);
		void onAdPaused(YuMeAdWidget w);
		void onAdResume(YuMeAdWidget w);
		void onAdError(YuMeAdWidget w, boolean timedOut);
		void onAdUserAcceptInvitation(YuMeAdWidget w);
		void onAdUserClose(YuMeAdWidget w);
		void onAdImpression(YuMeAdWidget w);
		void onAdClickThru(YuMeAdWidget w);
		void onAdVideoFirstQuartile(YuMeAdWidget w);
		void onAdVideoMidpoint(YuMeAdWidget w);
		void onAdVideoThirdQuartile(YuMeAdWidget w);
		void onAdVideoComplete(YuMeAdWidget w);
		void onAdStopped(YuMeAdWidget w);
		void onAdSkipped(YuMeAdWidget w);
		void onAdVolumeChange(YuMeAdWidget w, boolean muted);
	}
}
