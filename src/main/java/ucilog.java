/*
 * Process-wide logging switches kept in static fields, which println reads on every call, so a
 * setter takes effect on the next line. Level 0 is both the start value and what stopLog restores,
 * and it drops all messages.
 */
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Logging module. Level 0 logs nothing; above 0 each line goes to the monitor, or is appended to
 * the log file when the destination is File.
 */
public class ucilog
{
   private static int logLevel=0;
   private static boolean toFile=false;
   private static String logFileName="ucicfged.log";

   public static synchronized void println(String msg)
   {
      // Any level at or below zero, negative included, means logging is off.
      if (logLevel<=0)
         return;
      if (!toFile)
      {
         System.out.println(msg);
         return;
      }
      try
      {
         // The file is opened in append mode and closed for each line, so no handle stays open and
         // a new file name applies at once.
         PrintWriter pw=new PrintWriter(new FileWriter(logFileName, true));
         pw.println(msg);
         pw.close();
      }
      catch (IOException e)
      {
         // On a failed write the line is lost; the caller gets no exception.
         System.err.println("ucilog: cannot write "+logFileName+": "+e.getMessage());
      }
   }

   public static int getLogLevel()
   {
      return logLevel;
   }

   public static void setLogLevel(int level)
   {
      logLevel=level;
   }

   public static boolean getToFile()
   {
      return toFile;
   }

   public static void setToFile(boolean file)
   {
      toFile=file;
   }

   public static String getLogFileName()
   {
      return logFileName;
   }

   public static void setLogFileName(String name)
   {
      logFileName=name;
   }

   public static void stopLog()
   {
      logLevel=0;
   }
}
