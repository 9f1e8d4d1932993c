// Stand-in for the host framework's workbench job service: runs submitted jobs and keeps them, each
// reachable at "tool:workbench:WbJobService|slot:/name".
package com.tridium.workbench.util;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.tool.BWbService;

public class BWbJobService
  extends BWbService
{
  /** Adds the job, starts it on a thread of its own and returns its ord. */
  public synchronized BOrd submit(BJob job, Context cx)
  {
    String name = "job" + (++count);
    add(name, job);
    job.submit(cx);
    return BOrd.make("tool:workbench:WbJobService|slot:/" + name);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbJobService.class);

  private int count;
}
