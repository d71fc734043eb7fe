package com.teltalia.whitelabel.lib.domain;

/**
 * Opens the seasons and episodes of an on-demand show.
 */
public interface ShowLauncher
{
    void launchShow(int showId);
}
