// Stand-in for the host framework's basic driver error.
package com.tridium.basicdriver.util;

public class BasicException extends javax.baja.sys.BajaRuntimeException
{
  public BasicException(String msg) { super(msg); }
  public BasicException(String msg, Throwable cause) { super(msg, cause); }
}
