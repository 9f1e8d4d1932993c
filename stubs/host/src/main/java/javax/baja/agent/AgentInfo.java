// Stand-in for the host framework's description of an agent (a view or editor registered on a type).
package javax.baja.agent;

import javax.baja.sys.Type;

public interface AgentInfo
{
  String getAgentId();
  Type getAgentType();
  String getAppName();
  String getDisplayName(javax.baja.sys.Context cx);
}
