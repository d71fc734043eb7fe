/*
 * Callbacks a list item uses to show a titled fragment and to read the active station id.
 */
package com.teltalia.whitelabel.lib.ui;

import android.support.v4.app.Fragment;

public interface MainListItemClickedListener
{
  public void showWidgetFragment(String title, Fragment fragment);
  public int getActiveStationId();
  
}
