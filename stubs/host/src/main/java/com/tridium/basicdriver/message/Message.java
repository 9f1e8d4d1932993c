// Stand-in for the host framework's basic driver message: what is sent, whether an answer is expected,
// and how an answer becomes the response.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

public abstract class Message
{
  public abstract void write(OutputStream out) throws Exception;
  /** Turns a received answer into this request's response; the default takes the answer as it is. */
  public Message toResponse(ReceivedMessage response) { return response; }
  public String toDebugString() { return toString(); }

  public boolean getResponseExpected() { return responseExpected; }
  public void setResponseExpected(boolean b) { responseExpected = b; }
  public boolean getSuccessfulResponse() { return successfulResponse; }
  public void setSuccessfulResponse(boolean b) { successfulResponse = b; }

  private boolean responseExpected = true;
  private boolean successfulResponse;
}
