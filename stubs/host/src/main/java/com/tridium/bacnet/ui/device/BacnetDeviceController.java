// Stand-in for the host framework's BACnet device manager controller.
package com.tridium.bacnet.ui.device;

import javax.baja.driver.ui.device.DeviceController;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.pane.BGridPane;

public class BacnetDeviceController
  extends DeviceController
{
  public BacnetDeviceController(BBacnetDeviceManager manager) { super(manager); }

  /** A row of buttons for the commands. */
  protected BWidget makeActionPane(IMgrCommand[] commands)
  {
    BGridPane pane = new BGridPane(commands.length);
    for (IMgrCommand c : commands)
      if (c instanceof Command) pane.add(null, new BButton((Command)c));
    return pane;
  }
}
