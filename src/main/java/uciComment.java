/*
 * Holds the lines of one comment block in the vector itself; comSrc is that same vector, so
 * moreLines, getLine and getData all share one list.
 */
import java.util.Vector;

public class uciComment extends Vector
{

   private final static String title="Comment";
   private Vector comSrc;

   public uciComment()
   {
      comSrc=this;
   }

   public void moreLines(String str)
   {
      comSrc.addElement(str);
      ucilog.println("comment:"+str);
   }

   public String getLine(int n)
   {
      return (String)comSrc.elementAt(n);
   }

   public Vector getData()
   {
      return comSrc;
   }

   public String toString()
   {
      return "Comment";
   }
}
