import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class uciHelpTest
{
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
      File f = File.createTempFile("help", ".txt");
      f.deleteOnExit();
      Files.write(f.toPath(), "* MSGEX: Whether to run scripts\n  for messages.\n*HOST\nHOST: The host.\n"
         .getBytes());
      uciHelp help = new uciHelp(f.getPath());

      assertEquals("Whether to run scripts for messages. ", help.lookup("MSGEX"));
      assertEquals("The host. ", help.lookup("HOST"));
   }
}
