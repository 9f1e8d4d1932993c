// Stand-in for the host framework's ddf response exception: a frame that answers a request with an error.
package com.tridium.ddf.comm.rsp;

public class DdfResponseException extends Exception
{
  public DdfResponseException() {}
  public DdfResponseException(String msg) { super(msg); }
}
