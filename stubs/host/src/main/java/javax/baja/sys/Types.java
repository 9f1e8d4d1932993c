// Stand-in helper of the host framework's registry: the types loaded so far, and the loading of every
// type on the class path (the host's registry knows all modules' types, loaded or not).
package javax.baja.sys;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Types
{
  public static java.util.Collection<Type> all() { return Sys.allTypes().values(); }

  /** Loads every B-named class below com/ and javax/baja/ on the class path, once, without initialising it: its static init runs when it is first used. */
  public static synchronized void loadAll()
  {
    if (loaded) return;
    loaded = true;
    ClassLoader cl = Types.class.getClassLoader();
    for (String root : new String[] { "com", "javax/baja" })
    {
      try
      {
        Enumeration<URL> urls = cl.getResources(root);
        while (urls.hasMoreElements())
        {
          URL u = urls.nextElement();
          if ("file".equals(u.getProtocol())) walk(new File(u.toURI()), root, cl);
          else if ("jar".equals(u.getProtocol()))
          {
            JarFile jar = ((JarURLConnection)u.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) load(e.nextElement().getName(), cl);
          }
        }
      }
      catch (Exception e) { }
    }
  }

  private static void walk(File dir, String path, ClassLoader cl)
  {
    File[] fs = dir.listFiles();
    if (fs == null) return;
    for (File f : fs)
      if (f.isDirectory()) walk(f, path + "/" + f.getName(), cl);
      else load(path + "/" + f.getName(), cl);
  }

  private static void load(String entry, ClassLoader cl)
  {
    if (!entry.endsWith(".class") || entry.indexOf('$') >= 0) return;
    String simple = entry.substring(entry.lastIndexOf('/') + 1);
    if (simple.length() < 3 || simple.charAt(0) != 'B' || !Character.isUpperCase(simple.charAt(1))) return;
    try
    {
      Class<?> c = Class.forName(entry.substring(0, entry.length() - 6).replace('/', '.'), false, cl);
      if (BObject.class.isAssignableFrom(c)) Sys.loadType(c);
    }
    catch (Throwable t) { }
  }

  private static boolean loaded;
  private Types() {}
}
