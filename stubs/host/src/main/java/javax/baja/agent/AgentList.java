// Stand-in for the host framework's list of the agents (views, editors) registered on a type; none are
// registered here, so the lists are empty.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

public class AgentList
{
  public int size() { return agents.size(); }
  public Object get(int i) { return agents.get(i); }

  /** The agents that the filter includes. */
  public AgentList filter(AgentFilter f)
  {
    AgentList r = new AgentList();
    for (Object a : agents) if (a instanceof AgentInfo && f.include((AgentInfo)a)) r.agents.add(a);
    return r;
  }

  public AgentInfo[] list()
  {
    List<AgentInfo> r = new ArrayList<AgentInfo>();
    for (Object a : agents) if (a instanceof AgentInfo) r.add((AgentInfo)a);
    return r.toArray(new AgentInfo[r.size()]);
  }

  private final List<Object> agents = new ArrayList<Object>();
}
