// Stand-in for the host framework's lexicon: a module's localised texts, read from the classpath
// resource lexicon/<module>.lexicon (Java properties format).
package javax.baja.util;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Properties;

import javax.baja.sys.BModule;
import javax.baja.sys.Sys;

public class Lexicon
{
  public static Lexicon make(String module)
  {
    synchronized (cache)
    {
      Lexicon l = cache.get(module);
      if (l == null) cache.put(module, l = new Lexicon(module));
      return l;
    }
  }
  public static Lexicon make(BModule module) { return make(module.getModuleName()); }
  /**
   * This and the next overload ignore the locale and context in this stub; the host framework
   * picks the lexicon by locale.
   */
  public static Lexicon make(BModule module, java.util.Locale locale) { return make(module.getModuleName()); }
  public static Lexicon make(BModule module, javax.baja.sys.Context cx) { return make(module.getModuleName()); }
  public static Lexicon make(Class<?> cls) { return make(Sys.getModuleForClass(cls)); }

  protected Lexicon(String module)
  {
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream("lexicon/" + module + ".lexicon"))
    {
      if (in != null) props.load(new java.io.InputStreamReader(in, "UTF-8"));
    }
    catch (Exception e) { }
  }

  /** The text for the key, or null where the lexicon has none. */
  public String get(String key) { return props.getProperty(key); }
  public String get(String key, String def) { return props.getProperty(key, def); }
  /** The text for the key, or the key itself where the lexicon has none. */
  public String getText(String key) { return props.getProperty(key, key); }
  public String getText(String key, Object[] args) { return args == null ? getText(key) : MessageFormat.format(getText(key).replace("'", "''"), args); }

  private final Properties props = new Properties();
  private static final HashMap<String, Lexicon> cache = new HashMap<String, Lexicon>();
}
