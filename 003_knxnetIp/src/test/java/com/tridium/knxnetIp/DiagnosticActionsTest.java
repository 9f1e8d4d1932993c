/*
 * Tests the KNX network's diagnostic actions on a KnxStation fixture with one numeric point on
 * group address 1/0/1. It checks that comms counters go back to zero on reset, that the dump
 * methods print the object map and local interfaces to System.out, that data integrity checks are
 * counted and reset, and that the traceable actions are added once, include only the chosen
 * component in trace, and are removed.
 */
package com.tridium.knxnetIp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.knxnetIp.comms.BConnectionCommsCounters;
import com.tridium.knxnetIp.point.BKnxNumericProxyExt;
import com.tridium.knxnetIp.util.actions.BExcludeAllOtherTraceablesAction;
import com.tridium.knxnetIp.util.actions.BTraceablesAction;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.baja.control.BNumericPoint;
import javax.baja.sys.BAction;
import javax.baja.sys.BComponent;
import javax.baja.sys.SlotCursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The network's diagnostic actions: dumps, counters, data integrity and the traceable actions. */
public class DiagnosticActionsTest
{
  private KnxStation s;

  @Before public void setUp() throws Exception
  {
    s = new KnxStation();
    s.addPoint("temp", new BNumericPoint(), new BKnxNumericProxyExt(), "1/0/1", "DPST-9-1");
    // The point is added before the station starts, so it is present when the dumps and actions
    // run.
    s.station.start();
  }

  /**
   * Each test builds its own station and closes it afterwards.
   */
  @After public void tearDown() { s.close(); }

  @Test public void resetCounters() throws Exception
  {
    s.startConnections();
    // Up to 8000 ms is allowed for the tunnel to connect; closing connections then must raise the
    // count of connections closed because the processor stopped above zero before the reset.
    assertTrue(KnxStation.waitFor(() -> s.tunnel().isConnected(), 8000));
    s.connections().closeConnections();
    BConnectionCommsCounters c = (BConnectionCommsCounters)s.tunnel().getCommsCounters();
    assertTrue(c.getLong(BConnectionCommsCounters.closedBecauseConnectionsProcessorStopping) > 0);
    c.resetCounters();
    assertEquals(0L, c.getLong(BConnectionCommsCounters.closedBecauseConnectionsProcessorStopping));
  }

  @Test public void dumpsPrintWhatTheyDescribe() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // System.out is swapped for a buffer because the dumps print there; the finally block puts it
    // back even if a dump throws.
    System.setOut(new PrintStream(buf, true));
    try
    {
      s.device.getGroupDataManager().dumpObjectMap();
      s.network.getLocalInterfaces().dumpTcpIpPlatformService();
      s.network.getLocalInterfaces().dumpNetworkInterfaces();
    }
    finally { System.setOut(out); }
    String text = buf.toString();
    assertTrue(text, text.contains("group key:1/0/1 temp"));
    assertTrue(text, text.contains(KnxStation.LOCAL_ADDRESS));
    assertTrue(text, text.contains("/127.0.0.1"));
  }

  @Test public void dataIntegrityChecksAreCountedAndReset() throws Exception
  {
    // The count is compared with its earlier value, since checks may already have run before this
    // test.
    int before = s.network.getKnxDataDefs().getIntegrityChecksCount();
    s.network.getKnxDataDefs().checkDataIntegrity();
    assertEquals(before + 1, s.network.getKnxDataDefs().getIntegrityChecksCount());
    s.network.getKnxDataDefs().resetIntegrityChecksStatistics();
    assertEquals(0, s.network.getKnxDataDefs().getIntegrityChecksCount());
  }

  @Test public void traceablesActions() throws Exception
  {
    s.network.addTraceablesActions();
    // Six traceable actions are expected on the device and on the installation alike.
    assertEquals(6, traceablesActions(s.device));
    assertEquals(6, traceablesActions(s.installation()));
    s.network.addTraceablesActions(); // already there: not added twice
    assertEquals(6, traceablesActions(s.device));

    BAction exclude = (BAction)s.device.get("Exclude All Other Traceables");
    // The action is looked up by its slot name first and, failing that, by its class.
    if (exclude == null) exclude = find(s.device, BExcludeAllOtherTraceablesAction.class);
    // Invoked on the device, it leaves the device in trace and takes the installation and the
    // connections out.
    exclude.invoke(s.device, null);
    assertTrue(s.device.getIncludeInTrace());
    assertFalse(s.installation().getIncludeInTrace());
    assertFalse(s.connections().getIncludeInTrace());

    s.network.removeTraceablesActions();
    assertEquals(0, traceablesActions(s.device));
  }

  /**
   * Counts the component's action slots whose value is a BTraceablesAction.
   */
  private static int traceablesActions(BComponent c)
  {
    int n = 0;
    SlotCursor cur = c.getActions();
    while (cur.next(BTraceablesAction.class)) n++;
    return n;
  }

  private static BAction find(BComponent c, Class<?> cls)
  {
    SlotCursor cur = c.getActions();
    return cur.next(cls) ? (BAction)cur.get() : null;
  }
}
