/*
 * Checks that ucilog, writing to a temporary file, keeps only the lines printed after a log level
 * is set and before stopLog.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ucilogTest
{
   @Rule
   public TemporaryFolder dir = new TemporaryFolder();

   @Test
   public void fileDestinationAppendsUntilStopped() throws Exception
   {
      File log = new File(dir.getRoot(), "trace.log");
      ucilog.setLogFileName(log.getPath());
      ucilog.setToFile(true);
      // The assertion expects this line absent, since no log level is set yet.
      ucilog.println("before enabling");
      ucilog.setLogLevel(1);
      ucilog.println("one");
      ucilog.println("two");
      ucilog.stopLog();
      // Must not reach the file, since logging was stopped.
      ucilog.println("after stop");

      assertEquals(Arrays.asList("one", "two"), Files.readAllLines(log.toPath()));
   }
}
