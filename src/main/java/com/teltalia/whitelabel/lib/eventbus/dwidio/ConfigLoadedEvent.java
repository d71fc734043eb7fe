/*
 * Event pairing a loaded ConfigResponse with the status and response code handed to ServiceEvent,
 * plus a RestartActivity flag that is stored as passed and read directly as a public field.
 */
package com.teltalia.whitelabel.lib.eventbus.dwidio;

import com.teltalia.whitelabel.lib.eventbus.ServiceEvent;
import com.teltalia.whitelabel.lib.http.responses.ConfigResponse;

public class ConfigLoadedEvent extends ServiceEvent
{
    private final ConfigResponse result;
    public final boolean RestartActivity;

    public ConfigLoadedEvent(ConfigResponse result, boolean status, int responseCode, boolean restartActivity)
    {
        super(status, responseCode);
        RestartActivity = restartActivity;
        this.result = result;
    }

    public ConfigResponse getResult()
    {
        return result;
    }
}
