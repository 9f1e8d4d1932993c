// Stand-in for the host platform's raw Ethernet adapter handle: never opened here (the platform service lists no adapter).
package com.tridium.platBacnet;

import java.io.IOException;

public class BacnetEthernetAdapter
{
  private final String name;

  public BacnetEthernetAdapter(String name) { this.name = name; }

  public void commStart() { throw new IllegalStateException("raw Ethernet adapter '" + name + "' not available"); }

  public void commStop() {}

  public void commCleanup() {}

  /** Copies the adapter's MAC address into the buffer. */
  public void getAddress(byte[] mac) throws IOException { throw new IOException("raw Ethernet adapter '" + name + "' not available"); }

  public void sendPacket(byte[] packet) throws IOException { throw new IOException("raw Ethernet adapter '" + name + "' not available"); }
}
