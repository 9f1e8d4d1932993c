// Stand-in for the host framework's ddf poll scheduler: the subscribed proxy points are polled in groups,
// one group for the points whose read parameters are equivalent, through one read request whose readable
// sources are the group's points.
package com.tridium.ddf.poll;

import java.util.ArrayList;
import java.util.List;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.req.BIDdfReadRequest;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BDdfReadParams;
import com.tridium.ddf.point.BDdfProxyExt;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfPollScheduler extends BPollScheduler
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPollScheduler.class);

  public void doPoll(BIPollable p) throws Exception
  {
    if (p instanceof BIDdfPollable) doPoll((BIDdfPollable)p);
    else super.doPoll(p);
  }

  /** Sends the pollable's read request. */
  protected void doPoll(BIDdfPollable pollable)
  {
    DdfRequestUtil.communicateSync(pollable.getDdfCommunicator(), pollable.makePollRequest());
  }

  /** The proxy is polled with the group of its read parameters from now on. */
  public void subscribeProxy(BDdfProxyExt ext)
  {
    synchronized (groups)
    {
      PollGroup g = groupOf(groups, ext, true);
      if (!g.exts.contains(ext)) g.exts.add(ext);
      if (g.exts.size() == 1) subscribe(g);
    }
  }

  public void unsubscribeProxy(BDdfProxyExt ext)
  {
    synchronized (groups)
    {
      PollGroup g = groupOf(groups, ext, false);
      if (g == null) return;
      g.exts.remove(ext);
      if (g.exts.isEmpty()) { unsubscribe(g); groups.remove(g); }
    }
  }

  /** Polls these proxies once now, grouped as subscribed proxies are. */
  public void pollNow(BDdfProxyExt[] exts)
  {
    List<PollGroup> once = new ArrayList<PollGroup>();
    for (BDdfProxyExt e : exts) if (e.getReadParameters() instanceof BDdfReadParams) groupOf(once, e, true).exts.add(e);
    for (PollGroup g : once) doPoll(g);
  }

  private static PollGroup groupOf(List<PollGroup> list, BDdfProxyExt ext, boolean make)
  {
    BDdfIdParams params = ext.getReadParameters();
    BIDdfCommunicator comm = ext.getDdfCommunicator();
    for (PollGroup g : list) if (g.comm == comm && g.params.equivalent(params)) return g;
    if (!make) return null;
    PollGroup g = new PollGroup(comm, (BDdfIdParams)params.newCopy());
    list.add(g);
    return g;
  }

  /** The proxies that share equivalent read parameters. */
  static class PollGroup implements BIDdfPollable
  {
    PollGroup(BIDdfCommunicator comm, BDdfIdParams params) { this.comm = comm; this.params = params; }

    public Type getType() { return BIDdfPollable.TYPE; }
    public BPollFrequency getPollFrequency() { return BPollFrequency.normal; }
    public void poll() {}
    public BIDdfCommunicator getDdfCommunicator() { return comm; }

    public BIDdfReadRequest makePollRequest()
    {
      BDdfReadRequest req = (BDdfReadRequest)((BDdfReadParams)params).getReadRequestType().getInstance();
      req.setReadParameters((BDdfIdParams)params.newCopy());
      synchronized (exts) { req.setReadableSource(exts.toArray(new IDdfReadable[exts.size()])); }
      return req;
    }

    final BIDdfCommunicator comm;
    final BDdfIdParams params;
    final List<BDdfProxyExt> exts = new ArrayList<BDdfProxyExt>();
  }

  private final List<PollGroup> groups = new ArrayList<PollGroup>();
}
