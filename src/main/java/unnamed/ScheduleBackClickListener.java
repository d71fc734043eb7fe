/*
 * Back button handler that pops the activity's fragment back stack to leave the schedule screen.
 */
package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.ui.fragment.ScheduleFragment;

public class ScheduleBackClickListener implements View.OnClickListener
{
	final ScheduleFragment fragment;
	public ScheduleBackClickListener(ScheduleFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		fragment.getActivity().getSupportFragmentManager().popBackStack();		
	}
}
