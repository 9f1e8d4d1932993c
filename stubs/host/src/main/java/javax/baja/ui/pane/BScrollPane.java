// Stand-in for the host framework's scroll pane.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

public class BScrollPane
  extends BPane
{
  public BScrollPane() {}
  public BScrollPane(BWidget content) { setChild("content", content); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollPane.class);

  /**
   * Only stored here; the real pane shows its scroll bars by these policies.
   */
  public void setHpolicy(BScrollBarPolicy p) { hpolicy = p; }
  public void setVpolicy(BScrollBarPolicy p) { vpolicy = p; }

  private BScrollBarPolicy hpolicy = BScrollBarPolicy.DEFAULT;
  private BScrollBarPolicy vpolicy = BScrollBarPolicy.DEFAULT;
}
