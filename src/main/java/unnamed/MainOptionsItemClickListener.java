/*
 * Turns a tap in the main options list into a menu selection. It looks up the tapped row in the
 * fragment's adapter and hands the item to the fragment's selectMenuItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.teltalia.whitelabel.lib.ui.fragment.MainOptionsListFragment;
import com.teltalia.whitelabel.lib.ui.viewmodels.MainMenuItem;

public class MainOptionsItemClickListener implements AdapterView.OnItemClickListener
{
	final MainOptionsListFragment fragment;
	public MainOptionsItemClickListener(MainOptionsListFragment fragment)
	{
		this.fragment = fragment;
	}
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row index selects the adapter item, which is cast to MainMenuItem; a different type
		// there would throw ClassCastException.
		MainMenuItem item = (MainMenuItem) MainOptionsListFragment.getAdapter(fragment).getItem(position);
		// A null item, such as an empty row, is ignored.
		if(item != null)
		{
			MainOptionsListFragment.selectMenuItem(fragment, item);
		}
	}
}
