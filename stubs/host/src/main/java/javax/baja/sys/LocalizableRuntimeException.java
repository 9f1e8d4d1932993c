// Stand-in for the host framework's error whose message comes from a lexicon key.
package javax.baja.sys;

public class LocalizableRuntimeException extends BajaRuntimeException
{
  public LocalizableRuntimeException(String module, String key) { this(module, key, null, null); }
  public LocalizableRuntimeException(String module, String key, Object[] args, Throwable cause)
  {
    super(javax.baja.util.Lexicon.make(module).getText(key, args), cause);
  }
}
