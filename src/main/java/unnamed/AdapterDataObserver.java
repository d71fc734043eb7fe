/*
 * Forwards change and invalidation notices from an observed data set to the wrapping adapter, so
 * anything observing the wrapper is notified as well.
 */
package unnamed;

import android.database.DataSetObserver;

import com.teltalia.whitelabel.lib.ui.adapters.AdapterWrapper;

public class AdapterDataObserver extends DataSetObserver {

    final AdapterWrapper wrapper;

    public AdapterDataObserver(AdapterWrapper wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        wrapper.notifyDataSetInvalidated();
    }
}
