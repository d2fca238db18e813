import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

/**
 * Scrolled table over a uci_TableModel of uci_AbsData rows. Column widths are relative: {1, 2}
 * gives the second column twice the width of the first.
 */
public class uci_TablePanel extends JScrollPane
{
   private uci_TableModel model;
   private JTable table;

   public uci_TablePanel(String[] titles, Vector dataVec, int[] colWidth)
   {
      model = new uci_TableModel(titles, dataVec, colWidth);
      table = new JTable(model);
      for (int c = 0; c < titles.length; c++)
         table.getColumnModel().getColumn(c).setPreferredWidth(model.getColumnWidth(c) * 100);
      setViewportView(table);
   }

   public void addListSelectionListener(ListSelectionListener l)
   {
      table.getSelectionModel().addListSelectionListener(l);
   }

   public JTable getTable()
   {
      return table;
   }

   public int getSelectedRow()
   {
      return table.getSelectedRow();
   }

   public boolean isMultipleSelected()
   {
      return table.getSelectedRowCount() > 1;
   }

   public uci_AbsData getSelectedData()
   {
      return model.elementAt(table.getSelectedRow());
   }

   /**
    * Returns null past the last row, so callers can loop until null.
    */
   public uci_AbsData getData(int i)
   {
      if (i >= model.getSize())
         return null;
      return model.elementAt(i);
   }

   public void setValueAt(Object row, int i)
   {
      model.setValueAt(row, i);
      model.fireRowsUpdated(i, i);
   }

   public void appendData(uci_AbsData dbInfo)
   {
      model.appendData(dbInfo);
   }

   /**
    * Removes from the last selected row back to the first, so earlier indexes stay valid.
    */
   public void removeSelectedRows()
   {
      int[] rows = table.getSelectedRows();
      for (int k = rows.length - 1; k >= 0; k--)
      {
         model.removeElementAt(rows[k]);
         model.fireRowsDeleted(rows[k], rows[k]);
      }
   }
}
