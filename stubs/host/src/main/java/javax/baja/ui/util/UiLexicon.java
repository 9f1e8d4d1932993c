// Stand-in for the host framework's UI lexicon: a module's lexicon looked up by module or class.
package javax.baja.ui.util;

import javax.baja.sys.BModule;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class UiLexicon
  extends Lexicon
{
  public UiLexicon(BModule module) { super(module.getModuleName()); }
  public UiLexicon(Class<?> c) { super(Sys.getModuleForClass(c).getModuleName()); }
}
