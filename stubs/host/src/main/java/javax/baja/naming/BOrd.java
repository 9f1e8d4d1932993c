// Stand-in for the host framework's object resolution descriptor: resolves "station:|slot:/..."
// paths against the running station.
package javax.baja.naming;

import javax.baja.sys.*;

public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BOrd.class);
  public Type getType() { return TYPE; }

  public static BOrd make(String s) { return s == null || s.equals("null") || s.isEmpty() ? NULL : new BOrd(s); }
  public static BOrd make(BOrd base, String child) { return make(base + "|" + child); }
  private BOrd(String s) { this.s = s; }

  public boolean isNull() { return this == NULL; }
  public BObject get() { return get(null, null); }
  public BObject get(BObject base) { return get(base, null); }
  public BObject get(BObject base, Context cx)
  {
    String path = s;
    int bar = path.lastIndexOf('|');
    if (bar >= 0) path = path.substring(bar + 1);
    // "bql:select from module:Type" queries below the base component (else the station).
    if (path.startsWith("bql:"))
      return BqlSelect.query(path.substring(4), base instanceof BComplex ? (BComplex)base : Sys.getStation());
    // "job:id" is a job submitted outside the station tree.
    if (path.startsWith("job:"))
    {
      BObject j = javax.baja.job.BJob.lookup(path.substring(4));
      if (j == null) throw new UnresolvedException(s);
      return j;
    }
    // "file:path" is a file of the local file system (see BFileSystem).
    if (path.startsWith("file:"))
    {
      javax.baja.file.BIFile f = javax.baja.file.BFileSystem.INSTANCE.findFile(new javax.baja.file.FilePath(path.substring(5)));
      if (f == null) throw new UnresolvedException(s);
      return (BObject)f;
    }
    // "module://module/path" is a file that a module ships.
    if (path.startsWith("module://"))
    {
      javax.baja.file.BIFile f = javax.baja.file.BFileSystem.INSTANCE.findModuleFile(path.substring(9));
      if (f == null) throw new UnresolvedException(s);
      return (BObject)f;
    }
    // "tool:module:Name" is a workbench tool service, started on demand; a "|slot:" path names its slots.
    if (s.startsWith("tool:"))
    {
      int q = s.indexOf('|');
      BComplex c = javax.baja.workbench.tool.WbServiceManager.INSTANCE.resolve(s.substring(5, q < 0 ? s.length() : q));
      if (path.startsWith("slot:"))
        for (String n : new SlotPath(path).getNames())
        {
          BValue v = c.get(n);
          if (!(v instanceof BComplex)) throw new UnresolvedException(s);
          c = (BComplex)v;
        }
      return c;
    }
    if (path.startsWith("slot:") && Sys.getStation() != null)
    {
      BComplex c = Sys.getStation();
      for (String n : new SlotPath(path).getNames())
      {
        BValue v = c.get(n);
        if (!(v instanceof BComplex)) throw new UnresolvedException(s);
        c = (BComplex)v;
      }
      return c;
    }
    // Any other scheme ends here unresolved; the host framework resolves many more schemes than
    // this stub does.
    throw new UnresolvedException(s);
  }

  public static BOrd make(BOrd base, BOrd child) { return make(base + "|" + child); }

  /** The "scheme:body" parts of this ord. */
  public OrdQuery[] parse()
  {
    String[] parts = s.split("\\|");
    OrdQuery[] r = new OrdQuery[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      final String q = parts[i];
      final int colon = q.indexOf(':');
      r[i] = new OrdQuery()
      {
        public String getScheme() { return colon < 0 ? q : q.substring(0, colon); }
        public String getBody() { return colon < 0 ? "" : q.substring(colon + 1); }
        public String toString() { return q; }
      };
    }
    return r;
  }

  public boolean hasVariables() { return s.indexOf("$(") >= 0; }

  /** This ord without its host part ("local:", "ip:..."). */
  public BOrd relativizeToHost() { return strip(new String[] { "local", "ip" }); }

  /** This ord without its host and session parts ("local:", "ip:...", "fox:", "station:"). */
  public BOrd relativizeToSession() { return strip(new String[] { "local", "ip", "fox", "station" }); }

  private BOrd strip(String[] schemes)
  {
    OrdQuery[] q = parse();
    int i = 0;
    outer:
    for (; i < q.length; i++)
    {
      for (String sc : schemes) if (sc.equals(q[i].getScheme())) continue outer;
      break;
    }
    if (i == 0) return this;
    StringBuilder sb = new StringBuilder();
    for (int j = i; j < q.length; j++) { if (sb.length() > 0) sb.append('|'); sb.append(q[j]); }
    return make(sb.toString());
  }

  public String toString(Context cx) { return s; }
  public String encodeToString() { return s; }
  public BObject decodeFromString(String str) { return make(str); }
  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  private final String s;
}
