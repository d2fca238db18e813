/*
 * Holds the lines of one database section titled [UNIVERSE] or [UNIDATA], kept in the vector
 * itself. The static haveUv and haveUd flags are shared by all instances and record which titles
 * have been constructed since the last cleanAll or setter call.
 */
import java.util.Vector;

public class uciDbms extends Vector
{

   /**
    * Static, so a second [UNIVERSE] section only sets the flag again.
    */
   private static boolean haveUd=false;
   private static boolean haveUv=false;

   private boolean newItem=false;
   private boolean changed=false;

   private int dbtype;
   private static final String uvtitle="[UNIVERSE]";
   private static final String udtitle="[UNIDATA]";

   private String title;
   private Vector src;

   public uciDbms(String name)
   {
      src=this;

      // Exact match only; any other name leaves title null and dbtype 0, the value of
      // uciConst.Comment.
      if (name.equals(uvtitle))
      {
         haveUv=true;
         title=uvtitle;
         dbtype=uciConst.UniVerse;
      }
      else if (name.equals(udtitle))
      {
         haveUd=true;
         title=udtitle;
         dbtype=uciConst.UniData;
      }
   }

   public int getDbtype()
   {
      return dbtype;
   }

   public static void setUv(boolean u)
   {
      haveUv=u;
   }

   public static void setUd(boolean u)
   {
      haveUd=u;
   }

   public void moreLines(String str)
   {
      src.addElement(str);
   }

   public int getSize()
   {
      return src.size();
   }

   public String getLine(int i)
   {
      return (String)src.elementAt(i);
   }

   public boolean getNewItem()
   {
      return newItem;
   }

   public Vector getData()
   {
      return src;
   }

   public String toString()
   {
      return title;
   }

   public static void cleanAll()
   {
      haveUd=false;
      haveUv=false;
   }

   public static boolean haveUnidata()
   {
      return haveUd;
   }

   public static boolean haveUniverse()
   {
      return haveUv;
   }

}
