// Stand-in for the host framework's struct: a complex with only frozen properties, compared by value.
package javax.baja.sys;

public abstract class BStruct extends BComplex
{
  public boolean equals(Object o) { return equivalent(o); }
  public int hashCode() { return getClass().hashCode(); }
  public javax.baja.util.Lexicon getLexicon() { return javax.baja.util.Lexicon.make(getType().getModuleName()); }
}
