/*
 * Contract for a client that exposes its KNX network and loads a target's value asynchronously.
 */
package com.tridium.knxnetIp.ui;

import com.tridium.knxnetIp.driver.BKnxNetwork;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public interface ICheckDataDefsDialogClient
{
  public BKnxNetwork getNetwork();
  public void doLoadValueAsync(BObject tg, Context cx);
}
