/*
 * Multicast listener that also receives frames, each paired with the installation owning the
 * receiving interface.
 */
package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.frames.KnxIpFrame;

import java.io.IOException;

public interface IRoutingListener extends IMulticastListener
{

  public void receiveFrame( BKnxInstallation ownerIntf, KnxIpFrame frame )throws IOException;
}
