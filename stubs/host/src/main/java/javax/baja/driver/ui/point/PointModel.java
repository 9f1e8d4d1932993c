// Stand-in for the host framework's point manager model: control points (and point folders) with the columns of
// their proxy extension; the point types that new points are made of.
package javax.baja.driver.ui.point;

import java.util.List;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.FolderModel;

public class PointModel
  extends FolderModel
{
  public PointModel(BPointManager manager) { super(manager); }

  protected MgrColumn[] makeColumns()
  {
    return new MgrColumn[] {
      new MgrColumn.Path(MgrColumn.UNSEEN),
      new MgrColumn.Name(),
      new MgrColumn.Type(),
      new MgrColumn.ToString("Out", 0),
      new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BAbstractProxyExt.enabled }, MgrColumn.EDITABLE | MgrColumn.UNSEEN),
      new MgrColumn.PropPath(new Property[] { BControlPoint.facets }, MgrColumn.EDITABLE | MgrColumn.UNSEEN),
      new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.tuningPolicyName }, MgrColumn.EDITABLE | MgrColumn.UNSEEN),
      new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BAbstractProxyExt.deviceFacets }, MgrColumn.EDITABLE | MgrColumn.UNSEEN),
      new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.conversion }, MgrColumn.EDITABLE | MgrColumn.UNSEEN),
      new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BAbstractProxyExt.faultCause }, MgrColumn.UNSEEN),
      new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BAbstractProxyExt.readValue }, MgrColumn.UNSEEN),
      new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BAbstractProxyExt.writeValue }, MgrColumn.UNSEEN),
    };
  }

  public Type[] getIncludeTypes() { return new Type[] { BControlPoint.TYPE, BPointFolder.TYPE }; }
  public Type getFolderType() { return BPointFolder.TYPE; }

  public void addBooleanPointTypes(List list, boolean writableFirst) { add(list, writableFirst, BBooleanPoint.TYPE, BBooleanWritable.TYPE); }

  @SuppressWarnings("unchecked")
  private static void add(List list, boolean writableFirst, Type point, Type writable)
  {
    list.add(MgrTypeInfo.make(writableFirst ? writable : point));
    list.add(MgrTypeInfo.make(writableFirst ? point : writable));
  }
}
