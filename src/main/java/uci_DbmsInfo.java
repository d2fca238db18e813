/**
 * A two-column table row pairing a parameter name (column 0) with its value (column 1); other
 * columns read as null, and writes to them are ignored. The array constructor takes the first two
 * elements as strings, and toString gives "parameter = value".
 */
public class uci_DbmsInfo extends uci_AbsData
{
   public String parameter ;
   public String value;

   uci_DbmsInfo(String parameter, String value)
   {
      this.parameter = parameter ;
      this.value = value ;
   }

   uci_DbmsInfo(Object obj[])
   {
      parameter = ((String) obj[0]);
      value = ((String) obj[1]);
   }

   public Object elementAt(int pos)
   {
     switch(pos)
     {
        case 0 : return parameter;
        case 1 : return value;
     }
     return null;
   }

   public void setElementAt(int column, Object value)
   {
     switch(column)
     {
        case 0 : parameter = (String) value; break;
        case 1 : this.value = (String) value; break; 
     }
   }

   public String getSeqID()
   {
      return parameter;
   }

   public String toString()
   {
      return(parameter + " = " + value);
   }
}
