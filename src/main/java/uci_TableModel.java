/*
 * Swing table model over a Vector of uci_AbsData rows, with column titles and widths supplied by
 * the caller. Cells are read and written through each row's elementAt/setElementAt. Only column 1
 * is editable, and each three-argument write goes through checkOneValue first. Insert, append and
 * reset notify listeners; removeElementAt and the two-argument setValueAt fire nothing themselves,
 * and the fire wrappers expose those notifications.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class uci_TableModel extends AbstractTableModel
{
   String[] titles;
   int[] colWidth ;

   private Vector data ;
   Object[] objArray;

   uci_TableModel(String[] titleString, Vector dataVec, int[] colWidthInt)
   {
      this(titleString, dataVec, colWidthInt, null);
   }

   uci_TableModel(String[] titleString, Vector dataVec, int[] colWidthInt,
   		Object obj[])
   {

     titles = titleString ;
     colWidth = colWidthInt ;
     // A null Vector becomes an empty one, so the row count is 0 instead of failing.
     if( dataVec == null)
        data = new Vector();
     else
        data = dataVec ;

     objArray = obj;
  }

  
  public void resetData(Vector dataVec)
  {
      // Unlike the constructor, this stores the Vector exactly as given.
      data = dataVec;
      fireTableDataChanged();
  }

    public int getColumnCount()
    {
       return titles.length;
    }

    public int getRowCount(){ return data.size() ; }

    public Object getValueAt(int row, int col)
    {
      return ((uci_AbsData) data.elementAt(row)).elementAt(col);

    }

    public String getColumnName(int c)
    {
        return titles[c];
    }

    public int getColumnWidth(int c){ return colWidth[c]; }

    public Class getColumnClass(int c)
    {
      // Without objArray the class comes from row 0, so the table then needs at least one row with
      // a non-null cell in every column.
      if(objArray != null)
        return objArray[c].getClass();
      else
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
        if (col==1)

          return true;

        else
          return(false);
    }

    public void setValueAt(Object aValue, int row )
    {
      ucilog.println("tableModel:4 setValueAt row="+row);
      data.removeElementAt(row);
      data.add(row, aValue);
    }

    public void setValueAt(Object aValue, int row, int column)
    {
      ucilog.println("tableModel:5: setValueAt row="+row);
         uci_AbsData rowData = (uci_AbsData) data.elementAt(row);
         // A rejected value leaves the row unchanged: the current cell value is written back over
         // itself.
         if( checkOneValue(aValue, row, column))
            rowData.setElementAt(column, aValue);
         else
         {
            ucilog.println("reset at column"+ rowData.elementAt(column));
            rowData.setElementAt(column, rowData.elementAt(column));
         }
    }

  public void fireCellUpdated(int rowIndex, int colIndex)
  {
      fireTableCellUpdated(rowIndex, colIndex);
  }

  public void fireRowsUpdated(int firstRow, int lastRow)
  {
      fireTableRowsUpdated(firstRow, lastRow);
  }

  public void fireRowsDeleted(int firstRow, int lastRow)
  {
      fireTableRowsDeleted(firstRow, lastRow);
  }

  public uci_AbsData elementAt(int index)
  {
      return (uci_AbsData) data.elementAt(index);
  }

    public void removeElementAt(int index)
    {
      data.removeElementAt(index);
    }

  public void insertData(uci_AbsData dbInfo, int row)
  {
      data.add(row, dbInfo);
      //Notify listeners that the specified row has been inserted.
      fireTableRowsInserted(row, row);
  }

  public void appendData(uci_AbsData dbInfo)
  {
      insertData(dbInfo, data.size());
  }

  public int getSize()
  {
      return data.size();
  }

  private  boolean checkOneValue(Object aValue, int row, int col)
  {
      //the NETWORK parameter only accepts TCP/IP or LAN
      String rowStr = (String)(((uci_AbsData) data.elementAt(row)).elementAt(0));
      // Only rows whose column-0 parameter is NETWORK are checked, and the comparison is
      // case-sensitive. For example, setting NETWORK to LAN passes, while tcp/ip fails and shows a
      // warning.
      if(rowStr.equals("NETWORK"))
      {
         if( aValue.equals("TCP/IP"))
            return true;
         else if (aValue.equals("LAN"))
            return true;
         else
         {
            uciConst.displayWarning("NETWORK can only be TCP/IP or LAN",
                                     "Please check again");
            return false;
         }
      }
      else
         return true;
   }
}
