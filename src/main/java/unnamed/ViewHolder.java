package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A simple DTO for keeping a reusable view
 * and metadata around it.
 */
public class ViewHolder
{
    /**
     * The view that has been held.
     */
    public View view;
    /**
     * The parent ViewGroup the view was meant to
     * be attached to.
     */
    public ViewGroup parent;
    /**
     * An optional piece of data kept with the view.
     */
    public Object tag;
    /**
     * Whether the View has been recycled.
     */
    public boolean recycled;

    public ViewHolder()
    {
    	
    }
}
