/*
 * Hidden gesture that opens the login dialog after five quick taps, keeping the tap count and
 * first tap time on the fragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment;
import com.teltalia.whitelabel.lib.ui.fragment.LogInFragment;

public class ShowLoginClickListener implements OnClickListener {
    final CurrentShowFragment fragment;

    public ShowLoginClickListener(CurrentShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        long now = System.currentTimeMillis();
        // A new burst starts when no tap is recorded yet (time 0) or the first tap is over 3000 ms
        // old; for example, taps at 0, 1, 1.5, 2 and 2.9 s reach five, but a tap at 3.1 s restarts
        // the count at 1.
        if (CurrentShowFragment.getFirstTapTime(fragment) == 0 || ((now - CurrentShowFragment.getFirstTapTime(fragment)) > 3000)) {
            CurrentShowFragment.setFirstTapTime(fragment, now);
            CurrentShowFragment.setTapCount(fragment, 1);
        } else {
            CurrentShowFragment.nextTapCount(fragment);
        }
        // Show the login dialog after five quick taps
        if (CurrentShowFragment.getTapCount(fragment) == 5 ) {
            FragmentTransaction ft =  fragment.getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev =  fragment.getActivity().getSupportFragmentManager().findFragmentByTag("login");
            // An existing "login" fragment is shown again instead of adding a second instance.
            if (prev != null) {
                ft.show(prev).commit();
            }
            else {
                   LogInFragment f = new LogInFragment();
                    f.show(ft, "login");
            }

        }

    }
}
