// Stand-in for the host framework's internet address simple: "host:port".
package javax.baja.net;

import javax.baja.sys.*;

public final class BInternetAddress extends BSimple
{
  public static final BInternetAddress DEFAULT = new BInternetAddress("", -1);
  public static final Type TYPE = Sys.loadType(BInternetAddress.class);
  public Type getType() { return TYPE; }

  public static BInternetAddress make(String s)
  {
    int c = s.lastIndexOf(':');
    if (c < 0) return new BInternetAddress(s, -1);
    return new BInternetAddress(s.substring(0, c), Integer.parseInt(s.substring(c + 1)));
  }
  public static BInternetAddress make(String host, int port) { return new BInternetAddress(host, port); }
  private BInternetAddress(String host, int port) { this.host = host; this.port = port; }

  public String getAddress() { return host; }
  public int getPort() { return port; }
  public String toString(Context cx) { return port < 0 ? host : host + ":" + port; }
  public String encodeToString() { return toString(); }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BInternetAddress && ((BInternetAddress)o).host.equals(host) && ((BInternetAddress)o).port == port; }
  public int hashCode() { return host.hashCode() + port; }
  private final String host;
  private final int port;
}
