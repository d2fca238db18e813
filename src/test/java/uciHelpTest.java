import static org.junit.Assert.assertEquals;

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
}
