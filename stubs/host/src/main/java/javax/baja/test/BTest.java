// Stand-in for the host framework's self-test base: test methods are public void testXxx() and
// check with verify(); a failed check throws.
package javax.baja.test;

import javax.baja.sys.*;

public abstract class BTest extends BComponent
{
  public static final Type TYPE = Sys.loadType(BTest.class);
  public Type getType() { return TYPE; }

  public void verify(boolean condition) { if (!condition) throw new AssertionError("verify failed"); }
}
