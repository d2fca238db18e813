/**
 * The row contract for uci_TableModel: read and write one cell by column index.
 */
public abstract class uci_AbsData
{
   abstract public Object elementAt( int column);

   abstract public void setElementAt(int column, Object value);
}
