/*
 * Click handler that ResizeTask sets on the view it builds. It forwards the click to
 * mraidHandleClose with that task's bridge.
 */
package unnamed;

import android.view.View;

import com.calrefen.android.plugin.banner.YuMeAdWidget;

final class CloseClickListener implements View.OnClickListener {
	
	private ResizeTask owner;

	CloseClickListener(ResizeTask owner) {
		this.owner = owner;
	}
	
    @Override
    public final void onClick(View v)
    {
        // Any view that is not I(widget) at click time is ignored, so a listener left on an older
        // view does nothing.
        if(v == YuMeAdWidget.I(owner.host.widget))
        {
            YuMeAdWidget.J(owner.host.widget).mraidHandleClose(owner.bridge);
        }
    }
}
