// Stand-in for the host framework's month enum (january = 0).
package javax.baja.sys;

public final class BMonth extends BFrozenEnum
{
  public static final BMonth january = new BMonth(0);
  public static final BMonth february = new BMonth(1);
  public static final BMonth march = new BMonth(2);
  public static final BMonth april = new BMonth(3);
  public static final BMonth may = new BMonth(4);
  public static final BMonth june = new BMonth(5);
  public static final BMonth july = new BMonth(6);
  public static final BMonth august = new BMonth(7);
  public static final BMonth september = new BMonth(8);
  public static final BMonth october = new BMonth(9);
  public static final BMonth november = new BMonth(10);
  public static final BMonth december = new BMonth(11);
  public static final BMonth DEFAULT = january;
  public static final Type TYPE = Sys.loadType(BMonth.class);
  public Type getType() { return TYPE; }

  public static BMonth make(int ordinal) { return (BMonth)january.getRange().get(ordinal, false); }
  private BMonth(int ordinal) { super(ordinal); }
}
