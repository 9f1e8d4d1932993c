/*
 * Tests group data over a live tunnel. setUp adds three points on group addresses 1/0/1 to 1/0/3
 * and gives the interface a value for 1/0/1. It then starts the station and the connections
 * processor, and waits until the group data manager is connected. The tests read a value into a
 * point, write a point's value out, and have the interface send group writes that must update a
 * point. Every check polls with waitFor because tunnel traffic is handled on its own thread.
 */
package com.tridium.knxnetIp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tridium.knxnetIp.point.BKnxBooleanProxyExt;
import com.tridium.knxnetIp.point.BKnxNumericProxyExt;
import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatusNumeric;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Group data through the tunnel: reads, writes and group telegrams sent by the bus. */
public class GroupDataTest
{
  private KnxStation s;
  private BNumericPoint temp;
  private BNumericWritable setpoint;
  private BBooleanPoint lamp;

  @Before public void setUp() throws Exception
  {
    s = new KnxStation();
    temp = s.addPoint("temp", new BNumericPoint(), new BKnxNumericProxyExt(), "1/0/1", "DPST-9-1");
    lamp = s.addPoint("lamp", new BBooleanPoint(), new BKnxBooleanProxyExt(), "1/0/2", "DPST-1-1");
    setpoint = s.addPoint("setpoint", new BNumericWritable(), new BKnxNumericProxyExt(), "1/0/3", "DPST-9-1");
    // 0x0801 is group address 1/0/1: main 1 shifted left 11 bits, middle 0 shifted left 8 bits,
    // sub 1. In the 2-byte float, 0x0C1A has exponent 1 and mantissa 1050, so 1050 × 0.01 × 2 =
    // 21.0.
    s.knxIp.setValue(0x0801, new byte[] { 0x0C, 0x1A });   // 21.0 as a 2-byte float
    s.station.start();
    // Called after the station start, which leaves the network faulted on the licence, so the
    // connections processor has to be started by hand.
    s.startConnections();
    assertTrue(KnxStation.waitFor(() -> s.device.getGroupDataManager().isConnected(), 8000));
  }

  @After public void tearDown() { s.close(); }

  @Test public void readUpdatesPoint() throws Exception
  {
    BKnxProxyExt ext = (BKnxProxyExt)temp.getProxyExt();
    // what pollNow posts once the point is operational
    s.device.getGroupDataManager().postRead(ext, ext.getGroupAddresses().getPrimaryGroupAddress());
    assertTrue(KnxStation.waitFor(() -> temp.getOut().getValue() == 21.0, 5000));
    assertTrue(temp.getOut().getStatus().isOk());
    // The interface's log shows that the read request went through the tunnel.
    assertTrue(s.knxIp.getLog().contains("tunnel:read"));
  }

  @Test public void writeNowSendsValue() throws Exception
  {
    BKnxProxyExt ext = (BKnxProxyExt)setpoint.getProxyExt();
    ext.setWriteValue(new BStatusNumeric(22.5));
    ext.writeNow();
    assertTrue(KnxStation.waitFor(() -> s.knxIp.getValue(0x0803) != null, 5000));
    // 22.5 encodes as 0x0C65, exponent 1 and mantissa 1125, since 1125 × 0.01 × 2 = 22.5. 0x0803
    // is group address 1/0/3, the setpoint's.
    assertArrayEquals(new byte[] { 0x0C, 0x65 }, s.knxIp.getValue(0x0803));
    assertTrue(KnxStation.waitFor(() -> ext.getStatus().isOk(), 5000));
  }

  @Test public void groupTelegramUpdatesPoint() throws Exception
  {
    // 0x0802 is group address 1/0/2, where the lamp point listens.
    s.knxIp.sendGroupWrite(0x0802, new byte[] { 1 }, true);
    assertTrue(KnxStation.waitFor(() -> lamp.getOut().getValue(), 5000));
    s.knxIp.sendGroupWrite(0x0802, new byte[] { 0 }, true);
    assertTrue(KnxStation.waitFor(() -> !lamp.getOut().getValue(), 5000));
    // Exactly two telegrams arrived in sequence during this test, one per group write, so the
    // counter must read 2.
    assertEquals(2L, s.tunnel().getCommsCounters().getLong(com.tridium.knxnetIp.comms.BConnectionCommsCounters.rxFramesCorrectSequenceNumber));
  }
}
