package examples;

import javax.baja.control.BBooleanPoint;
import javax.baja.net.BInternetAddress;
import javax.baja.sys.BStation;

import com.tridium.micros.BMicrosNetwork;
import com.tridium.micros.point.BMicrosProxyExt;

import devices.micros.MicrosServer;

/**
 * Starts 004_micros as the host would: the MICROS server stand-in, then a station with a MICROS network,
 * its device and two room points, pointed at the stand-in (setting micros.host, default 127.0.0.1).
 */
public class MicrosStart
{
  public static void main(String[] args) throws Exception
  {
    MicrosServer server = new MicrosServer();
    // Only room 101 is checked in, so Room_101 and Room_102 should read differently.
    server.checkIn("101", 4711);
    int port = server.start(0);

    BStation station = new BStation();
    BMicrosNetwork net = new BMicrosNetwork();
    // The host comes from micros.host, the port from the server just started.
    net.setIpAddress(BInternetAddress.make(System.getProperty("micros.host", "127.0.0.1"), port));
    for (String room : new String[] { "101", "102" })
    {
      BBooleanPoint p = new BBooleanPoint();
      BMicrosProxyExt ext = new BMicrosProxyExt();
      ext.setRoomNumber(room);
      p.setProxyExt(ext);
      net.getDevice().getPoints().add("Room_" + room, p);
    }
    station.add("MicrosNetwork", net);
    station.start();
    Thread.sleep(2000);
    station.dump(System.out);
    station.stop();
    server.stop();
  }
}
