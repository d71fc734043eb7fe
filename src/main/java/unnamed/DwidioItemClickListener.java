/*
 * List item click handler for the show fragment that answers any tapped row by showing a long
 * toast over the fragment's activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltalia.whitelabel.lib.ui.fragment.DwidioShowFragment;

public class DwidioItemClickListener implements AdapterView.OnItemClickListener {
    public DwidioItemClickListener(DwidioShowFragment dwidioShowFragment) {
        this.fragment = dwidioShowFragment;
    }

    final DwidioShowFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {
        // The toast text is fixed, so every row gives the same message whatever its position or
        // id.
        Toast.makeText(fragment.getActivity(),
            "We might just play your content now ", Toast.LENGTH_LONG)
            .show();
    }
}
