import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

/**
 *
 * <p>Description: Utility class for loading images from file</p>
 * This class will try to load an image from a file.  If the file is not
 * there, it returns null.
 */
public class uci_LoadImage
{
    /**
     * Same as the two-argument form with no description.
     */
    public static synchronized ImageIcon loadImageIconFromFile(String imagename)
    {
        return loadImageIconFromFile(imagename, null);
    }
    /**
     * Load the specified image icon
     * @param imagename String
     * @param description String
     * @return ImageIcon
     */
    public static synchronized ImageIcon loadImageIconFromFile(String imagename,
        String description)
    {
        Class clazz;
        InputStream is;
        byte[] buf=null;

        try
        {
            // Resources resolve relative to this class: a plain name is looked up beside it, a
            // leading slash from the classpath root.
            clazz=Class.forName("uci_LoadImage");
        }
        catch(ClassNotFoundException e)
        {
            return null;
        }

        try
        {
            is=clazz.getResourceAsStream(imagename);
            if(is==null)
            {
                System.err.println(clazz.getName()+"."+imagename+" not found.");
                return null;
            }
            BufferedInputStream bis=new BufferedInputStream(is);
            ByteArrayOutputStream bos=new ByteArrayOutputStream(1024);
            buf=new byte[1024];
            int len;
            // read returns -1 at end of stream; 0 cannot occur with a 1024-byte buffer.
            while((len=bis.read(buf))>0)
            {
                bos.write(buf, 0, len);
            }
            bis.close();
            bos.flush();
            buf=bos.toByteArray();
            // An empty resource gives null rather than an icon with no image.
            if(buf.length==0)
            {
                System.err.println("warning: "+imagename+" is zero-length");
                return null;
            }
        }
        catch(IOException e)
        {
            return null;
        }

        return new ImageIcon(buf, description);
    }
}
