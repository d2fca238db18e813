/*
 * Checks uciHelp lookups, both against the description file in the working directory and against a
 * temp file where a description may start after the name and a colon.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class uciHelpTest
{
   @Rule
   public TemporaryFolder dir = new TemporaryFolder();

   @Test
   public void shippedDescriptionsAreFound()
   {
      // The file the editor loads, from the working directory.
      uciHelp help = new uciHelp("ucicfg.txt");

      assertEquals("The size in bytes of the buffer used to fetch rows from the server. "
         + "The default is 8192. ", help.lookup("MAXFETCHBUFF"));
      assertEquals("==No Description==", help.lookup("AUTOINC"));
   }

   @Test
   public void nameLineMayHoldTheDescription() throws Exception
   {
      // The form the class comment gives: "* NAME: text", then more lines.
      File f = uciTestKit.write(dir.getRoot(), "help.txt",
         "* MSGEX: Whether to run scripts\n  for messages.\n*HOST\nHOST: The host.\n");
      uciHelp help = new uciHelp(f.getPath());

      // Continuation lines are joined with one space, and every description ends in a space.
      assertEquals("Whether to run scripts for messages. ", help.lookup("MSGEX"));
      assertEquals("The host. ", help.lookup("HOST"));
   }
}
