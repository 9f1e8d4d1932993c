package com.tridium.knxnetIp.knxDataDefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;

/**
 * DataIntegrityCalculator - computes a message digest over strings and over the
 * IDataIntegrity children of a component
 *
 */
class DataIntegrityCalculator
{
	//region Package-only method
protected static final DataIntegrityCalculator make(String algorithmName)
    throws NoSuchAlgorithmException
  {
    DataIntegrityCalculator calc = new DataIntegrityCalculator();
    // Throws NoSuchAlgorithmException when the JRE does not provide the named algorithm.
    calc.md = MessageDigest.getInstance(algorithmName);
    return calc;
  }
	
  protected void update(String str)
  {
    // getBytes uses the platform default charset, so non-ASCII text can give a different digest on
    // another JVM.
    md.update(str.getBytes());
  }
  protected void update(IDataIntegrity component)
  {
    BComponent c = (BComponent)component;
    // Direct IDataIntegrity children only, in slot order. Each child adds its own data and
    // recurses if it needs to.
    IDataIntegrity[] ia = (IDataIntegrity[])c.getChildren(IDataIntegrity.class);
    BComplex child;
    
    for (int i = 0; i < ia.length; i++)
    {
      child = (BComplex)ia[i];
      child.loadSlots();
      ia[i].calcDataIntegrity(this);
    }
  }
  
  /**
   * MessageDigest.digest resets the digest, so a second call hashes nothing before it.
   */
  public byte[] digest() { return md.digest(); }
//endregion Package-only methods

	//region Private fields
  private DataIntegrityCalculator() { }

  private MessageDigest md;
}
