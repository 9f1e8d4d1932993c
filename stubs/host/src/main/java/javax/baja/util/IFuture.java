// Stand-in for the host framework's handle on work that completes later.
package javax.baja.util;

import javax.baja.sys.BValue;

public interface IFuture
{
  boolean isComplete();
  BValue waitForCompletion(long timeoutMillis) throws Exception;
}
