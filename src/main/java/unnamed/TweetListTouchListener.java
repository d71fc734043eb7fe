package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;

public class TweetListTouchListener implements View.OnTouchListener
{
	final TweetListFragment fragment;
	public TweetListTouchListener(TweetListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev)
	{
		// Focus is requested on press and release; returning false lets the view still handle the
		// touch normally.
		switch (ev.getAction())
    	{
    		case MotionEvent.ACTION_DOWN:
    		case MotionEvent.ACTION_UP:
    			if (!v.hasFocus())
        			v.requestFocus();
        	
        	break;
    	}
    	// we do not consume the event even if we do not have focus - we only request focus.
    	return false;
	}
}
