import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The build points UCIREG_FILE at a file under target/, never at the home store. */
public class uciRegistryTest
{
   @Test
   public void storedPathIsReadBack()
   {
      String path = "/tmp/some dir/odbc.cfg";
      assertTrue(new uciSetDefault(path).setOk());

      new uciDefaultPath();
      assertTrue(uciDefaultPath.havePath());
      assertEquals(path, uciDefaultPath.getDefault());
   }
}
