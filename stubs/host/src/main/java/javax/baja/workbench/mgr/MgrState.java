// Stand-in for the host framework's manager state: what a manager keeps for an ord while another is shown.
package javax.baja.workbench.mgr;

public class MgrState
{
  protected void saveForOrd(BAbstractManager manager) {}
  protected void restoreForOrd(BAbstractManager manager) {}
}
