// Stand-in for the host framework's exception of an editor that cannot save its value.
package javax.baja.workbench;

public class CannotSaveException
  extends Exception
{
  public CannotSaveException() {}
  public CannotSaveException(String message) { super(message); }
}
