/*
 * Click handler that leaves the show fragment by popping the top entry of the activity's support
 * fragment back stack; the fragment must still be attached.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.ui.fragment.DwidioShowFragment;

public class PopBackStackClickListener implements OnClickListener {
    final DwidioShowFragment fragment;

    public PopBackStackClickListener(DwidioShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
