/*
 * Runnable that lays out m's view and a transparent close region at the given pixel sizes and
 * offsets inside a full-size RelativeLayout on the decor view of H(widget)'s window. While
 * u(widget) is null it builds that layout; otherwise it only updates the two children's layout
 * params. It then marks the widget and bridge Resized and reports the new frame through v(widget).
 * The close region's click listener keeps this task so it can reach host and bridge.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrefen.android.plugin.banner.YuMeAdWidget;
import com.calrefen.android.plugin.banner.mraid.YuMeBridgeHandler;
import com.calrefen.android.plugin.banner.mraid.YuMeConsts;

final class ResizeTask implements Runnable 
{
    /**
     * Package-visible and final so CloseClickListener can read host.widget.
     */
    final WidgetHost host;
	
    /**
     * These are the ad frame's size and top-left offset and the close region's top-left offset,
     * used directly as RelativeLayout pixel values.
     */
    private int width;
    private int height;
    private int left;
    private int top;
    private int closeLeft;
    private int closeTop;
    
    /**
     * This bridge is set to Resized and is also passed to mraidHandleClose when the close region
     * is clicked.
     */
    final YuMeBridgeHandler bridge;

    ResizeTask(WidgetHost host,
               int width,
               int height,
               int left,
               int top,
               int closeLeft,
               int closeTop,
               YuMeBridgeHandler bridge) {
        this.host = host;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.closeLeft = closeLeft;
        this.closeTop = closeTop;
        this.bridge = bridge;
    }
	
    @Override
    public final void run()
    {
	// Resize the ad.
        ViewGroup decorView = ((ViewGroup)(YuMeAdWidget.H(host.widget).getWindow().getDecorView()));
        
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(width, height);
        adParams.setMargins(left, top, Integer.MIN_VALUE, Integer.MIN_VALUE);
        
        // The close region is a square whose side is G(widget) converted by dpToPx.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(YuMeAdWidget.dpToPx(YuMeAdWidget.G(host.widget)), YuMeAdWidget.dpToPx(YuMeAdWidget.G(host.widget)));
        closeParams.setMargins(closeLeft, closeTop, Integer.MIN_VALUE, Integer.MIN_VALUE);

        // When u(widget) is null, a new layout and close view are built; otherwise only the
        // existing children's params change.
        if(YuMeAdWidget.u(host.widget) == null)
        {		
            // Remove the webview from the current view before adding it elsewhere.
            ViewGroup parent = (ViewGroup)(YuMeAdWidget.m(host.widget).getParent());		
            // A view can have only one parent, and addView throws if the child is still attached,
            // so m's view is detached first.
            if(parent != null)
            {
                parent.removeView(YuMeAdWidget.m(host.widget));
            }
			
            // Close region.
            YuMeAdWidget.a(host.widget, new View(host.widget.getContext()));
            // The transparent background lets the region take taps without covering the ad
            // visually.
            YuMeAdWidget.I(host.widget).setBackgroundColor(Color.TRANSPARENT);
            YuMeAdWidget.I(host.widget).setOnClickListener(new CloseClickListener(this));
            
			// Add the webview in a new layout, with the close region on top.
            YuMeAdWidget.a(host.widget, new RelativeLayout(host.widget.getContext()));
            YuMeAdWidget.u(host.widget).addView(YuMeAdWidget.m(host.widget), adParams);
            YuMeAdWidget.u(host.widget).addView(YuMeAdWidget.I(host.widget), closeParams);
            ViewGroup.LayoutParams fullParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The layout is inserted at index 0 with match-parent size and then brought to the
            // front, so it draws above the window's other children.
            decorView.addView(YuMeAdWidget.u(host.widget), 0, fullParams);
			
            decorView.bringChildToFront(YuMeAdWidget.u(host.widget));
        }
        else
        {
            // Update the existing layout.
            YuMeAdWidget.u(host.widget).updateViewLayout(YuMeAdWidget.m(host.widget), adParams);
            YuMeAdWidget.u(host.widget).updateViewLayout(YuMeAdWidget.I(host.widget), closeParams);
        }

        // Widget state is set before the bridge state, the same order CollapseTask uses for
        // Default.
        YuMeAdWidget.a(host.widget, bridge, YuMeConsts.State.Resized);
    	bridge.setState(YuMeConsts.State.Resized);

        if(YuMeAdWidget.v(host.widget) != null)
        {
            // The Rect takes left, top, right and bottom: left 10, top 20, width 300 and height
            // 250 give Rect(10, 20, 310, 270).
            YuMeAdWidget.v(host.widget).onResized(host.widget, new Rect(left, top, left + width, top + height));
        }
    }
}
