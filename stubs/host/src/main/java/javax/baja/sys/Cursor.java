// Stand-in for the host framework's cursor over a sequence of objects.
package javax.baja.sys;

public interface Cursor
{
  boolean next();
  Object get();
  Context getContext();
}
