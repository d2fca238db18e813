/*
 * Holds the lines of one data source section in the vector itself, along with its bare name and
 * the new and changed flags that callers set. checkDataSource parses the stored key=value lines
 * into fields, then verify reports the first required key that is missing. getDbmstype turns the
 * parsed DBMSTYPE into a uciConst code, so it reflects the last checkDataSource call.
 */
import java.util.StringTokenizer;
import java.util.Vector;

// this class is the data structure for each data source item
// each different item has information in this specific class
public class uciDataSource extends Vector
{
   private String dbmstype;
   private String network;
   private String service;
   private String host;
   private String account;
   private String username;
   private String maxfetchbuf;
   private String maxfetchcols;

   private String dataname;
   boolean newitem;
   boolean changed;
   int totalItems;
   Vector dataStore;

   public uciDataSource(String str)
   {
      dataStore=this;
      // store the name of the item, stripping the angle brackets
      if (str.charAt(0)=='<')
      {
         // Takes the first token between angle brackets: <MyDb> gives MyDb. An empty string makes
         // charAt throw, and <> leaves no token, so nextToken throws.
         StringTokenizer st=new StringTokenizer(str,"<>",false);
         dataname=st.nextToken();
      }
      else
         dataname=str;

      // assume all the item is old, no changes
      newitem=false;
      changed=false;
   }

   public void addLines(String str)
   {
      dataStore.addElement(str);
   }

   public String getLine(int i)
   {
      return (String)dataStore.get(i);
   }

   public String getName()
   {
      return dataname;
   }

   public boolean getChanged()
   {
      return changed;
   }

   public boolean getNewitem()
   {
      return newitem;
   }

   public void setNewitem(boolean isNew)
   {
      newitem=isNew;
   }

   public void setChanged(boolean isChanged)
   {
      changed=isChanged;
   }

   public int getSize()
   {
      return dataStore.size();
   }

   public String toString()
   {
      return dataname;
   }

   public int checkDataSource()
   {
      // make sure the minimum requirement is there
      String tempString;
      int i, total;
      total=getSize();

      // Cleared first, so a key removed since the last scan is reported missing rather than kept.
      dbmstype=null;
      network=null;
      service=null;
      host=null;
      account=null;
      username=null;
      maxfetchbuf=null;
      maxfetchcols=null;

      for (i=0; i<total; i++)
      {
         tempString=getLine(i);
         // Both = and space split the line, so HOST = srv1 gives the tokens HOST and srv1, and a
         // value with spaces keeps only its first word: ACCOUNT = my acct stores my.
         StringTokenizer aLine=new StringTokenizer(tempString,"= ",false);
         if (aLine.hasMoreTokens())
         {
            tempString=aLine.nextToken();
            // Only the key is upper-cased, so host=srv1 matches HOST while srv1 keeps its case.
            tempString=tempString.toUpperCase();
            // A repeated key keeps its last value; a key line with no value counts as missing.
            if (!aLine.hasMoreTokens())
               continue;
            if (tempString.equals("DBMSTYPE"))
            {
               dbmstype=aLine.nextToken();
               ucilog.println(dbmstype+".");
            }
            else if (tempString.equals("NETWORK"))
            {
               network=aLine.nextToken();
               ucilog.println(network+".");
            }
            else if (tempString.equals("SERVICE"))
            {
               service=aLine.nextToken();
               ucilog.println(service+".");
            }
            else if (tempString.equals("HOST"))
            {
               host=aLine.nextToken();
               ucilog.println(host+".");
            }
            else if (tempString.equals("ACCOUNT"))
            {
               account=aLine.nextToken();
            }
            else if (tempString.equals("USERNAME"))
            {
               username=aLine.nextToken();
            }
            else if (tempString.equals("MAXFETCHBUFF"))
            {
               maxfetchbuf=aLine.nextToken();
            }
            else if (tempString.equals("MAXFETCHCOLS"))
            {
               maxfetchcols=aLine.nextToken();
            }
         }
      }
      // Example: lines DBMSTYPE=UNIVERSE, NETWORK=TCP/IP and HOST=srv1 with no SERVICE line return
      // E_SERVICE.
      return verify();
   }

   int verify()
   {
      if (dbmstype==null)
         return uciConst.E_DBMSTYPE;
      if (network==null)
         return uciConst.E_NETWORK;
      if (service==null)
         return uciConst.E_SERVICE;
      if (host==null)
         return uciConst.E_HOST;
      return uciConst.NO_Error;
   }

   /**
    * Before any checkDataSource call, or when DBMSTYPE was missing, this returns unknown; the
    * match is case-sensitive.
    */
   public int getDbmstype()
   {
      if (dbmstype==null)
         return uciConst.unknown;
      if (dbmstype.equals(uciConst.UNIVERSE))
         return uciConst.UniVerse;
      if (dbmstype.equals(uciConst.UNIDATA))
         return uciConst.UniData;
      return uciConst.unknown;
   }
}
