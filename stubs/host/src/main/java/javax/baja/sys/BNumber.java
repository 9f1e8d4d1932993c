// Stand-in for the host framework's number simples.
package javax.baja.sys;

public abstract class BNumber extends BSimple implements BINumeric, javax.baja.data.BIDataValue
{
  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
  public long getLong() { return (long)getDouble(); }
  public float getFloat() { return (float)getDouble(); }
  public double getNumeric() { return getDouble(); }
  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && Double.compare(((BNumber)o).getDouble(), getDouble()) == 0; }
  public int hashCode() { return Double.valueOf(getDouble()).hashCode(); }
}
