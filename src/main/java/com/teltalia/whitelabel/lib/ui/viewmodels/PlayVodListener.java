package com.teltalia.whitelabel.lib.ui.viewmodels;

/**
 * Told which on-demand show's play button was tapped.
 */
public interface PlayVodListener
{
    void onVodPlayClicked(int position);
}
