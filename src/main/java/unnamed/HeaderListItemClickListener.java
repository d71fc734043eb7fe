package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.teltalia.whitelabel.lib.ui.adapters.HeaderListView;

public class HeaderListItemClickListener implements AdapterView.OnItemClickListener {

    final HeaderListView listView;

    public HeaderListItemClickListener(HeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When no listener is registered, the click is silently dropped.
        if (HeaderListView.getItemClickListener(listView) != null) {
            HeaderListView.getItemClickListener(listView).onItemClick(parent, view, position, id);
        }
    }
}
