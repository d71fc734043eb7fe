/*
 * Click handler that closes the current screen by logging the click and then popping the top entry
 * off the hosting activity's support fragment back stack.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.ui.fragment.BaseListFragment;

import timber.log.Timber;

public class CloseFragmentClickListener implements OnClickListener {
    final BaseListFragment fragment;

    public CloseFragmentClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Timber.i("dwidiolistfragment close clicked");
        // getActivity() is dereferenced directly, so the fragment must still be attached when
        // clicked.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
