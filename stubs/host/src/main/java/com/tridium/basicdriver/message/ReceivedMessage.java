// Stand-in for the host framework's basic driver received message: a message that came off the wire,
// solicited (an answer) or unsolicited.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

public abstract class ReceivedMessage extends Message
{
  public void write(OutputStream out) throws Exception { }
  public boolean isUnsolicited() { return unsolicited; }
  public void setUnsolicited(boolean b) { unsolicited = b; }
  private boolean unsolicited;
}
