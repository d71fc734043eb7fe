package com.teltalia.whitelabel.lib.eventbus.dwidio;

import com.teltalia.whitelabel.lib.models.dwidio.Show;

/**
 * Simple pojo that is used to communicate that a {@link Show} has been selected
 */
public final class OnDwidioShowSelected
{
    /**
     * Public and final, so the selected show is fixed once the event is built.
     */
    public final Show Show;

    public OnDwidioShowSelected(Show show)
    {
        Show = show;
    }
}
