// Stand-in for the host framework's ddf discovery job: a job whose run is the subclass's autoLearn,
// which fills the host's discovery folder.
package com.tridium.ddf.discover.auto;

import com.tridium.ddf.discover.BIDdfDiscoveryHost;

import javax.baja.job.BSimpleJob;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfAutoDiscoveryJob extends BSimpleJob
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfAutoDiscoveryJob.class);

  public BDdfAutoDiscoveryJob() {}
  public BDdfAutoDiscoveryJob(BIDdfDiscoveryHost host) { this.host = host; }

  public BIDdfDiscoveryHost getDiscoveryHost() { return host; }

  public void setDiscoveryPreferences(BDdfAutoDiscoveryPreferences p) { preferences = p; }

  /** Finds what there is and puts it in the host's discovery folder. */
  protected abstract void autoLearn() throws Exception;

  public void run(Context cx) throws Exception { autoLearn(); }

  private BIDdfDiscoveryHost host;
  private BDdfAutoDiscoveryPreferences preferences;
}
