package unnamed;

import com.teltalia.whitelabel.lib.ui.adapters.ChannelAdapter;
import com.teltalia.whitelabel.lib.ui.viewmodels.ChannelView;

import java.util.Comparator;

public class ChannelOrderComparator implements Comparator {

    final ChannelAdapter adapter;

    public ChannelOrderComparator(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareOrder((ChannelView) object1, (ChannelView) object2);
    }

    public int compareOrder(ChannelView channelView1, ChannelView channelView2) {
        // If either view or either channel is null, the result stays 0, so that item compares
        // equal to everything. For example, orders 3 and 5 give -1, 5 and 3 give 1, and 4 and 4
        // give 0.
        int result = 0;
        if (null != channelView1 && null != channelView1.getChannel() && null != channelView2 && null != channelView2.getChannel()) {
            if (channelView1.getChannel().getOrder() > channelView2.getChannel().getOrder()) {
                result = 1;
            } else if (channelView1.getChannel().getOrder() != channelView2.getChannel().getOrder()) {
                result = -1;
            }
        }
        return result;
    }
}
