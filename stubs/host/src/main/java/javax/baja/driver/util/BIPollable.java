// Stand-in for the host framework's interface of things a poll scheduler polls.
package javax.baja.driver.util;

public interface BIPollable extends javax.baja.sys.BInterface
{
  BPollFrequency getPollFrequency();
  void poll();
}
