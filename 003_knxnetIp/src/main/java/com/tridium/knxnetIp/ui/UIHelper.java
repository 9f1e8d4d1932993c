/*
 * Finds a parent for dialogs: the first shell of the running widget application, or null when
 * there is none.
 */
package com.tridium.knxnetIp.ui;

import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetApplication;

/**
 * Helpers for locating UI widgets.
 *
 */
public abstract class UIHelper
{
  public static final BWidget getWidgetParent()
  {
    BWidget parent = null;
    BWidgetApplication widgetApp = BWidget.getApplication();
    if( widgetApp != null )
    {
      parent = widgetApp.getShells()[0];
    }
    return parent;
  }
}
