/*
 * Back button handler that pops the activity's fragment back stack, returning from the on-demand
 * list.
 */
package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.ui.fragment.OnDemandListFragment;

public class OnDemandBackClickListener implements View.OnClickListener
{
	final OnDemandListFragment fragment;
	public OnDemandBackClickListener(OnDemandListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
