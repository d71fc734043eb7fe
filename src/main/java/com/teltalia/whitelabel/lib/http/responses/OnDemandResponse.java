/*
 * Gson model wrapping the list of on-demand shows under the onDemand key; the list is null when
 * that key is absent.
 */
package com.teltalia.whitelabel.lib.http.responses;

import com.google.gson.annotations.Expose;
import com.teltalia.whitelabel.lib.models.OnDemandShow;

import java.util.List;

public class OnDemandResponse extends BaseResponse
{
    @Expose
    private List<OnDemandShow> onDemand;

    public List<OnDemandShow> getOnDemand()
    {
        return onDemand;
    }
}
