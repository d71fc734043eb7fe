package com.teltalia.whitelabel.lib.ui.viewmodels;

/**
 * Host of the widget screens, told when one closes.
 */
public interface WidgetListener
{
    void widgetClosing();
}
