package examples;

import javax.baja.sys.BStation;

import com.tridium.resolVBus.BResolVBusDeltaSolBsPlus;
import com.tridium.resolVBus.BResolVBusNetwork;
import com.tridium.resolVBus.BResolVBusWmzM1;

import devices.vbus.VBusController;

/**
 * Starts 005_resolVBus as the host would: the VBus controller stand-in (a DeltaSol BS Plus and a
 * WMZ-M1 on its bus), then a station with a VBus network on the serial port (setting vbus.port,
 * default COM1, which maps to the stand-in's socket on 127.0.0.1) and the two devices with their points.
 */
public class ResolVBusStart
{
  public static void main(String[] args) throws Exception
  {
    VBusController bus = new VBusController();
    // Word 523 at offset 0 reads 52.3 on temperature sensor 1; 605 minutes shows as system time
    // 10:05.
    bus.add(0x4221, 7).setWord(0, 523).setWord(2, 187).setByte(8, 100).setWord(12, 605);
    // Word 615 at offset 8 reads 61.5 as the flow temperature.
    bus.add(0x4011, 4).setWord(0, 1234).setWord(8, 615).setWord(10, 402);
    int port = bus.start(0, 1000);
    String portName = System.getProperty("vbus.port", "COM1");
    // A serial.<port> property already set is kept, so a mapping given on the command line wins
    // over the local port.
    if (System.getProperty("serial." + portName) == null) System.setProperty("serial." + portName, String.valueOf(port));

    BStation station = new BStation();
    BResolVBusNetwork net = new BResolVBusNetwork();
    net.getSerialPortConfig().setPortName(portName);
    BResolVBusDeltaSolBsPlus solar = new BResolVBusDeltaSolBsPlus();
    solar.setAddress(0x4221);
    net.add("DeltaSolBsPlus", solar);
    BResolVBusWmzM1 meter = new BResolVBusWmzM1();
    meter.setAddress(0x4011);
    net.add("WmzM1", meter);
    station.add("ResolVBusNetwork", net);
    station.start();
    Thread.sleep(2000);
    station.dump(System.out);
    station.stop();
    bus.stop();
  }
}
