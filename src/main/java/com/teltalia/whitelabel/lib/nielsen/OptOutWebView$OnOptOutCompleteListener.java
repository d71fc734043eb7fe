/*
 * Callback that OptOutWebView invokes after it has handed the opt-out result to the SDK.
 */
package com.teltalia.whitelabel.lib.nielsen;

public interface OptOutWebView$OnOptOutCompleteListener
{
    void onOptOutComplete();
}
